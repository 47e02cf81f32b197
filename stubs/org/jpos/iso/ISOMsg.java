/*
 * Stand-in for org.jpos.iso.ISOMsg (jPOS is under the AGPL and is not used in this build).
 * Holds the MTI and the fields of one ISO 8583 message, text fields as String and binary fields
 * as byte[]; pack and unpack go through the GenericPackager stand-in, which hands the field
 * encoding to net.sf.j8583. Only the members the app calls.
 */
package org.jpos.iso;

import java.util.Map;
import java.util.TreeMap;

import org.jpos.iso.packager.GenericPackager;

public class ISOMsg {
    private GenericPackager packager;
    /**
     * Held apart from fields, so hasField(0), getValue(0) and getFields never include the MTI,
     * unlike jPOS, where the MTI is field 0.
     */
    private String mti;
    private final TreeMap<Integer, Object> fields = new TreeMap<>();

    public void setPackager(GenericPackager packager) {
        this.packager = packager;
    }

    public void setMTI(String mti) throws ISOException {
        // A length other than four throws here; jPOS setMTI does not check the length.
        if (mti == null || mti.length() != 4)
            throw new ISOException("Invalid MTI: " + mti);
        this.mti = mti;
    }

    public String getMTI() throws ISOException {
        if (mti == null)
            throw new ISOException("MTI not available");
        return mti;
    }

    /** A null value removes the field. */
    public void set(int fldno, String value) {
        if (value == null)
            fields.remove(fldno);
        else
            fields.put(fldno, value);
    }

    /** The field path is a plain field number here ("2"). */
    public void set(String fpath, String value) {
        set(Integer.parseInt(fpath.trim()), value);
    }

    /** A null value removes the field. */
    public void set(int fldno, byte[] value) {
        if (value == null)
            fields.remove(fldno);
        else
            fields.put(fldno, value);
    }

    public void unset(int fldno) {
        fields.remove(fldno);
    }

    public boolean hasField(int fldno) {
        return fields.containsKey(fldno);
    }

    public int getMaxField() {
        return fields.isEmpty() ? 0 : fields.lastKey();
    }

    /** The field as text; binary fields come back as upper-case hex. Null when absent. */
    public String getString(int fldno) {
        Object value = fields.get(fldno);
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) value)
                hex.append(String.format("%02X", b));
            return hex.toString();
        }
        return (String) value;
    }

    /** The field as stored: String or byte[]. */
    public Object getValue(int fldno) {
        return fields.get(fldno);
    }

    public Map<Integer, Object> getFields() {
        return fields;
    }

    public byte[] pack() throws ISOException {
        if (packager == null)
            throw new ISOException("No packager set");
        return packager.pack(this);
    }

    public int unpack(byte[] b) throws ISOException {
        if (packager == null)
            throw new ISOException("No packager set");
        return packager.unpack(this, b);
    }

    /** Used by the packager on unpack. */
    public void clearFields() {
        fields.clear();
        mti = null;
    }
}
