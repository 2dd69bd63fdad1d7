/*
 * Click handler for DocumentsReaderFragment with two roles, chosen by type. Type 0 gathers the
 * paths of the selected files in selection order and serialises them to a JSON array with Gson. It
 * then navigates to the filter bottom sheet, passing that JSON and the external storage root path.
 * Any other type hides the fragment's bottom sheet and clears the selection.
 */
package app.ui.tasks;

import kotlin.collections.CollectionsKt;
import android.os.Environment;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import app.fileutil.UiHelper;
import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class DocumentsReaderClickListener implements View.OnClickListener {
    public final int type;
    public final DocumentsReaderFragment documentsFragment;

    public DocumentsReaderClickListener(DocumentsReaderFragment fragment, int i) {
        this.type = i;
        this.documentsFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                DocumentsReaderFragment fragment = this.documentsFragment;
                DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ArrayList arrayList = new ArrayList();
                // The loop copies paths one by one. index serves only to detect int overflow,
                // which throws.
                Iterator<FileInfo> it = fragment.selectedFiles.iterator();
                int index = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int nextIndex = index + 1;
                    if (index >= 0) {
                        arrayList.add(((FileInfo) next).getFilePath());
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // For example, selected files /a.txt and /b.txt become the JSON text
                // ["/a.txt","/b.txt"]. An empty selection still navigates, carrying [].
                String myFiles = new Gson().toJson(arrayList);
                Intrinsics.checkNotNullExpressionValue(myFiles, "Gson().toJson(myFiles)");
                // The second argument is always the external storage root, not the folder the
                // files came from.
                String path = Environment.getExternalStorageDirectory().getPath();
                Intrinsics.checkNotNullExpressionValue(path, "getExternalStorageDirectory().path");
                ActionDocumentToFilterFragmentToBottomSheet actionDocumentToFilterFragmentToBottomSheet = new ActionDocumentToFilterFragmentToBottomSheet(myFiles, path, true, false, "", false);
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The NavController is looked up from the clicked view, so the view must belong to
                // a navigation host.
                NavigationHelper.navigate(UiHelper.findNavController(view), actionDocumentToFilterFragmentToBottomSheet);
                return;
            }
            default: {
                DocumentsReaderFragment fragment = this.documentsFragment;
                DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior = fragment.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    // State 5 is BottomSheetBehavior.STATE_HIDDEN. The sheet is hidden before the
                    // selection is cleared.
                    bottomSheetBehavior.setState(5);
                    fragment.clearSelection();
                    return;
                }
                // Reached only when bottomSheetBehavior was never assigned; it reports that
                // property by name.
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                throw null;
            }
        }
    }
}
