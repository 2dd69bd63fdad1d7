/*
 * Orders FileInfo objects by name, A to Z, ignoring case. Both names are lowercased with
 * Locale.ROOT, so the order doesn't change with the device language. A null name stays null and
 * sorts first.
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;
import java.util.Locale;

public final class NameAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String fileName = ((FileInfo) obj).getFileName();
        String str = null;
        // Example: "b.txt" against "Apple" compares "b.txt" with "apple", so "Apple" comes first.
        String lowerCase = fileName != null ? fileName.toLowerCase(Locale.ROOT) : null;
        FileInfo fileInfo = (FileInfo) obj2;
        String fileName2 = fileInfo.getFileName();
        if (fileName2 != null) {
            str = fileName2.toLowerCase(Locale.ROOT);
        }
        return ComparisonsKt.compareValues(lowerCase, str);
    }
}
