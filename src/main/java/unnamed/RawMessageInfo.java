/*
 * Bundles a lite message's default instance, encoded field-info string and field object array.
 */
package unnamed;

/** The schema of a lite message: its default instance, encoded field info and field objects. */
public final class RawMessageInfo {
    public final LiteMessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(LiteMessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
