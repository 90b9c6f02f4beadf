/*
 * Holds the list of device parameters and fills their values from a configuration packet. fill
 * reads each parameter at its MemAddress with the accessor picked by its type code and then marks
 * the memory initiated until deInit clears the flag. parseType turns type names into those same
 * codes. The lookups scan the list in order and return the first match, or null.
 */
package com.github.prilavio.kneeapp.ble;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;

public class DeviceMemory implements Serializable {
    private ArrayList<Parameter> memory = new ArrayList<>();
    private boolean initiated = false;

    public DeviceMemory(InputStream inputStream) {
    }

    public boolean isInitiated() {
        return initiated;
    }

    public void deInit() {
        this.initiated = false;
    }

    /**
     * Codes 0x0D, 0x0C, 0x0B and 0x09 pick the unsigned 8-bit, signed 8-bit, unsigned 16-bit and
     * unsigned 32-bit readers. Codes 0x00 to 0x07 read a boolean with the code passed as its
     * second argument. Any other code, such as 0x0A, stores -1.
     */
    void fill(ConfigPacket cfgpkt) {
        for (Parameter p: memory) {
            if (p.ValueType == 0x0D) {
                p.Value = (long) cfgpkt.getUint8(p.MemAddress);
            }
            else if (p.ValueType == 0x0C) {
                p.Value = (long) cfgpkt.getInt8(p.MemAddress);
            }
            else if (p.ValueType == 0x0B) {
                p.Value = (long) cfgpkt.getUint16(p.MemAddress);
            }
            else if (p.ValueType == 0x09) {
                p.Value = (long) cfgpkt.getUint32(p.MemAddress);
            }
            else if (p.ValueType <= 0x07) {
                p.Value = (long) cfgpkt.getBoolean(p.MemAddress,p.ValueType);
            }
            else p.Value = (long) -1;
        }
        initiated = true;
    }



    public void dumpConfigData( OutputStreamWriter out ) throws IOException {
    }

    /**
     * For example "uint8_t" gives 0x0D, which fill reads as an unsigned byte; any other string,
     * "uint8" included, gives 666, for which fill stores -1.
     */
    public int parseType(String type) {
        if (type.equals("boolean")) return 0x00;
        if (type.equals("uint32")) return 0x09;
        if (type.equals("uint16")) return 0x0B;
        if (type.equals("uint8_t")) return 0x0D;
        if (type.equals("int8_t")) return 0x0C;
        return 666;
    }

    public ArrayList<Parameter> getAllParameters() {
        // Returns the live list, so changes made by the caller affect this memory.
        return memory;
    }
    public Parameter GetParamByMemAddress(int addr) {
        for (Parameter p: memory) {
            if (p.MemAddress == addr) return p;
        }
        return null;
    }
    public Parameter GetParamByWriteAddress(int addr) {
        for (Parameter p: memory) {
            if (p.WriteAddress == addr) return p;
        }
        return null;
    }

    public Parameter GetParamByName(int addr) {
        for (Parameter p: memory) {
            if (p.MemAddress == addr) return p;
        }
        return null;
    }

    public ArrayList<Parameter> getAllWritableParameters() {
        ArrayList<Parameter> WritableList = new ArrayList<>();
        for (Parameter p: memory) {
            // A WriteAddress of -1 marks a read-only parameter.
            if (p.WriteAddress != -1) WritableList.add(p);
        }
        return WritableList;
    }

}
