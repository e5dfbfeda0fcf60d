/*
 * Single-method source of an instance, asked whenever one is needed.
 */
package unnamed;

/**
 * Supplies an instance on request.
 */
public interface InstanceSupplier {
    Object get();
}
