/*
 * A one-constant enum, passed to CaptureBuilder.build for both of its option arguments.
 */
package unnamed;

/**
 * Extra handling of a capture: DEFAULT adds none.
 */
public enum CaptureOptions {
    DEFAULT
}
