/*
 * Orders FileInfo objects by extension in reverse. The second argument's extension is compared
 * against the first's, so Z comes before A and a null extension sorts after every non-null one.
 * Both arguments must be FileInfo.
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class ExtensionDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        FileInfo fileInfo = (FileInfo) obj2;
        fileInfo.getScore();
        String extension = fileInfo.getExtension();
        FileInfo fileInfo2 = (FileInfo) obj;
        fileInfo2.getScore();
        return ComparisonsKt.compareValues(extension, fileInfo2.getExtension());
    }
}
