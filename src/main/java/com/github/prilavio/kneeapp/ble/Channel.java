package com.github.prilavio.kneeapp.ble;

import java.io.Serializable;
import java.util.Locale;

/**
 * One channel of a message format: its id (its index in the flattened format), its name and the
 * type of its 4-byte value. The format text is "int" or "float", in any letter case.
 */
public class Channel implements Serializable {
    private final int id;
    private final String name;
    private final DeviceToolkitData.DataFormat format;

    public Channel(int id, String name, String format) {
        this.id = id;
        this.name = name;
        this.format = DeviceToolkitData.DataFormat.valueOf(format.trim().toUpperCase(Locale.ROOT));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DeviceToolkitData.DataFormat getFormat() {
        return format;
    }
}
