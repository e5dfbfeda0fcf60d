/*
 * Phases held in InstallState.kind, listed in the order a save moves through them.
 */
package unnamed;

/**
 * The phases of a diagnostic save: building the file, waiting for the chosen document, copying.
 */
public enum InstallMode {
    PREPARING,
    PICKER,
    COPYING
}
