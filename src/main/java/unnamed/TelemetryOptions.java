/*
 * Immutable holder of one string option; a null value is stored as is and nothing is checked.
 */
package unnamed;

/** The options of the telemetry client: the api it reports for, or null. */
public final class TelemetryOptions {
    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}
