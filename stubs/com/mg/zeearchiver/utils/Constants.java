// Stand-in for the native 7-Zip engine's compression tables (com.mg.zeearchiver.utils.Constants): what the Archive stand-in can write, per format.
package com.mg.zeearchiver.utils;

import com.mg.zeearchiver.utils.compression.CFormatInfo;

public class Constants {
    public enum EEnum { kAdd }

    /** Compression methods; kMethodsNames is indexed by their ordinal. */
    public enum EMethodID { kCopy, kLZMA, kLZMA2, kBZip2, kDeflate }

    public static final String[] kMethodsNames = { "Copy", "LZMA", "LZMA2", "BZip2", "Deflate" };

    public static final String[] g_Levels = {
            "Store", "Fastest", "", "Fast", "", "Normal", "", "Maximum", "", "Ultra"
    };

    private static final int STORE_TO_ULTRA = (1 << 0) | (1 << 1) | (1 << 3) | (1 << 5) | (1 << 7) | (1 << 9);
    private static final int FASTEST_TO_ULTRA = (1 << 1) | (1 << 3) | (1 << 5) | (1 << 7) | (1 << 9);

    /** Same order as Archive.getSupportedFormats() for the formats it can write. */
    public static final CFormatInfo[] g_Formats = {
            new CFormatInfo("zip", STORE_TO_ULTRA, new EMethodID[]{ EMethodID.kDeflate }, false, false, true, false),
            new CFormatInfo("7z", STORE_TO_ULTRA, new EMethodID[]{ EMethodID.kLZMA2, EMethodID.kLZMA, EMethodID.kBZip2, EMethodID.kDeflate }, false, false, true, false),
            new CFormatInfo("tar", 1, new EMethodID[0], false, false, false, false),
            new CFormatInfo("gzip", FASTEST_TO_ULTRA, new EMethodID[]{ EMethodID.kDeflate }, false, false, false, false),
            new CFormatInfo("bzip2", FASTEST_TO_ULTRA, new EMethodID[]{ EMethodID.kBZip2 }, false, false, false, false),
            new CFormatInfo("xz", FASTEST_TO_ULTRA, new EMethodID[]{ EMethodID.kLZMA2 }, false, false, false, false),
    };
}
