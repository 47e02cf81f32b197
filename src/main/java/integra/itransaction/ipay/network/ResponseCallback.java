/*
 * Receives a finished request's result code, response bytes, error message and process type from
 * RequestTask.
 */
package integra.itransaction.ipay.network;

import java.io.IOException;

import org.jpos.iso.ISOException;

public interface ResponseCallback {
    void onResponse(Integer responseCode, byte[] responeData, String errorMessage, Integer processType) throws IOException, ISOException;
}
