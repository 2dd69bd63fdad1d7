// Stand-in for the native 7-Zip engine's compression capability record (com.mg.zeearchiver.utils.compression.CFormatInfo), the rows of Constants.g_Formats.
package com.mg.zeearchiver.utils.compression;

import com.mg.zeearchiver.utils.Constants;

public class CFormatInfo {
    /** Name of the Archive.ArchiveFormat this row belongs to. */
    public final String Name;
    /** Bit n set = compression level n (0..9) is offered. */
    public final int LevelsMask;
    public final Constants.EMethodID[] MethodIDs;
    public final int NumMethods;
    public final boolean Solid;
    public final boolean MultiThread;
    public final boolean Encrypt;
    public final boolean EncryptFileNames;

    public CFormatInfo(String name, int levelsMask, Constants.EMethodID[] methodIDs, boolean solid, boolean multiThread, boolean encrypt, boolean encryptFileNames) {
        Name = name;
        LevelsMask = levelsMask;
        MethodIDs = methodIDs;
        NumMethods = methodIDs.length;
        Solid = solid;
        MultiThread = multiThread;
        Encrypt = encrypt;
        EncryptFileNames = encryptFileNames;
    }
}
