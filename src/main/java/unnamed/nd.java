package unnamed;

/**
 * Camera information whose state G() can be observed.
 */
public final class nd {
    public final nd0 state = new nd0();

    public nd0 G() {
        return state;
    }
}
