package app.archive;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import charsets.ZipCharsets;

import collections.CollectionHelpers;
import collections.EmptyList;
import collections.IntIterator;

import declarations.Declaration;

import descriptors.ClassDescriptor;
import descriptors.ClassKind;
import descriptors.ClassifierDescriptor;

import errors.KotlinReflectionInternalError;

import events.EventBusProvider;

import extraction.ExtractionTask;

import finder.BinaryClass;
import finder.ClassFinder;

import intrinsics.Intrinsics;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jvm.ArrayIterator;
import jvm.Reflection;

import app.ui.tasks.CollectionUtils;

import names.ClassId;
import names.Name;

import net.lingala.zip4j.exception.ZipException;

import proto.ExtensionSet;
import proto.ProtoMessage;

import ranges.IntProgressionIterator;
import ranges.IntRange;

import reflect.KClass;
import reflect.KClassifier;
import reflect.KType;
import reflect.KTypeParameter;

import strings.StringConcat;

import support.KTypeImpl;
import support.ZipStrings;

import tasks.TaskExecutor;

import text.StringUtils;
import text.StringUtils2;

import types.FlexibleType;
import types.KotlinType;
import types.SimpleType;
import types.UnwrappedType;

import zipmodel.ArchiveModel;
import zipmodel.FileHeader;

public class ArchiveUtilsKt {
    public static void startExtraction(Activity activity, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread; the flag is set one second later.
        new Handler().postDelayed(new AppOpenEnabler(), 1000);
        Log.e("chq3qwqweqw0", "77");
        String packageName = activity.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
        HashMap map = new HashMap<>();
        // The task gets the package name, an empty string and an empty map.
        TaskExecutor.execute(new ExtractionTask(activity, path, packageName, "", map));
    }

