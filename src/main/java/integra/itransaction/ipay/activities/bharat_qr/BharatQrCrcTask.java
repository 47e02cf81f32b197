/*
 * Builds the final Bharat QR string off the UI thread and opens the screen that shows it.
 * onPreExecute puts up a non-cancellable dialog, and doInBackground hands its arguments to
 * buildQrString. onPostExecute passes the result to openNextScreen, which cancels the dialog and
 * starts StaticBharatQRActivity or GenerateBharatQr with the string in the "bharatQrData" extra.
 * The background work reads and writes fields of the shared BharatQRActivity, including
 * qrResponse, unusedTlvA, crcValue, staticQrData and qrPayload.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import integra.itransaction.ipay.crc.CrcPresets;

class BharatQrCrcTask extends AsyncTask<String, String, String> {
    /**
     * qrType chooses both the payload that is built and the next screen; only "STATIC" takes the
     * static path, and every other value is treated as dynamic.
     */
    private final String qrType;
    ProgressDialog progressDialog;
    final  BharatQRActivity activity;
    BharatQrCrcTask(BharatQRActivity activity,String type) {
        this.activity=activity;
        this.qrType=type;
    }

    @Override
    protected String doInBackground(String... strings) {
        return buildQrString(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        openNextScreen(s);

    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Calculating CRC...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected String buildQrString(String... params) {
        activity.qrResponse.setQR_TYPE(qrType);
        activity.merchantManager.setBharatQrResp(activity.qrResponse);
        // The appended field splits like "6304": tag "01", length "02", then value "11" for STATIC
        // or "12" for any other type. Example: base "X" gives "X010211" + "6304" + crc for a
        // static QR, and "X010212" with no CRC field for any other type.
        if (activity.qrResponse.getQR_TYPE().equals("STATIC")) {
            activity.unusedTlvA = "010211";
        } else {
            activity.unusedTlvA = "010212";
        }
        // qrPayload holds only the base fields; it is put back after each run, so repeated taps
        // do not append the type and CRC fields again.
        final String basePayload = activity.qrPayload;
        activity.qrPayload = (activity.qrPayload + activity.unusedTlvA);

        if (activity.qrResponse.getQR_TYPE().equals("STATIC")) {
            // "6304" is the CRC tag and length; the checksum is appended after it
            activity.qrPayload = (activity.qrPayload + "6304");
            // computeChecksum runs while qrPayload holds the extended string, so the base must be
            // put back afterwards.
            activity.crcValue = activity.computeChecksum(CrcPresets.allPresets);
            activity.staticQrData = activity.qrPayload + activity.crcValue;
            activity.qrPayload = basePayload;
            return activity.staticQrData;
        }
        String qrString = activity.qrPayload;
        activity.qrPayload = basePayload;
        return qrString;
    }


    protected void updateProgress(String... values) {
        progressDialog.setMessage(values[0]);
    }

    protected void openNextScreen(String s) {

        progressDialog.cancel();
        if (qrType.equals("STATIC")) {
            Intent staticQRIntent = new Intent(activity, StaticBharatQRActivity.class);
            staticQRIntent.putExtra("bharatQrData", s);
            activity.startActivity(staticQRIntent);
        } else {
            // By now qrPayload holds the restored base payload, so the dynamic screen opens only
            // when that base is not empty; otherwise the dialog closes and nothing opens.
            if (!TextUtils.isEmpty(activity.qrPayload)) {
                Intent qrIntent = new Intent(activity, GenerateBharatQr.class);
                qrIntent.putExtra("bharatQrData", s);
                activity.startActivity(qrIntent);
            }
        }
    }
}
