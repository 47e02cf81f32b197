/*
 * Byte and file helpers: hex text to and from bytes, an XOR check value, big-endian int packing,
 * whole-file and whole-stream reads, and expansion of one-byte grey pixels into an ARGB bitmap. A
 * null path given to readFileResource is reported through the CAPTURE_ERROR fields in Constants
 * rather than by throwing.
 */
package com.telvero.squirrel.utilis;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class Util {
    public static void showDebugToast(Context con, String message) {
    }
    /**
     * Function used to convert byte array data into hex string format
     */
    public static String byteArrayToHexString(byte[] bArray) {
        StringBuffer strBuffer = new StringBuffer(bArray.length * 2);
        for (int i = 0; i < bArray.length; i++) {
            // Masking maps a negative byte into 0..255, and values under 16 get a leading '0', so
            // 0x0A becomes "0a" and then "0A" after upper-casing.
            int n = bArray[i] & 0xFF;
            if (n < 16)
                strBuffer.append('0');
            strBuffer.append(Integer.toHexString(n));
        }
        return strBuffer.toString().toUpperCase();
    }
    /**
     * Function used to convert hex string value to byte array format
     *
     * @param s hex string value
     * @return byte array
     */
    public static byte[] hexStringToByteArray(String s) {
        // The input must have even length; an odd length makes charAt(i + 1) throw on the last
        // pair. Each pair gives (high << 4) + low, so "1F" gives 16 + 15 = 31.
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }

        return data;
    }
    /**
     * Functon used to construct LRC value
     *
     * @return LRC value
     */
    public static char XorCalCulation(byte[] data) {
        // Each byte is sign-extended before the XOR and the result keeps 16 bits. So {0x01, 0x03}
        // gives 0x02, but {0x80} gives 0xFF80, and casting that to byte yields 0x80.
        char result = 0;
        for (int i = 0; i < data.length; i++) {
            result ^= data[i];

        }
        return result;
    }

    public static byte[] convertIntToBytesNew(int data) {
        // ByteBuffer is big-endian by default, so 900 becomes {0x00, 0x00, 0x03, 0x84};
        // fromByteArray reverses this.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(data);
        return new byte[]{buffer.array()[0], buffer.array()[1], buffer.array()[2], buffer.array()[3]};
    }

    public static int fromByteArray(byte[] bytes) {
        // This reads the first four bytes; a shorter array throws BufferUnderflowException.
        return ByteBuffer.wrap(bytes).getInt();
    }


    public static byte[] readFileResource(String fileName) throws IOException {
        // A null name yields null together with FILE_ERROR and code 137 in Constants, while a
        // missing file throws FileNotFoundException.
        if(fileName==null)
        {
            Constants.CAPTURE_ERROR= Constants.FILE_ERROR;
            Constants.CAPTURE_ERROR_CODE= Constants.FILE_ERROR_ERROR_CODE;
            return null;
        }
        File file = new File(fileName);
        FileInputStream fis = new FileInputStream(file);
        return getBytesFromInputStream(fis);
    }

    public static byte[] getBytesFromInputStream(InputStream inputStream) throws IOException
    {
        // This reads 4096-byte chunks until -1, holding the whole stream in memory, and leaves the
        // stream open for the caller.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1)
        {
            bos.write(buffer, 0, bytesRead);
        }
        bos.flush();

        return bos.toByteArray();
    }
    public static Bitmap GetBitmapFromRaw(byte[] bImg,int w, int h)
    {
        // grey values expanded to RGBA, alpha fully opaque
        byte[] result = new byte[bImg.length*4];

        // Empty input returns null before any bitmap is made. Otherwise bImg needs at least w × h
        // greys, or copyPixelsFromBuffer throws.
        if(result.length < 1)
        {
            return null;
        }
        for(int i=0;i<bImg.length;i++)
        {

            // The three colour bytes are equal, so channel order does not matter; only alpha must
            // be at offset 3.
            result[(i*4)+2]=(byte)bImg[i];
            result[(i*4)+1]=(byte)bImg[i];
            result[(i*4)]=(byte)bImg[i];
            result[(i*4)+3]= (byte) 255;

        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(result));
        return bmp;
    }


    public static byte[] readRawBytes()
    {
        File file = new File("/sdcard/Download/raw_sample.txt");
        // A missing file has length 0, which gives an empty array. A single read call is made, and
        // bytes it does not fill stay zero.
        byte[] byteArr = new byte[(int) file.length()];
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(file));
            bufferedInputStream.read(byteArr, 0, byteArr.length);
            bufferedInputStream.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return byteArr;
    }

    public static byte[] readChallengeBytes()
    {
        // Same steps as readRawBytes, applied to a different fixed file.
        File file = new File("/sdcard/Download/challenge.txt");
        byte[] byteArr = new byte[(int) file.length()];
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(file));
            bufferedInputStream.read(byteArr, 0, byteArr.length);
            bufferedInputStream.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return byteArr;
    }
}
