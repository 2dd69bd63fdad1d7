// Stand-in for the native 7-Zip engine's compression settings (com.mg.zeearchiver.utils.compression.CInfo), the arguments of Archive.createArchive kept as one object (saved as JSON by the callers).
package com.mg.zeearchiver.utils.compression;

import com.mg.zeearchiver.utils.Constants;

public class CInfo {
    public String ArchiveName;
    public int Level;
    /** Dictionary size in bytes; 0 or less = the method's default. */
    public int Dictionary;
    public int Order;
    public boolean OrderMode;
    public boolean SolidIsSpecified;
    public long SolidBlockSize;
    public String Method;
    public String EncryptionMethod;
    /** Index into Archive.getSupportedFormats(). */
    public int FormatIndex;
    public boolean EncryptHeaders;
    public boolean EncryptHeadersIsAllowed;
    public String Password;
    public boolean MultiThreadIsAllowed;
    public boolean KeepName;
    public int NumThreads;
    public boolean SFXMode;
    public boolean OpenShareForWrite;
    public Constants.EEnum UpdateMode;
}
