/*
 * Drives FetchMerchantDetails on a LoginScreen without a network: the outgoing request task is
 * swallowed by a no-op executor, and a packed 0210 reply is handed straight to onResponse. The
 * reply carries the record in field 125, the same record as JSON in field 126 and the bank list in
 * field 111. Success is either a started MerchantDetail activity or a LinkageError from the save
 * after the checks. In both cases, the branch code from the record must already be in
 * SessionState.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.activities.MerchantDetail;
import integra.itransaction.ipay.iso.IsoMessageBuilder;
import integra.itransaction.ipay.iso.IsoXmlPackager;
import integra.itransaction.ipay.preferences.SessionState;

import org.jpos.iso.ISOMsg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;

/**
 * The merchant fetch answered with a complete record (fields 125, 126 and the IIN list) passes
 * every check, the branch code included, and LoginScreen moves on to the merchant details.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchMerchantDetailsTest {

    @Test
    public void completeMerchantRecordReachesTheMerchantDetails() throws Exception {
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The instance is dropped; only what its constructor sets up on the screen is needed
        // before the fetch.
        new IsoMessageBuilder(screen);
        // Forgets activities LoginScreen started during setup, so the later getNextStartedActivity
        // sees only what the reply triggers.
        shadowOf(screen).clearNextStartedActivities();
        // The socket request is queued but not sent; the reply below stands for the switch's.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        FetchMerchantDetails fetch = new FetchMerchantDetails(screen);
        fetch.fetchDetails("9876543210", "356938035643809");

        ISOMsg reply = new ISOMsg();
        reply.setMTI("0210");
        reply.set(39, "00");
        // Pipe-separated record whose sixth entry, BR042, is the branch code asserted below; it
        // matches BranchCode in field 126.
        reply.set(125, "Shop 42|MID42|30001234567|234581234567|9876543210|BR042|Main Road|560001|TID042|V17|Active|CARD42");
        reply.set(126, "{\"MerchantName\":\"Shop 42\",\"MerchantID\":\"MID42\",\"AccountNo\":\"30001234567\","
                + "\"AadhaarNo\":\"234581234567\",\"MobileNo\":\"9876543210\",\"BranchCode\":\"BR042\","
                + "\"Location\":\"Main Road\",\"PinCode\":\"560001\",\"TerminalID\":\"TID042\",\"VendorID\":\"V17\","
                + "\"MerchantStatus\":\"Active\",\"CardID\":\"CARD42\"}");
        // Unlike the other fields, 111 is set as raw bytes holding ASCII-encoded JSON.
        reply.set(111, "{\"OwnerNBIN\":\"607094\",\"OwnerBankID\":\"17\",\"IIN\":[{\"BankName\":\"Test Bank\",\"NBIN\":\"607094\"}]}"
                .getBytes(StandardCharsets.US_ASCII));
        IsoXmlPackager packager = new IsoXmlPackager();
        // The reply is packed with the field layout read from the basic.xml asset, the same one
        // the other ISO tests use.
        packager.readFile(screen.getAssets().open("basic.xml"));
        reply.setPackager(packager);

        boolean passedTheChecks;
        try {
            // 200 and "OK" pose as the socket status and message; the last argument, 6, is the
            // process code, as in the purchase reply of TransactionHandlerTest.
            fetch.onResponse(200, reply.pack(), "OK", 6);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The null check comes first because no activity is started when a check fails.
            passedTheChecks = next != null && MerchantDetail.class.getName().equals(next.getComponent().getClassName());
        } catch (LinkageError noNativeHashLibrary) {
            // The save after the checks encrypts through the native hash library, which this JVM
            // lacks: reaching it means every check passed.
            passedTheChecks = true;
        }

        // Asserted after the try, so it must hold on the intent path and the LinkageError path
        // alike.
        assertEquals("BR042", SessionState.getInstance().getBcBranchCode());
        assertTrue(passedTheChecks);
    }
}
