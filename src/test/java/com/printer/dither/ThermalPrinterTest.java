package com.printer.dither;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import integra.ubi.aadhaarpay.R;

@RunWith(RobolectricTestRunner.class)
public class ThermalPrinterTest {

    /** RDActivity prints the bundled printer_icon; its header must pass readBmpHeader. */
    @Test
    public void bundledPrinterIconBuildsAGreyscalePrint() {
        Context context = RuntimeEnvironment.getApplication();
        String xml = new ThermalPrinter(true).buildImagePrint(context, R.drawable.printer_icon, "abc", "name", "mac");
        assertNotNull(xml);
        assertTrue(xml.contains("value=\"GREYSCALE_PRINT\""));
    }
}
