/*
 * Source of a dependency instance, wrapped by LazyProvider for one-time creation.
 */
package unnamed;

/** Supplies an instance of a dependency. */
public interface InstanceFactory {
    Object get();
}
