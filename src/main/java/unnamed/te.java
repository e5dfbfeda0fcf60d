package unnamed;

/**
 * Owns the repository a whose entries it removes.
 */
public final class te {
    public final ae a;

    public te(ae repository) {
        this.a = repository;
    }
}
