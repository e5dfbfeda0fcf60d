/*
 * Scanning modes; start picks one by ordinal, so their order matters.
 */
package unnamed;

/**
 * How often frames are scanned: every frame, reporting each set of codes once; one frame per
 * timeout; or every frame.
 */
public enum ScanSpeed {
    NO_DUPLICATES,
    NORMAL,
    UNRESTRICTED
}
