/*
 * Defines a message type whose shared default instance is registered when the class loads and is
 * returned through dynamicMethod.
 */
package unnamed;

public final class LiteMessage extends LiteMessageBase implements LiteMessageView {
    private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
    private int count_;
    private int size_;
    private UnknownFields unknownFields = UnknownFields.EMPTY;

    static {
        LiteMessageBase.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessageBase message) {
        // The operation code is shifted down by one, so codes 1 to 6 reach the cases and any other
        // code returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new LiteMessage();
            case 4:
                return new DeferredWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
