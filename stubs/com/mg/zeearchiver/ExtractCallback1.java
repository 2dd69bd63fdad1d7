// Stand-in for the native 7-Zip engine's extract callback interface (com.mg.zeearchiver.ExtractCallback1), called by the Archive stand-in.
package com.mg.zeearchiver;

public interface ExtractCallback1 {
    void addErrorMessage(String message);

    long askOverwrite(String existName, long existSize, long existTime, String newName, long newSize, long newTime, int answer);

    long askWrite(String path, int kind, long size, long time, String newPath, String destPath, int answer);

    void beforeOpen(String path);

    void extractResult(long result);

    String cryptoGetTextPassword(String path);

    void guiSetPassword(String password);

    String guiGetPassword();

    boolean guiIsPasswordSet();

    long messageError(String message);

    void openResult(String name, long result, boolean encrypted);

    void open_ClearPasswordWasAskedFlag();

    long open_CryptoGetTextPassword(String path);

    long open_CheckBreak();

    long open_GetPasswordIfAny(String path);

    long open_SetCompleted(long files, long bytes);

    long open_SetTotal(long files, long bytes);

    boolean open_WasPasswordAsked();

    long prepareOperation(String path, boolean isFolder, int mode, long position);

    long setCompleted(long bytes);

    long setCurrentFilePath(String path, long fileIndex);

    long setNumFiles(long numFiles);

    long setOperationResult(int opRes, long fileIndex, boolean encrypted);

    long setPassword(String password);

    long setRatioInfo(long packed, long unpacked);

    long setTotal(long bytes);

    long showMessage(String message);

    long thereAreNoFiles();
}
