/*
 * Defines named marker objects compared by identity, printed in angle brackets.
 */
package unnamed;

public final class ReuseMarker {
    /**
     * Example: CLAIMED prints as <REUSABLE_CLAIMED>.
     */
    public static final ReuseMarker CLAIMED = new ReuseMarker("REUSABLE_CLAIMED");
    public final String name;

    public ReuseMarker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
