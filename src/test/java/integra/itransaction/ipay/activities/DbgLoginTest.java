package integra.itransaction.ipay.activities;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
@RunWith(RobolectricTestRunner.class)
public class DbgLoginTest {
    @Test public void t() {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            android.widget.TextView tv = d.findViewById(android.R.id.message);
            System.out.println("MSG " + (tv==null?null:tv.getText()));
        }
    }
}
