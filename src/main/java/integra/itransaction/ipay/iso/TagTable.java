/*
 * Shared static holder for up to 128 tag values and a count.
 */
package integra.itransaction.ipay.iso;

public class TagTable {

	public static int fieldCount = 0;
	public static String[] tagValues = new String[128];
}
