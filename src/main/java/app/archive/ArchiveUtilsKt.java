/*
 * Stateless static helpers used across the app. One group starts an extraction: it schedules the
 * ad flag through AppOpenEnabler and hands an ExtractionTask to TaskExecutor. Another group looks
 * up zip4j headers and counts entries in a ZipModel. The rest are small utilities: collections,
 * map sizing, char comparison, byte decoding, class loading, rounding, and a UTF-8 validator built
 * from validateUtf8 and its two packing helpers.
 */
package app.archive;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import net.lingala.zip4j.util.InternalZipConstants;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.compression.ExtractionTask;

import kotlin.jvm.internal.Intrinsics;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.ArrayIteratorKt;

import app.ui.tasks.CollectionUtils;

import net.lingala.zip4j.exception.ZipException;

import kotlin.ranges.IntRange;

import tasks.TaskExecutor;

import net.lingala.zip4j.util.Zip4jUtil;

import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.FileHeader;


public class ArchiveUtilsKt {
    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread's
     * Looper. It passes the activity, the archive path, the app's package name, an empty string
     * and an empty map to ExtractionTask.
     */
    public static void startExtraction(Activity activity, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The ad flag is set one second later, on the calling thread's Looper, whether or not
        // extraction has finished by then.
        new Handler().postDelayed(new AppOpenEnabler(), 1000);
        Log.e("chq3qwqweqw0", "77");
        String packageName = activity.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
        HashMap map = new HashMap<>();
        TaskExecutor.execute(new ExtractionTask(activity, path, packageName, "", map));
    }

    /**
     * Accepts 2 through 36 inclusive; for 37 it throws "radix 37 was not in valid range 2..36".
     */
    public static final int checkRadix(int radix) {
        if (new IntRange(2, 36).contains(radix)) {
            return radix;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("radix ");
        sb.append(radix);
        sb.append(" was not in valid range ");
        sb.append(new IntRange(2, 36));
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * An empty list maps to the shared EmptyList, and one element maps to a new single-element
     * list. A larger list is trimmed and returned as the same object, so later changes to the
     * ArrayList still show through it.
     */
    public static final List toReadOnlyList(ArrayList list) {
        int size = list.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        if (size != 1) {
            list.trimToSize();
            return list;
        }
        return CollectionsKt.listOf(CollectionsKt.first(list));
    }

    /**
     * Charset choice in order: an explicit charset, then UTF-8 if useUtf8 is set, then Cp437, then
     * the platform default only if Cp437 is unavailable.
     */
    public static String decodeBytes(byte[] bytes, boolean useUtf8, Charset charset) {
        if (charset != null) {
            return new String(bytes, charset);
        }
        if (useUtf8) {
            return new String(bytes, InternalZipConstants.CHARSET_UTF_8);
        }
        try {
            return new String(bytes, "Cp437");
        } catch (UnsupportedEncodingException unused) {
            return new String(bytes);
        }
    }

    /**
     * After the upper-case comparison fails, the lower-case forms of the upper-cased chars are
     * compared too, so letters whose upper forms differ but whose lower forms match still count as
     * equal.
     */
    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        boolean equal = false;
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        if (upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)) {
            equal = true;
        }
        return equal;
    }

    /**
     * Tries up to three exact lookups: the name as given, then with backslashes turned into
     * slashes, then with all slashes turned into backslashes. For "dir\a.txt" the second try is
     * "dir/a.txt"; for "a/b\c" the tries are "a/b/c" and then "a\b\c".
     */
    public static FileHeader findFileHeader(ZipModel model, String fileName) throws ZipException {
        FileHeader header = findFileHeaderExact(model, fileName);
        if (header == null) {
            // In replaceAll the pattern "\\\\" is a regex matching one literal backslash.
            String normalized = fileName.replaceAll("\\\\", "/");
            header = findFileHeaderExact(model, normalized);
            if (header == null) {
                header = findFileHeaderExact(model, normalized.replaceAll("/", "\\\\"));
            }
        }
        return header;
    }

    /**
     * Throws ZipException for a null model, a null or empty name, a missing central directory or a
     * null header list. An empty header list gives null. Otherwise it returns the first header
     * whose name equals fileName, with case counted.
     */
    public static FileHeader findFileHeaderExact(ZipModel model, String fileName) throws ZipException {
        if (model == null) {
            throw new ZipException(Intrinsics.stringPlus("zip model is null, cannot determine file header with exact match for fileName: ", fileName));
        } else if (!Zip4jUtil.isStringNotNullAndNotEmpty(fileName)) {
            throw new ZipException(Intrinsics.stringPlus("file name is null, cannot determine file header with exact match for fileName: ", fileName));
        } else if (model.getCentralDirectory() != null) {
            List headers = (List) model.getCentralDirectory().getFileHeaders();
            if (headers == null) {
                throw new ZipException(Intrinsics.stringPlus("file Headers are null, cannot determine file header with exact match for fileName: ", fileName));
            } else if (headers.size() == 0) {
                return null;
            } else {
                for (FileHeader header : (List<FileHeader>) model.getCentralDirectory().getFileHeaders()) {
                    String headerName = header.getFileName();
                    if (Zip4jUtil.isStringNotNullAndNotEmpty(headerName) && fileName.equals(headerName)) {
                        return header;
                    }
                }
                return null;
            }
        } else {
            throw new ZipException(Intrinsics.stringPlus("central directory is null, cannot determine file header with exact match for fileName: ", fileName));
        }
    }

