/*
 * Runs the app headlessly by starting one Robolectric test from a plain main method. The test
 * opens the launcher activity, then advances the main looper in rounds and reacts to whatever the
 * app did in each round. It answers a new permission request by granting everything, logs a new
 * toast, captures a newly showing dialog, and follows any activity the app starts in its own
 * package. Each new screen or dialog goes through show(), which prints the visible texts and saves
 * a picture. The run ends when the current activity finishes with no dialog up, or when
 * QUIET_ROUNDS rounds in a row bring nothing new.
 */
package integra.itransaction.ipay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, which plays the device: the application the manifest names, then the
 * activity of its MAIN/LAUNCHER intent, the main looper run as the device runs it, permissions granted
 * when the app asks, and each activity the app starts followed. Prints every screen and dialog it reaches
 * and writes a PNG of each to target/screens/.
 */
public class AppLauncher {

    /**
     * Counts consecutive one-second rounds with no new permission request, dialog or started
     * activity. Each such event resets the count to zero, so a busy app keeps the run going;
     * toasts do not reset it.
     */
    private static final int QUIET_ROUNDS = 20;

    public static void main(String[] args) {
        // Only Host.run is executed, and it goes through JUnit so the Robolectric runner sets up
        // the Android environment and reads the manifest before any app class is touched.
        Result result = new JUnitCore().run(Request.method(Host.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILURE: " + failure.getTrace());
        }
        // Exits with 1 when the test threw or an assertion failed, so a calling script can tell a
        // crashed run from a finished one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the activity that the manifest's launcher intent names. */
    public static Activity startLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity declares the MAIN/LAUNCHER filter,
        // and start() then fails on the null intent.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. forName throws for an unknown class name,
        // and asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its window is
        // attached and laid out before show() reads the decor view.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * NATIVE graphics makes root.draw paint real pixels, so the saved pictures show the actual
     * layout.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        /**
         * Prefix for picture file names. It grows only when a picture is written, so files sort in
         * the order screens appeared and two screens with the same title never overwrite each
         * other.
         */
        private int shots;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Activity current = startLauncher();
            show(current.getClass().getName(), current.getWindow().getDecorView());
            // These hold the last dialog, permission request and toast already handled. The
            // shadows keep returning the latest one every round, so identity comparison against
            // these makes each one be handled once.
            Dialog shown = null;
            ShadowActivity.PermissionsRequest answered = null;
            Toast toast = null;
            for (int quiet = 0; quiet < QUIET_ROUNDS; quiet++) {
                // Runs every task posted to the main looper within the next second of simulated
                // time, including delayed posts such as splash timers.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(50); // work on the app's own threads (timers, tasks) posts back to the looper
                // Only the current activity is asked, so a request made by an activity the loop
                // has already moved away from is never answered.
                ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
                if (asked != null && asked != answered) {
                    answered = asked;
                    shadowOf(app).grantPermissions(asked.requestedPermissions);
                    int[] granted = new int[asked.requestedPermissions.length]; // PERMISSION_GRANTED is 0
                    // Robolectric records the request but never answers it, so the activity's
                    // callback is called directly with every entry granted. For example, a request
                    // for two permissions gets {0, 0}.
                    current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    quiet = 0;
                }
                // A toast is printed once but leaves the quiet count alone, so a screen that only
                // keeps toasting still stops after QUIET_ROUNDS rounds.
                if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
                    toast = ShadowToast.getLatestToast();
                    System.out.println("== toast on " + current.getClass().getSimpleName() + ": "
                            + ShadowToast.getTextOfLatestToast());
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dialog that is no longer showing at the end of the round is not recorded. It
                // is picked up in a later round if it is shown again.
                if (dialog != null && dialog != shown && dialog.isShowing()) {
                    shown = dialog;
                    show("dialog on " + current.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                    quiet = 0;
                }
                // getNextStartedActivity removes the intent from the queue, so each start is seen
                // once. Starts aimed at other packages, or with no component, are dropped and
                // never followed.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    // The previous activity is left as it is; from here on the loop watches only
                    // the new one.
                    current = start(next);
                    show(current.getClass().getName(), current.getWindow().getDecorView());
                    quiet = 0;
                } else if (current.isFinishing() && (dialog == null || !dialog.isShowing())) {
                    System.out.println("== " + current.getClass().getSimpleName() + " finished; the app has ended");
                    return;
                }
            }
            System.out.println("== nothing new after " + QUIET_ROUNDS + " idle rounds; stopping");
        }

        /**
         * Prints the title and the visible texts, then saves a picture when the view has a size.
         */
        private void show(String title, View root) throws IOException {
            System.out.println("== " + title);
            printTexts(root);
            // A view that has not been laid out has zero width or height, which createBitmap would
            // reject, so it gets only its texts printed.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File dir = new File("target/screens");
                // The result of mkdirs is not checked. If the directory cannot be made, the
                // FileOutputStream below throws IOException and the run fails.
                dir.mkdirs();
                // Each run of characters other than letters and digits becomes one underscore. For
                // example, the third picture titled "dialog on Login" is saved as
                // 3-dialog_on_Login.png.
                File png = new File(dir, (++shots) + "-" + title.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   (picture: " + png.getPath() + ")");
            }
        }

        /**
         * Depth-first walk in child order, printing each visible text once.
         */
        private static void printTexts(View view) {
            // isShown is false when the view or any ancestor is not VISIBLE, so a hidden subtree
            // is skipped whole, children included.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                if (text.getText().length() > 0) {
                    System.out.println("   " + text.getText());
                } else if (view instanceof EditText && text.getHint() != null) {
                    System.out.println("   [" + text.getHint() + "]");
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
