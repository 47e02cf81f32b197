/*
 * Round-trips ISO 8583 traffic through the basic.xml packager. The first test builds a purchase
 * request from a PidData capture and SessionState values, unpacks it, and checks the PAN, amount,
 * reference, merchant id and remarks. It also checks the byte fields that carry the session key,
 * PID block and device certificate. The second test packs 0210 replies and checks that
 * parseIsoResponse spreads them into the static TagTable and that extractField splits multi-part
 * fields. Each pack or unpack loads a fresh packager from its own asset stream.
 */
package integra.itransaction.ipay.iso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.jpos.iso.ISOMsg;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.core.Persister;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.sqlitedatabase.ShadowTransactionDatabase;
import integra.itransaction.ipay.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTransactionDatabase.class, instrumentedPackages = "integra.itransaction.ipay.sqlitedatabase")
public class IsoMessageBuilderTest {

    private Context context;
    private SessionState session;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = SessionState.getInstance();
    }

    /**
     * Unpacks with a freshly loaded basic.xml packager, the same layout the builder packs with.
     */
    private ISOMsg unpack(byte[] packed) throws Exception {
        IsoXmlPackager packager = new IsoXmlPackager();
        packager.readFile(context.getAssets().open("basic.xml"));
        ISOMsg msg = new ISOMsg();
        msg.setPackager(packager);
        msg.unpack(packed);
        return msg;
    }

    /**
     * Attaches a freshly loaded basic.xml packager to msg and packs it; the message keeps that
     * packager afterwards.
     */
    private byte[] pack(ISOMsg msg) throws Exception {
        IsoXmlPackager packager = new IsoXmlPackager();
        packager.readFile(context.getAssets().open("basic.xml"));
        msg.setPackager(packager);
        return msg.pack();
    }

    @Test
    public void purchaseRequestPacksWithBasicXmlAndUnpacksToTheSameFields() throws Exception {
        byte[] skey = new byte[256];
        // Every key byte differs, 255 down to 0, so any shift or truncation inside field 127 fails
        // the byte comparison below.
        for (int i = 0; i < skey.length; i++) skey[i] = (byte) (255 - i);
        byte[] hmac = new byte[]{1, 2, 3, (byte) 0x80, (byte) 0xFF};
        byte[] pid = "encrypted pid block".getBytes(StandardCharsets.US_ASCII);
        String pidXml = "<PidData><Resp errCode=\"0\" errInfo=\"ok\"/>"
                + "<DeviceInfo dpId=\"DP.TEST\" rdsId=\"RDS.TEST\" rdsVer=\"1.0.4\" dc=\"dc-1234\" mi=\"MI01\" mc=\"CERTDATA\"/>"
                + "<Skey ci=\"20301231\">" + Base64.encodeToString(skey, Base64.NO_WRAP) + "</Skey>"
                + "<Hmac>" + Base64.encodeToString(hmac, Base64.NO_WRAP) + "</Hmac>"
                + "<Data type=\"X\">" + Base64.encodeToString(pid, Base64.NO_WRAP) + "</Data></PidData>";
        // Non-strict read, so any parts of the XML without a mapping in PidData do not fail it.
        PidData pidData = new Persister().read(PidData.class, pidXml, false);

        session.setRequestMode(0);
        session.setBankNbin("607094");
        session.setAadhaarOrAccountNo("234567890123");
        session.setTransactionAmount("250.5");
        session.setBcIdCopy("MERCH0001");
        session.setBcTerminalIdCopy("TERM0001");
        session.setTransactionId("T123456042");
        session.setAcquirerId("000000");
        session.setPayerMobile("9876543210");
        session.setTransactionRemarks("remark");
        session.setDeviceCode("dc-1234");
        // The screen's toolbar setup has run before a capture; it primes AppUtils' settings.
        AppUtils.getAppVersionName(context);

        // The screens' 3-argument form, as captureAndSendRequest builds it.
        byte[] packed = new IsoMessageBuilder(context, false, 1).buildAepsRequest(0, 7, pidData);
        ISOMsg msg = unpack(packed);

        assertEquals("0200", msg.getMTI());
        // NBIN 607094, then a 0, then the 12-digit number: 6 + 1 + 12 = 19 digits.
        assertEquals("6070940234567890123", msg.getString(2));
        // 250.5 becomes 25050 hundredths, left-padded with zeros to 12 digits.
        assertEquals("000000025050", msg.getString(4));
        // The 10-character transaction id is right-aligned with two spaces to field 37's 12
        // characters.
        assertEquals("  T123456042", msg.getString(37));
        // The merchant id is padded on the right with spaces to 15 characters.
        assertEquals("MERCH0001      ", msg.getString(42));
        // The payer mobile and the remarks are joined with a pipe.
        assertEquals("9876543210|remark", msg.getString(104));

        byte[] field127 = (byte[]) msg.getValue(127);
        // The six ASCII characters ahead of the key end in 256, the key's length, and the raw key
        // fills bytes 6 to 261.
        byte[] head = "001256".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(head, Arrays.copyOfRange(field127, 0, 6));
        assertArrayEquals(skey, Arrays.copyOfRange(field127, 6, 262));
        // ISO_8859_1 maps each byte to one character, so the raw key bytes cannot disturb the
        // check on the trailing text.
        assertTrue(new String(field127, StandardCharsets.ISO_8859_1).endsWith("007001Y"));

        byte[] field111 = (byte[]) msg.getValue(111);
        // FPD, then 0019, the length of "encrypted pid block" (9 + 1 + 3 + 1 + 5 = 19), then the
        // block itself.
        assertEquals("FPD0019encrypted pid block", new String(field111, StandardCharsets.US_ASCII));
        // Tag mc, then 0008, the length of CERTDATA, then the certificate text.
        assertEquals("mc0008CERTDATA", new String((byte[]) msg.getValue(121), StandardCharsets.US_ASCII));
        // The builder also leaves the raw amount string in the static Receipt.amount.
        assertEquals("250.5", Receipt.amount);
    }

    @Test
    public void repliesGoThroughParseIsoResponseIntoTagTable() throws Exception {
        // The instance is dropped; parseIsoResponse is static and only needs what the constructor
        // sets up.
        new IsoMessageBuilder(context);
        // A stream can be read only once, so it is set again before the second reply is parsed.
        session.setIsoPackagerStream(context.getAssets().open("basic.xml"));

        ISOMsg approved = new ISOMsg();
        approved.setMTI("0210");
        approved.set(39, "00");
        approved.set(43, "Branch Road");
        approved.set(125, "112233|445566");
        assertTrue(IsoMessageBuilder.parseIsoResponse(pack(approved)));
        // Index 0 of tagValues holds the MTI; every other index is the field number.
        assertEquals("0210", TagTable.tagValues[0]);
        assertEquals("00", IsoMessageBuilder.extractField(TagTable.tagValues[39], 39, 0));
        assertEquals("112233", IsoMessageBuilder.extractField(TagTable.tagValues[125], 125, 0));
        assertEquals("445566", IsoMessageBuilder.extractField(TagTable.tagValues[125], 125, 1));
        // Three data fields, 39, 43 and 125; the MTI is not counted.
        assertEquals(3, TagTable.fieldCount);

        session.setIsoPackagerStream(context.getAssets().open("basic.xml"));
        ISOMsg declined = new ISOMsg();
        declined.setMTI("0210");
        declined.set(39, "05");
        declined.set(109, "abc002U3xyz008Declined");
        assertTrue(IsoMessageBuilder.parseIsoResponse(pack(declined)));
        assertEquals("05", TagTable.tagValues[39]);
        // Field 125 from the approved reply is gone, so the table does not keep values across
        // parses.
        assertNull(TagTable.tagValues[125]);
        // Traced: abc, length 002, U3; then xyz, length 008, Declined. The 3-character tags are
        // dropped and the values are joined with a pipe.
        assertEquals("U3|Declined", IsoMessageBuilder.extractField(TagTable.tagValues[109], 109, 0));
    }
}
