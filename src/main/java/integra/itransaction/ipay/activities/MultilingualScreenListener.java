/*
 * Receives language picks from MultilingualAdapter for the multilingual screen; onLanguageSelected
 * takes no action, so a pick changes no state here.
 */
package integra.itransaction.ipay.activities;

import integra.itransaction.ipay.adapter.MultilingualAdapter;
import integra.itransaction.ipay.pojo.multi_lang.Multilingual;

class MultilingualScreenListener implements MultilingualAdapter.OnLanguageClickListener {
    final MultilingualScreen screen;

    MultilingualScreenListener(MultilingualScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLanguageSelected(Multilingual multilingual) {
    }
}
