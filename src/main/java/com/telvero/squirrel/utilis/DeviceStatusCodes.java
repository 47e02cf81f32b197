/*
 * Mutable shared status pairs: code 1001 with a not-connected message, and code 1000 with a
 * disconnected message.
 */
package com.telvero.squirrel.utilis;

public final class DeviceStatusCodes {
    public static int DeviceNotConnectERRCode = 1001;
    public static  String DeviceNotConnectMSG="Device Not connected";

    public static int DeviceDisconnectCode = 1000;
    public static String DeviceDisconnectMSG="Device Disconnected";
}
