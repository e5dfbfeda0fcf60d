/*
 * Gives implementers the ValueProvider.INSTANCE singleton as the DEFAULT_PROVIDER constant.
 */
package unnamed;

public interface ProviderDefaults {
    ValueProvider DEFAULT_PROVIDER = ValueProvider.INSTANCE;
}
