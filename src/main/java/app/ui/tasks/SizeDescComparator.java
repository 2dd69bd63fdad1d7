package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

/**
 * Used for BY_SIZEDESCENDING. Items must be FileInfo, or the cast throws ClassCastException.
 */
public final class SizeDescComparator<T> implements Comparator {
    // Largest first: the second item's size is compared against the first's.
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        FileInfo fileInfo = (FileInfo) t2;
        fileInfo.getScore();
        Long fileLength = fileInfo.getFileLength();
        FileInfo fileInfo2 = (FileInfo) t;
        fileInfo2.getScore();
        return kotlin.comparisons.ComparisonsKt.compareValues(fileLength, fileInfo2.getFileLength());
    }
}
