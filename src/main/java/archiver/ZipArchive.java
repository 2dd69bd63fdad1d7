/*
 * Builds a zip file in the background from a list of file and folder paths while a UI dialog shows
 * progress. zipByList records the Activity and fragment, posts ShowDialogTask to build the dialog
 * and launches ZipByListCoroutine on the IO dispatcher, which calls zipEntries from index 0.
 * zipEntries adds one entry per call, polls zip4j's progress monitor, posts updates to the UI,
 * then recurses. DeleteFileCallable shares the cancelled flag, the current zipFile and the
 * dialogs. A ListPostRunnable is posted when the list finishes without cancellation.
 */
package archiver;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.viewmodel.MainViewModel;
import app.viewmodel.PhotoRepository;

import dialogs.ProgressDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class ZipArchive implements KoinComponent {
    public AlertDialog alertDialog;
    /**
     * Set by DeleteFileCallable and checked by zipEntries before each entry; once true, the
     * remaining entries are skipped.
     */
    public boolean cancelled;
    /**
     * Must be an Activity: zipEntries and zipByList cast it to post work to the UI thread.
     */
    public Context context;
    public Fragment fragment;
    /**
     * Both lazies resolve their dependency through the container returned by getKoin().
     */
    public Lazy<PhotoRepository> primaryLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PrimaryLazy(this));
    public Lazy<MainViewModel> secondaryLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SecondaryLazy(this));
    public ProgressDialogHelper progressDialog;
    public ZipFile zipFile;

    public static final class PrimaryLazy extends Lambda implements Function0 {
        public final KoinComponent cacheProvider;

        public PrimaryLazy(KoinComponent cacheProvider) {
            super(0);
            this.cacheProvider = cacheProvider;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            // Looks up PhotoRepository in the root scope with no qualifier and no parameters; Koin
            // throws if no definition exists.
            return this.cacheProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PhotoRepository.class), null, null);
        }
    }

    public static final class SecondaryLazy extends Lambda implements Function0 {
        public final KoinComponent cacheProvider;

        public SecondaryLazy(KoinComponent cacheProvider) {
            super(0);
            this.cacheProvider = cacheProvider;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return this.cacheProvider.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(MainViewModel.class), null, null);
        }
    }

    @Override
    public final Koin getKoin() {
        // Uses the globally started Koin instance, so Koin must be started before either lazy is
        // read.
        return GlobalContext.INSTANCE.get();
    }

    // Adds the entries one at a time, polling each job's progress until it is done, then recurses to the next.
    public final void zipEntries(final ArrayList<String> list, final int index, String zipPath, String password) throws ZipException {
        // Base case: every entry is done, or the job was cancelled. Completion is posted only if
        // the job was not cancelled.
        if (index >= list.size() || this.cancelled) {
            if (!this.cancelled) {
                Activity activity = (Activity) this.context;
                if (activity != null) {
                    activity.runOnUiThread(new ListPostRunnable(this, zipPath, list));
                }
            }
            return;
        }
        // The lock covers building and running one entry and is released before the recursive
        // call, so it is held for one entry at a time.
        synchronized (this) {
            ZipParameters zipParameters = new ZipParameters();
            // DEFLATE at the FASTER level with no encryption is the default; the password branch
            // below switches to AES.
            zipParameters.setCompressionMethod(CompressionMethod.DEFLATE);
            zipParameters.setCompressionLevel(CompressionLevel.FASTER);
            zipParameters.setEncryptionMethod(EncryptionMethod.NONE);
            ProgressMonitor progressMonitor = null;
            // An empty password opens the archive without a password. A non-empty one is passed as
            // characters and encryptFiles is set.
            if (password.length() > 0) {
                char[] charArray = password.toCharArray();
                Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
                File zipFile = new File(zipPath);
                // Each entry gets a new ZipFile that replaces this.zipFile. DeleteFileCallable
                // closes whichever one is current.
                this.zipFile = new ZipFile(zipFile, charArray);
                zipParameters.setEncryptFiles(true);
                zipParameters.setEncryptionMethod(EncryptionMethod.AES);
            } else {
                File zipFile2 = new File(zipPath);
                this.zipFile = new ZipFile(zipFile2, null);
            }
            ZipFile zipFile3 = this.zipFile;
            if (zipFile3 != null) {
                progressMonitor = zipFile3.getProgressMonitor();
            }
            if (zipFile3 != null) {
                // With runInThread set, zip4j's addFile and addFolder start the work on a
                // background thread and return at once, which is why the loop below polls the
                // monitor.
                zipFile3.setRunInThread(true);
            }
            String str3 = list.get(index);
            Intrinsics.checkNotNullExpressionValue(str3, "list[index]");
            File file = new File(str3);
            // A failure adding a file or a directory propagates as ZipException and ends the
            // chain.
            if (file.isFile()) {
                try {
                    ZipFile zipFile4 = this.zipFile;
                    if (zipFile4 != null) {
                        zipFile4.addFile(new File(str3), zipParameters);
                    }
                } catch (ZipException unused) {
                    throw unused;
                }
            } else {
                // Anything that is not a regular file, including a path that does not exist, goes
                // to addFolder.
                ZipFile zipFile5 = this.zipFile;
                if (zipFile5 != null) {
                    zipFile5.addFolder(new File(str3), zipParameters);
                }
            }
            Activity activity2 = (Activity) this.context;
            if (activity2 != null) {
                // The file name is posted before polling starts, so the dialog names the entry the
                // percentages belong to.
                activity2.runOnUiThread(new UiTask(this, file, 0));
            }
            // Polls every 100 ms until the monitor is READY again, posting a progress update on
            // each pass.
            while ((progressMonitor != null ? progressMonitor.getState() : null) != ProgressMonitor.State.READY) {
                Activity activity3 = (Activity) this.context;
                if (activity3 != null) {
                    final ProgressMonitor monitor = progressMonitor;
                    activity3.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            ProgressDialogHelper helper = ZipArchive.this.progressDialog;
                            if (helper != null) {
                                Integer percent = monitor != null ? Integer.valueOf(monitor.getPercentDone()) : null;
                                // The monitor must be non-null here, or the UI thread throws.
                                Intrinsics.checkNotNull(percent);
                                // Example: index 2 in a list of 5 shows entry 3 of 5 with the
                                // monitor's percentage for that entry.
                                helper.updateProgress(percent, index + 1, list.size());
                            }
                        }
                    });
                }
                try {
                    // An interrupted sleep is ignored and polling continues until the monitor
                    // returns to READY.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
        }
        // The next entry starts only after this one is READY, so entries are written strictly in
        // list order.
        zipEntries(list, index + 1, zipPath, password);
    }

    public final ZipArchive zipByList(Context context, ArrayList targetPath, String zipPath, Fragment fragment) {
        Intrinsics.checkNotNullParameter(targetPath, "targetPath");
        this.context = context;
        this.fragment = fragment;
        ((Activity) context).runOnUiThread(new ShowDialogTask(this, context, zipPath, 0));
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Exceptions thrown by the coroutine, such as the RuntimeException wrapping a
        // ZipException, are delivered to this handler.
        PhotoRepository.CoroutineErrorHandler ioContext = new PhotoRepository.CoroutineErrorHandler();
        Objects.requireNonNull(dispatcher);
        // The password passed here is always empty, so archives made through this path are never
        // encrypted.
        BuildersKt.launch(scope, dispatcher.plus(ioContext), CoroutineStart.DEFAULT, new ZipByListCoroutine(this, targetPath, zipPath, "", null));
        return this;
    }
}
