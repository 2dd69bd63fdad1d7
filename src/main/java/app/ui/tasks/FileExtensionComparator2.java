/*
 * Orders FileInfo items by file extension in descending order, because compare passes the second
 * item's extension first. Through compareValues, null extensions count as smallest and so sort
 * last.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FileExtensionComparator2<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj2;
        fileInfo.getScore();
        String fileExtension = fileInfo.getFileExtension();
        FileInfo fileInfo2 = (FileInfo) obj;
        fileInfo2.getScore();
        return ComparisonsKt.compareValues(fileExtension, fileInfo2.getFileExtension());
    }
}
