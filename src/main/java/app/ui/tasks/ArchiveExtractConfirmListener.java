/*
 * Handles the positive button of the confirmation dialog shown before NewCompressionFragment
 * compresses. The shared check flag chooses between two paths: compressInfo.archivePath is moved
 * to the path NavigationHelper.uniqueFile returns, or the file already at archivePath is deleted.
 * In both cases archivePath then names the output. Zip output with a non-empty second text entry,
 * and every non-zip output, goes to CompressionTask with the fragment's Context. Zip output with
 * an empty second entry goes to a coroutine on the IO dispatcher, along with a copy of the file
 * list.
 */
package app.ui.tasks;

import android.content.Context;
import android.content.DialogInterface;

import app.compression.CompressionTask;
import model.ArchiveItem;
import app.storage.NavigationHelper;
import app.viewmodel.PhotoRepository;

import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ArchiveExtractConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Mutable cell shared with the code that built the dialog; its element is read only when the
     * button is pressed.
     */
    public final Ref.BooleanRef check;
    public final NewCompressionFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Ref.BooleanRef checkState = this.check;
        NewCompressionFragment newCompressionFragment = this.fragment;
        int i2 = NewCompressionFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(checkState, "$check");
        Intrinsics.checkNotNullParameter(newCompressionFragment, "this$0");
        // -1 is DialogInterface.BUTTON_POSITIVE; clicks on the negative or neutral button, or on a
        // list item, do nothing.
        if (i == -1) {
            // i3 starts at 1 and is cleared only when the second text entry is null or empty; for
            // zip output, 1 selects CompressionTask and 0 selects the coroutine.
            int i3 = (1 > 0) ? 1 : 0;
            if (checkState.element) {
                // With the flag set, archivePath becomes the absolute path of the file that
                // uniqueFile returns, and nothing is deleted on this branch.
                File f = NavigationHelper.uniqueFile(new File(newCompressionFragment.compressInfo.archivePath));
                newCompressionFragment.compressInfo.archivePath = f.getAbsolutePath();
                String str = newCompressionFragment.compressInfo.archivePath;
                // Lower-casing with Locale.ROOT lets ".ZIP" or ".Zip" match too, whatever the
                // device language.
                String lowerCase = str.toString().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                if (StringsKt.endsWith(lowerCase, ".zip", false)) {
                    // A fresh list copies the elements of compressInfo.files and is wrapped in an
                    // ObjectRef that is handed to the coroutine.
                    Ref.ObjectRef holder = new Ref.ObjectRef();
                    holder.element = new ArrayList();
                    List<String> list = (List) holder.element;
                    String[] strArr = newCompressionFragment.compressInfo.files;
                    Intrinsics.checkNotNullExpressionValue(strArr, "info!!.files");
                    list.addAll(ArraysKt.asList(strArr));
                    // getText2 must hold at least two entries; only the one at index 1 is checked.
                    CharSequence charSequence = (CharSequence) newCompressionFragment.getText2().get(1);
                    if (charSequence == null || charSequence.length() == 0) {
                        i3 = 0;
                    }
                    if (i3 != 0) {
                        // Without an attached Context nothing starts and the click is dropped; any
                        // exception from creating or starting CompressionTask is swallowed as
                        // well.
                        if (newCompressionFragment.getContext() != null) {
                            try {
                                Context context = newCompressionFragment.getContext();
                                Intrinsics.checkNotNull(context);
                                new CompressionTask(context, newCompressionFragment).execute(new ArchiveItem[]{newCompressionFragment.compressInfo});
                                return;
                            } catch (Exception unused) {
                                return;
                            }
                        }
                        return;
                    }
                    // An empty second text entry sends .zip output to the coroutine, run with an
                    // ignoring exception handler, instead of to CompressionTask.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO().plus(new PhotoRepository.CoroutineErrorHandler()), CoroutineStart.DEFAULT, new OnCompressOkCoroutine(newCompressionFragment, holder, null));
                    return;
                } else if (newCompressionFragment.getContext() != null) {
                    try {
                        Context context2 = newCompressionFragment.getContext();
                        Intrinsics.checkNotNull(context2);
                        new CompressionTask(context2, newCompressionFragment).execute(new ArchiveItem[]{newCompressionFragment.compressInfo});
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                } else {
                    return;
                }
            }
            // With the flag clear, the file already at archivePath is deleted first, so
            // compression writes to that same path; the result of delete is not checked.
            String path = newCompressionFragment.compressInfo.archivePath;
            new File(path).delete();
            String str2 = newCompressionFragment.compressInfo.archivePath;
            String lowerCase2 = str2.toString().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (StringsKt.endsWith(lowerCase2, ".zip", false)) {
                Ref.ObjectRef holder2 = new Ref.ObjectRef();
                holder2.element = new ArrayList();
                List<String> list2 = (List) holder2.element;
                String[] strArr2 = newCompressionFragment.compressInfo.files;
                Intrinsics.checkNotNullExpressionValue(strArr2, "info!!.files");
                list2.addAll(ArraysKt.asList(strArr2));
                CharSequence charSequence2 = (CharSequence) newCompressionFragment.getText2().get(1);
                if (charSequence2 == null || charSequence2.length() == 0) {
                    i3 = 0;
                }
                // The choice is the same as on the flag-set branch, but here the zip
                // CompressionTask call has no try block around it.
                if (i3 != 0) {
                    if (newCompressionFragment.getContext() != null) {
                        Context context3 = newCompressionFragment.getContext();
                        Intrinsics.checkNotNull(context3);
                        new CompressionTask(context3, newCompressionFragment).execute(new ArchiveItem[]{newCompressionFragment.compressInfo});
                        return;
                    }
                    return;
                }
                // The coroutine body class differs from the one on the flag-set branch; both
                // receive the fragment and the copied file list.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO().plus(new PhotoRepository.CoroutineErrorHandler()), CoroutineStart.DEFAULT, new CompressionOkContinuation(newCompressionFragment, holder2, null));
                return;
            }
            // Non-zip output always goes to CompressionTask, and any exception it throws is
            // ignored.
            try {
                if (newCompressionFragment.getContext() != null) {
                    Context context4 = newCompressionFragment.getContext();
                    Intrinsics.checkNotNull(context4);
                    new CompressionTask(context4, newCompressionFragment).execute(new ArchiveItem[]{newCompressionFragment.compressInfo});
                }
            } catch (Exception unused3) {
            }
        }
    }

    /**
     * Both arguments are stored as given; the null checks happen only in onClick.
     */
    public ArchiveExtractConfirmListener(Ref.BooleanRef checkState, NewCompressionFragment newCompressionFragment) {
        this.check = checkState;
        this.fragment = newCompressionFragment;
    }
}
