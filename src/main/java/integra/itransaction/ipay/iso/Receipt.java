/*
 * Builds fixed-width receipt text from public static string fields that hold the current
 * transaction's data as shared state. Callers fill those fields, then call buildReceipt or
 * buildReceiptForCode for the header and buildTransactionDetails for the body. Each builder reads
 * the statics directly and lays out every line through alignText, which pads, centres, splits or
 * cuts text to a column count. clearFields resets the state between transactions.
 */
package integra.itransaction.ipay.iso;

import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

public  class Receipt {

	/**
	 * Header label printed under the title; the build methods overwrite it with "Purchase of
	 * Goods" when given type 0x07, otherwise whatever text is here gets printed.
	 */
	public static String transactionType = "";
	public static String receiptFieldB   = "";
	public static String receiptFieldC   = "";
	public static String receiptFieldD   = "";
	public static String receiptFieldE   = "";
	public static String receiptFieldF   = "";
	public static String receiptTitle    = "";
	public static String receiptFieldBb  = "";
	public static String txnDate         = "";
	public static String txnTime         = "";
	public static String merchantName    = "";
	public static String agentId         = "";
	public static String bcLocation      = "";
	public static String terminalId      = "";
	public static String receiptFieldJ   = "";
	public static String customerAccount = "";
	public static String customerName    = "";
	public static String receiptFieldM   = "";
	public static String receiptFieldN   = "";
	public static String receiptFieldO   = "";
	public static String receiptFieldP   = "";
	public static String receiptFieldQ   = "";
	public static String receiptFieldR   = "";
	public static String receiptFieldS   = "";
	public static String receiptFieldT   = "";
	public static String stan            = "";
	public static String rrn             = "";
	public static String uidaiAuthCode   = "";
	public static String transactionStatus = "";
	public static String receiptFieldY   = "";
	public static String receiptFieldZ   = "";
	public static String amount          = "";
	public static String transactionAmount = "";
	public static String transactionTitle = "";
	public static String serviceType     = "";
	public static String isoDate         = "";
	public static String isoTime         = "";
	public static String isoDateTime     = "";
	
	private static SessionState settings = SessionState.getInstance();
	public static String sectionLines[] = null;
	
	
	// Resets the receipt fields; customerName is left as it is
	public static void clearFields()
	{
		// Every field named in these chained assignments ends up as the same empty string; the
		// list is spread over several statements.
		transactionType = receiptFieldB = receiptFieldC = receiptFieldE = receiptFieldF = receiptTitle = receiptFieldBb = "";
		transactionType = txnDate = txnTime = receiptFieldD = merchantName = agentId = bcLocation = terminalId = receiptFieldJ = "";
		customerAccount = receiptFieldM = receiptFieldN = receiptFieldO = "";
		receiptFieldP = receiptFieldQ = receiptFieldR = receiptFieldS = receiptFieldT = stan = rrn = uidaiAuthCode = transactionStatus = receiptFieldY = receiptFieldZ = "";
		amount = transactionAmount = transactionTitle = serviceType = isoDate = isoTime = isoDateTime = "";
	}

	// printerType: 2 = customer copy, 1 = merchant copy
	public static String buildReceipt(int transactionType, int printerType) {
		// The parameter shadows the static field of the same name, so the field is reached as
		// Receipt.transactionType; any type other than 0x07 leaves its current text unchanged.
		if (transactionType == 0x07)
			Receipt.transactionType = "Purchase of Goods";
		StringBuilder sb = new StringBuilder();

		sb.append("\n" + Receipt.receiptTitle + " RECEIPT");
		sb.append("\n");
		sb.append(Receipt.transactionType);
		sb.append("\n");
		sb.append(buildPadding('-', 20));
		sb.append("\n");
		// Printer types other than 1 or 2 add no copy line, so the header then ends at the dashed
		// rule.
		if (printerType == 2) {
			sb.append("Customer Copy");
			sb.append("\n");
		} else if (printerType == 1) {
			sb.append("Merchant Copy");
			sb.append("\n");
		}
		return sb.toString();
	}

	// Same header centred on 24 columns; mode is not used
	public static String buildReceiptForCode(int mode, int transactionType, int printerType) {
		if (transactionType == 0x07)
			Receipt.transactionType = "Purchase of Goods";
		StringBuilder sb = new StringBuilder();

		// Every line is centred on 24 columns: the 20-dash rule gets 2 spaces on each side, and
		// the empty string comes back as 24 spaces, giving a blank line.
		sb.append(alignText(Receipt.receiptTitle + " RECEIPT", 24, 3));
		sb.append("\n");
		sb.append(alignText("", 24, 3));
		sb.append("\n");
		sb.append(alignText(Receipt.transactionType, 24, 3));
		sb.append("\n");
		sb.append(alignText(buildPadding('-', 20), 24, 3));
		sb.append("\n");
		if (printerType == 2) {
			sb.append(alignText("Customer Copy", 24, 3));
			sb.append("\n");
		} else if (printerType == 1) {
			sb.append(alignText("Merchant Copy", 24, 3));
			sb.append("\n");
		}
		return sb.toString();
	}

