/*
 * Turns an archive engine's extraction callbacks into updates on an OpenArchiveDialog.ExtractTask.
 * Counts, sizes and the current file go into the task's fields, and each change is announced
 * through publishProgress as a small string array; errors, byte progress and ratio updates carry a
 * leading tag. A password request posts an ExtractPasswordPromptTask to the UI thread and then
 * blocks the engine's thread. It waits until guiSetPassword stores an answer and raises
 * ExtractorStillWorking. Cancellation is read from the task's cancelled flag, and several
 * callbacks ignore their arguments and just return 0.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import com.mg.zeearchiver.ExtractCallback1;

import prompts.ExtractPasswordPromptTask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ArchiveExtractCallback implements ExtractCallback1 {
    /**
     * Returned by setOperationResult for any operation result other than 0, 1, 2 or 3.
     */
    public final int Extract_InvalidPassword = -2147467259;
    /**
     * Raised by guiSetPassword and lowered at the start of each cryptoGetTextPassword; the waiting
     * loop there runs while it is false.
     */
    public AtomicBoolean ExtractorStillWorking = new AtomicBoolean(false);
    /**
     * Last answer given to guiSetPassword; guiIsPasswordSet reports false only while this is null.
     */
    public String password;
    /**
     * Task that receives every progress field and publishProgress call made here.
     */
    public final OpenArchiveDialog.ExtractTask state;

    public ArchiveExtractCallback(OpenArchiveDialog.ExtractTask state) {
        this.state = state;
    }

    @Override
    public final void addErrorMessage(String message) {
        // Errors carry the "-E" tag, while setCurrentFilePath sends a bare one-element path array,
        // so the two can be told apart.
        this.state.publishProgress(new String[]{"-E", message});
    }

    @Override
    public final long askOverwrite(String existingName, long existingSize, long existingTime, String newName, long newSize, long newTime, int answer) {
        // Returns 0 for every overwrite question, whatever the names, sizes, times or suggested
        // answer.
        return 0L;
    }

    @Override
    public final long askWrite(String path, int kind, long size, long time, String newPath, String destPath, int answer) {
        return 0L;
    }

    @Override
    public final void beforeOpen(String path) {
    }

    @Override
    public final void extractResult(long result) {
    }

    // Asks for the password on the UI thread and blocks until one is supplied.
    @Override
    public final String cryptoGetTextPassword(String path) {
        // A password given for an earlier request must not answer this one.
        this.ExtractorStillWorking.set(false);
        // If the prompt cannot be posted, an empty password is returned instead of waiting.
        try {
            // The prompt gets this callback and the value 2, so the answer can come back through
            // guiSetPassword on this same object.
            this.state.dialog.requireActivity().runOnUiThread(new ExtractPasswordPromptTask(this.state.dialog, this, 2));
        } catch (Exception ignored) {
            return "";
        }

        // Waiting is done on this object's monitor, and the flag is checked again after every
        // wake-up, so an early wake-up only leads to another wait.
        synchronized(this) {
            while(!this.ExtractorStillWorking.get()) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop goes on waiting; it does not end the
                    // request.
                    e.printStackTrace();
                }
            }
        }

        // Returns whatever guiSetPassword stored, which may be null or empty.
        return this.password;
    }

    @Override
    public final void guiSetPassword(String password) {
        this.password = password;
        // The flag is raised after the password is written, so a thread that sees it true also
        // reads the new password.
        this.ExtractorStillWorking.set(true);
    }

    @Override
    public final String guiGetPassword() {
        return this.password;
    }

    @Override
    public final boolean guiIsPasswordSet() {
        boolean isSet;
        // An empty string still counts as set; only null gives false.
        if (this.password != null) {
            isSet = true;
        } else {
            isSet = false;
        }

        return isSet;
    }

    @Override
    public final long messageError(String message) {
        return 0L;
    }

    @Override
    public final void openResult(String name, long result, boolean encrypted) {
    }

    @Override
    public final void open_ClearPasswordWasAskedFlag() {
    }

    @Override
    public final long open_CryptoGetTextPassword(String path) {
        return 0L;
    }

    @Override
    public final long open_CheckBreak() {
        // While the task's cancelled flag is set, a fixed negative code is returned instead of 0.
        if (this.state.cancelled.get()) {
            return -2147467260L;
        } else {
            return 0L;
        }
    }

    @Override
    public final long open_GetPasswordIfAny(String path) {
        return 0L;
    }

    @Override
    public final long open_SetCompleted(long files, long bytes) {
        return 0L;
    }

    @Override
    public final long open_SetTotal(long files, long bytes) {
        // The opening phase writes the same filesTotal field that setNumFiles writes later.
        this.state.filesTotal = files;
        return 0L;
    }

    @Override
    public final boolean open_WasPasswordAsked() {
        return false;
    }

    @Override
    public final long prepareOperation(String path, boolean isFolder, int mode, long position) {
        return 0L;
    }

    @Override
    public final long setCompleted(long completed) {
        this.state.bytesDone = completed;
        // The byte count travels in bytesDone, set just above; the "-P" array's second element is
        // empty.
        this.state.publishProgress(new String[]{"-P", ""});
        return 0L;
    }

    @Override
    public final long setCurrentFilePath(String path, long fileIndex) {
        OpenArchiveDialog.ExtractTask task = this.state;
        task.filesDone = fileIndex;
        // A single element holding the bare path, with no tag in front of it.
        task.publishProgress(new String[]{path});
        return 0L;
    }

    @Override
    public final long setNumFiles(long numFiles) {
        this.state.filesTotal = numFiles;
        return 0L;
    }

    @Override
    public final long setOperationResult(int operationResult, long fileIndex, boolean encrypted) {
        // filesDone is updated before the result is checked, so an item that failed still moves
        // the counter.
        this.state.filesDone = fileIndex;
        long result;
        // Example: results 0 to 3 return 0, while 4 or -1 return Extract_InvalidPassword widened
        // to long, -2147467259.
        if (operationResult != 0 && operationResult != 1 && operationResult != 2 && operationResult != 3) {
            result = (long)this.Extract_InvalidPassword;
        } else {
            result = 0L;
        }

        return result;
    }

    @Override
    public final long setPassword(String password) {
        return 0L;
    }

    @Override
    public final long setRatioInfo(long packed, long unpacked) {
        OpenArchiveDialog.ExtractTask task = this.state;
        task.packedSize = packed;
        task.unpackedSize = unpacked;
        // Published after both sizes are stored, so the "-R" update sees a matching pair.
        task.publishProgress(new String[]{"-R", ""});
        return 0L;
    }

    @Override
    public final long setTotal(long total) {
        OpenArchiveDialog.ExtractTask task = this.state;
        task.bytesTotal = total;
        // A new total restarts the byte count that setCompleted fills in.
        task.bytesDone = 0L;
        return 0L;
    }

    @Override
    public final long showMessage(String message) {
        return 0L;
    }

    @Override
    public final long thereAreNoFiles() {
        return 0L;
    }
}
