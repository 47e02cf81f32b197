package integra.itransaction.ipay.model;

import org.simpleframework.xml.Root;

/**
 * The Pa element of the PID options mapped by Demo. No code reads or sets its attributes;
 * the options sent to the RD service are built as text in TransactionHandler.
 */
@Root(name = "Pa", strict = false)
public class Pa {
}
