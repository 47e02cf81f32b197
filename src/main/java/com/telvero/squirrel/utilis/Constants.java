/*
 * Holds shared values: command and reply byte codes, request identifiers, error messages with
 * their numeric codes, debug switches, and image header fields and sizes. Almost every member is a
 * compile-time constant. The exceptions are ANSI_CHALLENGE, TERMINAL_ERROR, TERMINAL_ERROR_CODE,
 * CAPTURE_ERROR, CAPTURE_ERROR_CODE and BLUETOOTH_MAC, which are plain mutable statics and so act
 * as process-wide state. Util.readFileResource writes the CAPTURE_ERROR pair, and any later reader
 * sees the last value stored.
 */
package com.telvero.squirrel.utilis;

public class Constants {

    /**
     * This is a compile-time path, so moving the license file needs a rebuild.
     */
    public static final String DEVICE_LICENSE_FILE = "/mnt/sdcard/integra/Rdservice/iengine.lic";
    public static final byte STX_CODE = 0x02;
    public static final byte ETX_CODE = 0x03;
    /**
     * Several byte codes share a value, so a lookup keyed on the raw byte alone cannot tell them
     * apart. BATTERY_STATUS, PRINT, PRINT_CODE, PRINT_FUNCTION_CODE, SERIAL_NO_CODE and ETX_CODE
     * are all 0x03. CAPTURE, FIRMWARE_CODE, MCU_FUNCTION_CODE and STX_CODE are all 0x02.
     */
    public static final byte BATTERY_STATUS = 0x03;
    public static final byte CAPTURE = 0x02;
    public static final byte CARDDATA = 0x04;
    public static final byte CHALLENGE = 0x06;
    public static final byte DEDUCT = 0x05;
    public static final byte JUMP = 0x07;
    public static final byte RESERVED = 0x00;
    public static final byte PRINT = 0x03;
    public static final byte FIRMWARE_CODE = 0x02;
    public static final byte MCU_FUNCTION_CODE = 0x02;
    public static final byte PRINT_CODE = 0x03;
    public static final byte PRINT_FUNCTION_CODE = 0x03;
    /**
     * A *_CODE byte does not always match the unsuffixed byte of the same name. BATTERY_STATUS is
     * 0x03 but BATTERY_STATUS_CODE is 0x07, CAPTURE is 0x02 but CAPTURE_CODE is 0x04, CHALLENGE is
     * 0x06 but CHALLENGE_CODE is 0x08, and JUMP is 0x07 but JUMP_CODE is 0x09. Pick the exact
     * constant each frame field uses.
     */
    public static final byte BATTERY_STATUS_CODE = 0x07;
    public static final byte CARDDATA_FUNCTION_CODE = 0x04;
    public static final byte CAPTURE_CODE = 0x04;
    public static final byte CARD_DATA_CODE = 0x04;
    public static final byte CHALLENGE_CODE = 0x08;
    public static final byte DEDUCT_CODE = 0x05;
    /**
     * WRITESN_CODE equals CHALLENGE_CODE (0x08), and CAPTURE_CODE equals CARD_DATA_CODE and
     * CARDDATA_FUNCTION_CODE (0x04).
     */
    public static final byte WRITESN_CODE = 0x08;
    public static final byte JUMP_CODE = 0x09;
    public static final byte SERIAL_NO = 0x01;
    public static final byte SERIAL_NO_CODE = 0x03;
    public static final byte RESP_ACK = 0x00;
    public static final byte RESP_NACK = 0x01;
    /**
     * This field is not final, so any code may reassign it; its initial value is its own name.
     */
    public static String ANSI_CHALLENGE = "ANSI_CHALLENGE";
    public static final int FUNCTION_LENGTH = 0x01;
    /**
     * Request identifiers step by 100 in decimal: CAPTURE_REQ 0x64 is 100, BATTERY_REQ 0xC8 is
     * 200, FIRMWARE_REQ 300, SERIALNO_REQ 400, PRINT_REQ 500, WRITESN_REQ 600, GET_CHALLENGE 700,
     * JUMP_REQ 800, CARD_DATA 900 and CARD_DEDUCT 1000. A new identifier must avoid all of these
     * to stay distinct.
     */
    public static final int BATTERY_REQ = 0xC8;
    public static final int CAPTURE_REQ = 0x64;
    public static final int FIRMWARE_REQ = 0x12C;
    public static final int GET_CHALLENGE = 0x2BC;
    public static final int PRINT_REQ = 0x1F4;
    public static final int SERIALNO_REQ = 0x190;
    public static final int WRITESN_REQ = 0x258;
    public static final int CARD_DATA = 0x384;
    public static final int CARD_DEDUCT = 0x3E8;
    public static final int JUMP_REQ = 0x320;
    public static final String WRITECOMMOND_ERROR = "unable to write command data to terminal ";
    public static final String BLUETOOTH_DISABLE = "bluetooth disabled";
    public static final String BLUETOOTH_SOCKET_ERROR = "Exception occured creating socket \n";
    public static final String BLUETOOTH_INPUTSTREAM_ERROR = "Exception occured in inputstream \n";
    public static final String BLUETOOTH_ERROR = "Bluetooth Exception :";
    public static final String BONDED_ERROR = "unable to get bonded devices";
    public static final String DEVICE_NAME = "BT-QR";
    public static final String DEVICE_NOT_SUPPORT = "This Device Does not Support Bluetooth";
    public static final String DEVICE_NOT_PAIRED = "Device Not Paired";
    public static final String CAPTURE_TIMEOUT = "Capture TimeOut";
    public static final String BUFFER_ERROR = "writeBT buffer data is null";
    /**
     * BUFFER_ERROR_CODE is 102, the same number CAPTURE_ERROR_CODE starts with, so a bare 102 does
     * not say which of the two was meant.
     */
    public static final int BUFFER_ERROR_CODE = 102;
    public static final String CAPTURE_EXCEPTION = "Exception occured in capture :";
    public static final String CRC_ERROR = "Crc mismatch";
    public static final String FUNCTION_CODE_ERROR = "function code is null:";
    public static final String ANSI_CHALLENGE_ERROR = "Ansi challenge is null ";
    public static final String ANSI_EXCEPTION_ERROR = "Ansi Exception:";
    public static final String CAPTURE_SUCCESS = "Capture success";
    public static final String SUCCESS_MSG = "Success";
    public static final int CAPTURE_SUCCESS_CODE = 2201;
    public static final String CAPTURE_SUCCESS_MSG = "Capture Success";
    public static final int CONNECT = 2200;
    public static final String CONNECT_SUCCESS_MSG = "Connected";
    public static final String IMAGEDATA_ERROR = "data is null";
    public static final String BUFFER_EXCEPTION_ERROR = "Buffer is null";
    public static final String ISO_BUFFER_ERROR = "Iso Buffer is null";
    public static final String LICENCE_ERROR = "Licence buffer is null";
    public static final String BLUETOOTHINTERFACE_ERROR = "BluetoothInterface is null";
    public static final String IO_EXCEPTION_ERROR = "IO Exception:";
    /**
     * ISO_EXCEPTION_ERROR has the same text as IO_EXCEPTION_ERROR; only the codes 141 and 142 tell
     * them apart.
     */
    public static final String ISO_EXCEPTION_ERROR = "IO Exception:";
    public static final String BLUETOOTH_INTERFACE_ERROR = "Bluetooth interface is null";
    public static final String BLUETOOTH_CONNECTION_ERROR = "Bluetooth connection error :";
    public static final String BLUETOOTH_CONNECTION_CLOSING_ERROR = "Bluetooth connection closing error :";
    /**
     * TERMINAL_ERROR and TERMINAL_ERROR_CODE are mutable. The code starts at 118, and both keep
     * whatever a writer last stored.
     */
    public static String TERMINAL_ERROR = "";
    public static int TERMINAL_ERROR_CODE = 118;
    public static final int WRITE_COMMAND_ERROR_CODE = 119;
    public static final int READ_COMMAND_ERROR_CODE = 121;
    public static final int BLUETOOTH_SOCKET_ERROR_CODE = 116;
    public static final int BLUETOOTH_INPUTSTREAM_ERROR_CODE = 117;
    public static final int BLUETOOTH_ERROR_CODE = 115;
    public static final int BONDED_ERROR_CODE = 113;
    public static final int BLUETOOTH_DISABLE_ERROR_CODE = 112;
    public static final int FUNCTION_CODE_ERROR_CODE = 123;
    public static final int DEVICE_NOT_SUPPORT_ERROR_CODE = 111;
    public static final int DEVICE_NOT_PAIRED_ERROR_CODE = 114;
    public static final int ANSI_CHALLENGE_ERROR_CODE = 144;
    /**
     * Codes do not share one range. Most error codes lie between 102 and 144.
     * ANSI_EXCEPTION_ERROR_CODE and the license-file codes lie between 1117 and 1130. The success
     * codes CONNECT and CAPTURE_SUCCESS_CODE are 2200 and 2201.
     */
    public static final int ANSI_EXCEPTION_ERROR_CODE = 1128;
    public static final int IMAGEDATA_ERROR_CODE = 103;
    public static final int LICENSE_FILE_READ_ERROR_CODE = 1117;
    public static final int LICENSE_FILE_EXCEPTION_CODE = 1129;
    public static final int LICENSE_FILE_ERROR_CODE = 1130;
    /**
     * LICENSE_FILE_EXCEPTION pairs with code 1129 and LICENSE_FILE_ERROR with 1130, while
     * LICENSE_FILE_READ_ERROR_CODE 1117 has no message of its own here.
     */
    public static final String LICENSE_FILE_EXCEPTION = "License file is not valid";
    public static final String LICENSE_FILE_ERROR = "Could not find device license file";
    public static final int LICENCE_ERROR_CODE = 140;
    public static final int BLUETOOTHINTERFACE_ERROR_CODE = 109;
    public static final int IO_EXCEPTION_ERROR_CODE = 141;
    public static final int ISO_EXCEPTION_ERROR_CODE = 142;
    public static final int BUFFER_EXCEPTION_ERROR_CODE = 143;
    public static final int ISO_BUFFER_ERROR_CODE = 138;
    public static final int BLUETOOTH_INTERFACE_ERROR_CODE = 139;
    public static final int BLUETOOTH_CONNECTION_ERROR_CODE = 135;
    public static final int BLUETOOTH_CONNECTION_CLOSING_ERROR_CODE = 136;
    /**
     * Util.readFileResource copies FILE_ERROR and this code, 137, into CAPTURE_ERROR and
     * CAPTURE_ERROR_CODE when it is given a null file name.
     */
    public static final int FILE_ERROR_ERROR_CODE = 137;
    public static final String FILE_ERROR = "License file not found,Please add and try again";
    /**
     * This is shared mutable state that starts at 102. Read it right after the call whose failure
     * it should describe, because a later write replaces it.
     */
    public static int CAPTURE_ERROR_CODE = 102;
    public static final String READCOMMOND_ERROR = "Read time out:";
    public static final int CAPTURE_EXCEPTION_ERROR_CODE = 133;
    public static final String READ_ERROR = "complete data not received from terminal";
    public static final String READ_EXCEPTION = "Exception occured while reading complete data :";
    public static final int READ_ERROR_CODE = 130;
    public static final int READ_EXCEPTION_ERROR_CODE = 131;
    public static final String READ_COMMAND_EXCEPTION = "Exception occured while reading data from terminal :";
    public static final int READ_COMMAND_EXCEPTION_ERROR_CODE = 122;
    public static final int CRC_ERROR_CODE = 134;
    public static String CAPTURE_ERROR = "";
    public static final String WRITE_COMMAND_EXCEPTION = "Exception occured while writing data to terminal :";
    public static final int WRITE_COMMAND_EXCEPTION_ERROR_CODE = 120;
    public static final String SEND_COMMAND_EXCEPTION = "Exception occured while sending data to terminal :";
    public static final int SEND_COMMAND_EXCEPTION_ERROR_CODE = 125;
    public static final String RESPONSE_EXCEPTION = "Exception occured while reading response :";
    public static final int RESPONSE_EXCEPTION_ERROR_CODE = 129;
    public static final String FLUSH_EXCEPTION = "Exception occured while flushing :";
    public static final int FLUSH_EXCEPTION_ERROR_CODE = 126;
    public static final String INTERRUPTED_EXCEPTION = "Exception occured while flushing inputstream :";
    public static final int INTERRUPTED_EXCEPTION_ERROR_CODE = 127;
    public static final long SLEEP_TIME_INTERVAL = 10;
    /**
     * Because isDebug is a compile-time false, Print's i, e, v, d, s and printStackTrace skip
     * their output; Print.getStackTrace does not check it.
     */
    public static final boolean isDebug = false;
    public static final boolean isDebugToastEnabled = false;
    public static final boolean isProgressDialogEnabled = false;
    /**
     * FpType holds text matching the name of the int selector FMR, not its value 0; FIR is 1.
     */
    public static final String FpType = "FMR";
    public static final int FMR = 0;
    public static final int FIR = 1;
    public static final String Model = "Morpho";
    public static final String ModelID = "MSO1300E";
    public static final int STX_AND_ETX_LENGTH = 2;
    public static final int STX_OR_ETX_LENGTH = 1;
    public static final int CMD_HEADER_IMFAST_LENGTH = 6;
    public static final int CMD_FOOTER_LENGTH = 3;
    public static final int MAX_LENGTH = 24;
    public static final int RESPONSE_LENGTH = 4;
    public static String BLUETOOTH_MAC = "";
    public static final int TIME_OUT_SIZE = 4;
    public static final int READ_TIMEOUT = 20000;
    public static final byte SCALE_UNIT = (byte) 0x01;
    public static final byte READ_LENGTH = (byte) 0x01;
    /**
     * The multi-byte fields below are arrays, and arrays stay writable even when the field is
     * final. Writing into one changes it for every user, so copy an array before editing it.
     */
    public static final byte[] DATALENGTH = {((byte) 0x00), ((byte) 0x00)};
    public static final byte PALM_POSITION = (byte) 0x00;
    public static final byte[] CAPTURE_DEVICE_ID = {((byte) 0x00), ((byte) 0x00)};
    public static final byte FINGER_NUMBER = (byte) 0x01;
    public static final byte[] IMAGE_ACQUISITION_LEVEL = {((byte) 0x01), ((byte) 0x1E)};
    public static final byte IMAGE_QUALITY = (byte) 0x4b;  //75(0x4B)
    public static final byte IMAGE_COMPRESSION = (byte) 0x03;
    public static final byte[] RESOLUTION = {((byte) 0x01), ((byte) 0xf4)};
    public static final byte PIXEL_DEPTH = (byte) 0x08;
    public static final byte[] RESERVED_HEADER = {((byte) 0x00), ((byte) 0x00)};
    public static final byte VIEW_COUNT = (byte) 0x01;
    public static final int HEADER_LENGTH = 46;
    public static final byte IMPRESSION_TYPE = 0;
    public static final byte[] VERSION_NUMBER = {((byte) 0x30), ((byte) 0x31), ((byte) 0x30), ((byte) 0x00)};
    public static final int IMAGE_RECORD_HEADER = 14;
    public static final byte[] HORIZONTAL_LENGTH = {((byte) 0x01), ((byte) 0x00)};
    public static final byte[] VERTICAL_LENGTH = {((byte) 0x01), ((byte) 0x68)};
    public static final byte[] FORMAT_IDENTIFIER = {((byte) 0x46), ((byte) 0x49), ((byte) 0x52), ((byte) 0x00)};
    /**
     * 256 × 360 = 92160 one-byte grey values, which is what Util.GetBitmapFromRaw needs to fill a
     * bitmap of these dimensions.
     */
    public static final int IMAGEWIDTH = 256;
    public static final int IMAGEHEIGHT = 360;
    public static final int PRINT_RESPONSE_LENGTH = 5;
}
