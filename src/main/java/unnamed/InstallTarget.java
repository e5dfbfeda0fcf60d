package unnamed;

/**
 * Identifies one diagnostic save; only its identity is compared.
 */
public final class InstallTarget {
}
