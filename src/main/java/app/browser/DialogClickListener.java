/*
 * Handles four kinds of click with one View.OnClickListener, where action picks the branch and
 * owner and extra are cast to that branch's types. Action 0 forwards a file row click with its
 * adapter position, 1 changes the selected language, and 2 hands a picked file to the picker's
 * callback. Any other value finishes a multi-select in the search screen by returning the checked
 * paths to the previous destination. Mismatched owner or extra types throw ClassCastException at
 * the casts.
 */
package app.browser;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

import app.storage.NavigationHelper;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object extra;
    public final int action;

    public DialogClickListener(Object owner, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FileListAdapter3 adapter = (FileListAdapter3) owner;
                FileListAdapter3.FileItemViewHolder holder = (FileListAdapter3.FileItemViewHolder) extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                adapter.itemClickListener.onItemClick(view, holder.getAdapterPosition());
                break;
            }
            case 1: {
                LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) owner;
                LanguageAdapter ldapter = (LanguageAdapter) extra;

                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(ldapter, "this$1");

                // Exceptions thrown here are ignored. If languages.get throws, selectedPosition
                // stays updated but notifyDataSetChanged() is not called.
                try {
                    // Clicking the row that is already selected does nothing. Otherwise the new
                    // index is stored first, so the callback and the redraw both see it.
                    if (holder.getAdapterPosition() != ldapter.selectedPosition) {
                        ldapter.selectedPosition = holder.getAdapterPosition();
                        OnLanguageSelectedListener languageSelectedCallback = ldapter.listener;
                        if (languageSelectedCallback != null) {
                            languageSelectedCallback.onLanguageSelected(ldapter.languages.get(ldapter.selectedPosition));
                        }
                        // A full refresh rebinds every row, which redraws both the previously
                        // selected row and the new one.
                        ldapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                break;

            }
            case 2: {
                FilePickerAdapter adapter = (FilePickerAdapter) owner;
                FileInfo fileInfo = (FileInfo) extra;

                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(fileInfo, "$fileitem");

                // The file and the constant 1 go to the picker's callback unchanged.
                adapter.onFileClicked.invoke(fileInfo, 1);

                break;
            }
            default: {
                SearchFragment searchFragment = (SearchFragment) owner;
                PopupWindow popupWindow = (PopupWindow) extra;

                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");

                // navigationHistory is reused as the result list, so it is emptied first and ends
                // up holding only the current selection. The size check merely skips clearing a
                // list that is already empty.
                if (searchFragment.navigationHistory.size() != 0) {
                    searchFragment.navigationHistory.clear();
                }
                FileListAdapter2 fileListAdapter2 = searchFragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter2);
                // The checked positions are read before clearSelection below, so the selection is
                // captured before it is reset.
                ArrayList selectedList = (ArrayList)
                        fileListAdapter2.getCheckedPositions();
                // Paths are added in the order getCheckedPositions returns them: with checked
                // positions 4 and 1, the item paths at 4 and then at 1 are appended.
                for (int i = 0, size = selectedList.size(); i < size; i++) {
                    FileListAdapter2 itemAdapter = searchFragment.adapter;
                    Intrinsics.checkNotNull(itemAdapter);
                    searchFragment.navigationHistory.add(itemAdapter.getItem
                            (((Number)selectedList.get(i)).intValue()).getFilePath());
                }
                popupWindow.dismiss();

                FileListAdapter2 adapter1 = searchFragment.adapter;
                Intrinsics.checkNotNull(adapter1);
                adapter1.clearSelection();

                // An action mode must exist at this point; checkNotNull fails if no multi-select
                // mode is active.
                ActionMode actionMode = searchFragment.actionMode;
                Intrinsics.checkNotNull(actionMode);
                actionMode.finish();

                FragmentActivity activity = searchFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "this@SearchFragment.requireActivity()");

                // The keyboard is hidden while the search screen is still shown, before its result
                // is sent.
                NavigationHelper.hideKeyboard(activity);


                // The result goes out under "pathKey" as pairs: the collected paths as "data" and
                // the move string as "isMove". It is sent before the back stack is popped.
                FragmentKt.setFragmentResult(searchFragment, "pathKey", NavigationHelper.bundleOf(new Pair[]{
                        new Pair<>("data", searchFragment.navigationHistory),
                        new Pair<>("isMove", searchFragment.getString(R.string.move))
                }));
                NavigationHelper.findNavController(searchFragment).popBackStack();

                break;
            }
        }
    }
}
