/*
 * Helpers that pad a decimal amount to two fraction digits and turn hex text into characters or
 * bytes into hex text; the methods are independent and keep no state.
 */
package integra.itransaction.ipay.utils;

import integra.itransaction.ipay.security.AppLogger;

public class AmountHexUtils {

    public static String normalizeAmount(String amount) {

        AppLogger.logVerbose("Balance  : " + amount);

        if (amount.contains(".")) {
            String[] balance = amount.split("\\.");
            AppLogger.logVerbose("Balance[0]  : " + balance[0]);
            AppLogger.logVerbose("Balance[1]  : " + balance[1]);

            // Only a one-digit fraction is padded, e.g. "12.5" becomes "12.50", while "12" and
            // "12.55" come back unchanged.
            if (balance[1] != null && balance[1].length() == 1) {
                //Append 0
                amount = amount + "0";
            }
        }
        else AppLogger.logVerbose("Not contain dot");
        return amount;
    }

    public static String hexToString(String hex) {

        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        // Reads two hex digits per step, e.g. "4142" gives 65 and 66, so "AB"; an odd trailing
        // digit is skipped, and a non-hex pair makes parseInt throw.
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
            temp.append(decimal);
        }
        System.out.println("Decimal : " + temp.toString());

        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];

        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking maps a negative byte to 0..255, e.g. -1 gives 255, written "FF", high nibble
            // first.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0b1111];
        }
        return new String(hexChars);
    }
}
