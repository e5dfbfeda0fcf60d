/*
 * Factory that returns the same stored object from every get call and creates nothing per call.
 */
package unnamed;

/** Supplies the one instance it was given; INSTANCE supplies null. */
public final class ConstantProvider implements InstanceFactory {
    public static final ConstantProvider INSTANCE = new ConstantProvider(null);
    public final Object instance;

    public ConstantProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
