/*
 * Click handler that passes its stored Multilingual language to the listener's onLanguageSelected;
 * both fields must be set before a click arrives.
 */
package integra.itransaction.ipay.adapter;

import android.view.View;

import integra.itransaction.ipay.pojo.multi_lang.Multilingual;

class LanguageClickListener implements View.OnClickListener {

    MultilingualAdapter.OnLanguageClickListener listener;
    Multilingual language;

    @Override
    public void onClick(View v) {
        listener.onLanguageSelected(language);
    }
}
