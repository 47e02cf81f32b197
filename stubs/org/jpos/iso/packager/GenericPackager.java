/*
 * Stand-in for org.jpos.iso.packager.GenericPackager (jPOS is under the AGPL and is not used in
 * this build). Reads the field definitions from the packager XML (assets/basic.xml) through its
 * GenericContentHandler and packs / unpacks ISOMsg with net.sf.j8583, which does the field
 * encoding: ASCII MTI, bitmap (binary when field 1 is BINARY, else hex text; secondary bitmap
 * when a field above 64 is present), fixed NUMERIC (zero-padded) and ALPHA (space-padded)
 * fields, LLVAR / LLLVAR with ASCII length digits, and LLBIN / LLLBIN: ASCII length digits
 * followed by the raw bytes. Only the members the app calls.
 *
 * Definition format: <isopackager><isofield id="N" type="ALPHA|NUMERIC|LLVAR|LLLVAR|BINARY|
 * LLBIN|LLLBIN" length="L" name="..."/>...</isopackager>; for variable types length is the
 * maximum.
 */
package org.jpos.iso.packager;

import com.solab.iso8583.IsoMessage;
import com.solab.iso8583.IsoType;
import com.solab.iso8583.IsoValue;
import com.solab.iso8583.MessageFactory;
import com.solab.iso8583.parse.AlphaParseInfo;
import com.solab.iso8583.parse.FieldParseInfo;
import com.solab.iso8583.parse.LllvarParseInfo;
import com.solab.iso8583.parse.LlvarParseInfo;
import com.solab.iso8583.parse.NumericParseInfo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.SAXParserFactory;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class GenericPackager {
    /** Byte-for-char encoding, so binary field bytes pass through j8583's string fields intact. */
    private static final String ENCODING = "ISO-8859-1";

    /** One field definition from the packager XML. */
    static final class FieldDef {
        final IsoType type;
        final int length;
        final boolean binary;

        FieldDef(String type, int length) throws SAXException {
            switch (type) {
                case "NUMERIC": this.type = IsoType.NUMERIC; binary = false; break;
                case "ALPHA": this.type = IsoType.ALPHA; binary = false; break;
                case "LLVAR": this.type = IsoType.LLVAR; binary = false; break;
                case "LLLVAR": this.type = IsoType.LLLVAR; binary = false; break;
                case "BINARY": this.type = IsoType.ALPHA; binary = true; break;
                case "LLBIN": this.type = IsoType.LLVAR; binary = true; break;
                case "LLLBIN": this.type = IsoType.LLLVAR; binary = true; break;
                default: throw new SAXException("Unknown field type " + type);
            }
            this.length = length;
        }

        boolean isFixed() {
            return type == IsoType.NUMERIC || type == IsoType.ALPHA;
        }

        FieldParseInfo parseInfo() {
            FieldParseInfo info;
            if (type == IsoType.NUMERIC) info = new NumericParseInfo(length);
            else if (type == IsoType.ALPHA) info = new AlphaParseInfo(length);
            else if (type == IsoType.LLVAR) info = new LlvarParseInfo();
            else info = new LllvarParseInfo();
            info.setCharacterEncoding(ENCODING);
            return info;
        }
    }

    /** Fields 2 to 128 by number; 0 (MTI) and 1 (bitmap) are kept apart. */
    private final Map<Integer, FieldDef> fieldDefs = new TreeMap<>();
    private boolean binaryBitmap;

    /**
     * jPOS also has constructors that take a file name or an InputStream and load the definitions
     * at once; with this one, readFile must run before pack or unpack.
     */
    public GenericPackager() {
    }

    /** Reads the field definitions from the packager XML. */
    public void readFile(InputStream input) throws ISOException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            XMLReader reader = factory.newSAXParser().getXMLReader();
            GenericContentHandler handler = new GenericContentHandler();
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            reader.parse(new InputSource(input));
        } catch (Exception e) {
            throw new ISOException(e);
        }
    }

    public byte[] pack(ISOMsg msg) throws ISOException {
        try {
            IsoMessage out = new IsoMessage();
            out.setCharacterEncoding(ENCODING);
            out.setBinaryBitmap(binaryBitmap);
            out.setType(Integer.parseInt(msg.getMTI(), 16));
            for (Map.Entry<Integer, Object> field : msg.getFields().entrySet()) {
                int no = field.getKey();
                FieldDef def = fieldDefs.get(no);
                if (def == null)
                    throw new ISOException("Field " + no + " is not defined in the packager");
                Object value = field.getValue();
                String text = value instanceof byte[]
                        ? new String((byte[]) value, StandardCharsets.ISO_8859_1) : (String) value;
                if (text.length() > def.length)
                    throw new ISOException("Field " + no + " too long: " + text.length() + " > " + def.length);
                IsoValue<String> isoValue = new IsoValue<>(def.type, text, def.isFixed() ? def.length : 0);
                isoValue.setCharacterEncoding(ENCODING);
                out.setField(no, isoValue);
            }
            return out.writeData();
        } catch (ISOException e) {
            throw e;
        } catch (Exception e) {
            throw new ISOException(e);
        }
    }

    public int unpack(ISOMsg msg, byte[] b) throws ISOException {
        try {
            if (b == null || b.length < 4)
                throw new ISOException("Message too short");
            int type = Integer.parseInt(new String(b, 0, 4, StandardCharsets.ISO_8859_1), 16);
            Map<Integer, FieldParseInfo> guide = new HashMap<>();
            for (Map.Entry<Integer, FieldDef> def : fieldDefs.entrySet())
                guide.put(def.getKey(), def.getValue().parseInfo());
            MessageFactory<IsoMessage> factory = new MessageFactory<>();
            factory.setCharacterEncoding(ENCODING);
            factory.setUseBinaryBitmap(binaryBitmap);
            factory.setParseMap(type, guide);
            IsoMessage in = factory.parseMessage(b, 0);
            if (in == null)
                throw new ISOException("Cannot unpack message");

            msg.clearFields();
            msg.setMTI(String.format("%04X", in.getType()));
            for (Map.Entry<Integer, FieldDef> def : fieldDefs.entrySet()) {
                int no = def.getKey();
                if (!in.hasField(no))
                    continue;
                String text = in.getField(no).toString();
                if (def.getValue().binary)
                    msg.set(no, text.getBytes(StandardCharsets.ISO_8859_1));
                else
                    msg.set(no, text);
            }
            // Always the whole array length, even if j8583 parsed fewer bytes; jPOS returns the
            // count actually consumed.
            return b.length;
        } catch (ISOException e) {
            throw e;
        } catch (Exception e) {
            throw new ISOException(e);
        }
    }

    /**
     * SAX handler filling the packager's field definitions from isofield elements. The element
     * name is taken from qName, since the reader need not be namespace-aware (localName then).
     */
    public class GenericContentHandler extends DefaultHandler {

        @Override
        public void startDocument() {
            fieldDefs.clear();
            binaryBitmap = false;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attrs)
                throws SAXException {
            String element = qName != null && !qName.isEmpty() ? qName : localName;
            if (!"isofield".equals(element))
                return;
            try {
                int id = Integer.parseInt(attrs.getValue("id"));
                int length = Integer.parseInt(attrs.getValue("length"));
                String type = attrs.getValue("type");
                if (id == 1) {
                    binaryBitmap = "BINARY".equals(type);
                } else if (id > 1) {
                    fieldDefs.put(id, new FieldDef(type, length));
                }
            } catch (NumberFormatException | NullPointerException e) {
                throw new SAXException("Invalid isofield definition", e);
            }
        }

        @Override
        public void error(SAXParseException e) throws SAXException {
            throw e;
        }

        @Override
        public void fatalError(SAXParseException e) throws SAXException {
            throw e;
        }
    }
}
