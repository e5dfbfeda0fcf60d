package unnamed;

/**
 * What a capture request was built with.
 */
public interface RequestMetadata {
}
