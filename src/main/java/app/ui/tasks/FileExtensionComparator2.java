package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class FileExtensionComparator2<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj2;
        fileInfo.getScore();
        String fileExtension = fileInfo.getFileExtension();
        FileInfo fileInfo2 = (FileInfo) obj;
        fileInfo2.getScore();
        return CollectionUtils.compareStrings(fileExtension, fileInfo2.getFileExtension());
    }
}
