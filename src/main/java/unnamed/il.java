package unnamed;

/**
 * A task scheduled by a kl; only the latest one scheduled still counts.
 */
public final class il {
}
