package app.ui.tasks;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders FileInfo items by file extension through ComparisonsKt.compareValues. Both arguments
 * must be FileInfo, or the casts throw.
 */
public final class FileExtensionComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        fileextractor.unzip.archiver.rarfile.ui.model.FileInfo fileInfo = (fileextractor.unzip.archiver.rarfile.ui.model.FileInfo) obj;
        fileInfo.getScore();
        String fileExtension = fileInfo.getFileExtension();
        fileextractor.unzip.archiver.rarfile.ui.model.FileInfo fileInfo2 = (fileextractor.unzip.archiver.rarfile.ui.model.FileInfo) obj2;
        fileInfo2.getScore();
        return ComparisonsKt.compareValues(fileExtension, fileInfo2.getFileExtension());
    }
}
