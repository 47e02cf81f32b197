/*
 * Concatenates two optional print strings, image part first, and returns whichever one is present
 * when the other is null.
 */
package com.printer.dither;

/**
 * Joins the image and text print payloads of one receipt into the single text handed to the RD
 * service, image first. A part that could not be built (null) is left out.
 */
public class PrintTextCombiner {

    public String combine(String imagePrint, String textPrint) {
        if (imagePrint == null) {
            // When both parts are null, this returns null.
            return textPrint;
        }
        if (textPrint == null) {
            return imagePrint;
        }
        return imagePrint + textPrint;
    }
}
