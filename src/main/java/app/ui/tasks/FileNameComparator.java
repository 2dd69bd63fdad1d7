/*
 * Orders FileInfo items by file name, ignoring case, by lower-casing both names with Locale.ROOT
 * before a natural String comparison. For example, "A.txt" sorts before "b.txt" because "a.txt" is
 * less than "b.txt".
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Locale;

public final class FileNameComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        String fileName = ((FileInfo) obj).getFileName();
        // A null name makes this check throw NullPointerException instead of being sorted.
        Intrinsics.checkNotNull(fileName);
        String lowerCase = fileName.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String fileName2 = ((FileInfo) obj2).getFileName();
        Intrinsics.checkNotNull(fileName2);
        String lowerCase2 = fileName2.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        return kotlin.comparisons.ComparisonsKt.compareValues(lowerCase, lowerCase2);
    }
}
