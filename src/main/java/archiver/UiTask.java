/*
 * Carries posted work for archive and list screens, with the kind given at construction deciding
 * how target and argument are cast. Kind 0 shows the name of the file ZipArchive is adding, and
 * kind 1 fills a FilterFragment and starts its loader coroutine. Kind 2 runs a 7-Zip command for
 * OpenArchiveDialog, then reports failure or refreshes. Any other kind asks for an extraction
 * password. Kind 2 runs off the UI thread and posts its own UI work.
 */
package archiver;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import app.compression.ExtractionTask;
import app.ui.tasks.FilterLoaderCoroutine;
import app.ui.tasks.OpenArchiveRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.hzy.libp7zip.P7ZipApi;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.mg.zeearchiver.ExtractCallback1;
import com.mg.zeearchiver.dialogs.PassWordDialog;

import dialogs.ProgressDialogHelper;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;

import java.io.File;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

// Runs one of several UI-thread actions, selected by kind.
public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public UiTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ZipArchive archive = (ZipArchive) this.target;
                File file = (File) this.argument;
                Intrinsics.checkNotNullParameter(archive, "this$0");
                Intrinsics.checkNotNullParameter(file, "$mFiles");
                // The helper is set by ShowDialogTask on the UI thread and may still be null if
                // this runs first; the name is then simply not shown.
                ProgressDialogHelper progressDialogHelper = archive.progressDialog;
                if (progressDialogHelper != null) {
                    progressDialogHelper.setCurrentFileName(file.getName());
                    return;
                }
                return;
            case 1:
                FilterFragment fragment = (FilterFragment) this.target;
                List files = (List) this.argument;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(files, "$it");
                ((FastScrollRecyclerView) fragment.findCachedView(R.id.filtered_rv)).setVisibility(0);
                ((TextView) fragment.findCachedView(R.id.no_content_filter)).setVisibility(8);
                ((LottieAnimationView) fragment.findCachedView(R.id.animation_view)).setVisibility(8);
                fragment.allFiles.clear();
                fragment.allFiles.addAll(files);
                // The loader job runs in the fragment's lifecycle scope on Dispatchers.IO, with the
                // fragment's exception handler attached.
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
                CoroutineDispatcher coroutineDispatcher = Dispatchers.getIO();
                CoroutineExceptionHandler coroutineErrorHandler = fragment.exceptionHandler;
                Objects.requireNonNull(coroutineDispatcher);
                // The coroutine body is a fresh FilterLoaderCoroutine bound to this fragment;
                // launch returns at once, so the loader runs after the list has been filled.
                BuildersKt.launch(lifecycleScope, coroutineDispatcher.plus(coroutineErrorHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new FilterLoaderCoroutine(fragment).invoke(scope, continuation));
                ((FastScrollRecyclerView) fragment.findCachedView(R.id.filtered_rv)).scrollToPosition(0);
                return;
            case 2:
                String cmd = (String) this.target;
                OpenArchiveDialog dialog = (OpenArchiveDialog) this.argument;
                int defaultMode = OpenArchiveDialog.defaultMode;
                Intrinsics.checkNotNullParameter(cmd, "$cmd");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The command runs synchronously and blocks this thread; a result of 0 counts as
                // success and any other value as failure.
                int executeCommand = P7ZipApi.executeCommand(cmd);
                if (executeCommand != 0) {
                    try {
                        // Dismissal failures are ignored so the error toast is still posted.
                        dialog.dismissProgress();
                    } catch (Exception unused) {
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT. This runs on the update executor, so the
                    // toast is posted to the main thread (a thread without a Looper can't show one).
                    ((RecyclerView) dialog.findCachedView(R.id.open_archive_rv)).post(() -> Toast.makeText(dialog.getContext(), cmd.startsWith("7z rn") ? "Error occured file could not be renamed" : "Error occured file could not be deleted", 0).show());
                    return;
                }
                ((RecyclerView) dialog.findCachedView(R.id.open_archive_rv)).post(new OpenArchiveRunnable(dialog, 0));
                return;
            default:
                ExtractionTask task = (ExtractionTask) this.target;
                ExtractCallback1 callback = (ExtractCallback1) this.argument;
                Intrinsics.checkNotNullParameter(task, "this$0");
                Context context = task.context;
                Intrinsics.checkNotNull(callback);
                // The dialog's callback stores the password on the extract callback, then wakes
                // every thread waiting on that callback's monitor; notifyAll has to be called
                // while holding that monitor, hence the synchronized block.
                new PassWordDialog(context, password -> {
                    callback.guiSetPassword(password);
                    synchronized (callback) {
                        callback.notifyAll();
                    }
                    return null;
                }).show();
                return;
        }
    }
}
