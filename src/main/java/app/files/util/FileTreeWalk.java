/*
 * Walks a file tree as a lazy Kotlin Sequence of File objects, returning a directory's contents
 * either before or after the directory itself depending on the direction. The iterator keeps a
 * stack of nodes, one for each directory being walked, with the deepest on top. Each node hands
 * out its own entries one at a time through nextFile and returns null when it has none left.
 * computeNext emits plain files and each node's own root, pushes a new node when it meets a
 * subdirectory, and pops nodes that are exhausted.
 */
package app.files.util;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.AbstractIterator;
import kotlin.io.FileWalkDirection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class FileTreeWalk implements Sequence<File> {

    /**
     * Root of the walk; it is checked once, when an iterator is created, to choose between a
     * directory node, a leaf node and an empty walk.
     */
    public final File start;

    public final FileWalkDirection direction;

    /**
     * Stack depth at which subdirectories stop being entered and are emitted as plain entries; at
     * Integer.MAX_VALUE that depth is not reached in practice.
     */
    public final int maxDepth;

    /**
     * One entry on the iterator's stack: root is the file this node covers, and nextFile returns
     * the node's next entry, or null once it has none left.
     */
    public abstract static class FileNode {

        public final File root;

        public abstract File nextFile();

        public FileNode(File root) {
            Intrinsics.checkNotNullParameter(root, "root");
            this.root = root;
        }
    }

    public abstract static class DirNode extends FileNode {
        public DirNode(File rootDir) {
            super(rootDir);
            Intrinsics.checkNotNullParameter(rootDir, "rootDir");
        }
    }

    /**
     * direction is always BOTTOM_UP and maxDepth is always Integer.MAX_VALUE; neither can be passed in.
     */
    public FileTreeWalk(File start) {
        Intrinsics.checkNotNullParameter(FileWalkDirection.BOTTOM_UP, "direction");
        this.start = start;
        this.direction = FileWalkDirection.BOTTOM_UP;
        this.maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public final Iterator<File> iterator() {
        // Each call starts a fresh walk from start, with its own stack.
        return new FileTreeIterator();
    }

    public final class FileTreeIterator extends AbstractIterator<File> {

        public final class BottomUpDirNode extends DirNode {

            /**
             * rootVisited records whether root has been handed out; fileList holds the children,
             * listed once; fileIndex is the next child to return; failed is set when the listing
             * came back null.
             */
            public boolean rootVisited;

            public File[] fileList;

            public int fileIndex;

            public boolean failed;

            @Override
            public final File nextFile() {
                // Lists the children on the first call only; a null listing (an unreadable
                // directory or an I/O error) sets failed so the listing is not retried, and the
                // node then yields just its root.
                if (!this.failed && this.fileList == null) {
                    Objects.requireNonNull(FileTreeWalk.this);
                    File[] listFiles = root.listFiles();
                    this.fileList = listFiles;
                    if (listFiles == null) {
                        Objects.requireNonNull(FileTreeWalk.this);
                        this.failed = true;
                    }
                }
                File[] files = this.fileList;
                // Example: a directory d listed as [a, b] yields a, then b, then d, then null.
                if (files != null && this.fileIndex < files.length) {
                    Intrinsics.checkNotNull(files);
                    File[] remaining = this.fileList;
                    Intrinsics.checkNotNull(remaining);
                    int index = this.fileIndex;
                    this.fileIndex = index + 1;
                    return remaining[index];
                } else if (!this.rootVisited) {
                    // children first, the directory itself last
                    this.rootVisited = true;
                    return root;
                } else {
                    Objects.requireNonNull(FileTreeWalk.this);
                    return null;
                }
            }

            public BottomUpDirNode(File rootDir) {
                super(rootDir);
                Intrinsics.checkNotNullParameter(rootDir, "rootDir");
            }
        }

        public final class TopDownDirNode extends DirNode {

            public boolean rootVisited;

            public File[] fileList;

            public int fileIndex;

            @Override
            public final File nextFile() {
                // Top-down order: the directory itself comes first, then its children, one per
                // call.
                if (!this.rootVisited) {
                    Objects.requireNonNull(FileTreeWalk.this);
                    this.rootVisited = true;
                    return root;
                }
                File[] files = this.fileList;
                // All children have been handed out, so the node is finished.
                if (files != null && this.fileIndex >= files.length) {
                    Objects.requireNonNull(FileTreeWalk.this);
                    return null;
                }
                if (this.fileList == null) {
                    File[] listFiles = root.listFiles();
                    this.fileList = listFiles;
                    if (listFiles == null) {
                        Objects.requireNonNull(FileTreeWalk.this);
                    }
                    File[] listed = this.fileList;
                    // A null or empty listing ends the node right after its root.
                    if (listed == null) {
                        Objects.requireNonNull(FileTreeWalk.this);
                        return null;
                    } else if (listed.length == 0) {
                        Objects.requireNonNull(FileTreeWalk.this);
                        return null;
                    }
                }
                File[] remaining = this.fileList;
                Intrinsics.checkNotNull(remaining);
                int index = this.fileIndex;
                this.fileIndex = index + 1;
                return remaining[index];
            }

            public TopDownDirNode(File rootDir) {
                super(rootDir);
                Intrinsics.checkNotNullParameter(rootDir, "rootDir");
            }
        }

        public final class FileLeafNode extends FileNode {

            /**
             * A lone file is returned once; after that the node reports null so that computeNext
             * pops it.
             */
            public boolean visited;

            @Override
            public final File nextFile() {
                if (this.visited) {
                    return null;
                }
                this.visited = true;
                return root;
            }

            public FileLeafNode(File rootFile) {
                super(rootFile);
                Intrinsics.checkNotNullParameter(rootFile, "rootFile");
            }
        }

        /**
         * Stack of nodes with the deepest directory in progress at the head; push, peek and pop
         * all work on the head.
         */
        public final ArrayDeque<FileNode> nodeStack = new ArrayDeque<>();

        public FileTreeIterator() {
            // isDirectory and isFile are read only once, here, so a start that changes type later
            // does not affect this iterator.
            if (FileTreeWalk.this.start.isDirectory()) {
                this.nodeStack.push(createNode(FileTreeWalk.this.start));
            } else if (FileTreeWalk.this.start.isFile()) {
                this.nodeStack.push(new FileLeafNode(FileTreeWalk.this.start));
            } else {
                // neither a file nor a directory: nothing to iterate
                done();
            }
        }

        public final DirNode createNode(File file) {
            // Ordinal 0 maps to a top-down node and 1 to a bottom-up node; any other ordinal
            // throws NoWhenBranchMatchedException.
            int ordinal = FileTreeWalk.this.direction.ordinal();
            if (ordinal == 0) {
                return new TopDownDirNode(file);
            }
            if (ordinal == 1) {
                return new BottomUpDirNode(file);
            }
            throw new NoWhenBranchMatchedException();
        }

        // Hands out the next file of the top node; an exhausted node is dropped, and a directory
        // found below its node's root gets a node of its own.
        @Override
        protected void computeNext() {
            while (true) {
                FileNode top = this.nodeStack.peek();
                if (top == null) {
                    done();
                    return;
                }
                File file = top.nextFile();
                // A finished node is popped, and the loop then asks its parent for its next entry.
                if (file == null) {
                    this.nodeStack.pop();
                } else if (Objects.equals(file, top.root) || !file.isDirectory() || this.nodeStack.size() >= FileTreeWalk.this.maxDepth) {
                    setNext(file);
                    return;
                } else {
                    // A subdirectory is not emitted here; its new node emits it later as that
                    // node's own root.
                    this.nodeStack.push(createNode(file));
                }
            }
        }
    }
}
