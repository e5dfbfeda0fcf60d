/*
 * Binds a preview surface once it is ready and returns an object.
 */
package unnamed;

/**
 * Binds a preview's surface once it is ready.
 */
public interface PreviewSurfaceBinder {
    Object bind(Object surface);
}
