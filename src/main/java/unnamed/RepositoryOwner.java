package unnamed;

/**
 * Owns the repository a whose entries it removes.
 */
public final class RepositoryOwner {
    public final KeyedRepository a;

    public RepositoryOwner(KeyedRepository repository) {
        this.a = repository;
    }
}
