/*
 * Immutable value holder for one logged-in device. Its display name falls back to the manufacturer
 * and model.
 */
package unnamed;

/**
 * One entry of the devices[] answer (E53). rowId names the device in the rename, block and remove
 * requests; deviceId is the device_name the server keeps for it, the ANDROID_ID the device logged
 * in with, so the list can mark the device it runs on.
 */
public final class LoggedInDevice {
    public final String rowId;
    public final String lastSeen;
    public final String manufacturer;
    public final String model;
    public final String enabled;
    public final String deviceId;
    public final String customName;
    public final int deviceType;
    public final String blocked;

    /**
     * Some parameters are renamed in the fields: lastActive becomes lastSeen, deviceName becomes
     * deviceId, deviceTypeId becomes deviceType, and isEnabled and isBlockedPermanently become
     * enabled and blocked.
     */
    public LoggedInDevice(String rowId, String lastActive, String manufacturer, String model, String isEnabled,
                          String deviceName, String customName, int deviceTypeId, String isBlockedPermanently) {
        this.rowId = rowId;
        this.lastSeen = lastActive;
        this.manufacturer = manufacturer;
        this.model = model;
        this.enabled = isEnabled;
        this.deviceId = deviceName;
        this.customName = customName;
        this.deviceType = deviceTypeId;
        this.blocked = isBlockedPermanently;
    }

    /**
     * The name the user gave the device, or else its manufacturer and model.
     */
    public String getDisplayName() {
        // A null, blank or literal "null" custom name is skipped. For example, a name of "  " with
        // manufacturer M and model 7 yields "M 7".
        if (customName != null && !customName.trim().isEmpty() && !customName.equals("null")) {
            return customName;
        }
        return manufacturer + " " + model;
    }
}
