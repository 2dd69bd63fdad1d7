/*
 * A LiveData observer whose fixed kind picks one of four screen updates and whose target is cast
 * to the matching screen. Kind 0 shows or hides the home native ad in a MainActivity from remote
 * ad settings. Kind 1 rebuilds an AdvanceCompressionFragment's level, method and encryption lists
 * after a format change. Kind 2 switches icon loading in a FilterFragment's list, and any other
 * kind installs a new file list in a SingleArchiveItemDialog. The emitted value is cast without a
 * check, so its type must fit the kind. Kind 1 calls refreshMethods between refilling the levels
 * and the encryption choices.
 */
package app.archive;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ump.UserMessagingPlatform;
import com.mg.zeearchiver.Archive;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.remoteconfig.RemoteAdSettings;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.AdvanceCompressionFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SingleArchiveItemDialog;

import ads.NativeAdLoader;
import app.browser.FileListAdapter;
import app.browser.FileListAdapter3;
import app.storage.NavigationHelper;
import com.mg.zeearchiver.utils.Constants;
import com.mg.zeearchiver.utils.compression.CFormatInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeObserver implements Observer {
    /**
     * Chooses the branch in onChanged. The values 0, 1 and 2 have their own cases, and every other
     * value falls to the default case.
     */
    public final int kind;
    /**
     * Cast to MainActivity, AdvanceCompressionFragment, FilterFragment or SingleArchiveItemDialog
     * according to kind. A mismatched pair throws ClassCastException on the first change.
     */
    public final Object target;

    public ChangeObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    // The kind selects which screen's update this observer performs.
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Here obj is the latest RemoteAdSettings value.
                MainActivity mainActivity = (MainActivity) this.target;
                RemoteAdSettings remoteAdSettings = (RemoteAdSettings) obj;
                MainActivity.Companion companion = MainActivity.Companion;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null settings value does nothing, so the ad container keeps whatever state it
                // had.
                if (remoteAdSettings != null) {
                    try {
                        // Any exception while reading the settings or starting the load ends the
                        // update silently. In that case the shimmer placeholder is neither stopped
                        // nor hidden.
                        if (remoteAdSettings.getHomeNative().getShow()) {
                            // An ad is requested only when the consent information allows
                            // requesting ads. Otherwise the placeholder is stopped and the
                            // container hidden, the same as when the home native ad is switched
                            // off.
                            if (UserMessagingPlatform.getConsentInformation(mainActivity).canRequestAds()) {
                                NativeAdLoader nativeAdLoader = new NativeAdLoader(mainActivity);
                                String string = mainActivity.getString(R.string.Admob_Native_Home);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.Admob_Native_Home)");
                                // The return skips the hiding code below, leaving the container
                                // visible for the ad the listener receives.
                                nativeAdLoader.loadNativeAd(string, new AdLoadListener(mainActivity));
                                return;
                            }
                            // Stopping the shimmer has its own try, so a missing or mistyped view
                            // still lets the container be hidden.
                            try {
                                ((ShimmerFrameLayout) mainActivity.findViewCached(R.id.shimmer_view_container)).stopShimmer();
                            } catch (Exception ignored) {
                            }
                            ConstraintLayout constraintLayout = (ConstraintLayout) mainActivity.findViewCached(R.id.container_ads);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "container_ads");
                            NavigationHelper.hide(constraintLayout);
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                    // Reached when the home native ad is switched off. Each view step is wrapped
                    // on its own so that a failure in one does not skip the other.
                    try {
                        ((ShimmerFrameLayout) mainActivity.findViewCached(R.id.shimmer_view_container)).stopShimmer();
                    } catch (Exception ignored) {
                    }
                    try {
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) mainActivity.findViewCached(R.id.container_ads);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "container_ads");
                        NavigationHelper.hide(constraintLayout2);
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 1:
                // Here obj is the new format value. It only has to be non-null, because both
                // format indexes are read back from the activity rather than from this Integer.
                AdvanceCompressionFragment advanceCompressionFragment = (AdvanceCompressionFragment) this.target;
                Integer num = (Integer) obj;
                int i = AdvanceCompressionFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(advanceCompressionFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(num, "it");
                num.intValue();
                ArrayAdapter arrayAdapter = advanceCompressionFragment.levelAdapter;
                if (arrayAdapter != null) {
                    arrayAdapter.clear();
                }
                ArrayList<AdvanceCompressionFragment.Option> arrayList = advanceCompressionFragment.levelItems;
                if (arrayList != null) {
                    arrayList.clear();
                }
                // Levels come from the static format table at the activity's static format index.
                // A null activity or index fails its check before any level is added.
                CFormatInfo[] formatInfos = Constants.g_Formats;
                MainActivity mainActivity2 = (MainActivity) advanceCompressionFragment.getActivity();
                Intrinsics.checkNotNull(mainActivity2);
                Integer formatIndex = mainActivity2.getStaticFormatIndex();
                Intrinsics.checkNotNull(formatIndex);
                CFormatInfo formatInfo = formatInfos[formatIndex.intValue()];
                Intrinsics.checkNotNullExpressionValue(formatInfo, "g_Formats[(activity as M…getStaticFormatIndex()!!]");
                // Bit n of LevelsMask allows level n, for n from 0 to 9. For example, a mask of 42
                // (binary 101010) adds levels 1, 3 and 5, named from g_Levels and keeping their
                // level number as the value.
                for (int level = 0; level <= 9; level++) {
                    if ((formatInfo.LevelsMask & (1 << level)) != 0) {
                        String str = Constants.g_Levels[level];
                        Intrinsics.checkNotNullExpressionValue(str, "Constants.g_Levels[i]");
                        ArrayList<AdvanceCompressionFragment.Option> arrayList2 = advanceCompressionFragment.levelItems;
                        Intrinsics.checkNotNull(arrayList2);
                        arrayList2.add(new AdvanceCompressionFragment.Option(str, level));
                    }
                }
                BaseAdapter baseAdapter = advanceCompressionFragment.levelAdapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                Spinner spinner = advanceCompressionFragment.levelSpinner;
                Intrinsics.checkNotNull(spinner);
                // Passes 5 to selectItem after the level list is refilled. refreshMethods runs
                // next and branches on getSelectedLevel, so the level must be settled before
                // methods are rebuilt.
                advanceCompressionFragment.selectItem(spinner, 5);
                num.intValue();
                refreshMethods(advanceCompressionFragment);
                advanceCompressionFragment.updateOptions();
                // Encryption choices use a second table: the fragment's formats list, indexed by
                // the activity's archive format index rather than the static index used for levels
                // and methods.
                ArrayAdapter arrayAdapter3 = advanceCompressionFragment.encryptionAdapter;
                Intrinsics.checkNotNull(arrayAdapter3);
                arrayAdapter3.clear();
                ArrayList<AdvanceCompressionFragment.Option> arrayList7 = advanceCompressionFragment.encryptionItems;
                Intrinsics.checkNotNull(arrayList7);
                arrayList7.clear();
                List<? extends Archive.ArchiveFormat> list = advanceCompressionFragment.formats;
                Intrinsics.checkNotNull(list);
                MainActivity mainActivity4 = (MainActivity) advanceCompressionFragment.getActivity();
                Intrinsics.checkNotNull(mainActivity4);
                Integer archiveFormatIndex = mainActivity4.getArchiveFormatIndex();
                Intrinsics.checkNotNull(archiveFormatIndex);
                Archive.ArchiveFormat archiveFormat = list.get(archiveFormatIndex.intValue());
                // 7z offers AES-256 alone at position 0. Zip offers ZipCrypto at 0 and AES-256 at
                // 1, and preselects AES-256. Any other format name leaves the encryption list
                // empty.
                if (archiveFormat.name.equals("7z")) {
                    ArrayList<AdvanceCompressionFragment.Option> arrayList8 = advanceCompressionFragment.encryptionItems;
                    Intrinsics.checkNotNull(arrayList8);
                    arrayList8.add(new AdvanceCompressionFragment.Option("AES-256", 0));
                    AdapterView<?> adapterView3 = advanceCompressionFragment.encryptionSpinner;
                    Intrinsics.checkNotNull(adapterView3);
                    adapterView3.setSelection(0);
                } else if (archiveFormat.name.equals("zip")) {
                    ArrayList<AdvanceCompressionFragment.Option> arrayList9 = advanceCompressionFragment.encryptionItems;
                    Intrinsics.checkNotNull(arrayList9);
                    arrayList9.add(new AdvanceCompressionFragment.Option("ZipCrypto", 0));
                    ArrayList<AdvanceCompressionFragment.Option> arrayList10 = advanceCompressionFragment.encryptionItems;
                    Intrinsics.checkNotNull(arrayList10);
                    arrayList10.add(new AdvanceCompressionFragment.Option("AES-256", 1));
                    AdapterView<?> adapterView4 = advanceCompressionFragment.encryptionSpinner;
                    Intrinsics.checkNotNull(adapterView4);
                    adapterView4.setSelection(1);
                }
                // The adapter is told that its data changed only after the list is fully refilled,
                // and only then does updateEncryption run.
                BaseAdapter baseAdapter3 = advanceCompressionFragment.encryptionAdapter;
                Intrinsics.checkNotNull(baseAdapter3);
                baseAdapter3.notifyDataSetChanged();
                advanceCompressionFragment.updateEncryption();
                return;
            case 2:
                // The emitted Boolean becomes the filtered adapter's loadIconsEnabled flag, and
                // the whole list is redrawn. A null adapter or a null value fails its check before
                // the flag is set.
                FilterFragment filterFragment = (FilterFragment) this.target;
                Boolean bool = (Boolean) obj;
                int defaultIndex = FilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(filterFragment, "this$0");
                FileListAdapter3 filteredAdapter = filterFragment.filteredAdapter;
                Intrinsics.checkNotNull(filteredAdapter);
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                filteredAdapter.loadIconsEnabled = bool;
                filteredAdapter.notifyDataSetChanged();
                return;
            default:
                // Any kind other than 0, 1 or 2 lands here. The emitted list is wrapped in a new
                // FileListAdapter, which replaces the dialog's adapter and is attached to the
                // RecyclerView found under the id rec.
                SingleArchiveItemDialog singleArchiveItemDialog = (SingleArchiveItemDialog) this.target;
                List list2 = (List) obj;
                int noFlag = SingleArchiveItemDialog.NO_FLAG;
                Intrinsics.checkNotNullParameter(singleArchiveItemDialog, "this$0");
                singleArchiveItemDialog.getContext();
                singleArchiveItemDialog.adapter = new FileListAdapter(list2);
                ((RecyclerView) singleArchiveItemDialog.findCachedView(R.id.rec)).setAdapter(singleArchiveItemDialog.adapter);
                return;
        }
    }

    /**
     * Rebuilds the method list for the chosen format and level. A level change runs it too
     * (AdvanceCompressionFragment), so Store (level 0) leaves no method and other levels get
     * the format's methods back.
     */
    public static void refreshMethods(AdvanceCompressionFragment advanceCompressionFragment) {
        // The adapter and its backing list are both cleared, and each step is skipped when its
        // field is null.
        ArrayAdapter arrayAdapter2 = advanceCompressionFragment.methodAdapter;
        if (arrayAdapter2 != null) {
            arrayAdapter2.clear();
        }
        ArrayList<AdvanceCompressionFragment.Option> arrayList3 = advanceCompressionFragment.methodItems;
        if (arrayList3 != null) {
            arrayList3.clear();
        }
        // With level 0 the method list stays empty, and options and parameters are reset so no
        // settings from an earlier method remain.
        if (advanceCompressionFragment.getSelectedLevel() == 0) {
            advanceCompressionFragment.resetMethodOptions();
            advanceCompressionFragment.resetMethodParameters();
        } else {
            CFormatInfo[] formatInfos2 = Constants.g_Formats;
            MainActivity mainActivity3 = (MainActivity) advanceCompressionFragment.getActivity();
            Intrinsics.checkNotNull(mainActivity3);
            Integer formatIndex2 = mainActivity3.getStaticFormatIndex();
            Intrinsics.checkNotNull(formatIndex2);
            CFormatInfo formatInfo2 = formatInfos2[formatIndex2.intValue()];
            Intrinsics.checkNotNullExpressionValue(formatInfo2, "g_Formats[(activity as M…getStaticFormatIndex()!!]");
            // Only the first NumMethods entries of MethodIDs are read, so that array must hold at
            // least NumMethods entries.
            int methodCount = formatInfo2.NumMethods;
            // Set when the first branch in the loop picks an entry. Once it is set, later entries
            // cannot move the selection, and after the loop it decides whether options and
            // parameters are reset.
            boolean methodSelected = false;
            // Each entry's name and value both come from the ordinal of
            // the method ID.
            for (int m = 0; m < methodCount; m++) {
                Constants.EMethodID methodId = formatInfo2.MethodIDs[m];
                Intrinsics.checkNotNullExpressionValue(methodId, "fi.MethodIDs[m]");
                String str2 = Constants.kMethodsNames[methodId.ordinal()];
                Intrinsics.checkNotNullExpressionValue(str2, "Constants.kMethodsNames[methodID.ordinal]");
                ArrayList<AdvanceCompressionFragment.Option> arrayList4 = advanceCompressionFragment.methodItems;
                if (arrayList4 != null) {
                    arrayList4.add(new AdvanceCompressionFragment.Option(str2, methodId.ordinal()));
                }
                if (-1 == methodId.ordinal()) {
                    AdapterView<?> adapterView = advanceCompressionFragment.methodSpinner;
                    if (adapterView != null) {
                        ArrayList<AdvanceCompressionFragment.Option> arrayList5 = advanceCompressionFragment.methodItems;
                        Intrinsics.checkNotNull(arrayList5);
                        adapterView.setSelection(arrayList5.size() - 1);
                    }
                    methodSelected = true;
                } else if ((kotlin.text.StringsKt.equals("", str2, true) || m == 0) && !methodSelected) {
                    AdapterView<?> adapterView2 = advanceCompressionFragment.methodSpinner;
                    Intrinsics.checkNotNull(adapterView2);
                    ArrayList<AdvanceCompressionFragment.Option> arrayList6 = advanceCompressionFragment.methodItems;
                    Intrinsics.checkNotNull(arrayList6);
                    adapterView2.setSelection(arrayList6.size() - 1);
                }
            }
            // Notified once, after the loop, so the spinner gets the complete method list in one
            // refresh.
            BaseAdapter baseAdapter2 = advanceCompressionFragment.methodAdapter;
            if (baseAdapter2 != null) {
                baseAdapter2.notifyDataSetChanged();
            }
            // When no entry set methodSelected, options and parameters are reset exactly as on the
            // level 0 path.
            if (!methodSelected) {
                advanceCompressionFragment.resetMethodOptions();
                advanceCompressionFragment.resetMethodParameters();
            }
        }
    }
}
