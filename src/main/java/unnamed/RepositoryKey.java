package unnamed;

/**
 * A repository key; keys match by their identifier a.
 */
public final class RepositoryKey {
    public final Object a;

    public RepositoryKey(Object id) {
        this.a = id;
    }
}
