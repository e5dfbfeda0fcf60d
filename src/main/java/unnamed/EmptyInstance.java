/*
 * Singleton marker; LazyValue stores it in its slot to mean that no value has been computed yet.
 */
package unnamed;

public final class EmptyInstance extends MarkerBase {
   public static final EmptyInstance INSTANCE = new EmptyInstance();
}
