package app.browser;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

/**
 * action fixes the runtime types of owner and extra: 0 is FileListAdapter3 with its holder, 1 is a
 * language holder with its adapter, 2 is FilePickerAdapter with a FileInfo, and anything else is
 * SearchFragment with a PopupWindow.
 */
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
                k4.e_2.i(adapter, "this$0");
                k4.e_2.i(holder, "$holder");
                adapter.itemClickListener.onItemClick(view, holder.e());
                break;
            }
            case 1: {
                // In this branch owner is the holder and extra is the adapter, the reverse of the
                // other branches.
                LanguageAdapter.LanguageViewHolder holder = (LanguageAdapter.LanguageViewHolder) owner;
                LanguageAdapter ldapter = (LanguageAdapter) extra;

                k4.e_2.i(holder, "this$0");
                k4.e_2.i(ldapter, "this$1");

                // Exceptions thrown here are ignored. If languages.get throws, selectedPosition
                // stays updated but g() is not called.
                try {
                    // Clicking the row that is already selected does nothing. The callback fires
                    // only on a change and receives the newly selected language.
                    if (holder.e() != ldapter.selectedPosition) {
                        ldapter.selectedPosition = holder.e();
                        OnLanguageSelectedListener languageSelectedCallback = ldapter.listener;
                        if (languageSelectedCallback != null) {
                            languageSelectedCallback.onLanguageSelected(ldapter.languages.get(ldapter.selectedPosition));
                        }
                        ldapter.g();
                    }
                } catch (Exception e) {
                }
                break;

            }
            case 2: {
                FilePickerAdapter adapter = (FilePickerAdapter) owner;
                FileInfo fileInfo = (FileInfo) extra;

                k4.e_2.i(adapter, "this$0");
                k4.e_2.i(fileInfo, "$fileitem");

                adapter.fileListener.onFileClick(fileInfo, 1);

                break;
            }
            default: {
                SearchFragment searchFragment = (SearchFragment) owner;
                PopupWindow popupWindow = (PopupWindow) extra;

                k4.e_2.i(searchFragment, "this$0");
                k4.e_2.i(popupWindow, "$popupWindow");

                // navigationHistory is reused as the list of selected paths. It is cleared, then
                // filled with the path of each checked position in order.
                if (searchFragment.navigationHistory.size() != 0) {
                    searchFragment.navigationHistory.clear();
                }
                FileListAdapter2 fileListAdapter2 = searchFragment.adapter;
                k4.e_2.f(fileListAdapter2);
                ArrayList selectedList = (ArrayList)
                        fileListAdapter2.getCheckedPositions();
                for (int i = 0, size = selectedList.size(); i < size; i++) {
                    FileListAdapter2 itemAdapter = searchFragment.adapter;
                    k4.e_2.f(itemAdapter);
                    searchFragment.navigationHistory.add(itemAdapter.getItem
                            (((Number)selectedList.get(i)).intValue()).getFilePath());
                }
                // The paths are collected before clearSelection() runs, because they are read from
                // the current checked positions.
                popupWindow.dismiss();

                FileListAdapter2 adapter1 = searchFragment.adapter;
                k4.e_2.f(adapter1);
                adapter1.clearSelection();

                i.a_2 actionMode = searchFragment.actionMode;
                k4.e_2.f(actionMode);
                actionMode.c();

                FragmentActivity activity = searchFragment.requireActivity();
                k4.e_2.h(activity, "this@SearchFragment.requireActivity()");

                d.f_2.E(activity);


                // The result goes out under "pathKey" as pairs: the collected paths as "data" and
                // the move string as "isMove". It is sent before p() is called on
                // d.f_2.e(searchFragment).
                c7.c_2.s(searchFragment, "pathKey", d.f_2.a(new i8.f_2[]{
                        new i8.f_2<>("data", searchFragment.navigationHistory),
                        new i8.f_2<>("isMove", searchFragment.getString(R.string.move))
                }));
                d.f_2.e(searchFragment).p();

                break;
            }
        }
    }
}
