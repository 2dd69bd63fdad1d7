package app.fileutil;

import app.ui.tasks.CollectionUtils;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class ScoreDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The operands are reversed so higher scores come first. Folders (100) therefore precede
        // files (10).
        return CollectionUtils.compareValues(((FileInfo) obj2).getScore(), ((FileInfo) obj).getScore());
    }
}
