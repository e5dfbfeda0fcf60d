/*
 * Wraps the object that identifies a repository key.
 */
package unnamed;

/**
 * A repository key; keys match by their identifier.
 */
public final class RepositoryKey {
    public final Object id;

    public RepositoryKey(Object id) {
        this.id = id;
    }
}
