// Stand-in for the native 7-Zip engine's ready-made extract callback (com.mg.zeearchiver.impls.ExtractCallbackImpl1): hands the engine's calls on as Update objects, asks for the password, stops while the cancel flag is set.
package com.mg.zeearchiver.impls;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mg.zeearchiver.ExtractCallback1;
import com.mg.zeearchiver.dialogs.PassWordDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

public class ExtractCallbackImpl1 implements ExtractCallback1 {
    private static final long E_ABORT = -2147467260L;

    public static class Update {
        public enum UpdateType {
            UPDATE_TYPE_ERROR,
            UPDATE_TYPE_CURRENT_FILE,
            UPDATE_TYPE_COMPRESSION_RATIO,
            UPDATE_TYPE_PROGRESS_PERCENTAGE
        }

        public final UpdateType updateType;
        public String errorMsg;
        /** Path of the entry being extracted, relative to the output folder. */
        public String currentFilePath;
        public long curBytes;
        public long totalBytes;

        Update(UpdateType updateType) {
            this.updateType = updateType;
        }
    }

    private final Context context;
    private final Function<? super Update, ?> onUpdate;
    private final AtomicBoolean cancel;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String password;
    private boolean passwordAnswered;
    private boolean passwordWasAsked;
    private Dialog passwordDialog;
    private String currentPath = "";
    private long totalBytes;

    public ExtractCallbackImpl1(Context context, Function<? super Update, ?> onUpdate, AtomicBoolean cancel) {
        this.context = context;
        this.onUpdate = onUpdate;
        this.cancel = cancel;
    }

    private long breakCode() {
        return cancel.get() ? E_ABORT : 0;
    }

    private void error(String message) {
        Update update = new Update(Update.UpdateType.UPDATE_TYPE_ERROR);
        update.errorMsg = message;
        onUpdate.apply(update);
    }

    @Override
    public void addErrorMessage(String message) {
        error(message);
    }

    @Override
    public long askOverwrite(String existName, long existSize, long existTime, String newName, long newSize, long newTime, int answer) {
        // No prompt here: a file of the same name in the output folder is replaced.
        return 0;
    }

    @Override
    public long askWrite(String path, int kind, long size, long time, String newPath, String destPath, int answer) {
        return 0;
    }

    @Override
    public void beforeOpen(String path) {
    }

    @Override
    public void extractResult(long result) {
    }

    /** Shows the password dialog on the main thread and waits (on this object) for its answer; null = cancelled. */
    @Override
    public String cryptoGetTextPassword(String path) {
        if (Looper.myLooper() == Looper.getMainLooper()) return null;
        synchronized (this) {
            passwordAnswered = false;
            passwordWasAsked = true;
        }
        mainHandler.post(() -> {
            try {
                PassWordDialog dialog = new PassWordDialog(context, text -> {
                    guiSetPassword(text);
                    return null;
                });
                synchronized (this) {
                    passwordDialog = dialog;
                }
                dialog.show();
            } catch (RuntimeException e) {
                guiSetPassword(null);
            }
        });
        synchronized (this) {
            while (!passwordAnswered && !cancel.get()) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (!passwordAnswered) {
                Dialog dialog = passwordDialog;
                if (dialog != null) mainHandler.post(dialog::dismiss);
                return null;
            }
            return password;
        }
    }

    @Override
    public synchronized void guiSetPassword(String password) {
        this.password = password;
        passwordAnswered = true;
        passwordDialog = null;
        notifyAll();
    }

    @Override
    public synchronized String guiGetPassword() {
        return password;
    }

    @Override
    public synchronized boolean guiIsPasswordSet() {
        return password != null;
    }

    @Override
    public long messageError(String message) {
        error(message);
        return 0;
    }

    @Override
    public void openResult(String name, long result, boolean encrypted) {
    }

    @Override
    public synchronized void open_ClearPasswordWasAskedFlag() {
        passwordWasAsked = false;
    }

    @Override
    public long open_CryptoGetTextPassword(String path) {
        return cryptoGetTextPassword(path) == null ? E_ABORT : 0;
    }

    @Override
    public long open_CheckBreak() {
        return breakCode();
    }

    @Override
    public long open_GetPasswordIfAny(String path) {
        return 0;
    }

    @Override
    public long open_SetCompleted(long files, long bytes) {
        return breakCode();
    }

    @Override
    public long open_SetTotal(long files, long bytes) {
        return breakCode();
    }

    @Override
    public synchronized boolean open_WasPasswordAsked() {
        return passwordWasAsked;
    }

    @Override
    public long prepareOperation(String path, boolean isFolder, int mode, long position) {
        return breakCode();
    }

    @Override
    public long setCompleted(long bytes) {
        Update update = new Update(Update.UpdateType.UPDATE_TYPE_PROGRESS_PERCENTAGE);
        update.curBytes = bytes;
        update.totalBytes = totalBytes;
        onUpdate.apply(update);
        return breakCode();
    }

    @Override
    public long setCurrentFilePath(String path, long fileIndex) {
        currentPath = path;
        Update update = new Update(Update.UpdateType.UPDATE_TYPE_CURRENT_FILE);
        update.currentFilePath = path;
        onUpdate.apply(update);
        return breakCode();
    }

    @Override
    public long setNumFiles(long numFiles) {
        return breakCode();
    }

    @Override
    public long setOperationResult(int opRes, long fileIndex, boolean encrypted) {
        if (opRes != 0) {
            String reason;
            switch (opRes) {
                case 1:
                    reason = "Unsupported compression method";
                    break;
                case 3:
                    reason = encrypted ? "CRC failed in encrypted file. Wrong password?" : "CRC failed";
                    break;
                case 4:
                    reason = "Wrong password";
                    break;
                default:
                    reason = encrypted ? "Data error in encrypted file. Wrong password?" : "Data error";
                    break;
            }
            error(reason + " : " + currentPath);
        }
        return 0;
    }

    @Override
    public synchronized long setPassword(String password) {
        this.password = password;
        return 0;
    }

    @Override
    public long setRatioInfo(long packed, long unpacked) {
        onUpdate.apply(new Update(Update.UpdateType.UPDATE_TYPE_COMPRESSION_RATIO));
        return breakCode();
    }

    @Override
    public long setTotal(long bytes) {
        totalBytes = bytes;
        return breakCode();
    }

    @Override
    public long showMessage(String message) {
        return 0;
    }

    @Override
    public long thereAreNoFiles() {
        return 0;
    }
}
