/*
 * Builder view of a lite message that adds nothing to LiteBuilderBase.
 */
package unnamed;

public final class DeferredWrapper extends LiteBuilderBase implements LiteMessageView {
   public DeferredWrapper(LiteMessageBase message) {
      super(message);
   }
}
