package unnamed;

public final class LiteMessage extends df1 implements hi1 {
    private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
    private int count_;
    private int size_;
    private hc1 unknownFields = hc1.T;

    static {
        df1.h(LiteMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object m(int i, df1 message) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new gj1(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new LiteMessage();
            case 4:
                return new xs1(2, DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
