/*
 * Reacts to a new spinner choice on the compression screen by having the fragment refresh its
 * level options, then the archive name, then the compress button. The selected position, id and
 * view are ignored, so any choice causes the same refresh, and clearing the selection does
 * nothing.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.AdapterView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2;

public final class CompressionFragment2SelectionListener implements AdapterView.OnItemSelectedListener {
    public final CompressionFragment2 fragment;

    public CompressionFragment2SelectionListener(CompressionFragment2 compressionFragment2) {
        this.fragment = compressionFragment2;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        CompressionFragment2 compressionFragment2 = this.fragment;
        int initialIndex = CompressionFragment2.INITIAL_INDEX;
        compressionFragment2.updateLevelOptions();
        this.fragment.updateArchiveName();
        this.fragment.updateCompressButton();
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
