package unnamed;

public final class d0 {
    private d0() {
    }

    public static void u(String message) {
        throw new IllegalArgumentException(message);
    }
}
