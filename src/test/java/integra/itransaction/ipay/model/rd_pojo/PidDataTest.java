/*
 * Parses a sample capture reply and an RDService status with Simple XML's Persister in non-strict
 * mode. It checks that the getters return attribute values and element text as strings, unchanged.
 * The Base64 contents of Skey, Hmac, Data and mc come back still encoded, since the model only
 * reads them.
 */
package integra.itransaction.ipay.model.rd_pojo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/**
 * Reads a PID_DATA reply the way RDActivity does (Simple XML, non-strict) and checks the values
 * that IsoMessageBuilder and IposWebserviceHandler take from it.
 */
public class PidDataTest {

    /**
     * Resp carries the capture counts and quality figures, and DeviceInfo holds a nested
     * additional_info block; only some of these values are asserted.
     */
    private static final String PID_DATA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<PidData>"
            + "<Resp errCode=\"0\" errInfo=\"Success\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"0\""
            + " pCount=\"0\" pType=\"0\" nmPoints=\"38\" qScore=\"71\"/>"
            + "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RDS.001\" rdsVer=\"1.0.4\" dc=\"dc-1234\" mi=\"MODEL9\""
            + " mc=\"TUNDQ0VSVA==\">"
            + "<additional_info><Param name=\"srno\" value=\"42\"/></additional_info>"
            + "</DeviceInfo>"
            + "<Skey ci=\"20291231\">U0tFWQ==</Skey>"
            + "<Hmac>SE1BQw==</Hmac>"
            + "<Data type=\"X\">UElEQkxPQ0s=</Data>"
            + "</PidData>";

    @Test
    public void readsCaptureReply() throws Exception {
        // Passing false turns off strict mode, so XML parts without a mapping in PidData do not
        // fail the read.
        PidData pid = new Persister().read(PidData.class, PID_DATA, false);

        // Every value is read as a string, so errCode is "0", not a number.
        assertEquals("0", pid.getResp().getErrCode());
        assertEquals("1", pid.getResp().getFCount());
        assertEquals("38", pid.getResp().getNmPoints());
        assertEquals("71", pid.getResp().getQScore());
        assertEquals("TEST.DP", pid.getDeviceInfo().getDpId());
        assertEquals("TEST.RDS.001", pid.getDeviceInfo().getRdsId());
        assertEquals("1.0.4", pid.getDeviceInfo().getRdsVer());
        assertEquals("dc-1234", pid.getDeviceInfo().getDc());
        assertEquals("MODEL9", pid.getDeviceInfo().getMi());
        // mc comes back as the Base64 text given; the model does not decode it.
        assertEquals("TUNDQ0VSVA==", pid.getDeviceInfo().getMc());
        assertEquals("20291231", pid.getSkey().getCi());
        // The Skey element's text is reached through getContent, and its ci attribute separately
        // through getCi.
        assertEquals("U0tFWQ==", pid.getSkey().getContent());
        assertEquals("SE1BQw==", pid.getHmac().getContent());
        assertEquals("X", pid.getData().getType());
        assertEquals("UElEQkxPQ0s=", pid.getData().getContent());
    }

    @Test
    public void readsServiceInfoStatus() throws Exception {
        // The reply includes an Interface child, and only the status attribute is checked.
        RDService service = new Persister().read(RDService.class,
                "<RDService status=\"NOTREADY\" info=\"Test RD\">"
                        + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/></RDService>", false);

        assertEquals("NOTREADY", service.getStatus());
    }
}
