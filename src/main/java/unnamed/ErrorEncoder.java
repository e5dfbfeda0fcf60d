package unnamed;

public final class ErrorEncoder implements te0 {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        Support.register(Support.annotate(i71.class, new p61(1, f71.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Support.unsupportedValue(obj);
    }
}