    /**
     * Reads the entry count from the zip64 end record when the model is zip64, and from the
     * standard end record otherwise.
     */
    public static long getEntrySize(ZipModel model) {
        if (model.isZip64Format()) {
            return model.getZip64EndOfCentralDirectoryRecord().getTotalNumberOfEntriesInCentralDirectory();
        }
        return model.getEndOfCentralDirectoryRecord().getTotalNumberOfEntriesInCentralDirectory();
    }

    /**
     * Returns -1 unless first is at most -12 and second at most -65. Otherwise it packs both
     * signed bytes into one int as first XOR (second shifted left 8).
     */
    public static int utf8TwoByte(int first, int second) {
        if (first > -12 || second > -65) {
            return -1;
        }
        return first ^ (second << 8);
    }

    /**
     * index points just past the lead byte at index - 1, and remaining is the number of bytes
     * before limit. With 0 the lead byte itself or -1 comes back, with 1 utf8TwoByte decides, and
     * with 2 three bytes are packed the same way. Callers pass at most 2, so the AssertionError is
     * never reached from validateUtf8.
     */
    public static int utf8Codepoint(byte[] bytes, int index, int limit) {
        int state;
        byte first = bytes[index - 1];
        int remaining = limit - index;
        if (remaining == 0) {
            return first > -12 ? -1 : first;
        }
        if (remaining != 1) {
            if (remaining == 2) {
                byte second = bytes[index];
                byte third = bytes[index + 1];
                if (first > -12 || second > -65 || third > -65) {
                    return -1;
                }
                state = first ^ (second << 8);
                return (third << 16) ^ state;
            }
            throw new AssertionError();
        } else if (first <= -12) {
            return utf8TwoByte(first, bytes[index]);
        } else {
            return -1;
        }
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, or the state of a truncated trailing sequence.
    public static int validateUtf8(byte[] bytes, int index, int limit) {
        // Non-negative bytes are skipped here one by one; if all bytes are non-negative, the
        // result is 0 at once.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index >= limit) {
            return 0;
        }
        // For {65, -61, -87} with limit 3: 65 was skipped above, lead -61 takes the branch below
        // at index 1, -87 passes the follow-byte test, index becomes 3, and 0 is returned.
        while (index < limit) {
            int next = index + 1;
            byte lead = bytes[index];
            if (lead < 0) {
                if (lead < -32) {
                    // A lead byte that is the last byte before limit returns the lead itself; for
                    // {-61} this gives -61, which is non-zero and so counts as not valid.
                    if (next >= limit) {
                        return lead;
                    }
                    // This branch consumes two bytes; the lead must be at least -62 and the next
                    // byte at most -65, or -1 comes back.
                    if (lead >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (lead < -16) {
                    // When the three-byte sequence would run past limit, the packed partial state
                    // from utf8Codepoint is returned instead of -1.
                    if (next >= limit - 1) {
                        return utf8Codepoint(bytes, next, limit);
                    }
                    int afterSecond = next + 1;
                    byte second = bytes[next];
                    // Besides the general follow-byte test, a lead of -32 needs a second byte of
                    // at least -96, and a lead of -19 needs a second byte below -96.
                    if (second <= -65 && ((lead != -32 || second >= -96) && (lead != -19 || second < -96))) {
                        index = afterSecond + 1;
                        if (bytes[afterSecond] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (next >= limit - 2) {
                    return utf8Codepoint(bytes, next, limit);
                } else {
                    int afterSecond = next + 1;
                    int second = bytes[next];
                    if (second <= -65 && (((second + 112) + (lead << 28)) >> 30) == 0) {
                        int afterThird = afterSecond + 1;
                        if (bytes[afterSecond] <= -65) {
                            next = afterThird + 1;
                            if (bytes[afterThird] <= -65) {
                                index = next;
                                continue;
                            }
                        }
                    }
                    return -1;
                }
            }
            // A non-negative byte inside the loop advances by one with no further check.
            index = next;
        }
        return 0;
    }

    /**
     * True only for a 0 result, so a sequence cut off at limit counts as invalid here.
     */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return validateUtf8(bytes, index, limit) == 0;
    }

    public static final boolean isWhitespaceChar(char c) {
        // isSpaceChar adds Unicode space separators such as the no-break space, which isWhitespace
        // rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final Iterator iteratorOf(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return ArrayIteratorKt.iterator(array);
    }

    public static final HashMap newHashMapWithCapacity(int expectedSize) {
        return new HashMap<>(calculateHashMapCapacity(expectedSize));
    }

    public static final Class loadClassOrNull(ClassLoader classLoader, String fqName) {
        Class<?> cls;
        Intrinsics.checkNotNullParameter(classLoader, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        try {
            // With initialize set to false, static initializers do not run. Only
            // ClassNotFoundException becomes null; other loading errors propagate.
            cls = Class.forName(fqName, false, classLoader);
        } catch (ClassNotFoundException unused) {
            cls = null;
        }
        return cls;
    }

    public static final void addIfNotNull(Collection collection, Object element) {
        boolean present = true;
        if (element == null) {
            present = false;
        }
        if (present) {
            collection.add(element);
        }
    }

    /**
     * The result leaves room for expectedSize entries under the default 0.75 load factor; 12 gives
     * 12 + 4 + 1 = 17, and 17 × 0.75 = 12.75.
     */
    public static final int calculateHashMapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return 3;
        }
        return (expectedSize / 3) + expectedSize + 1;
    }

    public static byte[] getBytesUtf8(String value) {
        // Uses zip4j's default charset constant, not the decodeBytes rules above.
        return value.getBytes(InternalZipConstants.ZIP4J_DEFAULT_CHARSET);
    }

    public static final int roundToInt(float value) {
        if (!Float.isNaN(value)) {
            // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2, and infinities clamp
            // to the int limits.
            return Math.round(value);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }
}
