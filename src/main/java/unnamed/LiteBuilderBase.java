/*
 * Builder base that keeps the default instance and a working instance obtained from it through
 * dynamicMethod with argument 4.
 */
package unnamed;

/** Builds a lite message on a mutable copy made from the default instance. */
public abstract class LiteBuilderBase implements LiteMessageView {
    public final LiteMessageBase defaultInstance;
    public LiteMessageBase instance;

    public LiteBuilderBase(LiteMessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (LiteMessageBase) defaultInstance.dynamicMethod(4, null);
    }
}
