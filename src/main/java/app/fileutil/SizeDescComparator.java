/*
 * Orders FileInfo objects by file length, largest first, by comparing the second argument's length
 * to the first's. A null length sorts after every non-null one.
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class SizeDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj2;
        fileInfo.getScore();
        Long fileLength = fileInfo.getFileLength();
        FileInfo fileInfo2 = (FileInfo) obj;
        fileInfo2.getScore();
        return ComparisonsKt.compareValues(fileLength, fileInfo2.getFileLength());
    }
}
