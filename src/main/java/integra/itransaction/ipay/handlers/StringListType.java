/*
 * A Gson type token for ArrayList<String>, so a JSON array parses into a typed list of strings.
 */
package integra.itransaction.ipay.handlers;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListType extends TypeToken<ArrayList<String>> {
    final VersionCheckTask outer;

    StringListType(final VersionCheckTask outer) {
        super();
        this.outer = outer;
    }
}
