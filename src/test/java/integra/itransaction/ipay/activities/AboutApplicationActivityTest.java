/*
 * Opens the about screen with a default intent and compares its title and version lines with fixed
 * strings, so a change to either resource fails this test.
 */
package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import integra.ubi.aadhaarpay.R;

@RunWith(RobolectricTestRunner.class)
public class AboutApplicationActivityTest {

    /** The screen needs no server: its toolbar title and version line come from resources. */
    @Test
    public void showsTitleAndVersionFromResources() {
        // setup() runs the lifecycle through resume, so texts filled in onCreate or onResume are
        // already in place when the views are read.
        AboutApplicationActivity activity = Robolectric.buildActivity(AboutApplicationActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.item_text);
        assertEquals("Aadhaar Pay", title.getText().toString());
        TextView version = activity.findViewById(R.id.app_version_value);
        assertEquals("Version 1.0.0.1", version.getText().toString());
    }
}
