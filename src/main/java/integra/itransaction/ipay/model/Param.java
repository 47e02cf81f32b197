package integra.itransaction.ipay.model;

import org.simpleframework.xml.Root;

/**
 * The Param element of the PID options mapped by CustOpts. No code reads or sets its attributes;
 * the options sent to the RD service are built as text in TransactionHandler.
 */
@Root(name = "Param", strict = false)
public class Param {
}
