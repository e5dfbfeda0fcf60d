package unnamed;

/** The setting a Converter works in. */
public interface ConversionScope {
}
