/*
 * Orders FileInfo objects by last-modified time, oldest first, using compareValues on the Long
 * values. An entry with a null time sorts before all others. Both arguments must be FileInfo.
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class ModifiedAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj;
        fileInfo.getScore();
        Long fileModified = fileInfo.getFileModified();
        FileInfo fileInfo2 = (FileInfo) obj2;
        fileInfo2.getScore();
        return ComparisonsKt.compareValues(fileModified, fileInfo2.getFileModified());
    }
}
