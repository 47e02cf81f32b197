/*
 * Builds XML print jobs for a printer whose images must be 384 pixels wide, from either queued
 * text or a bitmap resource. Text calls addText to queue font-tagged blocks, and buildTextPrint
 * then cuts them into fixed-width lines, frames them into packets and Base64-encodes each packet
 * into the XML. Images go through buildImagePrint: readBmpHeader fills the width, height and
 * pixel-size fields, ditherToPackets turns the pixels into 1-bit lines through a 3x3 ordered
 * dither, and buildPackets run-length encodes those lines into checksummed packets. The header
 * fields must be filled before dithering reads them, the element queue is static, and errorCode
 * keeps the last failure code.
 */
package com.printer.dither;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class ThermalPrinter {
	private static final String TAG = "RDs-Helper-v0.10 Printer";

	private static volatile boolean cancelled;
	/**
	 * Both are static and hold the width flag and font byte chosen by the latest addText call with
	 * a valid mode; each element copies them when it is queued, so later calls do not change
	 * elements already queued.
	 */
	private static boolean doubleWidth;
	/**
	 * Filled by readBmpHeader from the bitmap info header and then read by ditherToPackets and
	 * buildPackets. readBmpHeader rejects any width but 384, so every 1-bit line the later steps
	 * handle is 384 / 8 = 48 bytes long.
	 */
	private int width;
	private int height;
	private static byte fontCode;
	private static boolean ready;
	/**
	 * True for 24-bit pixels and false for 32-bit pixels; ditherToPackets turns it into a stride
	 * of 3 or 4 bytes per pixel.
	 */
	private boolean is24Bit;
	byte pad;
	
	private int fileSize;
	private int dataOffset;
	private int headerSize;
	private int bitCount;
	private int imageSize;
	private int fileType;
	/**
	 * Set only on failure paths: -10 for an empty transaction ID, -9 when the image resource or
	 * its header fails, -8 for an empty queue or a failed text build. No success path resets it,
	 * so an old code stays after a later success.
	 */
	private int errorCode;
	private int statusCode;
	/**
	 * Read only when the XML is built, where it becomes the Connection parameter Y or N.
	 */
	private boolean connected;
	private long timeoutMillis;

	/**
	 * Gates nearly all logging here; the logging in buildPostAuthXml runs whether or not it is
	 * set.
	 */
	static volatile boolean debug;
	
	/**
	 * One queued print block. Text elements carry the text, its font byte and the wide flag. The
	 * packet builders turn an element whose isText is false into a single line made of the font
	 * byte followed by binaryData.
	 */
	private class PrintElement {
		public String text;
		public byte[] binaryData;
		public byte fontCode;
		public boolean wide;
		public boolean isText;
		
		public PrintElement () {
			binaryData = null;
			isText = true;
		}
	}
	
	/**
	 * Static, so every instance shares one queue, and each constructor call replaces it; building
	 * a second ThermalPrinter drops whatever the first had queued.
	 */
	private static Vector<PrintElement> elements;

	/**
	 * The connected argument overrides the false set a few lines earlier, and it only reaches the
	 * XML Connection parameter. The shared element queue is recreated here, which empties it.
	 */
	public ThermalPrinter(boolean connected) {
		this.statusCode = 0;
		this.bitCount = 0;
		this.height = 0;
		this.width = 0;
		this.dataOffset = 0;
		this.fileSize = 0;
		this.is24Bit = false;
		this.pad = 0;
		this.errorCode = 0;
		this.connected = false;
		this.timeoutMillis = 15000;
		this.connected = connected;
		elements = new Vector<PrintElement>();
	}
	
	/**
	 * Needs a non-empty transaction ID and at least one queued element. The queue is not cleared
	 * afterwards, so a second call sends the same elements again unless clear runs first.
	 */
	public String buildTextPrint (String txnID,String fieldName, String fieldValue) {
		if (!(txnID.equals(null) || txnID.length() == 0)) {
			byte[][] data = buildPrintData ();
			// null here means buildPrintData or a builder already set errorCode, to -8 in the
			// paths shown.
			if (data != null) {
				return buildPostAuthXml (data, "TEXT_PRINT", txnID,fieldName,fieldValue);
			} else {
				return null;
			}
		} else {
			errorCode = -10;
			return null;
		}
	}
	
	/**
	 * The else branches bind to the nearest if, which gives the maximum of three values; for 3, 9,
	 * 5, x > y fails, then y > z holds, so 9 comes back.
	 */
	int max3(int x, int y, int z)
	{
		if (x>y)
		   if (x>z)        
		      return x;                      
		   else        
		      return z;              
		else if (y>z)  
 		   return y;              
 		else 
		   return z;  
	}

	/**
	 * Same layout as max3 with the comparisons reversed; for 3, 9, 5, x < y and x < z both hold,
	 * so 3 comes back.
	 */
	int min3(int x, int y, int z)
	{
		if (x<y)
		   if (x<z) 
		      return x;                      
		   else       
		      return z;              
		else if (y<z)  
		   return y;              
		else 
		   return z; 	
	}
	
	/**
	 * Gives the midpoint of the largest and smallest value with integer division, not the middle
	 * value; for 10, 200, 50 it returns (200 + 10) / 2 = 105, and 50 plays no part.
	 */
	int median3(int x, int y, int z)
	{
	  int intMax = max3(x,y,z);
	  int intMin = min3(x,y,z);
	  return (intMax+intMin)/2;
	}
	
	/**
	 * rawImageFileName is the int resource id given to openRawResource. The element queue is not
	 * used: the whole bitmap is dithered and sent with module GREYSCALE_PRINT.
	 */
	public String buildImagePrint (Context context,int rawImageFileName, String txnID,String fieldName, String fieldValue) {
		if (!(txnID.equals(null) || txnID.length() == 0)) {
			
			String txRef_Local = txnID;
	    	// null means loading, the header check or dithering failed; resource and header
	    	// failures set errorCode to -9, while a failure inside dithering leaves it unchanged.
	    	byte[][] data = loadResourceImage(context,rawImageFileName);
				    	
	        if (data!=null) {
			    return buildPostAuthXml (data, "GREYSCALE_PRINT", txRef_Local, fieldName,fieldValue);
	        } else {
	        	return null;
	        }	    
	        
		} else {
			errorCode = -10;
			return null;
		}
	}

	/**
	 * Removes all queued print elements.
	 */
	public int clear() {
		// Always returns 0; since the queue is static, this empties it for every instance.
		elements.removeAllElements();
		if (debug) {
			Log.d(TAG, "REMOVE ALL ELEMENTS CLEAR ");
		}
		return 0;
	}

	/**
	 * Queues a text block printed with the font selected by mode (1 to 16).
	 */
	public int addText(byte mode, String text) {
		// null or empty text returns -10 and mode outside 1..16 returns -1; neither case sets
		// errorCode or queues anything.
		if (text != null && text.length() != 0) {
			if (debug) {
				Log.d(TAG, "printer mode add text");
			}
			// Modes 1 to 8 give font bytes 0x90 to 0x97 in order and modes 9 to 16 give 0xD0 to
			// 0xD7. Within each group of eight, the modes in places 3, 4, 7 and 8 (such as 3, 4,
			// 7, 8, 11, 12, 15, 16) set doubleWidth.
			if (mode >= 1 && mode <= 16) {
				int code;
				if (mode == 1) {
					doubleWidth = false;
					code = 0x90;
				} else if (mode == 2) {
					doubleWidth = false;
					code = 0x91;
				} else if (mode == 3) {
					doubleWidth = true;
					code = 0x92;
				} else if (mode == 4) {
					doubleWidth = true;
					code = 0x93;
				} else if (mode == 5) {
					doubleWidth = false;
					code = 0x94;
				} else if (mode == 6) {
					doubleWidth = false;
					code = 0x95;
				} else if (mode == 7) {
					doubleWidth = true;
					code = 0x96;
				} else if (mode == 8) {
					doubleWidth = true;
					code = 0x97;
				} else if (mode == 9) {
					doubleWidth = false;
					code = 0xD0;
				} else if (mode == 10) {
					doubleWidth = false;
					code = 0xD1;
				} else if (mode == 11) {
					doubleWidth = true;
					code = 0xD2;
				} else if (mode == 12) {
					doubleWidth = true;
					code = 0xD3;
				} else if (mode == 13) {
					doubleWidth = false;
					code = 0xD4;
				} else if (mode == 14) {
					doubleWidth = false;
					code = 0xD5;
				} else if (mode == 15) {
					doubleWidth = true;
					code = 0xD6;
				} else {
					doubleWidth = true;
					code = 0xD7;
				}
				// The static font byte and width flag change here even when the orientation check
				// below then rejects the element.
				fontCode = (byte) code;

				PrintElement tmpElem = new PrintElement();
				tmpElem.fontCode = fontCode;
				tmpElem.text = text;
				tmpElem.wide = doubleWidth;
				tmpElem.isText = true;
				if (debug) {
					Log.d(TAG, "Added data : \n" + text);
				}
				// Each new element is compared only with the last one, but since every accepted
				// element matched the one before it, the whole queue ends up with one orientation;
				// buildPrintData relies on that when it looks only at element 0.
				if (!elements.isEmpty()) {
					int last = elements.size() - 1;
					// For example, mode 1 (0x90) queued first and mode 9 (0xD0) second differ in
					// orientation, so the second call returns -12 and the queue keeps just the
					// first.
					if (isRotatedFont(elements.get(last).fontCode) != isRotatedFont(tmpElem.fontCode)) {
						if (debug) {
							Log.d(TAG, "ORIENTATION MISMATCH");
						}
						return -12;
					}
					if (debug) {
						Log.d(TAG, "-------- SAME ORIENTATION ---------");
					}
				}
				elements.addElement(tmpElem);
				return 0;
			}
			return -1;
		}
		return -10;
	}

	/**
	 * Counts a font byte as rotated when its bits 7, 6 and 4 are all set. 0xD3 & 0xD0 = 0xD0 gives
	 * true, while 0x93 & 0xD0 = 0x90 gives false, so modes 9 to 16 count as rotated and modes 1 to
	 * 8 do not.
	 */
	private static boolean isRotatedFont(byte font) {
		if (debug) {
			Log.d(TAG, "getFontOrientation Font : " + (int) font);
		}
		int value = font & 0xff;
		// value is 0..255, so masking with ~0x2f keeps only the bits 0xD0; any byte with those
		// three bits set passes, 0xFF included.
		if ((value & ~0x2f) == 0xD0) {
			if (debug) {
				Log.d(TAG, "getFontOrientation True: " + value);
			}
			return true;
		}
		if (debug) {
			Log.d(TAG, "getFontOrientation False : " + value);
		}
		return false;
	}

	private byte[][] loadResourceImage(Context context, int rawImageFileName) { 
        InputStream is = null; 
        
        try {  
        	// Any exception from the resource lookup, such as an unknown id, sets -9 and ends the
        	// image path here.
        	if(debug) Log.d(TAG, "Extracting the resourse");
        	is = context.getResources().openRawResource(rawImageFileName); 
        	if(debug) Log.d(TAG, "Resourse extracted");
        } catch(Exception e) { 
        	if(debug) Log.d(TAG, "Resource not found");
        	errorCode = -9;
            return null; 
        } 
        // The open stream goes on to convertImage with grayEffect true. readBmpHeader closes it on
        // a signature mismatch, and ditherToPackets closes it once dithering has succeeded.
        return convertImage(null, null, is, true);
	}
	
	/**
	 * Reads the 14-byte file header and then the 40-byte info header in order, so the stream stops
	 * at byte 54, exactly where ditherToPackets starts reading pixels. The results go into the
	 * shared fields as side effects. It returns false for a read of nothing, a wrong signature, a
	 * bit depth other than 24 or 32, or a width other than 384.
	 */
	private boolean readBmpHeader(File inFile, InputStream fileIs) {
			
			byte[] header = new byte[14];
			byte[] info = new byte[40];
						
			try {
				int status = fileIs.read(header, 0, 14);
				// Fails only when the read returns zero or end of stream.
				if (status <= 0 && status != 14) {
					return false;
				}
				
				byte[] temp = new byte[2];
				System.arraycopy(header, 0, temp, 0, 2);
				// Bytes 0 and 1, little-endian: the pair 0x42, 0x4D is swapped to 0x4D42 = 19778,
				// the value the signature check compares.
				fileType = readUInt16(temp, 0, false);
				 
				temp = new byte[4];
				System.arraycopy(header, 2, temp, 0, 4);
				// Bytes 2 to 5 hold the file size and bytes 10 to 13 the pixel-data offset; both
				// are stored, and pixels are still read straight after the two headers.
				fileSize = readUInt32(temp, 0, false);
				
				temp = new byte[4];
				System.arraycopy(header, 10, temp, 0, 4);
				dataOffset = readUInt32(temp, 0, false);
				
				// "BM" signature
				if (19778 != fileType) {
					fileIs.close();
					return false;
				}
		
				// Same rule as the first read: only a read of nothing fails.
				status = fileIs.read(info, 0, 40);
				if (status <= 0 && status != 40) {
					return false;
				}
				
				temp = new byte[4];
				System.arraycopy(info, 0, temp, 0, 4);
				// Offsets 0, 4 and 8 of the info header hold its size, the width and the height,
				// each an unsigned little-endian 32-bit value.
				headerSize = readUInt32(temp, 0, false);
				
				temp = new byte[4];
				System.arraycopy(info, 4, temp, 0, 4);
				// For a 384-pixel image the bytes are 0x80, 0x01, 0x00, 0x00, which readUInt32
				// reorders to 0x00000180 = 384.
				width = readUInt32(temp, 0, false);
				
				temp = new byte[4];
				System.arraycopy(info, 8, temp, 0, 4);
				height = readUInt32(temp, 0, false);
		        
				temp = new byte[2];
				// Bytes 14 and 15 of the info header hold bits per pixel: 0x18 means 24 and 0x20
				// means 32.
				System.arraycopy(info, 14, temp, 0, 2);
				
				is24Bit = false;				
				// The bit depth is decided before the width check, so a 32-bit image of the wrong
				// width still gets is24Bit set to false before false is returned.
				if (temp[0] == 0x18 && temp[1] == 0x00) {
					is24Bit = true;
					if (debug) Log.d(TAG, "By Data Image is of 24 bit\n");
				} else if (temp[0] == 0x20 && temp[1] == 0x00) {
					is24Bit = false;
					if (debug) Log.d(TAG, "By Data Image is of 32 bit\n");
				} else {
					if (debug) Log.d(TAG, "By Data Image is of UNKNOWN bit\n");
					return false;
				}
				
				// 384 pixels fill exactly 48 bytes at one bit per pixel, the line length
				// ditherToPackets and buildPackets assume.
				if (width != 384) {
					return false;
				}
							
				// Parsed from the same two bytes checked above, so it is 24 or 32.
				bitCount = readUInt16(temp, 0, false);
				
				temp = new byte[4];
				System.arraycopy(info, 20, temp, 0, 4);
				// Offset 20 of the info header holds the image size, which is stored only.
				imageSize = readUInt32(temp, 0, false);
				
				return true;
			} catch(IOException e) {
				e.printStackTrace();
			}
			
			return false;
	}
	
	/**
	 * Puts the bytes in big-endian order and parses the hex text from HexUtils.toHex in base 16.
	 * With bigEndian false the pair is swapped, so {0x10, 0x02} reads as 0x0210 = 528.
	 */
	private int readUInt16(byte[] bytes, int pos, boolean bigEndian) {
		byte[] result = new byte[2];
		if (bigEndian) {
			result[0] = bytes[pos];
			result[1] = bytes[pos + 1];
		} else {
			result[0] = bytes[pos + 1];
			result[1] = bytes[pos];
		}
		return Integer.parseInt(HexUtils.toHex(result), 16);
	}

	/**
	 * Same approach with four bytes; little-endian input is reversed first, so {0x80, 0x01, 0x00,
	 * 0x00} becomes 0x00000180 = 384.
	 */
	private int readUInt32(byte[] bytes, int pos, boolean bigEndian) {
		byte[] result = new byte[4];
		if (bigEndian) {
			result[0] = bytes[pos];
			result[1] = bytes[pos + 1];
			result[2] = bytes[pos + 2];
			result[3] = bytes[pos + 3];
		} else {
			result[0] = bytes[pos + 3];
			result[1] = bytes[pos + 2];
			result[2] = bytes[pos + 1];
			result[3] = bytes[pos];
		}
		return Integer.parseInt(HexUtils.toHex(result), 16);
	}
	
	/**
	 * Maps a grey value 0..255 to a level 0..9, lower meaning darker. Most bands are 24 wide, but
	 * level 7 covers 169..216. For example 100 gives 4, 200 gives 7 and 255 gives 9.
	 */
	private int quantize(int bright) {
		if (bright <= 24) {
			return 0;
		}
		else if (bright > 24 && bright <= 48) {
			return 1;
		}
		else if (bright > 48 && bright <= 72) {
			return 2;
		}
		else if (bright > 72 && bright <= 96) {
			return 3;
		}
		else if (bright > 96 && bright <= 120) {
			return 4;
		}
		else if (bright > 120 && bright <= 144) {
			return 5;
		}
		else if (bright > 144 && bright <= 168) {
			return 6;
		}
		else if (bright > 168 && bright <= 216) {
			return 7;
		}
		else if (bright > 216 && bright <= 240) {
			return 8;
		}
		else if (bright > 240) {
			return 9;
		}
		
		return -1;
	}
	
	/**
	 * Compares each of the nine levels of a 3x3 cell with its own threshold and sets a bit when
	 * level <= threshold. Each result entry is one row of the cell, with the left, middle and
	 * right pixel at bits 23, 22 and 21. A level L from 1 to 9 sets 10 - L of the nine bits; level
	 * 5 sets bit 22 of row one, bits 23 and 22 of row two, and bits 23 and 21 of row three.
	 */
	private int[] ditherPixels(int pix1, int pix2, int pix3, int pix4, int pix5, int pix6, int pix7, int pix8, int pix9) {
		int result[] = new int[3];
		
		// ordered-dither thresholds for the 3x3 cell
		int[] dithering = {1, 8, 4, 7, 6, 3, 5, 2, 9};
		
		{
			int value = 0x0;
			
			// Level 0 passes every threshold, so a fully dark cell sets all nine bits.
			if (pix1 <= dithering[0]) {
				value = (0x1 << 23);
			}

			if (pix2 <= dithering[1]) {
				value |= (0x1 << 22);
			}

			if (pix3 <= dithering[2]) {
				value |= (0x1 << 21);
			}

			result[0] = value;
			value = 0x0;
						
			if (pix4 <= dithering[3]) {
				value = (0x1 << 23);
			}

			if (pix5 <= dithering[4]) {
				value |= (0x1 << 22);
			}

			if (pix6 <= dithering[5]) {
				value |= (0x1 << 21);
			}

			result[1] = value;
			value = 0x0;
			
			if (pix7 <= dithering[6]) {
				value = (0x1 << 23);
			}

			if (pix8 <= dithering[7]) {
				value |= (0x1 << 22);
			}

			if (pix9 <= dithering[8]) {
				value |= (0x1 << 21);
			}

			result[2] = value;
		}	
		return result;
	}
	
	/**
	 * Cuts a line into chunks of width characters and pads the last chunk with spaces to width
	 * bytes. With 30 characters and width 24, ceil(30 / 24) = 2 chunks: characters 0 to 23, then
	 * characters 24 to 29 followed by 18 spaces.
	 */
	private static String[] splitFixedWidth (String inputString, int width) {
		// An empty line still yields one chunk made of width spaces, so blank lines take up a full
		// printed line.
		if (inputString.length() == 0) {
			String[] splittedStrings = new String[1];
			splittedStrings[0] = "";
			for (int i = 0; i < width; i++) {
				splittedStrings[0] = splittedStrings[0].concat(" ");
			}
			return splittedStrings;
		}
		// The double division and ceil round up, so a line of exactly 48 characters at width 24
		// gives 2 chunks and 49 gives 3.
		int noOfStrings = (int)Math.ceil((double)inputString.length()/width);
		
		String[] splittedStrings = new String[noOfStrings];
		int i = 0, j = 0;
		for (i = 0; i < (splittedStrings.length - 1); i++, j += width) {
			splittedStrings[i] = inputString.substring(j, j +  width);
		}
		
		// The last chunk takes everything left from j, which is 1 to width characters long.
		splittedStrings[splittedStrings.length - 1] = inputString.substring(j);
		
		// pad the last chunk with spaces to the full width
		if (splittedStrings[splittedStrings.length - 1].length() != width) {
			byte[] formattedBytes = new byte[width];
			byte[] inputStringBytes = splittedStrings[splittedStrings.length - 1].getBytes();
			
			// The padding works on bytes from the default charset, so the copy is limited to width
			// bytes if the encoded chunk is longer.
			int sCp = (inputStringBytes.length > formattedBytes.length)?formattedBytes.length:inputStringBytes.length;
			System.arraycopy(inputStringBytes, 0, formattedBytes, 0, sCp);
			
			for (int xcvb = formattedBytes.length - 1; xcvb >= sCp; xcvb--) {
				formattedBytes[xcvb] = 0x20;
			}
			// The padded bytes are turned back into a String with the same default charset.
			splittedStrings[splittedStrings.length - 1] = new String(formattedBytes);
		}
		
		return splittedStrings;
	}

	/**
	 * Turns the pixels that follow the headers into one 1-bit line of 48 bytes per image row and
	 * hands them to buildPackets. Pixels become grey values, then every 3x3 block is dithered and
	 * its bits are packed 24 pixels at a time. Any exception, including pixel data shorter than
	 * width * height pixels, leads to null.
	 */
	private byte[][] ditherToPackets(File inFile, OutputStream os, InputStream is) {
		byte buffer[] = null;
		int tempPix[] = new int[4];
		int count = 0;
		
		try {

			int infoSize = width*height;
			int pixCount = (int)(infoSize/8);
			 
			int[] bmpbuffer = new int[pixCount];
			if (debug) {
				Log.d(TAG, "Width: " + width + ", Height: " + height);
			}
		  
			// The same 384 check as in readBmpHeader, since the bit packing below produces exactly
			// 48 bytes per line only for that width.
			if (width != 384) {
		  	    Log.e(TAG, "Size not Supported  Width: " + width + ", Height: " + height);
		  	    return null;
			}
		  
			// Bytes per pixel in the file: 3 for 24-bit and 4 for 32-bit, where the fourth byte is
			// skipped.
			int offset = (is24Bit)?3:4;
			if (debug) {
				Log.d(TAG, ">>>>>>>> AFTER new size.....< 2 >....!");
			}
  		  
			// 8 KB chunk for the read loop; the buffer variable is later replaced by the whole
			// collected stream.
			buffer = new byte[8 * 1024];
			if (debug) {
				Log.d(TAG, ">>>>>>>> AFTER new size.....< 2a >....!");
			}
			
			ByteStream opStream = new ByteStream();
			
			// Collects everything left in the stream, so pixel index 0 is the first byte after the
			// 54 header bytes.
			while ((count = is.read(buffer)) >= 0) {
				opStream.write(buffer, count);
			}
			
			// From here buffer holds all pixel bytes in file row order.
			buffer = opStream.toByteArray();
			
			if (debug) {
				Log.d(TAG, ">>>>>>>> AFTER new size.....< 2b >....!");
			}

			// Byte offset of the current pixel, moved forward by the stride each time.
			int pixel = 0;
			int[] imagePixels = new int[(width * height)];
			
			// grey value of every pixel: midpoint of its colour components
			for (int l = 0; l < (width * height); l++) {
				// Only the first three bytes of each pixel are used.
				tempPix[0] = buffer[pixel];
				tempPix[1] = buffer[pixel + 1];
				tempPix[2] = buffer[pixel + 2];
				pixel += offset;

				// Each byte is masked to 0..255 before taking the midpoint; bytes 0x20, 0x80, 0xC0
				// give (192 + 32) / 2 = 112.
				int pix = median3((tempPix[0]&0xFF),(tempPix[1]&0xFF),(tempPix[2]&0xFF));
				
				pix = pix < 0?0:pix;
				pix = pix > 255?255:pix;
				
		    	imagePixels[l] = pix;
			}
			
			if (debug)
				Log.e(TAG, "Dither Relative Pixel Idea....! " + imagePixels.length);
			
			int[] tempByte = null;
			try {
				// Rounds the row count up to a multiple of 3 for the array sizes; height 100 gives
				// 102, and the band loop below runs height / 3 = 33 times.
				int paddedHeight = height;
				if ((height % 3) != 0) {
					paddedHeight += (3 - (height % 3));
				}
				// The extra padded rows stay 0, the darkest grey.
				int[] imgPixels = new int[paddedHeight*width];
		        // 48 entries for each padded row, so tempByte.length is always a multiple of 48.
		        tempByte = new int[paddedHeight*48];
		        System.arraycopy(imagePixels, 0, imgPixels, 0, imagePixels.length);

		        byte[][] bLine = new byte[3][];
		        ByteStream finStream = new ByteStream();
		        // every 3x3 pixel cell gives three bits on each of three printed lines
		        for (int rowCount = 0; rowCount < (height/3); rowCount++) {
		        	ByteStream resStream1 = new ByteStream();
		        	ByteStream resStream2 = new ByteStream();
		        	ByteStream resStream3 = new ByteStream();
		        	int pos = 0;
		        	int tbyte1 = 0, tbyte2 = 0, tbyte3 = 0;
		        	// x moves three pixels per cell (the loop step plus the two increments below),
		        	// giving 128 cells across 384 pixels.
		        	for (int x = 0; x < width; x++) {
		        		int pixVal1 = quantize(imgPixels[x + ((rowCount * 3) * width)]);
		        		int pixVal2 = quantize(imgPixels[(x+1) + ((rowCount * 3) * width)]);
		        		int pixVal3 = quantize(imgPixels[(x+2) + ((rowCount * 3) * width)]);
		        		int pixVal4 = quantize(imgPixels[x + (((rowCount * 3) + 1) * width)]);
		        		int pixVal5 = quantize(imgPixels[(x+1) + (((rowCount * 3) + 1) * width)]);
		        		int pixVal6 = quantize(imgPixels[(x+2) + (((rowCount * 3) + 1) * width)]);
		        		int pixVal7 = quantize(imgPixels[x + (((rowCount * 3) + 2) * width)]);
		        		int pixVal8 = quantize(imgPixels[(x+1) + (((rowCount * 3) + 2) * width)]);
		        		int pixVal9 = quantize(imgPixels[(x+2) + (((rowCount * 3) + 2) * width)]);
		        		
		        		// The cell's right-hand column is x + 2, so these two steps keep cells
		        		// from overlapping.
		        		x++; x++;
		        		
		        		int[] result = ditherPixels(pixVal1, pixVal2, pixVal3, pixVal4, pixVal5, pixVal6, pixVal7, pixVal8, pixVal9);
		        		int tempResult1 = result[0], tempResult2 = result[1], tempResult3 = result[2];

		        		// pos only takes the values 0, 3, ..., 21, so this test passes for every
		        		// cell. Shifting right by pos puts cell 0's bits at 23..21, cell 1's at
		        		// 20..18 and cell 7's at 2..0 of each 24-bit row value.
		        		if (pos%24 == 0 || pos%24 == 3 || pos%24 == 6 || pos%24 == 9 || 
		        				pos%24 == 12 || pos%24 == 15 || pos%24 == 18 || pos%24 == 21) {
		        			tbyte1 |= (tempResult1 >> (pos%24));
		        			tbyte2 |= (tempResult2 >> (pos%24));
		        			tbyte3 |= (tempResult3 >> (pos%24));
		        		}
		        		// After 8 cells pos reaches 24, which triggers the flush below.
		        		pos+= 3;
		        		
		        		// Eight cells cover 24 pixels, and each row value is written as three
		        		// bytes with the high byte first. 16 such groups give the 48 bytes of one
		        		// printed line.
		        		if (pos == 24) {
		        			resStream1.write((byte)((tbyte1 & 0xff0000) >> 16));
				        	resStream2.write((byte)((tbyte2 & 0xff0000) >> 16));
				        	resStream3.write((byte)((tbyte3 & 0xff0000) >> 16));
				        	
				        	resStream1.write((byte)((tbyte1 & 0xff00) >> 8));
				        	resStream2.write((byte)((tbyte2 & 0xff00) >> 8));
				        	resStream3.write((byte)((tbyte3 & 0xff00) >> 8));
				        	
				        	resStream1.write((byte)(tbyte1 & 0xff));
				        	resStream2.write((byte)(tbyte2 & 0xff));
				        	resStream3.write((byte)(tbyte3 & 0xff));
			        	
				        	pos = 0;
				        	tbyte1 = 0; tbyte2 = 0; tbyte3 = 0;
		        		}
		        	}
		        	
		        	// Three lines per band, in top-to-bottom order within the band.
		        	bLine[0] = resStream1.toByteArray();
		        	bLine[1] = resStream2.toByteArray();
		        	bLine[2] = resStream3.toByteArray();
		        	
		        	if (debug) {
		        		Log.d(TAG, "DITHER bLine1 = :" + bLine[0].length);
		        		Log.d(TAG, "DITHER bLine2 = :" + bLine[1].length);
		        		Log.d(TAG, "DITHER bLine3 = :" + bLine[2].length);
		        	}
		        	
		        	// Bands are appended in loop order, so fBuffer holds the lines row by row with
		        	// 48 bytes each.
		        	finStream.append(bLine[0]);
		        	finStream.append(bLine[1]);
		        	finStream.append(bLine[2]);
		        }
		        
		        byte[] fBuffer = finStream.toByteArray();
		        
		        if (debug) {
		        	Log.d(TAG, "DITHER Ends.... : " + fBuffer.length + ", LenExp: " + tempByte.length);
		        }
		        
		        // Copies into the int array that buildPackets reads; entries past fBuffer's length
		        // stay 0.
		        for (int i = 0; i < fBuffer.length; i++) {
		        	tempByte[i] = fBuffer[i] & 0xFF;
		        }
	        } catch (Exception e) {
	        	if (debug) {
		        	Log.e(TAG, "DIETHER RELATIVE IDEA FAILED....!");
	        		e.printStackTrace();
	        	}
	        	return null;
	        }

			// The input stream is closed only on this success path.
			if (is != null) {
				try {
					is.close();
				} catch(Exception e) {
				}
			}
			    		
			// Always 0 here, because tempByte was sized as paddedHeight * 48.
			int modVal = tempByte.length % 48;
			if (debug) {
				Log.d(TAG, "~~~~~~~~~~~~~~~~~~~~");
				Log.e(TAG, "infoWidth : " + width + ", infoHeight : " + height);
				Log.e(TAG, "The bmpbuffer after decoding - Length: " + tempByte.length + ", is multiple of 48....> " + modVal);
				Log.d(TAG, "~~~~~~~~~~~~~~~~~~~~");
			}
			
			if (modVal == 0) {
		 		byte[] bmpByte = new byte[tempByte.length];
		 		byte[] bmpByte2 = new byte[tempByte.length];		 		
		 		
		 		for (int i = 0; i < tempByte.length; i++) {
					bmpByte[i] = (byte)(tempByte[i] & 0xFF);
				}
		 		 		 		
		        if (debug) {
		        	Log.d(TAG, "~~~~~~~~~~~~~~~~~~~~");
		        }
		        
		        // buildPackets reads height lines of 48 values from tempByte.
		        return buildPackets(tempByte);
			}
			
			return null;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Runs the header check and then, only when grayEffect is true, the dither. With grayEffect
	 * false the header is still read, but the result is null and errorCode is left unchanged.
	 */
	private byte[][] convertImage (OutputStream oStream, File fName, InputStream decodedStream, boolean grayEffect) {
		boolean result = readBmpHeader(fName, decodedStream);
		byte[][] data = null;
		if (!result) {
			errorCode = -9;
			return null;
		}
		// The stream passed on is already positioned after the headers by readBmpHeader.
		if (grayEffect) {
			if (debug)
	  			Log.e(TAG, "<<<<<<<<<< NEW DITHERING GREYSCALE WAY 1 >>>>>>>>>>>>");
			data = ditherToPackets(null, oStream, decodedStream);
		} else {
			if (debug)
	  			Log.e(TAG, "<<<<<<<<<< OLD IMAGE PRINT WAY 2>>>>>>>>>>>>");
		}
		
		if (debug)
			Log.d(TAG, "Conv And Print Value reg" + data);
		
		return data;
	}
	
	/**
	 * Run-length encodes the 1-bit image line by line (bottom-up) into printer packets.
	 * Line commands: 0x24 n followed by n literal bytes, 0x5E n for n bytes of 0x00,
	 * 0x40 n for n bytes of 0xFF, 0x25 ends a line. Each line command is preceded by
	 * its repeat count. A packet is 8A C6 94 len, the data, 04 and the checksum; the
	 * last byte of each packet is not kept.
	 */
	private byte[][] buildPackets(int[] pData) {
        if (debug) {
            Log.d(TAG, "finalPacketFnNew...");
        }

        // Working room for up to 8192 packets, copied into an exact-size array at the end.
        byte[][] tempA = new byte[8 * 1024][];

        int[] packetFrame = new int[4];
        packetFrame[0] = 0x8A;
        packetFrame[1] = 0xC6;
        packetFrame[2] = 0x94;
        
        // Holds the two trailer values: 0x04 and the checksum.
        int[] _dia = new int[2];

        // linePlot is the current 48-byte line and saveLine the literal bytes still waiting.
        // _cmdPrev is the command being built for this line, with index 0 kept for its repeat
        // count. _cmdInit is the held command of the previous line, with its count at index 0.
        // _cmdPackets gathers held commands until they are framed into a packet.
        int[] linePlot   = new int[48];
        int[] saveLine   = new int[48];
        int[] _cmdInit   = new int[290];
        int[] _cmdPrev   = new int[290];
        int[] _cmdPackets    = new int[290];
        
        // prevCmdLen is the length of the held command and savLineLen the number of entries
        // already in _cmdPackets.
        int prevCmdLen = 0;
        int savLineLen = 0;
        // Only moves forward when debug is on, and it only feeds log output.
        int packetNo = 1;
        int packetCount = 0;

        // Processing bytes one line at a time in reverse
        for (int ii = height - 1; ii >= 0; ii--) {
            // Lines are taken from the last row to the first. A blank line of 48 zero bytes
            // encodes as count, 0x5E, 48, 0x25, and a line of 48 0xFF bytes as count, 0x40, 48,
            // 0x25.
            for (int jj = 0; jj < width / 8; jj++) {
                linePlot[jj] = pData[width / 8 * ii + jj];
            }

            // inSequence is 0 at the start of the line, 1 in a run of 0x00, 2 in a run of 0xFF and
            // 3 after any other byte. zeroCount and oneCount are the length of the current run,
            // and packetCurrIndex is how many bytes are waiting in saveLine.
            int zeroCount = 0;
            int inSequence = 0;
            int oneCount = 0;
            int packetCurrIndex = 0;
            // Starts at 1 so index 0 stays free for the repeat count.
            int _ptr = 1;

            for (int plotSrno = 0; plotSrno < width / 8; plotSrno++) {
                int value = linePlot[plotSrno];
                // Traced for a line of 0x12 followed by 47 zeros: the first zero sets zeroCount to
                // 1, the second raises it to 2, and the third writes the literal 0x24 1 0x12. The
                // rest count on to 47, and the wrap-up writes 0x5E 47 and then 0x25.
                if (value == 0x00) {
                    if (inSequence != 0) {
                        // In a zero run with a literal waiting, the third zero flushes the
                        // literal; shorter runs are only counted and may still be folded into the
                        // literal.
                        if (inSequence == 1) {
                            if (packetCurrIndex != 0 && zeroCount == 2) {
                                zeroCount++;
                                _cmdPrev[_ptr++] = 0x24;
                                _cmdPrev[_ptr++] = packetCurrIndex;
                                for (int jj = 0; jj < packetCurrIndex; jj++) {
                                    _cmdPrev[_ptr++] = saveLine[jj];
                                }
                                oneCount = 0;
                                packetCurrIndex = 0;
                            } else {
                                zeroCount++;
                            }
                        } else if (inSequence == 2) {
                            // A 0xFF run longer than 3 is written as 0x40 n after any waiting
                            // literal; a run of up to 3 is appended to the literal as plain 0xFF
                            // bytes.
                            if (packetCurrIndex != 0) {
                                if (oneCount > 3) {
                                    _cmdPrev[_ptr++] = 0x24;
                                    _cmdPrev[_ptr++] = packetCurrIndex;
                                    for (int jj = 0; jj < packetCurrIndex; jj++) {
                                        _cmdPrev[_ptr++] = saveLine[jj];
                                    }
                                    _cmdPrev[_ptr++] = 0x40;
                                    _cmdPrev[_ptr++] = oneCount;
                                    zeroCount = 1;
                                    oneCount = 0;
                                    packetCurrIndex = 0;
                                } else {
                                    for (int jj = 0; jj < oneCount; jj++) {
                                        saveLine[packetCurrIndex + jj] = 0xFF;
                                    }
                                    packetCurrIndex += oneCount;
                                    zeroCount = 1;
                                    oneCount = 0;
                                }
                            } else {
                                // With nothing waiting, one or two 0xFF bytes start a new literal,
                                // and packetCurrIndex keeps only oneCount of the two bytes
                                // written.
                                if (oneCount < 3) {
                                    saveLine[0] = 0xFF;
                                    saveLine[1] = 0xFF;
                                    packetCurrIndex = oneCount;
                                } else {
                                    _cmdPrev[_ptr++] = 0x40;
                                    _cmdPrev[_ptr++] = oneCount;
                                }
                                zeroCount = 1;
                                oneCount = 0;
                            }
                        } else {
                            zeroCount = 1;
                        }
                    } else {
                        zeroCount = 1;
                        oneCount = 0;
                        packetCurrIndex = 0;
                    }
                    inSequence = 1;
                } else if (value == 0xFF) {
                    // Mirrors the zero branch: the third 0xFF after a waiting literal flushes that
                    // literal, and longer zero runs become 0x5E n.
                    if (inSequence != 0) {
                        if (inSequence == 2) {
                            if (packetCurrIndex != 0 && oneCount == 2) {
                                oneCount++;
                                _cmdPrev[_ptr++] = 0x24;
                                _cmdPrev[_ptr++] = packetCurrIndex;
                                for (int jj = 0; jj < packetCurrIndex; jj++) {
                                    _cmdPrev[_ptr++] = saveLine[jj];
                                }
                                zeroCount = 0;
                                packetCurrIndex = 0;
                            } else {
                                oneCount++;
                            }
                        } else if (inSequence == 1) {
                            // A zero run longer than 3 ends as 0x5E n after the literal; shorter
                            // runs are copied into saveLine as zeros.
                            if (packetCurrIndex != 0) {
                                if (zeroCount > 3) {
                                    _cmdPrev[_ptr++] = 0x24;
                                    _cmdPrev[_ptr++] = packetCurrIndex;
                                    for (int jj = 0; jj < packetCurrIndex; jj++) {
                                        _cmdPrev[_ptr++] = saveLine[jj];
                                    }
                                    _cmdPrev[_ptr++] = 0x5E;
                                    _cmdPrev[_ptr++] = zeroCount;
                                    zeroCount = 0;
                                    oneCount = 1;
                                    packetCurrIndex = 0;
                                } else {
                                    for (int jj = 0; jj < zeroCount; jj++) {
                                        saveLine[packetCurrIndex + jj] = 0;
                                    }
                                    packetCurrIndex += zeroCount;
                                    zeroCount = 0;
                                    oneCount = 1;
                                }
                            } else {
                                // With no literal waiting, a run of 3 or more zeros becomes 0x5E
                                // n; one or two zeros start a literal instead.
                                if (zeroCount >= 3) {
                                    _cmdPrev[_ptr++] = 0x5E;
                                    _cmdPrev[_ptr++] = zeroCount;
                                } else {
                                    saveLine[0] = 0;
                                    saveLine[1] = 0;
                                    packetCurrIndex = zeroCount;
                                }
                                zeroCount = 0;
                                oneCount = 1;
                            }
                        } else {
                            oneCount = 1;
                        }
                    } else {
                        zeroCount = 0;
                        oneCount = 1;
                        packetCurrIndex = 0;
                    }
                    inSequence = 2;
                } else {
                    // Any other byte joins the literal. A short run before it is folded in, so the
                    // bytes a, 0, 0, b end up in saveLine as a, 0, 0, b with packetCurrIndex 4.
                    int nextIndex;
                    if (inSequence != 0) {
                        // After zeros with nothing waiting, a run under 3 becomes leading zeros of
                        // the new literal, and a longer run is written as 0x5E n first.
                        if (inSequence == 1) {
                            if (packetCurrIndex == 0) {
                                if (zeroCount < 3) {
                                    saveLine[0] = 0;
                                    if (zeroCount == 2) {
                                        saveLine[1] = 0;
                                        saveLine[2] = value;
                                        nextIndex = 3;
                                    } else {
                                        saveLine[1] = value;
                                        nextIndex = 2;
                                    }
                                    zeroCount = 0;
                                } else {
                                    _cmdPrev[_ptr++] = 0x5E;
                                    _cmdPrev[_ptr++] = zeroCount;
                                    saveLine[0] = value;
                                    zeroCount = 0;
                                    nextIndex = 1;
                                }
                                oneCount = 0;
                            } else {
                                if (zeroCount > 3) {
                                    _cmdPrev[_ptr++] = 0x24;
                                    _cmdPrev[_ptr++] = packetCurrIndex;
                                    for (int jj = 0; jj < packetCurrIndex; jj++) {
                                        _cmdPrev[_ptr++] = saveLine[jj];
                                    }
                                    _cmdPrev[_ptr++] = 0x5E;
                                    _cmdPrev[_ptr++] = zeroCount;
                                    saveLine[0] = value;
                                    zeroCount = 0;
                                    nextIndex = 1;
                                } else {
                                    nextIndex = packetCurrIndex;
                                    saveLine[nextIndex++] = 0;
                                    if (zeroCount == 2) {
                                        saveLine[nextIndex++] = 0;
                                    }
                                    saveLine[nextIndex++] = value;
                                    zeroCount = 0;
                                }
                                oneCount = 0;
                            }
                        } else if (inSequence == 2) {
                            if (packetCurrIndex == 0) {
                                if (oneCount < 3) {
                                    saveLine[0] = 0xFF;
                                    if (oneCount == 2) {
                                        saveLine[1] = 0xFF;
                                        saveLine[2] = value;
                                        nextIndex = 3;
                                    } else {
                                        saveLine[1] = value;
                                        nextIndex = 2;
                                    }
                                    zeroCount = 0;
                                } else {
                                    _cmdPrev[_ptr++] = 0x40;
                                    _cmdPrev[_ptr++] = oneCount;
                                    saveLine[0] = value;
                                    zeroCount = 0;
                                    nextIndex = 1;
                                }
                                oneCount = 0;
                            } else {
                                if (oneCount > 3) {
                                    _cmdPrev[_ptr++] = 0x24;
                                    _cmdPrev[_ptr++] = packetCurrIndex;
                                    for (int jj = 0; jj < packetCurrIndex; jj++) {
                                        _cmdPrev[_ptr++] = saveLine[jj];
                                    }
                                    _cmdPrev[_ptr++] = 0x40;
                                    _cmdPrev[_ptr++] = oneCount;
                                    saveLine[0] = value;
                                    zeroCount = 0;
                                    nextIndex = 1;
                                } else {
                                    nextIndex = packetCurrIndex;
                                    saveLine[nextIndex++] = 0xFF;
                                    if (oneCount == 2) {
                                        saveLine[nextIndex++] = 0xFF;
                                    }
                                    saveLine[nextIndex++] = value;
                                    zeroCount = 0;
                                }
                                oneCount = 0;
                            }
                        } else {
                            // Coming from another literal byte, the value is simply appended.
                            nextIndex = packetCurrIndex + 1;
                            saveLine[packetCurrIndex] = value;
                            zeroCount = 0;
                            oneCount = 0;
                        }
                    } else {
                        // The first byte of the line starts a literal of length 1.
                        saveLine[0] = value;
                        zeroCount = 0;
                        nextIndex = 1;
                        oneCount = 0;
                    }
                    packetCurrIndex = nextIndex;
                    inSequence = 3;
                }
            }

            // wrapping up the line
            if (inSequence == 1) {
                // Wrap-up for a line ending in zeros: with a literal waiting, more than 2 zeros
                // are written as 0x5E n, and 1 or 2 are added to the literal. Example: two literal
                // bytes and one trailing zero give 0x24 3, the two bytes, 0.
                if (packetCurrIndex != 0) {
                    if (zeroCount > 2) {
                        _cmdPrev[_ptr++] = 0x24;
                        _cmdPrev[_ptr++] = packetCurrIndex;
                        for (int jj = 0; jj < packetCurrIndex; jj++) {
                            _cmdPrev[_ptr++] = saveLine[jj];
                        }
                        _cmdPrev[_ptr++] = 0x5E;
                        _cmdPrev[_ptr++] = zeroCount;
                    } else {
                        _cmdPrev[_ptr++] = 0x24;
                        _cmdPrev[_ptr++] = packetCurrIndex + zeroCount;
                        for (int jj = 0; jj < packetCurrIndex; jj++) {
                            _cmdPrev[_ptr++] = saveLine[jj];
                        }
                        _cmdPrev[_ptr++] = 0;
                        if (zeroCount == 2) {
                            _cmdPrev[_ptr++] = 0;
                        }
                    }
                } else if (zeroCount > 2) {
                    _cmdPrev[_ptr++] = 0x5E;
                    _cmdPrev[_ptr++] = zeroCount;
                } else {
                    _cmdPrev[_ptr++] = 0x24;
                    _cmdPrev[_ptr++] = zeroCount;
                    _cmdPrev[_ptr++] = 0;
                    if (zeroCount == 2) {
                        _cmdPrev[_ptr++] = 0;
                    }
                }
            } else if (inSequence == 2) {
                // Wrap-up for a line ending in 0xFF bytes, with the same rules as for zeros, using
                // 0x40 and 0xFF.
                if (packetCurrIndex == 0) {
                    if (oneCount > 2) {
                        _cmdPrev[_ptr++] = 0x40;
                        _cmdPrev[_ptr++] = oneCount;
                    } else {
                        _cmdPrev[_ptr++] = 0x24;
                        _cmdPrev[_ptr++] = oneCount;
                        _cmdPrev[_ptr++] = 0xFF;
                        if (oneCount == 2) {
                            _cmdPrev[_ptr++] = 0xFF;
                        }
                    }
                } else {
                    if (oneCount > 2) {
                        _cmdPrev[_ptr++] = 0x24;
                        _cmdPrev[_ptr++] = packetCurrIndex;
                        for (int jj = 0; jj < packetCurrIndex; jj++) {
                            _cmdPrev[_ptr++] = saveLine[jj];
                        }
                        _cmdPrev[_ptr++] = 0x40;
                        _cmdPrev[_ptr++] = oneCount;
                    } else {
                        _cmdPrev[_ptr++] = 0x24;
                        _cmdPrev[_ptr++] = packetCurrIndex + oneCount;
                        for (int jj = 0; jj < packetCurrIndex; jj++) {
                            _cmdPrev[_ptr++] = saveLine[jj];
                        }
                        _cmdPrev[_ptr++] = 0xFF;
                        if (oneCount == 2) {
                            _cmdPrev[_ptr++] = 0xFF;
                        }
                    }
                }
            } else {
                // A line ending in a literal writes all the waiting bytes as one 0x24 command.
                _cmdPrev[_ptr++] = 0x24;
                _cmdPrev[_ptr++] = packetCurrIndex;
                for (int jj = 0; jj < packetCurrIndex; jj++) {
                    _cmdPrev[_ptr++] = saveLine[jj];
                }
            }
            // 0x25 closes every line command, so _ptr is at least 3 here.
            _cmdPrev[_ptr++] = 0x25;

            // a line equal to the previous one only raises its repeat count
            boolean similar = false;
            // Compares from index 1 because index 0 holds the repeat count. Ten identical blank
            // lines in a row end up as one held command whose count is 10.
            if (prevCmdLen == _ptr) {
                similar = true;
                for (int jj = 1; jj < _ptr; jj++) {
                    if (_cmdInit[jj] != _cmdPrev[jj]) {
                        similar = false;
                        break;
                    }
                }
            }

            byte[] header = null;
            byte[] data = null;
            byte[] trailer = null;
            // A different line moves the held command into _cmdPackets, after first framing a
            // packet if adding it would pass 240 entries; the current line then becomes the held
            // command with count 1.
            if (!similar) {
                if (prevCmdLen != 0) {
                    // The 240 limit keeps the length that goes into packetFrame[3] within one
                    // byte.
                    if (savLineLen + prevCmdLen > 240) {
                        packetFrame[3] = savLineLen;
                        try {
                            header = new byte[packetFrame.length];
                            for (int k = 0; k < packetFrame.length; k++) {
                                header[k] = (byte) packetFrame[k];
                            }
                            // XOR of the data values, then 0x0D, the length and the trailer byte
                            // 0x04. Data 01 5E 30 25 gives 0x4A, then 0x4A ^ 0x0D = 0x47, ^ 4 =
                            // 0x43, ^ 0x04 = 0x47.
                            int _checkSum = xorChecksum(_cmdPackets, savLineLen) ^ 0x0D ^ savLineLen ^ 0x04;
                            data = new byte[savLineLen];
                            for (int k = 0; k < savLineLen; k++) {
                                data[k] = (byte) _cmdPackets[k];
                            }
                            _dia[0] = 0x04;
                            _dia[1] = _checkSum;
                            trailer = new byte[2];
                            for (int k = 0; k < 2; k++) {
                                trailer[k] = (byte) _dia[k];
                            }
                        } catch (Exception e) {
                        }
                        savLineLen = 0;
                    }
                    // savLineLen is 0 after a flush, so the held command then starts the next
                    // packet's data.
                    System.arraycopy(_cmdInit, 0, _cmdPackets, savLineLen, prevCmdLen);
                    savLineLen += prevCmdLen;
                }
                // Copies only _ptr entries; whatever lies beyond them is left from earlier lines,
                // and the comparison above looks only at lengths up to prevCmdLen.
                for (int jj = 0; jj < _ptr; jj++) {
                    _cmdInit[jj] = _cmdPrev[jj];
                }
                // Overwrites the count slot, which _cmdPrev never fills, with a repeat count of 1.
                _cmdInit[0] = 1;
            } else {
                // Caps the repeat count: when the held line already counts 60, it is moved out
                // with count 60, and the count restarts at 0 and becomes 1 on the next line. Here
                // _ptr equals prevCmdLen because the lines matched.
                if (_cmdInit[0] >= 60) {
                    if (savLineLen + _ptr > 240) {
                        packetFrame[3] = savLineLen;
                        try {
                            header = new byte[packetFrame.length];
                            for (int k = 0; k < packetFrame.length; k++) {
                                header[k] = (byte) packetFrame[k];
                            }
                            int _checkSum = xorChecksum(_cmdPackets, savLineLen) ^ 0x0D ^ savLineLen ^ 0x04;
                            data = new byte[savLineLen];
                            for (int k = 0; k < savLineLen; k++) {
                                data[k] = (byte) _cmdPackets[k];
                            }
                            _dia[0] = 0x04;
                            _dia[1] = _checkSum;
                            trailer = new byte[2];
                            for (int k = 0; k < 2; k++) {
                                trailer[k] = (byte) _dia[k];
                            }
                        } catch (Exception e) {
                        }
                        savLineLen = 0;
                    }
                    // Moves the held command with its count of 60 into the packet data, flushing
                    // first if needed, in the same way as the branch above.
                    System.arraycopy(_cmdInit, 0, _cmdPackets, savLineLen, _ptr);
                    savLineLen += _ptr;
                    _cmdInit[0] = 0;
                }
                _cmdInit[0]++;
            }

            // The packet is empty when no flush happened for this line, and then nothing is
            // stored.
            byte[] packet = new byte[(header != null ? header.length : 0) + (data != null ? data.length : 0)
                    + (trailer != null ? trailer.length : 0)];
            int offset = 0;
            if (header != null) {
                System.arraycopy(header, 0, packet, offset, header.length);
                offset += header.length;
            }
            if (data != null) {
                System.arraycopy(data, 0, packet, offset, data.length);
                offset += data.length;
            }
            if (trailer != null) {
                System.arraycopy(trailer, 0, packet, offset, trailer.length);
            }
            // Only lines that caused a flush add a packet, so the packet count is independent of
            // the number of lines.
            if (packet.length > 0) {
                if (debug) {
                    Log.d(TAG, "==================================================");
                }
                if (debug) {
                    Log.d(TAG, "Packet :" + packetNo + " Length : " + packet.length);
                    packetNo++;
                }
                if (debug) {
                    Log.d(TAG, "Packet Data :\n" + HexUtils.toHex(packet, 0, packet.length));
                }
                // A packet built here holds the data gathered before this line; the held line goes
                // out in a later packet.
                tempA[packetCount] = new byte[packet.length - 1];
                System.arraycopy(packet, 0, tempA[packetCount], 0, packet.length - 1);
                packetCount++;
            }
            // Keeps this line's length for the next line's comparison and for the final flush.
            prevCmdLen = _ptr;
        }

        // appending the whole left data into the packet
        int total = savLineLen + prevCmdLen;
        // Gives one last packet when the gathered data and the held line fit in 240 entries
        // together; otherwise two packets follow, the gathered data first and the held line on its
        // own.
        if (total <= 240) {
            if (debug) {
                Log.e(TAG, ">>>>>>>>>>>>>> Old Way......");
            }
            // The held line is added to the data only here; the repeat count stored in _cmdInit[0]
            // goes along with it.
            System.arraycopy(_cmdInit, 0, _cmdPackets, savLineLen, prevCmdLen);
            packetFrame[3] = total;
            byte[] header = null;
            byte[] data = null;
            byte[] trailer = null;
            try {
                header = new byte[packetFrame.length];
                for (int k = 0; k < packetFrame.length; k++) {
                    header[k] = (byte) packetFrame[k];
                }
                if (debug) {
                    String info = String.format("LastOne old_Ln: %d, dataInx: %d %X, hdrData[3]: %d %X ",
                            prevCmdLen, total, total, packetFrame[3], packetFrame[3]);
                    String packetInfo = "\n>> packet4: " + HexUtils.toHex(header);
                    Log.e(TAG, ">> Packet Info : " + info + packetInfo);
                }
                // The same checksum rule, applied over total entries.
                int _checkSum = xorChecksum(_cmdPackets, total) ^ 0x0D ^ total ^ 0x04;
                data = new byte[total];
                for (int k = 0; k < total; k++) {
                    data[k] = (byte) _cmdPackets[k];
                }
                _dia[0] = 0x04;
                _dia[1] = _checkSum;
                trailer = new byte[2];
                for (int k = 0; k < 2; k++) {
                    trailer[k] = (byte) _dia[k];
                }
            } catch (Exception e) {
            }
            byte[] packet = new byte[(header != null ? header.length : 0) + (data != null ? data.length : 0)
                    + (trailer != null ? trailer.length : 0)];
            int offset = 0;
            if (header != null) {
                System.arraycopy(header, 0, packet, offset, header.length);
                offset += header.length;
            }
            if (data != null) {
                System.arraycopy(data, 0, packet, offset, data.length);
                offset += data.length;
            }
            if (trailer != null) {
                System.arraycopy(trailer, 0, packet, offset, trailer.length);
            }
            if (packet.length > 0) {
                if (debug) {
                    Log.d(TAG, "==================================================1");
                }
                if (debug) {
                    Log.d(TAG, "Packet :" + packetNo + " Length : " + packet.length);
                }
                if (debug) {
                    Log.d(TAG, "Packet Data :\n" + HexUtils.toHex(packet, 0, packet.length));
                }
                tempA[packetCount] = new byte[packet.length - 1];
                System.arraycopy(packet, 0, tempA[packetCount], 0, packet.length - 1);
                packetCount++;
            }
        } else {
            // first the pending packet data, then the last line in a packet of its own
            packetFrame[3] = savLineLen;
            byte[] header = null;
            byte[] data = null;
            byte[] trailer = null;
            try {
                header = new byte[packetFrame.length];
                for (int k = 0; k < packetFrame.length; k++) {
                    header[k] = (byte) packetFrame[k];
                }
                if (debug) {
                    String info = String.format("LastOne old_Ln: %d, dataInx: %d %X, hdrData[3]: %d %X ",
                            prevCmdLen, savLineLen, savLineLen, packetFrame[3], packetFrame[3]);
                    String packetInfo = "\n>> packet4: " + HexUtils.toHex(header);
                    Log.e(TAG, ">> Packet Info : " + info + packetInfo);
                }
                // Checksum over the gathered data only, without the held line.
                int _checkSum = xorChecksum(_cmdPackets, savLineLen) ^ 0x0D ^ savLineLen ^ 0x04;
                data = new byte[savLineLen];
                for (int k = 0; k < savLineLen; k++) {
                    data[k] = (byte) _cmdPackets[k];
                }
                _dia[0] = 0x04;
                _dia[1] = _checkSum;
                trailer = new byte[2];
                for (int k = 0; k < 2; k++) {
                    trailer[k] = (byte) _dia[k];
                }
            } catch (Exception e) {
            }
            byte[] packet = new byte[(header != null ? header.length : 0) + (data != null ? data.length : 0)
                    + (trailer != null ? trailer.length : 0)];
            int offset = 0;
            if (header != null) {
                System.arraycopy(header, 0, packet, offset, header.length);
                offset += header.length;
            }
            if (data != null) {
                System.arraycopy(data, 0, packet, offset, data.length);
                offset += data.length;
            }
            if (trailer != null) {
                System.arraycopy(trailer, 0, packet, offset, trailer.length);
            }
            if (packet.length > 0) {
                if (debug) {
                    Log.d(TAG, "==================================================1");
                }
                if (debug) {
                    Log.d(TAG, "Packet :" + packetNo + " Length : " + packet.length);
                    packetNo++;
                }
                if (debug) {
                    Log.d(TAG, "Packet Data :\n" + HexUtils.toHex(packet, 0, packet.length));
                }
                tempA[packetCount] = new byte[packet.length - 1];
                System.arraycopy(packet, 0, tempA[packetCount], 0, packet.length - 1);
                packetCount++;
            }

            if (debug) {
                Log.e(TAG, ">>>>>>>>>>>>>> NEW Way 2......");
            }
            // The held line is copied to the start of _cmdPackets and framed alone, with its own
            // length and checksum.
            System.arraycopy(_cmdInit, 0, _cmdPackets, 0, prevCmdLen);
            packetFrame[3] = prevCmdLen;
            try {
                header = new byte[packetFrame.length];
                for (int k = 0; k < packetFrame.length; k++) {
                    header[k] = (byte) packetFrame[k];
                }
                if (debug) {
                    String info = String.format("LastOne old_Ln: %d, dataInx: %d %X, hdrData[3]: %d %X ",
                            prevCmdLen, prevCmdLen, prevCmdLen, packetFrame[3], packetFrame[3]);
                    String packetInfo = "\n>> packet4: " + HexUtils.toHex(header);
                    Log.e(TAG, ">> Packet Info : " + info + packetInfo);
                }
                // Same checksum rule over the held line's entries.
                int _checkSum = xorChecksum(_cmdPackets, prevCmdLen) ^ 0x0D ^ prevCmdLen ^ 0x04;
                data = new byte[prevCmdLen];
                for (int k = 0; k < prevCmdLen; k++) {
                    data[k] = (byte) _cmdPackets[k];
                }
                _dia[0] = 0x04;
                _dia[1] = _checkSum;
                trailer = new byte[2];
                for (int k = 0; k < 2; k++) {
                    trailer[k] = (byte) _dia[k];
                }
            } catch (Exception e) {
            }
            byte[] lastPacket = new byte[(header != null ? header.length : 0) + (data != null ? data.length : 0)
                    + (trailer != null ? trailer.length : 0)];
            offset = 0;
            if (header != null) {
                System.arraycopy(header, 0, lastPacket, offset, header.length);
                offset += header.length;
            }
            if (data != null) {
                System.arraycopy(data, 0, lastPacket, offset, data.length);
                offset += data.length;
            }
            if (trailer != null) {
                System.arraycopy(trailer, 0, lastPacket, offset, trailer.length);
            }
            if (lastPacket.length > 0) {
                if (debug) {
                    Log.d(TAG, "==================================================1");
                }
                if (debug) {
                    Log.d(TAG, "Packet :" + packetNo + " Length : " + lastPacket.length);
                }
                if (debug) {
                    Log.d(TAG, "Packet Data :\n" + HexUtils.toHex(lastPacket, 0, lastPacket.length));
                }
                tempA[packetCount] = new byte[lastPacket.length - 1];
                System.arraycopy(lastPacket, 0, tempA[packetCount], 0, lastPacket.length - 1);
                packetCount++;
            }
        }

        if (debug) {
            Log.e(TAG, "I Am Here Occoured...");
        }
        if (debug) {
            Log.d(TAG, "Total packets : " + packetCount);
            for (int k = 0; k < packetCount; k++) {
                Log.e(TAG, "<><><><><><><><><><><><><><><><><><><><><><><><>");
                Log.d(TAG, "NewPacket :" + k + " Length : " + tempA[k].length);
                Log.d(TAG, "Packet Data :\n" + HexUtils.toHex(tempA[k], 0, tempA[k].length));
            }
        }

        // Copies the filled entries of tempA into an array sized to the packet count.
        byte[][] packets = null;
        try {
            // With no packets the result is an empty array, not null.
            packets = new byte[packetCount][];
            if (debug) {
                Log.d(TAG, "#########################################");
            }
            if (debug) {
                Log.e(TAG, "#########################################");
            }
            if (debug) {
                Log.d(TAG, "Total packets : " + packets.length);
            }
            for (int k = 0; k < packetCount; k++) {
                int length = tempA[k].length;
                packets[k] = new byte[length];
                if (debug) {
                    Log.d(TAG, "Row : " + k + " Curr Len : " + length);
                }
                System.arraycopy(tempA[k], 0, packets[k], 0, length);
                if (debug) {
                    Log.d(TAG, "Content : " + HexUtils.toHex(packets[k]));
                }
            }
            if (debug) {
                Log.e(TAG, "Total packets : " + packets.length);
                for (int k = 0; k < packetCount; k++) {
                    Log.e(TAG, "************************************************");
                    Log.d(TAG, "NewPacket :" + (k + 1) + " Length : " + packets[k].length);
                    Log.d(TAG, "Packet Data :\n" + HexUtils.toHex(packets[k], 0, packets[k].length));
                }
            }
            return packets;
        } catch (Exception e) {
            if (debug) {
                Log.e(TAG, "Exception Occoured...");
            }
            e.printStackTrace();
        }
        return packets;
	}
    
    /**
     * To Prepare Xor of the Given Data.
     * @param mBuffer values to combine
     * @param _length Length of Data
     * @return checkSum
     */
    private int xorChecksum(int[] mBuffer ,int _length) {

        // XOR over the first _length values; {0x01, 0x03, 0x07} gives 0x05.
        int finalNum = 0;
        int i= 0;
        for (i=0; i<_length; i++) {
            finalNum = finalNum ^ mBuffer[i];
        }
        return finalNum;
    }

	private byte[][] buildPrintData() {
		// An empty queue sets -8 here before any builder runs.
		if (elements.isEmpty()) {
			if (debug) {
				Log.d(TAG, "PR_NO_DATA");
			}
			errorCode = -8;
			return null;
		}
		// Only element 0 is checked, since addText keeps the whole queue in one orientation.
		if (isRotatedFont(elements.get(0).fontCode)) {
			return buildRotatedTextPackets();
		}
		return buildTextPackets();
	}

	/**
	 * Text packets for rotated fonts: one line per packet.
	 */
	private byte[][] buildRotatedTextPackets() {
		// Puts each text line in its own packet; the line building matches buildTextPackets, and
		// only the grouping size differs.
		if (debug) {
			Log.e(TAG, ">>>>>>>>>>>>>>>>>>> loopToPrintRev ");
		}
		int size = elements.size();
		if (elements.isEmpty()) {
			if (debug) {
				Log.d(TAG, "PR_NO_DATA");
			}
			errorCode = -8;
			return null;
		}
		if (debug) {
			Log.d(TAG, ">>Total Elements: " + size);
		}
		try {
			ArrayList<byte[]> list = new ArrayList<>();
			for (int i = 0; i < elements.size(); i++) {
				if (debug) {
					Log.d(TAG, ">>> ");
				}
				PrintElement element = elements.get(i);
				byte font = element.fontCode;
				if (element.isText) {
					// A limit of -1 keeps trailing empty strings, so "A\n" gives "A" and "", and
					// the empty line prints as a full line of spaces.
					String[] textLines = element.text.split("\n", -1);
					boolean wide = element.wide;
					boolean rotated = isRotatedFont(element.fontCode);
					if (debug) {
						Log.d(TAG, "     >>> Current Font <" + HexUtils.toHex(new byte[]{font}) + ">, Orientation rev: " + rotated);
					}
					if (!rotated) {
						for (int j = 0; j < textLines.length; j++) {
							String[] parts;
							// Wide elements are cut into 42-character chunks and the others into
							// 24-character chunks.
							if (wide) {
								parts = splitFixedWidth(textLines[j], 42);
							} else {
								parts = splitFixedWidth(textLines[j], 24);
							}
							for (int k = 0; k < parts.length; k++) {
								// Every printed line carries its own font byte in front of the
								// text bytes.
								byte[] line = prependByte(font, parts[k].getBytes());
								if (debug) {
									Log.d(TAG, ">>> >> > " + parts[k]);
								}
								list.add(line);
								if (debug) {
									Log.d(TAG, ">>> " + HexUtils.toHex(line));
								}
							}
						}
						continue;
					}
					// rotated text goes out last line first
					for (int j = textLines.length - 1; j >= 0; j--) {
						String[] parts;
						if (wide) {
							parts = splitFixedWidth(textLines[j], 42);
						} else {
							parts = splitFixedWidth(textLines[j], 24);
						}
						// Chunks are reversed too, so the element comes out fully backwards:
						// "ab\ncd" at width 24 gives the chunk for "cd" first, then the chunk for
						// "ab".
						for (int k = parts.length - 1; k >= 0; k--) {
							byte[] line = prependByte(font, parts[k].getBytes());
							if (debug) {
								Log.d(TAG, "<<< << < " + parts[k]);
							}
							list.add(line);
							if (debug) {
								Log.d(TAG, "<<< " + HexUtils.toHex(line));
							}
						}
					}
				} else {
					// A binary element becomes a single line whatever its length.
					list.add(prependByte(font, element.binaryData));
					if (debug) {
						Log.d(TAG, ">>> >> > CONTINUING DUE TO BINARY DATA ");
					}
				}
			}
			if (debug) {
				Log.d(TAG, "");
			}
			if (debug) {
				Log.d(TAG, "<><><><><><><><><><><><><><><><><><><><><><><><><><><><>");
			}
			if (debug) {
				Log.d(TAG, "");
			}
			// lines keeps the order built above, which is also the order of the packets.
			byte[][] lines = new byte[list.size()][];
			for (int i = 0; i < list.size(); i++) {
				lines[i] = list.get(i);
				if (debug) {
					Log.d(TAG, "===>>> <" + i + ">: " + new String(lines[i], 1, lines[i].length - 1));
				}
			}
			if (debug) {
				Log.e(TAG, "--------------------------------------------------------------------");
			}
			// totalLen is only used for logging.
			int totalLen = 0;
			for (int i = 0; i < lines.length; i++) {
				if (debug) {
					Log.d(TAG, "===>>> <" + i + ">: " + new String(lines[i], 1, lines[i].length - 1));
				}
				if (debug) {
					Log.d(TAG, ":::>>> Len: " + lines[i].length + " " + HexUtils.toHex(lines[i]) + ", " + (i + 1));
				}
				totalLen += lines[i].length;
			}
			if (debug) {
				Log.d(TAG, "Total Len: " + totalLen);
			}
			if (debug) {
				Log.d(TAG, "");
			}
			if (debug) {
				Log.d(TAG, "<><><><><><><><><><><><><><><><><><><><><><><><><><><><>");
			}
			if (debug) {
				Log.d(TAG, "");
			}
			// A single line is framed directly as the only packet.
			if (lines.length <= 1) {
				ByteStream stream = new ByteStream();
				for (byte[] line : lines) {
					stream.append(line);
				}
				byte[] packet = frameTextPacket(stream.toByteArray());
				if (debug) {
					Log.d(TAG, ">>>>>>>>>> " + HexUtils.toHex(packet));
				}
				return new byte[][]{packet};
			}
			if (debug) {
				Log.d(TAG, ":::>>> Multiple Packets: " + lines.length + " Total Length: " + totalLen);
			}
			// Divides by 1, so there is one packet per line and limit equals lines.length.
			int quotient = lines.length / 1;
			int remainder = lines.length % 1;
			int limit;
			if (remainder > 0) {
				limit = quotient + 1;
			} else {
				limit = quotient;
			}
			if (debug) {
				Log.d(TAG, ":::>>> q:" + quotient + ", r:" + remainder + ", lim:" + limit);
			}
			// Exactly limit slots, filled by the loop below.
			byte[][] packets = new byte[limit][];
			ByteStream stream = new ByteStream();
			stream.append(lines[0]);
			String trace = "";
			int index = 0;
			int packetIndex = 0;
			int packedLen = 0;
			do {
				if (index == 0) {
					index++;
				} else {
					trace = trace.concat(String.format(" i:%3d", index));
					// Always true when dividing by 1, so every line after the first closes the
					// previous packet.
					if (index % 1 == 0) {
						packets[packetIndex] = stream.toByteArray();
						String info = trace.concat(String.format(" >r:%2d Len: %d\n", remainder, packets[packetIndex].length));
						String text = "<" + new String(packets[packetIndex]) + ">";
						packedLen += packets[packetIndex].length;
						packets[packetIndex] = frameTextPacket(packets[packetIndex]);
						if (debug) {
							Log.d(TAG, ">> " + info + ", cmdLen: " + packets[packetIndex].length);
						}
						if (debug) {
							Log.i(TAG, ">> " + text);
						}
						stream = new ByteStream();
						trace = "";
						packetIndex++;
					}
					stream.append(lines[index]);
					// The last line is framed at once, so no data is left in the stream after the
					// loop.
					if (index == lines.length - 1) {
						packets[packetIndex] = stream.toByteArray();
						String info = trace.concat(String.format(" >r:%2d Len: %d\n", remainder, packets[packetIndex].length));
						String text = "<" + new String(packets[packetIndex]) + ">";
						packedLen += packets[packetIndex].length;
						packets[packetIndex] = frameTextPacket(packets[packetIndex]);
						if (debug) {
							Log.d(TAG, ">> " + info + ", cmdLen: " + packets[packetIndex].length);
						}
						if (debug) {
							Log.i(TAG, ">> " + text);
						}
						stream = new ByteStream();
						trace = "";
						packetIndex++;
					}
					index++;
				}
			} while (index < lines.length);
			// The outcome only decides which log line appears; packets are returned either way.
			if (packetIndex == limit) {
				if (debug) {
					Log.d(TAG, ":::>>> Total Now: " + packedLen);
					Log.d(TAG, ":::>>> Everthing looks ok....! " + packetIndex);
				}
			} else if (debug) {
				Log.d(TAG, ":::>>> Everthing NOT ok....! " + packetIndex);
			}
			return packets;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = -8;
			return null;
		}
	}

	/**
	 * Text packets for normal fonts: up to four lines per packet.
	 */
	private byte[][] buildTextPackets() {
		if (debug) {
			Log.e(TAG, ">>>>>>>>>>>>>>>>>>> loopToPrintRev ");
		}
		int size = elements.size();
		if (elements.isEmpty()) {
			if (debug) {
				Log.d(TAG, "PR_NO_DATA");
			}
			errorCode = -8;
			return null;
		}
		if (debug) {
			Log.d(TAG, ">>Total Elements: " + size);
		}
		try {
			ArrayList<byte[]> list = new ArrayList<>();
			for (int i = 0; i < elements.size(); i++) {
				if (debug) {
					Log.d(TAG, ">>> ");
				}
				PrintElement element = elements.get(i);
				byte font = element.fontCode;
				if (element.isText) {
					String[] textLines = element.text.split("\n", -1);
					boolean wide = element.wide;
					boolean rotated = isRotatedFont(element.fontCode);
					if (debug) {
						Log.d(TAG, "     >>> Current Font <" + HexUtils.toHex(new byte[]{font}) + ">, Orientation rev: " + rotated);
					}
					if (!rotated) {
						for (int j = 0; j < textLines.length; j++) {
							String[] parts;
							if (wide) {
								parts = splitFixedWidth(textLines[j], 42);
							} else {
								parts = splitFixedWidth(textLines[j], 24);
							}
							for (int k = 0; k < parts.length; k++) {
								byte[] line = prependByte(font, parts[k].getBytes());
								if (debug) {
									Log.d(TAG, ">>> >> > " + parts[k]);
								}
								list.add(line);
								if (debug) {
									Log.d(TAG, ">>> " + HexUtils.toHex(line));
								}
							}
						}
						continue;
					}
					// rotated text goes out last line first
					for (int j = textLines.length - 1; j >= 0; j--) {
						String[] parts;
						if (wide) {
							parts = splitFixedWidth(textLines[j], 42);
						} else {
							parts = splitFixedWidth(textLines[j], 24);
						}
						for (int k = parts.length - 1; k >= 0; k--) {
							byte[] line = prependByte(font, parts[k].getBytes());
							if (debug) {
								Log.d(TAG, "<<< << < " + parts[k]);
							}
							list.add(line);
							if (debug) {
								Log.d(TAG, "<<< " + HexUtils.toHex(line));
							}
						}
					}
				} else {
					list.add(prependByte(font, element.binaryData));
					if (debug) {
						Log.d(TAG, ">>> >> > CONTINUING DUE TO BINARY DATA ");
					}
				}
			}
			if (debug) {
				Log.d(TAG, "");
			}
			if (debug) {
				Log.d(TAG, "<><><><><><><><><><><><><><><><><><><><><><><><><><><><>");
			}
			if (debug) {
				Log.d(TAG, "");
			}
			byte[][] lines = new byte[list.size()][];
			for (int i = 0; i < list.size(); i++) {
				lines[i] = list.get(i);
				if (debug) {
					Log.d(TAG, "===>>> <" + i + ">: " + new String(lines[i], 1, lines[i].length - 1));
				}
			}
			if (debug) {
				Log.e(TAG, "--------------------------------------------------------------------");
			}
			int totalLen = 0;
			for (int i = 0; i < lines.length; i++) {
				if (debug) {
					Log.d(TAG, "===>>> <" + i + ">: " + new String(lines[i], 1, lines[i].length - 1));
				}
				if (debug) {
					Log.d(TAG, ":::>>> Len: " + lines[i].length + " " + HexUtils.toHex(lines[i]) + ", " + (i + 1));
				}
				totalLen += lines[i].length;
			}
			if (debug) {
				Log.d(TAG, "Total Len: " + totalLen);
			}
			if (debug) {
				Log.d(TAG, "");
			}
			if (debug) {
				Log.d(TAG, "<><><><><><><><><><><><><><><><><><><><><><><><><><><><>");
			}
			if (debug) {
				Log.d(TAG, "");
			}
			// Up to four lines fit in one packet, framed without the grouping loop.
			if (lines.length <= 4) {
				ByteStream stream = new ByteStream();
				for (byte[] line : lines) {
					stream.append(line);
				}
				byte[] packet = frameTextPacket(stream.toByteArray());
				if (debug) {
					Log.d(TAG, ">>>>>>>>>> " + HexUtils.toHex(packet));
				}
				return new byte[][]{packet};
			}
			if (debug) {
				Log.d(TAG, ":::>>> Multiple Packets: " + lines.length + " Total Length: " + totalLen);
			}
			// limit rounds up; 6 lines give quotient 1 and remainder 2, so 2 packets.
			int quotient = lines.length / 4;
			int remainder = lines.length % 4;
			int limit;
			if (remainder > 0) {
				limit = quotient + 1;
			} else {
				limit = quotient;
			}
			if (debug) {
				Log.d(TAG, ":::>>> q:" + quotient + ", r:" + remainder + ", lim:" + limit);
			}
			byte[][] packets = new byte[limit][];
			ByteStream stream = new ByteStream();
			stream.append(lines[0]);
			String trace = "";
			int index = 0;
			int packetIndex = 0;
			int packedLen = 0;
			do {
				if (index == 0) {
					index++;
				} else {
					trace = trace.concat(String.format(" i:%3d", index));
					// A multiple of 4 means the stream already holds four lines, so it is framed
					// before the new line is added.
					if (index % 4 == 0) {
						packets[packetIndex] = stream.toByteArray();
						String info = trace.concat(String.format(" >r:%2d Len: %d\n", remainder, packets[packetIndex].length));
						String text = "<" + new String(packets[packetIndex]) + ">";
						packedLen += packets[packetIndex].length;
						packets[packetIndex] = frameTextPacket(packets[packetIndex]);
						if (debug) {
							Log.d(TAG, ">> " + info + ", cmdLen: " + packets[packetIndex].length);
						}
						if (debug) {
							Log.i(TAG, ">> " + text);
						}
						stream = new ByteStream();
						trace = "";
						packetIndex++;
					}
					stream.append(lines[index]);
					// Runs after the append, so the final partial group of 1 to 4 lines becomes
					// the last packet.
					if (index == lines.length - 1) {
						packets[packetIndex] = stream.toByteArray();
						String info = trace.concat(String.format(" >r:%2d Len: %d\n", remainder, packets[packetIndex].length));
						String text = "<" + new String(packets[packetIndex]) + ">";
						packedLen += packets[packetIndex].length;
						packets[packetIndex] = frameTextPacket(packets[packetIndex]);
						if (debug) {
							Log.d(TAG, ">> " + info + ", cmdLen: " + packets[packetIndex].length);
						}
						if (debug) {
							Log.i(TAG, ">> " + text);
						}
						stream = new ByteStream();
						trace = "";
						packetIndex++;
					}
					index++;
				}
			} while (index < lines.length);
			if (packetIndex == limit) {
				if (debug) {
					Log.d(TAG, ":::>>> Total Now: " + packedLen);
					Log.d(TAG, ":::>>> Everthing looks ok....! " + packetIndex);
				}
			} else if (debug) {
				Log.d(TAG, ":::>>> Everthing NOT ok....! " + packetIndex);
			}
			return packets;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = -8;
			return null;
		}
	}

	/**
	 * Frames text data as 8A C3, the data, 04.
	 */
	private byte[] frameTextPacket(byte[] payload) {
		// The payload is copied between the fixed framing bytes.
		try {
			ByteStream stream = new ByteStream();
			stream.write((byte) 0x8A);
			stream.write((byte) 0xC3);
			stream.append(payload);
			stream.write((byte) 0x04);
			return stream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
    
    private String buildPostAuthXml(final byte[][] dataBuffer, final String printerMode, final String txRef, final String fieldName, final String fieldValue) {

		// One Param per packet, numbered from 1 in packet order, with Count set to the number of
		// packets.
		int packetCount = dataBuffer.length;

		String[] strsParam = new String[packetCount];

		StringBuilder paramsBuilder = new StringBuilder();
		for (int i = 0; i < strsParam.length; i++) {

			// Flag 0 is Base64.DEFAULT, which breaks long output into lines; removing the breaks
			// keeps each value on one line. The Base64 alphabet has no XML special characters, so
			// the values are inserted without escaping.
			strsParam[i] = Base64.encodeToString(dataBuffer[i], 0).replaceAll("\n", "").replaceAll("\r", "").trim();

			// The Param names are the packet numbers 1 to n, in the order the builders produced
			// the packets.
			paramsBuilder.append("<Param name=\"" + (i + 1) + "\" value=\"" + strsParam[i] + "\"/>");
		}
		
		String params = paramsBuilder.toString();

		// Unlike most logging here, these calls do not check debug, and the last one writes the
		// whole XML including the encoded data.
		Log.e(TAG, "main data ss is : " + strsParam.length);
		Log.e(TAG, "insidePrinterXml");

		// txRef, fieldName and fieldValue go through escapeXml, while printerMode is inserted as
		// given; the callers shown pass only TEXT_PRINT or GREYSCALE_PRINT.
		String preAuth = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PostAuth txn=\"" + escapeXml(txRef) + "\"  err=\"0\"><CustOpts><Param name=\"" + escapeXml(fieldName) + "\" value=\"" + escapeXml(fieldValue) + "\"/>" + "<Param name=\"Connection\" value=\"" + (connected == true?"Y":"N") + "\"/>" + "<Param name=\"Module\" " + "value=\"" + printerMode + "\"/><Param name=\"Count\" value=\"" + packetCount + "\"/>" + params + "</CustOpts></PostAuth>";
		Log.e(TAG, "sParams : " + params.length());
		Log.e(TAG, "Input Len PostAuth: " + preAuth.length());
		Log.e(TAG, "PostAuth: " + preAuth);

		return preAuth;
	}

	/**
	 * & must be replaced first, so that the entities added afterwards are not escaped again; for
	 * example, a<b&c becomes a&lt;b&amp;c. null comes back as null, and string concatenation then
	 * writes it as the text null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;");
	}

	/**
	 * Puts one byte in front of an array; font 0x90 and the bytes of "AB" give {0x90, 'A', 'B'},
	 * one byte longer than the input.
	 */
	private static byte[] prependByte(byte a, byte[] b) {
		byte[] c = new byte[b.length + 1];
		c[0] = a;
		System.arraycopy(b, 0, c, 1, b.length);
		return c;
	}
	
}
