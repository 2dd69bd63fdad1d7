// Stand-in for the native p7zip command runner (com.hzy.libp7zip.P7ZipApi): runs the "7z d" and "7z rn" commands on zip (zip4j), 7z and tar (commons-compress) archives.
package com.hzy.libp7zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class P7ZipApi {
    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILED = 2;
    private static final int RESULT_BAD_COMMAND = 7;

    /** Runs `7z d <archive> <name>... [-r]` or `7z rn <archive> <old> <new>...`; 0 on success. */
    public static int executeCommand(String command) {
        List<String> words = splitWords(command);
        if (words == null || words.size() < 3 || !words.get(0).equals("7z")) return RESULT_BAD_COMMAND;
        boolean recursive = false;
        List<String> args = new ArrayList<>();
        for (String word : words.subList(2, words.size())) {
            // Only the -r switch is understood, and any other switch after the archive name gives
            // 7, whereas 7z accepts switches such as -y or -p; a word starting with - in the
            // archive's place is taken here as the archive path.
            if (word.equals("-r")) recursive = true;
            else if (word.startsWith("-") && !args.isEmpty()) return RESULT_BAD_COMMAND;
            else args.add(word);
        }
        if (args.size() < 2) return RESULT_BAD_COMMAND;
        File archive = new File(args.get(0));
        List<String> names = new ArrayList<>();
        for (String name : args.subList(1, args.size())) names.add(clean(name));
        Edit edit;
        // Only the d and rn commands are run, and any other 7z command, such as a, x or l, gives 7
        // here, whereas p7zip carries it out.
        switch (words.get(1)) {
            case "d":
                edit = new Edit(names, null, recursive);
                break;
            case "rn":
                if (names.size() % 2 != 0) return RESULT_BAD_COMMAND;
                List<String> from = new ArrayList<>();
                List<String> to = new ArrayList<>();
                for (int i = 0; i < names.size(); i += 2) {
                    // An entry with a blank name can't be read back: such a rename is refused.
                    if (names.get(i + 1).trim().isEmpty()) return RESULT_BAD_COMMAND;
                    from.add(names.get(i));
                    to.add(names.get(i + 1));
                }
                edit = new Edit(from, to, false);
                break;
            default:
                return RESULT_BAD_COMMAND;
        }
        try {
            if (!archive.isFile()) return RESULT_FAILED;
            byte[] head = new byte[512];
            int n;
            try (InputStream in = new FileInputStream(archive)) {
                n = in.read(head);
            }
            boolean changed;
            if (n >= 4 && head[0] == 'P' && head[1] == 'K') changed = editZip(archive, edit);
            else if (SevenZFile.matches(head, n)) changed = editSevenZip(archive, edit);
            else changed = editTar(archive, head, n, edit);
            return changed ? RESULT_OK : RESULT_FAILED;
        } catch (Exception e) {
            return RESULT_FAILED;
        }
    }

    /** Shell-like words: '...' literally, "..." with \" and \\, a backslash quotes the next character. */
    private static List<String> splitWords(String command) {
        if (command == null) return null;
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean inWord = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (c == '\'') {
                int end = command.indexOf('\'', i + 1);
                if (end < 0) return null;
                word.append(command, i + 1, end);
                i = end;
                inWord = true;
            } else if (c == '"') {
                int j = i + 1;
                for (; j < command.length() && command.charAt(j) != '"'; j++) {
                    char d = command.charAt(j);
                    if (d == '\\' && j + 1 < command.length() && "\"\\$`".indexOf(command.charAt(j + 1)) >= 0) d = command.charAt(++j);
                    word.append(d);
                }
                if (j >= command.length()) return null;
                i = j;
                inWord = true;
            } else if (c == '\\' && i + 1 < command.length()) {
                word.append(command.charAt(++i));
                inWord = true;
            } else if (Character.isWhitespace(c)) {
                if (inWord) words.add(word.toString());
                word.setLength(0);
                inWord = false;
            } else {
                word.append(c);
                inWord = true;
            }
        }
        if (inWord) words.add(word.toString());
        return words;
    }

    private static String clean(String path) {
        String clean = path.replace('\\', '/');
        while (clean.startsWith("./")) clean = clean.substring(2);
        while (clean.startsWith("/")) clean = clean.substring(1);
        while (clean.endsWith("/")) clean = clean.substring(0, clean.length() - 1);
        return clean;
    }

    /** Which entries a command touches, and their new names for a rename. */
    private static final class Edit {
        final List<String> names;
        final List<String> newNames;
        final boolean recursive;

        Edit(List<String> names, List<String> newNames, boolean recursive) {
            this.names = names;
            this.newNames = newNames;
            this.recursive = recursive;
        }

        /** The entry's new name, null to delete it, or the name itself when the command leaves it alone. */
        String apply(String entryName) {
            String path = clean(entryName);
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                if (name.isEmpty()) continue;
                if (newNames == null) {
                    // Names are compared literally, so a wildcard such as *.txt only matches an
                    // entry named exactly that, unlike 7z, which expands wildcards in d.
                    if (path.equals(name) || path.startsWith(name + "/")) return null;
                    if (recursive && (path.endsWith("/" + name) || path.contains("/" + name + "/"))) return null;
                } else if (path.equals(name) || path.startsWith(name + "/")) {
                    return newNames.get(i) + path.substring(name.length());
                }
            }
            return path;
        }
    }

    private static boolean editZip(File archive, Edit edit) throws IOException {
        try (ZipFile zip = new ZipFile(archive)) {
            List<String> removed = new ArrayList<>();
            Map<String, String> renamed = new HashMap<>();
            for (FileHeader header : zip.getFileHeaders()) {
                String name = header.getFileName();
                String result = edit.apply(name);
                String suffix = header.isDirectory() ? "/" : "";
                if (result == null) removed.add(name);
                else if (!result.equals(clean(name))) renamed.put(name, result + suffix);
            }
            if (removed.isEmpty() && renamed.isEmpty()) return false;
            if (!removed.isEmpty()) zip.removeFiles(removed);
            if (!renamed.isEmpty()) zip.renameFiles(renamed);
            return true;
        }
    }

    private static boolean editSevenZip(File archive, Edit edit) throws IOException {
        File temp = File.createTempFile(".edit", ".tmp", archive.getAbsoluteFile().getParentFile());
        boolean changed = false;
        try {
            try (SevenZFile in = SevenZFile.builder().setFile(archive).get();
                 SevenZOutputFile out = new SevenZOutputFile(temp)) {
                SevenZArchiveEntry entry;
                byte[] buffer = new byte[64 * 1024];
                while ((entry = in.getNextEntry()) != null) {
                    String result = edit.apply(entry.getName());
                    if (result == null) {
                        changed = true;
                        continue;
                    }
                    if (!result.equals(clean(entry.getName()))) changed = true;
                    SevenZArchiveEntry copy = new SevenZArchiveEntry();
                    copy.setName(result);
                    copy.setDirectory(entry.isDirectory());
                    copy.setAntiItem(entry.isAntiItem());
                    copy.setHasStream(entry.hasStream());
                    if (entry.getHasLastModifiedDate()) copy.setLastModifiedTime(entry.getLastModifiedTime());
                    if (entry.getHasCreationDate()) copy.setCreationTime(entry.getCreationTime());
                    if (entry.getHasAccessDate()) copy.setAccessTime(entry.getAccessTime());
                    if (entry.getHasWindowsAttributes()) {
                        copy.setHasWindowsAttributes(true);
                        copy.setWindowsAttributes(entry.getWindowsAttributes());
                    }
                    out.putArchiveEntry(copy);
                    if (entry.hasStream()) {
                        int n;
                        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                    }
                    out.closeArchiveEntry();
                }
                out.finish();
            }
            if (changed) Files.move(temp.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return changed;
        } finally {
            temp.delete();
        }
    }

    /** Tar, plain or inside gzip / bzip2 / xz (written back with the same compression). */
    private static boolean editTar(File archive, byte[] head, int n, Edit edit) throws IOException {
        String compression;
        if (GzipCompressorInputStream.matches(head, n)) compression = "gz";
        else if (BZip2CompressorInputStream.matches(head, n)) compression = "bz2";
        else if (XZCompressorInputStream.matches(head, n)) compression = "xz";
        else if (TarArchiveInputStream.matches(head, n) || archive.getName().toLowerCase(Locale.US).endsWith(".tar")) compression = "";
        else return false;
        File temp = File.createTempFile(".edit", ".tmp", archive.getAbsoluteFile().getParentFile());
        boolean changed = false;
        try {
            InputStream raw = new BufferedInputStream(new FileInputStream(archive));
            OutputStream sink = new BufferedOutputStream(new FileOutputStream(temp));
            try (InputStream in = compression.equals("gz") ? new GzipCompressorInputStream(raw, true)
                    : compression.equals("bz2") ? new BZip2CompressorInputStream(raw, true)
                    : compression.equals("xz") ? new XZCompressorInputStream(raw, true) : raw;
                 OutputStream out = compression.equals("gz") ? new GzipCompressorOutputStream(sink)
                         : compression.equals("bz2") ? new BZip2CompressorOutputStream(sink)
                         : compression.equals("xz") ? new XZCompressorOutputStream(sink) : sink;
                 TarArchiveInputStream tarIn = new TarArchiveInputStream(in);
                 TarArchiveOutputStream tarOut = new TarArchiveOutputStream(out)) {
                tarOut.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
                tarOut.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
                TarArchiveEntry entry;
                byte[] buffer = new byte[64 * 1024];
                while ((entry = tarIn.getNextEntry()) != null) {
                    String result = edit.apply(entry.getName());
                    if (result == null) {
                        changed = true;
                        continue;
                    }
                    if (!result.equals(clean(entry.getName()))) {
                        changed = true;
                        entry.setName(entry.isDirectory() ? result + "/" : result);
                    }
                    tarOut.putArchiveEntry(entry);
                    int read;
                    while ((read = tarIn.read(buffer)) != -1) tarOut.write(buffer, 0, read);
                    tarOut.closeArchiveEntry();
                }
                tarOut.finish();
            } finally {
                raw.close();
                sink.close();
            }
            if (changed) Files.move(temp.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return changed;
        } finally {
            temp.delete();
        }
    }
}
