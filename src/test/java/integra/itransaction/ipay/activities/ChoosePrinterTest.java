/*
 * Opens the printer chooser and checks the parsed list it keeps in its adapter and in the
 * printerDevices field, which the test reads directly.
 */
package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoosePrinterTest {

    /**
     * The printer list is read from the printerDeviceListJson string into PrinterDeviceList and
     * handed to the adapter. (The saved choice is then read from the database, whose tables this
     * build cannot create, so the screen goes on to its error dialog.)
     */
    @Test
    public void listsThePrintersOfTheBundledJson() {
        ChoosePrinter screen = Robolectric.buildActivity(ChoosePrinter.class).setup().get();

        // The count of 2 and the first entry's name, interface type 2 and default flag all come
        // from the bundled JSON string, so changing that resource means updating these expected
        // values.
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("bluetooth printer", screen.printerDevices.get(0).getDeviceName());
        assertEquals(2, screen.printerDevices.get(0).getInterfaceType());
        assertTrue(screen.printerDevices.get(0).isDefaultDevice());
    }
}
