/*
 * Wrapper whose single list field matches the multilingual key. The list is null if that key is
 * missing.
 */
package integra.itransaction.ipay.pojo.multi_lang;

import java.util.List;

/**
 * The language list read from the string multilingualJson.
 */
public class MultiLanguageList {
    private List<Multilingual> multilingual;

    public List<Multilingual> getMultilingual() {
        return multilingual;
    }
}
