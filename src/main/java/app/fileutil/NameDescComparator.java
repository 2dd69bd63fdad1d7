/*
 * Orders FileInfo objects by name, Z to A, ignoring case. The arguments are read in swapped order,
 * so the second argument's lowercased name is compared with the first's, and a null name sorts
 * after every non-null one.
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Locale;

public final class NameDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj2;
        fileInfo.getScore();
        String fileName = fileInfo.getFileName();
        String str = null;
        // Locale.ROOT keeps lowercasing independent of the device language. Example: "Zeta" and
        // "alpha" become "zeta" and "alpha", which puts "Zeta" first.
        String lowerCase = fileName != null ? fileName.toLowerCase(Locale.ROOT) : null;
        FileInfo fileInfo2 = (FileInfo) obj;
        fileInfo2.getScore();
        String fileName2 = fileInfo2.getFileName();
        if (fileName2 != null) {
            str = fileName2.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        }
        return ComparisonsKt.compareValues(lowerCase, str);
    }
}
