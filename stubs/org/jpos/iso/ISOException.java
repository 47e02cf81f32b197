/*
 * Stand-in for org.jpos.iso.ISOException (jPOS is under the AGPL and is not used in this build).
 * Only the constructors the app and the ISOMsg / GenericPackager stand-ins call.
 */
package org.jpos.iso;

/**
 * jPOS also offers a no-argument constructor and getNested().
 */
public class ISOException extends Exception {

    public ISOException(String message) {
        super(message);
    }

    public ISOException(Throwable nested) {
        super(nested);
    }

    public ISOException(String message, Throwable nested) {
        super(message, nested);
    }
}
