/*
 * Spinner listener that, on each selection, makes the compression fragment update its selection
 * and then refresh its views. Clearing the selection does nothing.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.AdapterView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2;

public final class CompressionSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CompressionFragment2 fragment;

    public CompressionSpinnerListener(CompressionFragment2 compressionFragment2) {
        this.fragment = compressionFragment2;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> parent, View view, int i, long j) {
        // The position and id arguments are ignored, because both fragment calls take no
        // arguments.
        this.fragment.updateSelection();
        this.fragment.refreshViews();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
