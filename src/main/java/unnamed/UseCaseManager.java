package unnamed;

/**
 * A camera's use case manager.
 */
public final class UseCaseManager {
}
