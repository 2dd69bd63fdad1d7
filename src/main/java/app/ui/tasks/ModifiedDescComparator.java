/*
 * Orders FileInfo items by last-modified time, newest first, for the date-descending sort.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.Comparator;

public final class ModifiedDescComparator<T> implements Comparator {
    // Newest first: the second item's date is compared against the first's.
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        FileInfo fileInfo = (FileInfo) t2;
        fileInfo.getScore();
        Long fileModified = fileInfo.getFileModified();
        FileInfo fileInfo2 = (FileInfo) t;
        fileInfo2.getScore();
        // compareValues treats null as smaller, so with the arguments swapped, items with no date
        // sort last.
        return kotlin.comparisons.ComparisonsKt.compareValues(fileModified, fileInfo2.getFileModified());
    }
}
