/*
 * Holds the keyed repository it removes entries from.
 */
package unnamed;

/**
 * Owns the repository whose entries it removes.
 */
public final class RepositoryOwner {
    public final KeyedRepository repository;

    public RepositoryOwner(KeyedRepository repository) {
        this.repository = repository;
    }
}
