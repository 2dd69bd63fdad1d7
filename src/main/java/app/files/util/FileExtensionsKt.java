/*
 * Static helpers on File: a bottom-up recursive delete built on FileTreeWalk, and splitting a file
 * name at its last dot into a base name and an extension.
 */
package app.files.util;

import java.io.File;

import kotlin.collections.AbstractIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class FileExtensionsKt {
    public static final boolean deleteRecursively(File file) {
        FileTreeWalk walk = new FileTreeWalk(file);
        AbstractIterator<File> iterator = walk.new FileTreeIterator();
        // keeps going after a failure, but the result stays false
        boolean deletedAll = true;
        while (iterator.hasNext()) {
            File current = (File) iterator.next();
            // The delete call sits to the left of &&, so short-circuiting never skips it; a file
            // that no longer exists counts as deleted.
            deletedAll = (current.delete() || !current.exists()) && deletedAll;
        }
        return deletedAll;
    }

    public static final String nameWithoutExtension(File file) {
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // Example: archive.tar.gz gives archive.tar, and a name with no dot comes back whole.
        return StringsKt.substringBeforeLast(name, ".", name);
    }

    public static final String extension(File file) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // Example: archive.tar.gz gives gz, and README gives an empty string.
        return StringsKt.substringAfterLast(name, '.', "");
    }
}
