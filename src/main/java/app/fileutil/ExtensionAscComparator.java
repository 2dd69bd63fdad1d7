/*
 * Orders FileInfo objects by extension, A before Z, using String ordering, so case matters.
 * Kotlin's compareValues puts a null extension before any non-null one. Both arguments must be
 * FileInfo, or the cast throws.
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class ExtensionAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj;
        fileInfo.getScore();
        String extension = fileInfo.getExtension();
        FileInfo fileInfo2 = (FileInfo) obj2;
        fileInfo2.getScore();
        return ComparisonsKt.compareValues(extension, fileInfo2.getExtension());
    }
}
