/*
 * Something released with one dispose call that takes no cause.
 */
package unnamed;

public interface CancelHandle {
    void dispose();
}
