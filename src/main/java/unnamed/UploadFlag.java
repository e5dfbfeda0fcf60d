/*
 * Conditions an upload may wait for: unmetered network, idle device, charging.
 */
package unnamed;

public enum UploadFlag {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
