/*
 * Captures LinkedHashMap<String, String> as a Gson type token, so parsed JSON keeps its key order.
 */
package integra.itransaction.ipay.activities;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

class ReportMapTypeToken extends TypeToken<LinkedHashMap<String, String>> {
    final RDActivity activity;

    ReportMapTypeToken(RDActivity activity) {
        super();
        this.activity = activity;
    }
}
