/*
 * Double-checked lazy holder: the volatile read skips locking once set, and the second read inside
 * the lock lets just one thread call the delegate.
 */
package unnamed;

/** Asks the delegate once, on first use, and keeps the instance it gives. */
public final class LazyProvider implements InstanceFactory {
    /**
     * A sentinel instead of null, so a null result from the delegate is cached too.
     */
    public static final Object UNSET = new Object();
    public volatile InstanceFactory delegate;
    public volatile Object instance = UNSET;

    public LazyProvider(InstanceFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get();
                    instance = result;
                    // Dropped after use so the delegate can be collected; if get throws, instance
                    // stays UNSET and the delegate is kept for a retry.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
