/*
 * Orders FileInfo objects by last-modified time, newest first, by comparing the second argument's
 * time against the first's. A null time therefore sorts after every non-null one.
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class ModifiedDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj2;
        fileInfo.getScore();
        Long fileModified = fileInfo.getFileModified();
        FileInfo fileInfo2 = (FileInfo) obj;
        fileInfo2.getScore();
        return ComparisonsKt.compareValues(fileModified, fileInfo2.getFileModified());
    }
}
