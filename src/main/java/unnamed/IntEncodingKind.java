/*
 * Int encoding choices, of which DEFAULT is the only one.
 */
package unnamed;

public enum IntEncodingKind {
    DEFAULT
}
