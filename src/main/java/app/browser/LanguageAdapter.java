/*
 * Lists languages with one radio button each and tracks a single selected position, which starts
 * as the index given to the constructor. Each row's holder and this adapter go to
 * SelectionClickListener and DialogClickListener, which read and change selectedPosition and
 * notify listener.
 */
package app.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.adapter.Language;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public final ArrayList<Language> languages;
    /**
     * Index into languages of the checked row; a value outside the list leaves no row checked.
     */
    public int selectedPosition;
    /**
     * Stays null until a caller assigns it.
     */
    public OnLanguageSelectedListener listener;

    public LanguageAdapter(ArrayList<Language> list, int i) {
        this.languages = list;
        this.selectedPosition = i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LanguageAdapter.LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        // Any exception during binding is swallowed, so the row keeps what it showed before.
        try {
            Object languageObject = this.languages.get(i);
            Intrinsics.checkNotNullExpressionValue(languageObject, "languagesList[position]");
            Language languageItem = (Language) languageObject;
            holder.nameText.setText(languageItem.getName());
            // Only the row whose index equals selectedPosition gets a checked radio.
            holder.checkBox.setChecked(this.selectedPosition == i);
            if (this.selectedPosition != i) {
                // Style 0 is Typeface.NORMAL, resetting unselected rows; the selected row's
                // typeface is left unchanged here.
                holder.nameText.setTypeface(holder.nameText.getTypeface(), 0);
            }
        } catch (Exception e) {
        }

    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lang_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LanguageViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.languages.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RadioButton checkBox;


        public LanguageViewHolder(View view) {
            super(view);
            View findViewById = this.itemView.findViewById(R.id.tvLanguageName);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.tvLanguageName");
            this.nameText = (TextView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.radioLangSelecter);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.radioLangSelecter");
            this.checkBox = (RadioButton) findViewById2;
            // The holder is an inner class, so LanguageAdapter.this hands the owning adapter to
            // both listeners.
            view.setOnClickListener(new SelectionClickListener(this, LanguageAdapter.this));
            this.checkBox.setOnClickListener(new DialogClickListener(this, LanguageAdapter.this, 1));
        }

    }
}
