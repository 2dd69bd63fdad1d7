package archiver;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.viewmodel.MainViewModel;
import app.viewmodel.PhotoRepository;

import dialogs.ProgressDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import jb.k0_2;
import jb.t0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.lingala.zip4j.exception.ZipException;

import pc.u_2;

import utils.FileUtils;

public final class ZipArchive implements uc.e_2 {
    public androidx.appcompat.app.b_2 alertDialog;
    public boolean cancelled;
    public Context context;
    public Fragment fragment;
    /**
     * Both lazies resolve their dependency through the container returned by h().
     */
    public i8.d_2<PhotoRepository> primaryLazy = u_2.c(3, new PrimaryLazy(this));
    public i8.d_2<MainViewModel> secondaryLazy = u_2.c(3, new SecondaryLazy(this));
    public ProgressDialogHelper progressDialog;
    public tb.a_2 zipFile;

    public static final class PrimaryLazy extends Lambda implements Function0 {
        public final uc.e_2 cacheProvider;

        public PrimaryLazy(uc.e_2 cacheProvider) {
            super(0);
            this.cacheProvider = cacheProvider;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return ((t9.g_2) this.cacheProvider.h().a).d().a(u8.y_2.a(PhotoRepository.class), null, null);
        }
    }

    public static final class SecondaryLazy extends Lambda implements Function0 {
        public final uc.e_2 cacheProvider;

        public SecondaryLazy(uc.e_2 cacheProvider) {
            super(0);
            this.cacheProvider = cacheProvider;
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return ((t9.g_2) this.cacheProvider.h().a).d().a(u8.y_2.a(MainViewModel.class), null, null);
        }
    }

    @Override
    public final y.a_2 h() {
        return uc.e_2.a_2.a();
    }

    // Adds the entries one at a time, polling each job's progress until it is done, then recurses to the next.
    public final void zipEntries(final ArrayList<String> list, final int index, String zipPath, String password) throws ZipException {
        // Base case: every entry is done. Completion is posted only if the job was not cancelled.
        if (index >= list.size()) {
            if (!this.cancelled) {
                // context must be an Activity, or this cast throws.
                Activity activity = (Activity) this.context;
                if (activity != null) {
                    activity.runOnUiThread(new ListPostRunnable(this, zipPath, list));
                }
            }
            return;
        }
        // The monitor is held for the whole entry, including the polling wait below.
        synchronized (this) {
            ac.n_2 zipParameters = new ac.n_2();
            zipParameters.a = 2;
            zipParameters.b = 3;
            zipParameters.f = 1;
            cc.a_2 progressMonitor = null;
            // An empty password opens the archive without a password. A non-empty one is passed as
            // characters and c is set.
            if (password.length() > 0) {
                char[] charArray = password.toCharArray();
                Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
                File zipFile = new File(zipPath);
                // Each entry gets a new tb.a_2 that replaces this.zipFile. DeleteFileCallable
                // closes whichever one is current.
                this.zipFile = new tb.a_2(zipFile, charArray);
                zipParameters.c = true;
            } else {
                File zipFile2 = new File(zipPath);
                this.zipFile = new tb.a_2(zipFile2, null);
            }
            tb.a_2 zipFile3 = this.zipFile;
            if (zipFile3 != null) {
                progressMonitor = zipFile3.f;
            }
            if (zipFile3 != null) {
                zipFile3.g = true;
            }
            String str3 = list.get(index);
            Intrinsics.checkNotNullExpressionValue(str3, "list[index]");
            File file = new File(str3);
            // Failures adding a single file are swallowed. A directory failure propagates as
            // ZipException and ends the chain.
            if (file.isFile()) {
                try {
                    tb.a_2 zipFile4 = this.zipFile;
                    if (zipFile4 != null) {
                        zipFile4.a(new File(str3), zipParameters);
                    }
                } catch (ZipException unused) {
                }
            } else {
                tb.a_2 zipFile5 = this.zipFile;
                if (zipFile5 != null) {
                    zipFile5.d(new File(str3), zipParameters);
                }
            }
            Activity activity2 = (Activity) this.context;
            if (activity2 != null) {
                activity2.runOnUiThread(new UiTask(this, file, 0));
            }
            // Polls every 100 ms until the monitor's a equals 1, posting a progress update on each
            // pass.
            while ((progressMonitor != null ? progressMonitor.a : 0) != 1) {
                Activity activity3 = (Activity) this.context;
                if (activity3 != null) {
                    final cc.a_2 monitor = progressMonitor;
                    activity3.runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            ProgressDialogHelper helper = ZipArchive.this.progressDialog;
                            if (helper != null) {
                                Integer percent = monitor != null ? monitor.d : null;
                                // The monitor's d must be non-null here, or the UI thread throws.
                                Intrinsics.checkNotNull(percent);
                                // The entry count is shown 1-based. Index 0 of a 5-entry list
                                // shows 1 of 5.
                                helper.updateProgress(percent, index + 1, list.size());
                            }
                        }
                    });
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
            }
        }
        // Recursion happens outside the lock and adds one stack frame per entry, so long lists
        // mean deep stacks.
        zipEntries(list, index + 1, zipPath, password);
    }

    public final ZipArchive zipByList(Context context, ArrayList targetPath, String zipPath, Fragment fragment) {
        Intrinsics.checkNotNullParameter(targetPath, "targetPath");
        this.context = context;
        this.fragment = fragment;
        ((Activity) context).runOnUiThread(new ShowDialogTask(this, context, zipPath, 0));
        t0_2 scope = t0_2.d;
        pb.b_2 dispatcher = k0_2.c;
        FileUtils.IoContext ioContext = FileUtils.ioContext;
        Objects.requireNonNull(dispatcher);
        // Always passes an empty password, so this entry point never encrypts.
        i8.k_2.t(scope, l8.f_2.a_2.a_3.c(dispatcher, ioContext), new ZipByListCoroutine(this, targetPath, zipPath, "", null), 2);
        return this;
    }
}
