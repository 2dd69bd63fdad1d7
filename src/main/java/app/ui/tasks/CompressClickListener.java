/*
 * Click handler for the SearchFragment multi-select action mode, with two actions picked by kind.
 * Kind 0 collects the checked items' file paths into the fragment's navigationHistory list and
 * serializes them as JSON. It then navigates to the new-compression screen with the folder path
 * and ends the selection. Any other kind shares the checked files in one ACTION_SEND_MULTIPLE
 * intent built from FileProvider URIs, and shows a toast if any step fails. Both read the
 * selection from the fragment's adapter, so the adapter must be non-null and the selection is
 * cleared only after it has been read.
 */
package app.ui.tasks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.browser.FileListAdapter2;
import app.storage.NavigationHelper;
import com.google.gson.Gson;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class CompressClickListener implements View.OnClickListener {

    public final int kind;

    public final SearchFragment fragment;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                SearchFragment searchFragment = fragment;
                int defaultIndex = SearchFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                // navigationHistory is reused as the path buffer, so old entries are removed to
                // keep earlier selections out of the payload.
                if (searchFragment.navigationHistory.size() != 0) {
                    searchFragment.navigationHistory.clear();
                }

                FileListAdapter2 fileListAdapter2 = searchFragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter2);
                ArrayList<Integer> list = (ArrayList<Integer>) fileListAdapter2.getCheckedPositions();
                int index = 0;
                // Maps each checked position to its item's path in selection order; with no
                // checked items the list stays empty and the JSON is [].
                for (int size = list.size(); index < size; size = size) {
                    ArrayList<String> arrayList = searchFragment.navigationHistory;
                    arrayList.add(fileListAdapter2.getItem(((Number) list.get(index)).intValue()).getFilePath());
                    index++;
                }
                // For example, two selected files give ["/sdcard/a.txt","/sdcard/b.pdf"] as the
                // first navigation argument.
                String json = new Gson().toJson(searchFragment.navigationHistory);
                Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(mFilePath)");
                String str = searchFragment.folderPath;
                Intrinsics.checkNotNull(str);
                ActionSearchToNewCompression actionSearchToNewCompression = new ActionSearchToNewCompression(json, str);
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // findNavController walks up from the clicked view, so the view must sit inside a
                // navigation host or it throws IllegalStateException.
                Navigation.findNavController(view).navigate(actionSearchToNewCompression);

                // The selection is cleared only after navigation because the loop above needed the
                // checked positions; actionMode must be non-null at this point.
                FileListAdapter2 fileListAdapter3 = searchFragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter3);
                fileListAdapter3.clearSelection();
                ActionMode actionMode = searchFragment.actionMode;
                Intrinsics.checkNotNull(actionMode);
                actionMode.finish();
                FragmentActivity requireActivity = searchFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "this@SearchFragment.requireActivity()");
                NavigationHelper.refreshUi(requireActivity);
                return;
            }
            default: {
                SearchFragment searchFragment2 = fragment;
                final int defaultIndex = SearchFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(searchFragment2, "this$0");
                try {
                    ArrayList<Uri> correctUris = new ArrayList<>();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("*/*");
                    // Lets the receiving app read the content URIs attached below.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    FileListAdapter2 fileListAdapter22 = searchFragment2.adapter;
                    Intrinsics.checkNotNull(fileListAdapter22);
                    ArrayList<Integer> checkedPositions = (ArrayList<Integer>) fileListAdapter22.getCheckedPositions();
                    // Walks the checked positions from last to first, so the URI list is reversed.
                    // Positions [2, 5, 7] attach the items at 7, 5 and 2 in that order. With no
                    // checked positions the loop is skipped and an empty stream list is sent.
                    int index = checkedPositions.size() - 1;
                    if (index >= 0) {
                        do {
                            int index1 = index - 1;
                            File file = new File(fileListAdapter22.getItem(checkedPositions.get(index)).getFilePath());
                            // The package name serves as the FileProvider authority. getUriForFile
                            // throws for a file outside the provider's configured paths, and that
                            // exception leads to the toast below.
                            correctUris.add(FileProvider.getUriForFile(searchFragment2.requireContext(), searchFragment2.requireContext().getPackageName(), file));
                            index = index1;
                        } while (index >= 0);
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, correctUris);
                    searchFragment2.requireContext().startActivity(shareIntent);
                } catch (Exception unused) {
                    Toast.makeText(searchFragment2.requireContext(), "Unable to share the selected files", Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }

    }

    public CompressClickListener(SearchFragment searchFragment2, int defaultIndex) {
        this.kind = defaultIndex;
        fragment = searchFragment2;
    }
}