    /**
     * Accepts 2 to 36 inclusive and returns the radix unchanged; anything else throws
     * IllegalArgumentException naming the range.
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
     * Size 0 maps to the shared EmptyList and size 1 to listOf; larger lists are trimmed and
     * returned as the same object, not copied.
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
        return CollectionUtils.listOf(CollectionHelpers.first(list));
    }

    /**
     * An explicit charset wins, then UTF-8 when flagged, else Cp437, the traditional ZIP file-name
     * encoding.
     */
    public static String decodeBytes(byte[] bytes, boolean useUtf8, Charset charset) {
        if (charset != null) {
            return new String(bytes, charset);
        }
        if (useUtf8) {
            return new String(bytes, ZipCharsets.UTF_8);
        }
        try {
            return new String(bytes, "Cp437");
        } catch (UnsupportedEncodingException unused) {
            // Falls back to the platform default charset if the runtime lacks Cp437.
            return new String(bytes);
        }
    }

    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        boolean equal = false;
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Compares the upper-case forms, then their lower-case forms, because some characters only
        // match after both mappings.
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        if (upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)) {
            equal = true;
        }
        return equal;
    }

    /**
     * Non-repeated extensions throw IllegalArgumentException. An index at or past the element
     * count, including an unset field, gives null; a negative index throws
     * IndexOutOfBoundsException.
     */
    public static final Object getRepeatedFieldElement(ProtoMessage.ExtendableMessage message, ProtoMessage.Extension extension, int index) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        message.verifyExtensionContainingType(extension);
        ExtensionSet fields = message.extensions;
        ProtoMessage.ExtensionDescriptor descriptor = extension.descriptor;
        if (descriptor.isRepeated) {
            Object value = fields.getField(descriptor);
            if (index < (value == null ? 0 : ((List) value).size())) {
                message.verifyExtensionContainingType(extension);
                ExtensionSet fields2 = message.extensions;
                ProtoMessage.ExtensionDescriptor descriptor2 = extension.descriptor;
                if (descriptor2.isRepeated) {
                    Object value2 = fields2.getField(descriptor2);
                    if (value2 != null) {
                        return extension.fromFieldSetType(((List) value2).get(index));
                    }
                    throw new IndexOutOfBoundsException();
                }
                throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
            }
        } else {
            throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
        }
        return null;
    }

    /**
     * Tries the name as given, then with all separators as '/', then as '\'; e.g. "a\b/c" tries
     * "a\b/c", "a/b/c", "a\b\c". Null if none match.
     */
    public static FileHeader findFileHeader(ArchiveModel model, String fileName) throws ZipException {
        FileHeader header = findFileHeaderExact(model, fileName);
        if (header == null) {
            // replaceAll takes a regex, so "\\\\" matches one backslash, and in the replacement it
            // writes one.
            String normalized = fileName.replaceAll("\\\\", "/");
            header = findFileHeaderExact(model, normalized);
            if (header == null) {
                header = findFileHeaderExact(model, normalized.replaceAll("/", "\\\\"));
            }
        }
        return header;
    }

    /**
     * Throws ZipException for a null model, null or empty name, null central directory or null
     * header list; an empty header list gives null.
     */
    public static FileHeader findFileHeaderExact(ArchiveModel model, String fileName) throws ZipException {
        if (model == null) {
            throw new ZipException(StringConcat.concat("zip model is null, cannot determine file header with exact match for fileName: ", fileName));
        } else if (!ZipStrings.isNotNullOrEmpty(fileName)) {
            throw new ZipException(StringConcat.concat("file name is null, cannot determine file header with exact match for fileName: ", fileName));
        } else if (model.centralDirectory != null) {
            List headers = (List) model.centralDirectory.fileHeaders;
            if (headers == null) {
                throw new ZipException(StringConcat.concat("file Headers are null, cannot determine file header with exact match for fileName: ", fileName));
            } else if (headers.size() == 0) {
                return null;
            } else {
                for (FileHeader header : (List<FileHeader>) model.centralDirectory.fileHeaders) {
                    String headerName = header.fileName;
                    // Matching is exact and case-sensitive; headers with a null or empty name are
                    // skipped.
                    if (ZipStrings.isNotNullOrEmpty(headerName) && fileName.equals(headerName)) {
                        return header;
                    }
                }
                return null;
            }
        } else {
            throw new ZipException(StringConcat.concat("central directory is null, cannot determine file header with exact match for fileName: ", fileName));
        }
    }

    /**
     * A class is its own erasure. A type parameter erases to its first class-kind bound, else its
     * first bound, else Object; recursion handles bounds that are type parameters.
     */
    public static final KClass jvmErasure(KClassifier classifier) {
        KClass kClass;
        if (classifier instanceof KClass) {
            kClass = (KClass) classifier;
        } else if (classifier instanceof KTypeParameter) {
            List<KType> upperBounds = ((KTypeParameter) classifier).getUpperBounds();
            Iterator<KType> it = upperBounds.iterator();
            Object found;
            // Prefer the first upper bound that is a class rather than an interface or annotation.
            while (true) {
                if (it.hasNext()) {
                    KType next = it.next();
                    // Every bound must be a KTypeImpl; any other KType fails with
                    // ClassCastException.
                    ClassifierDescriptor declared = ((KTypeImpl) next).type.getConstructor().getDeclarationDescriptor();
                    ClassDescriptor classDescriptor = null;
                    if (declared instanceof ClassDescriptor) {
                        classDescriptor = (ClassDescriptor) declared;
                    }
                    boolean isClass = false;
                    if (classDescriptor != null && classDescriptor.getKind() != ClassKind.INTERFACE && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS) {
                        isClass = true;
                    }
                    if (isClass) {
                        found = next;
                        break;
                    }
                } else {
                    found = null;
                    break;
                }
            }
            KType bound = (KType) found;
            if (bound == null) {
                bound = CollectionHelpers.firstOrNull(upperBounds);
            }
            if (bound != null) {
                KClassifier boundClassifier = bound.getClassifier();
                KClass erasure = boundClassifier != null ? jvmErasure(boundClassifier) : null;
                if (erasure == null) {
                    // A bound without a classifier has no erasure.
                    throw new KotlinReflectionInternalError("Cannot calculate JVM erasure for type: " + bound);
                }
                kClass = erasure;
            } else {
                kClass = Reflection.getOrCreateKotlinClass(Object.class);
            }
        } else {
            throw new KotlinReflectionInternalError("Cannot calculate JVM erasure for type: " + classifier);
        }
        return kClass;
    }

    /**
     * Uses the ZIP64 end record when the model is in ZIP64 format, else the regular end record.
     */
    public static long getEntrySize(ArchiveModel model) {
        if (model.zip64Format) {
            return model.zip64EndRecord.entrySize;
        }
        return model.endRecord.entrySize;
    }

    /**
     * Packs a cut-off two-byte prefix into a state; -1 if the lead is above 0xF4 (-12) or the
     * second byte is above 0xBF (-65). E.g. 0xE2, 0x82 gives 0x7DE2.
     */
    public static int utf8TwoByte(int first, int second) {
        if (first > -12 || second > -65) {
            return -1;
        }
        return first ^ (second << 8);
    }

    /**
     * index points just past the lead byte and limit - index must be 0, 1 or 2; otherwise
     * AssertionError. Returns the state of a cut-off sequence, or -1 if already invalid.
     */
    public static int utf8Codepoint(byte[] bytes, int index, int limit) {
        int state;
        byte first = bytes[index - 1];
        int remaining = limit - index;
        if (remaining == 0) {
            // A lone lead byte up to 0xF4 is its own negative state, never 0 or -1.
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

    /**
     * True for simple types and for flexible types whose delegate is simple.
     */
    public static final boolean isSimpleType(KotlinType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedType unwrapped = type.unwrap();
        return (unwrapped instanceof SimpleType) || ((unwrapped instanceof FlexibleType) && (((FlexibleType) unwrapped).getDelegate() instanceof SimpleType));
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, or the state of a truncated trailing sequence.
    public static int validateUtf8(byte[] bytes, int index, int limit) {
        // Skips the leading ASCII run; empty or all-ASCII input returns 0.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index >= limit) {
            return 0;
        }
        while (index < limit) {
            int next = index + 1;
            byte lead = bytes[index];
            if (lead < 0) {
                // Leads below 0xE0 start two-byte sequences; 0x80 to 0xC1, stray continuations and
                // overlong leads, fail.
                if (lead < -32) {
                    // Input ends after the lead, so the lead itself is the truncated state.
                    if (next >= limit) {
                        return lead;
                    }
                    if (lead >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    return -1;
                } else if (lead < -16) {
                    // Fewer than two bytes after the lead: the sequence is cut off.
                    if (next >= limit - 1) {
                        return utf8Codepoint(bytes, next, limit);
                    }
                    int afterSecond = next + 1;
                    byte second = bytes[next];
                    // After 0xE0 the second byte must be at least 0xA0 (no overlong forms); after
                    // 0xED it must be below 0xA0 (no surrogates).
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
                    // Zero only for valid pairs: rejects second below 0x90 after 0xF0, above 0x8F
                    // after 0xF4, and leads above 0xF4. E.g. 0xF0 with 0x8F gives -1 >> 30 = -1.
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
            index = next;
        }
        return 0;
    }

    /**
     * A cut-off trailing sequence has a nonzero state, so it counts as invalid.
     */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return validateUtf8(bytes, index, limit) == 0;
    }

    /**
     * Also accepts space separators such as no-break space, which Character.isWhitespace alone
     * rejects.
     */
    public static final boolean isWhitespaceChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final Iterator iteratorOf(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        return new ArrayIterator<>(array);
    }

    public static final HashMap newHashMapWithCapacity(int expectedSize) {
        return new HashMap<>(calculateHashMapCapacity(expectedSize));
    }

    /**
     * Strips "set" and decapitalizes, e.g. setFoo gives foo; for booleans "is" replaces it, so
     * setFoo gives isFoo.
     */
    public static final Name toSetterName(Name name, boolean forBoolean) {
        return deriveAccessorName(name, "set", forBoolean ? "is" : null, 4);
    }

    /**
     * Mask bit 4 strips the prefix, bit 8 drops addPrefix. Returns null for special names, names
     * lacking the prefix, names equal to it, or a lower-case letter after it.
     */
    public static Name deriveAccessorName(Name name, String prefix, String addPrefix, int mask) {
        boolean removePrefix = (mask & 4) != 0;
        if ((mask & 8) != 0) {
            addPrefix = null;
        }
        if (name.special) {
            return null;
        }
        String identifier = name.getIdentifier();
        Intrinsics.checkNotNullExpressionValue(identifier, "methodName.identifier");
        // '{' follows 'z', so e.g. "setup" is rejected because 'u' is lower-case.
        if (StringUtils.startsWith(identifier, prefix, false) && identifier.length() != prefix.length() && !('a' <= identifier.charAt(prefix.length()) && identifier.charAt(prefix.length()) < '{')) {
            if (addPrefix != null) {
                return Name.identifier(android.support.v4.media.b_2.a(addPrefix).append(StringUtils2.removePrefix(identifier, prefix)).toString());
            } else if (!removePrefix) {
                // With no added prefix and no removal, the original Name object is returned.
                return name;
            } else {
                String stripped = StringUtils2.removePrefix(identifier, prefix);
                if (!(stripped.length() == 0) && EventBusProvider.isUpperCaseAt(stripped, 0)) {
                    if (stripped.length() != 1 && EventBusProvider.isUpperCaseAt(stripped, 1)) {
                        // Lower-case the leading run of capitals, keeping the last one when more text follows.
                        IntIterator it = new IntRange(0, stripped.length() - 1).iterator();
                        Object firstLower = null;
                        while (true) {
                            if (!((IntProgressionIterator) it).hasNext) {
                                break;
                            }
                            Object next = it.next();
                            if (!EventBusProvider.isUpperCaseAt(stripped, ((Number) next).intValue())) {
                                firstLower = next;
                                break;
                            }
                        }
                        Integer position = (Integer) firstLower;
                        if (position != null) {
                            // E.g. "URLName": first lower-case index is 4, so "URL" is lowered and
                            // the result is "urlName".
                            int end = position.intValue() - 1;
                            String head = stripped.substring(0, end);
                            Intrinsics.checkNotNullExpressionValue(head, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            String lowered = EventBusProvider.toLowerCaseAscii(head);
                            String tail = stripped.substring(end);
                            Intrinsics.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                            stripped = lowered + tail;
                        } else {
                            // All capitals, e.g. "URL", become "url".
                            stripped = EventBusProvider.toLowerCaseAscii(stripped);
                        }
                    } else if (!(stripped.length() == 0)) {
                        char firstChar = stripped.charAt(0);
                        // '[' follows 'Z', so only ASCII capitals are lowered, e.g. "Foo" gives
                        // "foo".
                        if ('A' <= firstChar && firstChar < '[') {
                            char lowerCase = Character.toLowerCase(firstChar);
                            String rest = stripped.substring(1);
                            Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                            stripped = lowerCase + rest;
                        }
                    }
                }
                // Null when the result is not a valid identifier.
                return Name.isValidIdentifier(stripped) ? Name.identifier(stripped) : null;
            }
        }
        return null;
    }

    /**
     * Loads without running static initializers; null only when the class is not found.
     */
    public static final Class loadClassOrNull(ClassLoader classLoader, String fqName) {
        Class<?> cls;
        Intrinsics.checkNotNullParameter(classLoader, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        try {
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
     * Sizes a map for the default 0.75 load factor: n + n/3 + 1, e.g. 12 gives 17; below 3 gives
     * 3.
     */
    public static final int calculateHashMapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return 3;
        }
        return (expectedSize / 3) + expectedSize + 1;
    }

    public static final BinaryClass getClassDescriptor(ClassFinder classFinder, ClassId classId) {
        Intrinsics.checkNotNullParameter(classFinder, "<this>");
        Intrinsics.checkNotNullParameter(classId, "classId");
        ClassFinder.Result result = classFinder.findClass(classId);
        if (result != null) {
            return result.getClassFile();
        }
        return null;
    }

    public static final int getTypeParameterCount(Declaration declaration) {
        Intrinsics.checkNotNullParameter(declaration, "<this>");
        return declaration.getTypeParameters().size();
    }

    public static byte[] getBytesUtf8(String value) {
        return value.getBytes(ZipCharsets.DEFAULT_CHARSET);
    }

    public static final Object getExtensionOrNull(ProtoMessage.ExtendableMessage message, ProtoMessage.Extension extension) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        if (message.hasExtension(extension)) {
            return message.getExtension(extension);
        }
        return null;
    }

    /**
     * NaN throws; infinities clamp to the int limits, and halves round up, e.g. -2.5 gives -2.
     */
    public static final int roundToInt(float value) {
        if (!Float.isNaN(value)) {
            return Math.round(value);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }
}