	// transactionType: -1 = account based, 0 = Aadhaar based; mode is not used
	public static String buildTransactionDetails(int transactionType, int mode) {
		StringBuilder sb = new StringBuilder();
		// A blank 42-space line; the next three lines use direction 4, which splits at '|' into
		// two 21-column halves, the first left-aligned and the second right-aligned.
		sb.append(alignText("", 42, 3)).append("\n");

		sb.append(alignText("Date: " + txnDate + "|Time: " + txnTime, 42, 4)).append("\n");
		sb.append(alignText("BC Name:" + merchantName + "|Agent Id:" + agentId, 42, 4)).append("\n");
		sb.append(alignText("BC Location:" + bcLocation + "|Terminal Id:" + terminalId, 42, 4)).append("\n");

		// Type -1 prints the account label and 0 prints the Aadhaar label, both from the same
		// customerAccount field; any other value prints no customer lines.
		if (transactionType != -1) {
			if (transactionType == 0) {
				sb.append(alignText("Customer Aadhaar No:" + customerAccount, 42, 2)).append("\n");
				sb.append(alignText("Customer Name:" + customerName, 42, 2)).append("\n");
			}
		} else {
			sb.append(alignText("Customer A/C No:" + customerAccount, 42, 2)).append("\n");
			sb.append(alignText("Customer Name:" + customerName, 42, 2)).append("\n");
		}
		sb.append(alignText("STAN:" + stan, 42, 2)).append("\n");
		sb.append(alignText("RRN:" + rrn, 42, 2)).append("\n");
		// Only type 0 receipts carry the UIDAI auth code line.
		if (transactionType == 0) {
			sb.append(alignText("UIDAI Auth. Code:" + uidaiAuthCode, 42, 2)).append("\n");
		}

		sb.append(alignText("Transactions Status:" + transactionStatus, 42, 2)).append("\n");

		sb.append(alignText("", 42, 2)).append("\n");

		sb.append(alignText("", 42, 2)).append("\n");
		return sb.toString();
	}
	
	/**
	 * Builds a run of length copies of padChar; a zero or negative length gives an empty string.
	 */
	private static String buildPadding(char padChar, int length) {
		String padding = "";
		for (int index = 0; index < length; index++)
			padding += padChar;
		return padding;
	}
	/**
	 * Fits the text into the given number of columns.
	 * 
	 * @param source
	 * @param totalColumns
	 * @param justifyDirection
	 *            1 = right aligned, 2 = left aligned, 3 = centred,
	 *            4 = two columns split at '|'
	 * @return the aligned text, or an empty string for an unknown direction
	 *         or on error
	 */
	private static String alignText(String source, int totalColumns, int justifyDirection) {
		try
		{
			// Null or empty text becomes a line of totalColumns spaces whatever the direction,
			// which is how callers print blank lines.
			if (source == null || source.length() <= 0) {
				StringBuilder sb0 = new StringBuilder();
				for (int i = 0; i < totalColumns; i++)
					sb0.append(" ");

				return sb0.toString();
			}

			if (justifyDirection == 1) {
				int length = source.length();
				// Text longer than the width is split into two lines at totalColumns, and the
				// second part is padded but never cut, so a 50-character source in 42 columns
				// gives a full 42-character line plus the remaining 8 characters padded to 42.
				if (length > totalColumns) {
					String firstPart = String.copyValueOf(source.toCharArray(), 0, totalColumns);
					String secondPart = String.copyValueOf(source.toCharArray(), totalColumns, length - totalColumns);
					return String.format("%1$" + totalColumns + "s", firstPart) + "\n" + String.format("%1$" + totalColumns + "s", secondPart);
				} else
					return String.format("%1$" + totalColumns + "s", source);
			}
			else if (justifyDirection == 2) {
				int length = source.length();
				if (length > totalColumns) {
					String firstPart = String.copyValueOf(source.toCharArray(), 0, totalColumns);
					String secondPart = String.copyValueOf(source.toCharArray(), totalColumns, length - totalColumns);
					return String.format("%1$-" + totalColumns + "s", firstPart) + "\n" + String.format("%1$-" + totalColumns + "s", secondPart);
				} else
					return String.format("%1$-" + totalColumns + "s", source);
			}
			else if (justifyDirection == 3) {
				// Longer text is cut to the width, and shorter text is centred with any odd
				// leftover space on the right: "ABC" in 24 columns gets 10 spaces before and 11
				// after, because the right count is whatever remains after the left half.
				if (source.length() > totalColumns)
					return source.substring(0, totalColumns);
				else if (source.length() == totalColumns)
					return source;
				else {
					// calculate padding
					int padding = (totalColumns - source.length()) / 2;
					StringBuilder sb0 = new StringBuilder();
					for (int i = 0; i < padding; i++)
						sb0.append(" ");
					padding = totalColumns - source.length() - padding;
					StringBuilder sb1 = new StringBuilder();
					for (int i = 0; i < padding; i++)
						sb1.append(" ");
					return sb0.toString() + source + sb1.toString();
				}
			}
			else if (justifyDirection == 4) {
				// Both sides come from splitting at '|'. Text wider than the width puts each side
				// on its own left-aligned line; otherwise both share one line as two
				// totalColumns/2 halves. Text without '|' makes sp[1] throw, and the catch turns
				// that into an empty string.
				if (source.length() > totalColumns) {
					String[] sp = source.split("\\|");
					return String.format("%1$-" + totalColumns + "s", sp[0]) + "\n"
							+ String.format("%1$-" + totalColumns + "s", sp[1]);
				} else {
					String[] sp = source.split("\\|");
					int sz = totalColumns / 2;
					return String.format("%1$-" + sz + "s%2$" + sz + "s", sp[0], sp[1]);
				}
			}
		} catch (Exception e) {
			AppLogger.printStackTrace(e); CrashReporter.reportException(e);
		}
		
		return "";
	}
}
