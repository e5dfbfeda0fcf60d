package unnamed;

/**
 * A repository key; keys match by their identifier a.
 */
public final class ld {
    public final Object a;

    public ld(Object id) {
        this.a = id;
    }
}
