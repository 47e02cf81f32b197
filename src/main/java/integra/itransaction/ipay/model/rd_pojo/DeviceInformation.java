/*
 * Write-only set of phone build values, with one setter per field and no getters, so its only use
 * is being serialized. Under Gson's defaults each field name becomes a JSON key, and a string that
 * was never set is null and is dropped from the output.
 */
package integra.itransaction.ipay.model.rd_pojo;

/**
 * The phone's build values, turned into JSON with Gson for ISO field 55.
 */
public class DeviceInformation {
    private String manufacturer;
    private String model;
    private String board;
    private String os;
    private String brand;
    private String device;
    private String bootloader;
    private String display;
    private String fingerprint;
    private String hardware;
    private String host;
    private String id;
    private String tags;
    private String type;
    /**
     * This is a primitive, so unlike the strings it is never null: if setTime is never called, it
     * serializes as 0. Its unit is whatever the caller passes in.
     */
    private long time;

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setBootloader(String bootloader) {
        this.bootloader = bootloader;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
