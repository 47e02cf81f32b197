/*
 * Sleeps four seconds on the thread that runs it, then calls hideProgress; an interrupted sleep is
 * printed and the call still happens.
 */
package integra.itransaction.ipay.activities.bharat_qr;

class ConnectDelayRunnable implements Runnable {
    final  BharatQRActivity activity;
    ConnectDelayRunnable(BharatQRActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        try {
            Thread.sleep(4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.hideProgress();

    }
}
