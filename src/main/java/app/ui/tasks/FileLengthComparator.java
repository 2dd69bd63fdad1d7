/*
 * Orders FileInfo items by file length, ascending, using Kotlin compareValues on the Long values,
 * so an item whose length is null sorts before any item that has one.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class FileLengthComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj;
        fileInfo.getScore();
        Long fileLength = fileInfo.getFileLength();
        FileInfo fileInfo2 = (FileInfo) obj2;
        fileInfo2.getScore();
        return kotlin.comparisons.ComparisonsKt.compareValues(fileLength, fileInfo2.getFileLength());
    }
}
