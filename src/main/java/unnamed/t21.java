package unnamed;

/** Options of a Play services API; kind 0 asks for nothing beyond the defaults. */
public final class t21 {
    public final int kind;

    public t21(int kind) {
        this.kind = kind;
    }
}
