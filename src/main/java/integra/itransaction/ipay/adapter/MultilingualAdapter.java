/*
 * Lists Multilingual languages as RecyclerView rows with a title-cased name and a check box, and
 * keeps one selected position for the whole list. Tapping a row's card or its check box stores
 * that row's position and redraws every row, so only the selected one is checked. Callers read or
 * preset the choice through getSelectedPosition and setSelectedPosition.
 */
package integra.itransaction.ipay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import integra.itransaction.ipay.pojo.multi_lang.Multilingual;
import integra.itransaction.ipay.utils.TransactionDialogs;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class MultilingualAdapter extends RecyclerView.Adapter<MultilingualAdapter.LanguageViewHolder> {

    public interface OnLanguageClickListener {
        void onLanguageSelected(Multilingual language);
    }

    private final List<Multilingual> languages;
    private final OnLanguageClickListener listener;

    public MultilingualAdapter(List<Multilingual> languages, OnLanguageClickListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.change_language_items, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        // languages is read without a null check here; getItemCount returns 0 for a null list, so
        // no bind is requested then.
        bindItem(languages.get(position), holder, position);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        AppCompatTextView languageName;
        AppCompatCheckBox statusCheck;

        LanguageViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.item_cardview);
            languageName = itemView.findViewById(R.id.language_name);
            statusCheck = itemView.findViewById(R.id.status_check);
        }
    }

    /**
     * -1 means no language is selected; no row has that position, so every check box starts
     * unchecked.
     */
    int selectedPosition = -1;
    private void bindItem(Multilingual language, LanguageViewHolder holder, int position) {
        String name = TransactionDialogs.toTitleCase(language.getLanguageName());
        holder.languageName.setText(name);

        // Checked state is set on both branches, so a recycled row drops the check it had for its
        // previous position.
        if (position == selectedPosition) {
            holder.statusCheck.setChecked(true);
        } else {
            holder.statusCheck.setChecked(false);
        }
        // Handle item click (not only the check box click)
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds the rows, so moving the choice from 1 to 3 unchecks
                // row 1 and checks row 3.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.statusCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not notify the adapter, so rows already on screen keep their check state until they
        // are bound again.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return languages != null ? languages.size() : 0;
    }
}
