package unnamed;

/**
 * A resource held for one surface while the manager is active; closing releases it.
 */
public interface SurfaceResource extends AutoCloseable {
}
