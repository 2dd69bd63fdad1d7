/*
 * Another directory-screen observer whose type picks the branch. Type 0 receives remote ad
 * settings; when app-open ads are enabled and the repository's ready flag is set, it clears the
 * flag and creates an AppOpenManager for the stored application. Any other type receives the
 * current selection list. A non-empty list shows the multi-selection bar with counts, feeds the
 * list to the selected-item adapter and wires extract only for a single archive. An empty list
 * hides the selection views, hides the bottom sheet and restores the normal toolbar.
 */
package app.ui.tasks;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.leinardi.android.speeddial.SpeedDialView;

import app.viewmodel.PhotoRepository;

import fileextractor.unzip.archiver.rarfile.AppOpenManager;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.remoteconfig.RemoteAdSettings;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import app.browser.SelectedItemAdapter;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DirectoryFragmentTwoStateObserver implements Observer<Object> {
    public final int type;
    public final DirectoryFragmentTwo fragment;

    public DirectoryFragmentTwoStateObserver(DirectoryFragmentTwo directoryFragmentTwo, int type) {
        this.type = type;
        this.fragment = directoryFragmentTwo;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        DirectoryFragmentTwo directoryFragmentTwo = this.fragment;
        switch (type) {
            case 0:
                RemoteAdSettings settings = (RemoteAdSettings) obj;
                DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
                // A null settings value does nothing, and any exception while reading the settings
                // or creating the manager is swallowed, leaving the ready flag as it was when the
                // exception occurred.
                if (settings != null) {
                    try {
                        if (settings.getAppOpenAds().getShow()) {
                            PhotoRepository photoRepository = directoryFragmentTwo.getViewModel().repository;
                            if (photoRepository.ready) {
                                // The flag is cleared before the manager is built, so later
                                // settings updates create no second manager until something sets
                                // the flag again.
                                photoRepository.ready = false;
                                Application application = photoRepository.application;
                                // With no application stored, the flag is still consumed and
                                // nothing is created.
                                if (application != null) {
                                    new AppOpenManager(application);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                // The cast assumes a non-null ArrayList of FileInfo; a null value fails at size().
                ArrayList<FileInfo> arrayList = (ArrayList) obj;
                DirectoryFragmentTwo.Companion companion2 = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
                if (arrayList.size() != 0) {
                    // The fragment keeps a reference to this same list as its selection; the
                    // visibility values used below are View.VISIBLE (0) and View.GONE (8).
                    directoryFragmentTwo.selectedFiles = arrayList;
                    ((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_multi_selection_options)).setVisibility(0);
                    ((SpeedDialView) directoryFragmentTwo.getCachedView(R.id.speedDial)).setVisibility(8);
                    ImageView imageView = (ImageView) directoryFragmentTwo.getCachedView(R.id.filter_option);
                    Intrinsics.checkNotNull(imageView);
                    imageView.setVisibility(8);
                    // radioButton may be null here and is then skipped, whereas the empty branch
                    // below requires it to be set.
                    View view = directoryFragmentTwo.radioButton;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    ((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.enj)).setVisibility(0);
                    try {
                        // The shadow view is shown only when two or more items are selected.
                        if (arrayList.size() == 1) {
                            directoryFragmentTwo.getCachedView(R.id.shadow_selected).setVisibility(8);
                        } else {
                            directoryFragmentTwo.getCachedView(R.id.shadow_selected).setVisibility(0);
                        }
                        // Picks the icon by the kind of the last selected item, though all four
                        // branches set the same drawable; any failure in this block is swallowed
                        // so the counts below still update.
                        if (arrayList.get(arrayList.size() - 1).isApk()) {
                            ((ImageView) directoryFragmentTwo.getCachedView(R.id.copy_file_image_selected)).setImageResource(R.drawable.ic_selet_all);
                        } else if (arrayList.get(arrayList.size() - 1).isImage()) {
                            ((ImageView) directoryFragmentTwo.getCachedView(R.id.copy_file_image_selected)).setImageResource(R.drawable.ic_selet_all);
                        } else if (arrayList.get(arrayList.size() - 1).isFolder()) {
                            ((ImageView) directoryFragmentTwo.getCachedView(R.id.copy_file_image_selected)).setImageResource(R.drawable.ic_selet_all);
                        } else {
                            ((ImageView) directoryFragmentTwo.getCachedView(R.id.copy_file_image_selected)).setImageResource(R.drawable.ic_selet_all);
                        }
                    } catch (Exception e) {
                    }
                    // Uses the singular label for exactly one item and the plural otherwise; for
                    // example, 3 selected items put "3 " followed by the items string into both
                    // text views.
                    if (arrayList.size() == 1) {
                        ((TextView) directoryFragmentTwo.getCachedView(R.id.selected_items)).setText(arrayList.size() + " " + directoryFragmentTwo.getString(R.string.item));
                        ((TextView) directoryFragmentTwo.getCachedView(R.id.total_selected)).setText(arrayList.size() + " " + directoryFragmentTwo.getString(R.string.item));
                    } else {
                        ((TextView) directoryFragmentTwo.getCachedView(R.id.selected_items)).setText(arrayList.size() + " " + directoryFragmentTwo.getString(R.string.items));
                        ((TextView) directoryFragmentTwo.getCachedView(R.id.total_selected)).setText(arrayList.size() + " " + directoryFragmentTwo.getString(R.string.items));
                    }
                    SelectedItemAdapter selectedItemAdapter = directoryFragmentTwo.fileAdapter;
                    if (selectedItemAdapter != null) {
                        selectedItemAdapter.setItems(arrayList);
                    }
                    // Extract is wired only when exactly one item is selected and it is an
                    // archive; it then gets listener action 2 and the active icon, and otherwise
                    // gets the shared listener and the inactive icon.
                    if (arrayList.get(0).isArchive() && arrayList.size() == 1) {
                        ((TextView) directoryFragmentTwo.getCachedView(R.id.textView_multi_select_extract)).setOnClickListener(new DirectoryActionClickListener2(directoryFragmentTwo, 2));
                        ((TextView) directoryFragmentTwo.getCachedView(R.id.textView_multi_select_extract)).setCompoundDrawablesWithIntrinsicBounds(null, directoryFragmentTwo.getResources().getDrawable(R.drawable.ic_extract_new), null, null);
                        return;
                    }
                    ((TextView) directoryFragmentTwo.getCachedView(R.id.textView_multi_select_extract)).setOnClickListener(FragmentClickListener2.directory);
                    ((TextView) directoryFragmentTwo.getCachedView(R.id.textView_multi_select_extract)).setCompoundDrawablesWithIntrinsicBounds(null, directoryFragmentTwo.getResources().getDrawable(R.drawable.ic_extract_new_not_selected), null, null);
                    return;
                }
                ((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_multi_selection_options)).setVisibility(8);
                ((TextView) directoryFragmentTwo.getCachedView(R.id.selected_items)).setText(arrayList.size() + " " + directoryFragmentTwo.getString(R.string.items));
                ((SpeedDialView) directoryFragmentTwo.getCachedView(R.id.speedDial)).setVisibility(0);
                // In the empty case the label above reads "0 " plus the plural string, and the
                // filter option and speed dial return.
                ImageView imageView2 = (ImageView) directoryFragmentTwo.getCachedView(R.id.filter_option);
                Intrinsics.checkNotNull(imageView2);
                imageView2.setVisibility(0);
                View view2 = directoryFragmentTwo.radioButton;
                // Unlike in the non-empty branch, radioButton must be set here, or the check
                // throws.
                Intrinsics.checkNotNull(view2);
                view2.setVisibility(8);
                ((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.enj)).setVisibility(8);
                BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior = directoryFragmentTwo.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    // State 5 is BottomSheetBehavior.STATE_HIDDEN, so the sheet is hidden before
                    // the normal toolbar returns; if the behavior was never set, an
                    // uninitialized-property exception is thrown instead.
                    bottomSheetBehavior.setState(5);
                    directoryFragmentTwo.showNormalToolbar();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                throw null;
        }
    }
}
