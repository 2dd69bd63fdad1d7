package app.files.util;

import java.io.File;

import hb.m_2;
import k4.e_2;
import app.ui.tasks.d0_2;

public class FileExtensionsKt extends d0_2 {
    /**
     * Returns true only if every visited entry is gone at the end.
     */
    public static final boolean deleteRecursively(File file) {
        FileTreeWalk walk = new FileTreeWalk(file);
        j8.b_2 iterator = walk.new FileTreeIterator();
        // keeps going after a failure, but the result stays false
        boolean deletedAll = true;
        while (iterator.hasNext()) {
            File current = (File) iterator.next();
            // delete() is evaluated first, so an earlier failure never skips a deletion. An entry
            // that no longer exists counts as deleted.
            deletedAll = (current.delete() || !current.exists()) && deletedAll;
        }
        return deletedAll;
    }

    public static final String nameWithoutExtension(File file) {
        String name = file.getName();
        e_2.h(name, "name");
        return m_2.y0(name, name);
    }

    public static final String extension(File file) {
        e_2.i(file, "<this>");
        String name = file.getName();
        e_2.h(name, "name");
        return m_2.s0(name, '.', "");
    }
}
