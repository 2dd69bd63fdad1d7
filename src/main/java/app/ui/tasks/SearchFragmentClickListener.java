/*
 * Handles two buttons on the search screen, chosen by mode. Mode 0 gathers the file paths of the
 * checked results, ends the selection and the action mode, and hides the keyboard. It then posts
 * the paths as a fragment result under "pathKey" and pops back to the previous screen. Any other
 * mode dismisses the fragment's dialog.
 */
package app.ui.tasks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

import java.util.ArrayList;

import app.browser.FileListAdapter2;
import app.storage.NavigationHelper;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchFragment fragment;

    public SearchFragmentClickListener(SearchFragment searchFragment, int mode) {
        this.mode = mode;
        this.fragment = searchFragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SearchFragment searchFragment = this.fragment;
        switch (mode) {
            case 0:
                int defaultMode = SearchFragment.defaultMode;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                FileListAdapter2 fileListAdapter2 = searchFragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter2);
                // The positions are read before clearSelection is called, and each one is turned
                // into a path through the adapter's getItem.
                ArrayList<Integer> checkedPositions = (ArrayList) fileListAdapter2.getCheckedPositions();
                int size = checkedPositions.size();
                for (int index = 0; index < size; index++) {
                    // Paths are appended to the fragment's existing selectedPaths list, which is
                    // not cleared here. Earlier entries are kept, so duplicates are possible.
                    ArrayList<String> arrayList = searchFragment.selectedPaths;
                    FileListAdapter2 fileListAdapter22 = searchFragment.adapter;
                    Intrinsics.checkNotNull(fileListAdapter22);
                    arrayList.add(fileListAdapter22.getItem(checkedPositions.get(index).intValue()).getFilePath());
                }
                FileListAdapter2 fileListAdapter23 = searchFragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter23);
                fileListAdapter23.clearSelection();
                ActionMode actionMode = searchFragment.actionMode;
                // Requires an active action mode; checkNotNull throws otherwise.
                Intrinsics.checkNotNull(actionMode);
                actionMode.finish();
                FragmentActivity requireActivity = searchFragment.requireActivity();

                Intrinsics.checkNotNullExpressionValue(requireActivity, "this@SearchFragment.requireActivity()");
                NavigationHelper.hideKeyboard(requireActivity);
                // The result bundle holds the path list under "data" and the localized copy string
                // under "isMove". The receiver therefore gets a text label there, not a boolean.
                FragmentKt.setFragmentResult(searchFragment, "pathKey", NavigationHelper.createBundle(new Pair[]{new Pair<>("data", searchFragment.selectedPaths), new Pair<>("isMove", searchFragment.getString(R.string.copy))}));
                NavigationHelper.findNavController(searchFragment).popBackStack();
                return;
            default:
                int closeMode = SearchFragment.defaultMode;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // Requires the dialog to exist; checkNotNull throws if it is null.
                AlertDialog dialog = searchFragment.dialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                return;
        }
    }
}
