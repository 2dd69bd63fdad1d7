// Stand-in for the native 7-Zip engine's update (compression) callback interface (com.mg.zeearchiver.UpdateCallback1), called by the Archive stand-in.
package com.mg.zeearchiver;

public interface UpdateCallback1 {
    long setTotal(long total);

    long setCompleted(long completed);

    long setRatioInfo(long inSize, long outSize);

    long setNumFiles(long numFiles);

    long setOperationResult(long opRes);

    long scanProgress(long numFolders, long numFiles, String path);

    long startArchive(String name, boolean updating);

    long getStream(String name, boolean isDir);

    long openCheckBreak();

    long checkBreak();

    long openSetCompleted(long numFiles, long numBytes);

    void addErrorMessage(String message);
}
