package integra.itransaction.ipay.model;

import org.simpleframework.xml.Root;

/**
 * The Opts element of the PID options mapped by PidOptions. No code reads or sets its attributes;
 * the options sent to the RD service are built as text in TransactionHandler.
 */
@Root(name = "Opts", strict = false)
public class Opts {
}
