/*
 * Selection listener for a compression spinner. Each chosen item triggers the fragment's
 * updateSelection and then refreshViews, while an empty selection is ignored.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.AdapterView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2;

public final class CompressionSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final CompressionFragment2 fragment;

    public CompressionSpinnerSelectionListener(CompressionFragment2 compressionFragment2) {
        this.fragment = compressionFragment2;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> parent, View view, int i, long j) {
        // The parent, view, position and id passed in are not used. The two fragment calls run in
        // this fixed order.
        this.fragment.updateSelection();
        this.fragment.refreshViews();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
