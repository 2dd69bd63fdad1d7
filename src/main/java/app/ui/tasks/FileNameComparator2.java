/*
 * Orders FileInfo items by lower-cased file name, using Locale.ROOT so the result does not depend
 * on the device language. The second argument's name is compared against the first's, which gives
 * descending order; for example, "b.zip" sorts before "A.zip". A null name fails the not-null
 * check.
 */
package app.ui.tasks;

import java.util.Comparator;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class FileNameComparator2<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        fileextractor.unzip.archiver.rarfile.ui.model.FileInfo fileInfo = (fileextractor.unzip.archiver.rarfile.ui.model.FileInfo) obj2;
        fileInfo.getScore();
        String fileName = fileInfo.getFileName();
        Intrinsics.checkNotNull(fileName);
        String lowerCase = fileName.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        fileextractor.unzip.archiver.rarfile.ui.model.FileInfo fileInfo2 = (fileextractor.unzip.archiver.rarfile.ui.model.FileInfo) obj;
        fileInfo2.getScore();
        String fileName2 = fileInfo2.getFileName();
        Intrinsics.checkNotNull(fileName2);
        String lowerCase2 = fileName2.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        return kotlin.comparisons.ComparisonsKt.compareValues(lowerCase, lowerCase2);
    }
}
