/*
 * Orders FileInfo objects by score, highest first. With createFileInfo's scores, folders (100)
 * come before files (10).
 */
package app.fileutil;

import kotlin.comparisons.ComparisonsKt;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class ScoreDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((FileInfo) obj2).getScore(), ((FileInfo) obj).getScore());
    }
}
