package unnamed;

/**
 * A camera adapter holding its use case manager h.
 */
public final class vp {
    public final kh h;

    public vp(kh manager) {
        this.h = manager;
    }
}
