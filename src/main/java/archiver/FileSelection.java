/*
 * Holds one process-wide list of selected paths, reached through
 * FileSelection.getter.getInstance(), which builds the shared instance the first time it is asked.
 */
package archiver;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FileSelection {
    public ArrayList<String> paths;
    public static final Getter getter = new Getter();
    public static FileSelection instance = null;
    public static final Object lock = new Object();

    public static final class Getter {
        // Creates the shared instance on first use.
        public final FileSelection getInstance() {
            if (FileSelection.instance == null) {
                FileSelection.instance = new FileSelection();
            }
            FileSelection fileSelection = FileSelection.instance;
            Intrinsics.checkNotNull(fileSelection);
            return fileSelection;
        }
    }

    /**
     * Stores the caller's list object itself under the static lock, so later changes made to that
     * list show through.
     */
    public final void setPaths(ArrayList<String> arrayList) {
        Object obj = lock;
        synchronized (obj) {
            this.paths = arrayList;
        }
    }
}
