package integra.itransaction.ipay.activities.bharat_qr;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * The caller owns the progress dialog. This task shows it before the work and dismisses it after
 * the dynamic QR opens, or after the dialog that says the additional details are too long.
 */
class GenerateQrCrcTask extends AsyncTask<String, String, String> {
    final ProgressDialog progressDialog;
    final  GenerateBharatQr qrActivity;
    final String qrString;
    GenerateQrCrcTask(GenerateBharatQr qrActivity, ProgressDialog progressDialog, String qrString) {
        this.qrActivity=qrActivity;
        this.progressDialog=progressDialog;
        this.qrString=qrString;
    }

    @Override
    protected String doInBackground(String... strings) {
        return buildQrData(strings);
    }

    @Override
    protected void onPostExecute(String s) {
        onCrcComputed(s);

    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Calculating CRC...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected String buildQrData(String... params) {
        // buildQrPayload is expected to leave its result in qrCode, which is read back here.
        qrActivity.buildQrPayload(qrString);
        return qrActivity.qrCode;
    }


    protected void updateProgress(String... values) {
    }

    protected void onCrcComputed(String s) {

        // This reads qrCode directly; s was taken from the same field. Tag 62 carries a two-digit
        // length, so sub-tags longer than 99 characters together open no QR.
        if (qrActivity.additionalData.length() > 99) {
            DialogHelper.createSimpleDialog(qrActivity, qrActivity.getString(R.string.generate_qr), qrActivity.getString(R.string.qr_additional_data_too_long), qrActivity.getString(R.string.ok)).show();
        } else {
            qrActivity.openDynamicQr(qrActivity.qrCode);
        }
        progressDialog.dismiss();
    }
}
