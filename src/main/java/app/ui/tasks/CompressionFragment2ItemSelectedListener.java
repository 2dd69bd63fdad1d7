/*
 * Reacts to a new spinner choice on the compression screen by having the fragment refresh its
 * format options, password options, archive name and compress button, in that order. The position
 * and view are ignored, so every choice causes the same full refresh, and clearing the selection
 * does nothing.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.AdapterView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2;

public final class CompressionFragment2ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CompressionFragment2 fragment;

    public CompressionFragment2ItemSelectedListener(CompressionFragment2 compressionFragment2) {
        this.fragment = compressionFragment2;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.updateFormatOptions();
        this.fragment.updatePasswordOptions();
        this.fragment.updateArchiveName();
        this.fragment.updateCompressButton();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
