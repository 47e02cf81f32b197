/*
 * Read-only pair with no setters, filled reflectively from JSON. A key missing from the JSON
 * leaves its field null.
 */
package integra.itransaction.ipay.pojo.multi_lang;

/**
 * One language: the name shown and the locale code.
 */
public class Multilingual {
    private String languageName;
    private String languageValue;

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageValue() {
        return languageValue;
    }
}
