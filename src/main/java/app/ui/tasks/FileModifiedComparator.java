/*
 * Orders FileInfo items by modification time, ascending, using Kotlin compareValues on the Long
 * values, so an item whose time is null sorts before any item that has one.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class FileModifiedComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj;
        fileInfo.getScore();
        Long fileModified = fileInfo.getFileModified();
        FileInfo fileInfo2 = (FileInfo) obj2;
        fileInfo2.getScore();
        return kotlin.comparisons.ComparisonsKt.compareValues(fileModified, fileInfo2.getFileModified());
    }
}
