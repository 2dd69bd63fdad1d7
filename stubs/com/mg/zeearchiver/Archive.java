// Stand-in for the native 7-Zip engine (com.mg.zeearchiver.Archive): lists, extracts and creates archives by handing on to commons-compress (+ xz), junrar and zip4j.
package com.mg.zeearchiver;

import com.github.junrar.exception.InitDeciphererFailedException;
import com.github.junrar.exception.RarException;
import com.mg.zeearchiver.data.ArchiveItemsList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.commons.compress.PasswordRequiredException;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZMethodConfiguration;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipParameters;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorOutputStream;
import org.tukaani.xz.LZMA2Options;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Archive {
    private static final int E_ABORT = 0x80004004;
    private static final int E_FAIL = 0x80004005;
    private static final int E_INVALIDARG = 0x80070057;

    // Results handed to ExtractCallback1.setOperationResult.
    private static final int OP_OK = 0;
    private static final int OP_UNSUPPORTED_METHOD = 1;
    private static final int OP_DATA_ERROR = 2;
    private static final int OP_CRC_ERROR = 3;
    private static final int OP_WRONG_PASSWORD = 4;

    private static final long PROGRESS_INTERVAL_MS = 100;

    private enum Kind { ZIP, SEVEN_ZIP, TAR, GZIP, BZIP2, XZ, RAR }

    /** getSupportedFormats() order; the writable ones come first, as in Constants.g_Formats. */
    private static final Kind[] FORMAT_KINDS = { Kind.ZIP, Kind.SEVEN_ZIP, Kind.TAR, Kind.GZIP, Kind.BZIP2, Kind.XZ, Kind.RAR };

    public static class ArchiveFormat {
        public final String name;
        public final boolean UpdateEnabled;
        public final boolean KeepName;
        public final String mainExtension;

        ArchiveFormat(String name, boolean updateEnabled, String mainExtension) {
            this.name = name;
            this.UpdateEnabled = updateEnabled;
            // KeepName is false for every format in this stub, whereas 7-Zip marks gzip, bzip2 and
            // xz as formats that keep the name of the packed file.
            this.KeepName = false;
            this.mainExtension = mainExtension;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public List<ArchiveFormat> getSupportedFormats() {
        // Only these seven formats are listed and handled here, while the 7-Zip engine reads many
        // more kinds (cab and iso among them); in this stub any other file fails to open as an
        // archive.
        return Arrays.asList(
                new ArchiveFormat("zip", true, "zip"),
                new ArchiveFormat("7z", true, "7z"),
                new ArchiveFormat("tar", true, "tar"),
                // The single-stream formats hold a tar, so several files and folders fit.
                new ArchiveFormat("gzip", true, "tar.gz"),
                new ArchiveFormat("bzip2", true, "tar.bz2"),
                new ArchiveFormat("xz", true, "tar.xz"),
                new ArchiveFormat("rar", false, "rar"));
    }

    // ---------------------------------------------------------------- listing

    public int listArchive2(String archivePath, ArchiveItemsList out) {
        try {
            File file = new File(archivePath);
            Kind kind = detect(file);
            if (kind == null) return E_FAIL;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try (Reader reader = open(file, kind, null)) {
                Entry entry;
                while ((entry = reader.next()) != null) {
                    if (entry.path.isEmpty()) continue;
                    long size = entry.size;
                    // A bare compressed file names no size: count it.
                    if (size < 0) size = reader.copyTo(new NullOutputStream());
                    String date = entry.time > 0 ? format.format(new Date(entry.time)) : "";
                    out.items.add(new ArchiveItemsList.ArchiveItem(entry.path, date, Math.max(entry.packed, 0), size, entry.dir));
                }
            }
            return 0;
        } catch (Exception e) {
            return E_FAIL;
        }
    }

    // ---------------------------------------------------------------- extraction

    public int extractArchive(String archivePath, String outDir, ExtractCallback1 cb) {
        int result;
        try {
            result = extract(new File(archivePath), new File(outDir), cb);
        } catch (Exception e) {
            if (isAbort(e)) {
                result = E_ABORT;
            } else {
                cb.messageError(archivePath + ": " + e.getMessage());
                result = E_FAIL;
            }
        }
        cb.extractResult(result);
        return result;
    }

    private int extract(File archive, File outDir, ExtractCallback1 cb) throws IOException {
        String archivePath = archive.getPath();
        cb.beforeOpen(archivePath);
        breakCheck(cb.open_CheckBreak());
        cb.open_SetTotal(0, archive.length());
        Kind kind = archive.isFile() ? detect(archive) : null;
        if (kind == null) {
            cb.openResult(archivePath, E_FAIL, false);
            cb.messageError("Can not open the file as archive: " + archivePath);
            return E_FAIL;
        }

        String password = null;
        boolean encrypted = false;
        // Zip, 7z and rar name their entries up front; the tar family is read as one stream.
        List<Entry> entries = null;
        if (kind == Kind.ZIP || kind == Kind.SEVEN_ZIP || kind == Kind.RAR) {
            try {
                entries = list(archive, kind, null);
            } catch (PasswordRequiredException | PasswordNeeded e) {
                // Encrypted headers: nothing can be read without the password.
                encrypted = true;
                password = askPassword(cb, archivePath);
                try {
                    entries = list(archive, kind, password);
                } catch (Exception wrong) {
                    cb.openResult(archivePath, E_FAIL, true);
                    cb.messageError("Wrong password or damaged archive: " + archivePath);
                    return E_FAIL;
                }
            } catch (Exception e) {
                cb.openResult(archivePath, E_FAIL, false);
                cb.messageError("Can not open the file as archive: " + archivePath);
                return E_FAIL;
            }
            for (Entry entry : entries) {
                if (entry.encrypted && password == null) {
                    encrypted = true;
                    password = askPassword(cb, archivePath);
                }
            }
        }
        cb.open_SetCompleted(entries != null ? entries.size() : 0, archive.length());
        cb.openResult(archivePath, 0, encrypted);

        Progress progress = new Progress(cb);
        if (entries != null) {
            if (entries.isEmpty()) {
                cb.thereAreNoFiles();
                return 0;
            }
            long files = 0;
            long total = 0;
            for (Entry entry : entries) {
                if (!entry.dir) files++;
                total += Math.max(entry.size, 0);
            }
            cb.setNumFiles(files);
            breakCheck(cb.setTotal(total));
        } else {
            breakCheck(cb.setTotal(archive.length()));
        }

        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            cb.messageError("Can not create folder: " + outDir);
            return E_FAIL;
        }
        String outRoot = outDir.getCanonicalPath() + File.separator;
        int errors = 0;
        int index = 0;
        long unpacked = 0;
        long packed = 0;
        int overwriteAll = -1;
        try (Reader reader = open(archive, kind, password)) {
            progress.raw = reader.raw;
            Entry entry;
            while ((entry = reader.next()) != null) {
                breakCheck(cb.open_CheckBreak());
                if (entry.path.isEmpty()) continue;
                int itemIndex = index++;
                File target = new File(outDir, entry.path);
                if (!(target.getCanonicalPath() + File.separator).startsWith(outRoot)) {
                    cb.messageError("Illegal path in archive: " + entry.path);
                    errors++;
                    continue;
                }
                breakCheck(cb.prepareOperation(entry.path, entry.dir, 0, itemIndex));
                breakCheck(cb.setCurrentFilePath(entry.path, itemIndex));
                if (entry.dir) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        cb.messageError("Can not create folder: " + target);
                        errors++;
                    }
                    continue;
                }
                if (target.exists()) {
                    int answer = overwriteAll >= 0 ? overwriteAll
                            : (int) cb.askOverwrite(target.getPath(), target.length(), target.lastModified(),
                            entry.path, entry.size, entry.time, 0);
                    if (answer == 1 || answer == 3) overwriteAll = answer;
                    if (answer == 5) throw new Aborted();
                    if (answer == 2 || answer == 3) continue;
                    if (answer == 4) target = uniqueFile(target);
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory()) parent.mkdirs();
                int opRes = OP_OK;
                long written = 0;
                try (OutputStream out = new ProgressOutputStream(new FileOutputStream(target), progress)) {
                    written = reader.copyTo(out);
                } catch (Aborted e) {
                    target.delete();
                    throw e;
                } catch (Exception e) {
                    target.delete();
                    if (isAbort(e)) throw new Aborted();
                    opRes = operationResult(e, entry.encrypted);
                }
                if (opRes == OP_OK && entry.time > 0) target.setLastModified(entry.time);
                if (opRes != OP_OK) errors++;
                unpacked += written;
                packed += Math.max(entry.packed, 0);
                long answer = cb.setOperationResult(opRes, itemIndex, entry.encrypted);
                if (answer != 0) return (int) answer;
                progress.report(true);
                cb.setRatioInfo(reader.raw != null ? reader.raw.count : packed, unpacked);
            }
        }
        if (index == 0) cb.thereAreNoFiles();
        return errors == 0 ? 0 : E_FAIL;
    }

    private static String askPassword(ExtractCallback1 cb, String archivePath) {
        String password = cb.cryptoGetTextPassword(archivePath);
        if (password == null) throw new Aborted();
        return password;
    }

    private static int operationResult(Exception e, boolean encrypted) {
        if (e instanceof ZipException && ((ZipException) e).getType() == ZipException.Type.WRONG_PASSWORD) {
            return OP_WRONG_PASSWORD;
        }
        if (encrypted) return OP_WRONG_PASSWORD;
        String message = String.valueOf(e.getMessage()).toLowerCase(Locale.US);
        if (message.contains("unsupported")) return OP_UNSUPPORTED_METHOD;
        if (message.contains("crc") || message.contains("checksum")) return OP_CRC_ERROR;
        return OP_DATA_ERROR;
    }

    private static File uniqueFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate = file;
        for (int i = 1; candidate.exists(); i++) candidate = new File(file.getParentFile(), base + "_" + i + ext);
        return candidate;
    }

    // ---------------------------------------------------------------- creation

    public int createArchive(String archiveName, String[] files, int numFiles, int level, int dictionary, int order,
                             boolean orderMode, boolean solidIsSpecified, long solidBlockSize, String method,
                             String encryptionMethod, int formatIndex, boolean encryptHeaders,
                             boolean encryptHeadersIsAllowed, String password, boolean multiThreadIsAllowed,
                             UpdateCallback1 cb) {
        // This stub ignores orderMode, solidIsSpecified, solidBlockSize, encryptHeaders,
        // encryptHeadersIsAllowed and multiThreadIsAllowed, whereas 7-Zip uses them for solid
        // blocks and encrypted file names in 7z and for its thread count.
        if (archiveName == null || files == null) return E_INVALIDARG;
        Kind kind = formatIndex >= 0 ? (formatIndex < FORMAT_KINDS.length ? FORMAT_KINDS[formatIndex] : null)
                : kindFromName(archiveName);
        if (kind == null || kind == Kind.RAR) {
            cb.addErrorMessage("Unsupported archive type: " + archiveName);
            return E_INVALIDARG;
        }
        boolean encrypt = password != null && !password.isEmpty();
        if (encrypt && kind != Kind.ZIP && kind != Kind.SEVEN_ZIP) {
            cb.addErrorMessage("This archive type can not be encrypted");
            return E_INVALIDARG;
        }
        if (level < 0) level = 5;
        if (level > 9) level = 9;
        String methodName = method == null ? "" : method;

        File archive = new File(archiveName).getAbsoluteFile();
        File temp = null;
        try {
            List<Source> sources = scan(files, Math.min(numFiles, files.length), cb);
            long total = 0;
            long fileCount = 0;
            for (Source source : sources) {
                if (!source.dir) {
                    total += source.file.length();
                    fileCount++;
                }
            }
            cb.setNumFiles(fileCount);
            cb.setTotal(total);
            File folder = archive.getParentFile();
            if (folder != null && !folder.isDirectory()) folder.mkdirs();
            temp = File.createTempFile(".archive", ".tmp", folder);
            cb.startArchive(archiveName, false);
            Progress progress = new Progress(cb, temp);
            switch (kind) {
                case ZIP:
                    writeZip(temp, sources, level, methodName, encrypt ? password : null, encryptionMethod, progress);
                    break;
                case SEVEN_ZIP:
                    writeSevenZip(temp, sources, level, methodName, dictionary, order, encrypt ? password : null, progress);
                    break;
                default:
                    writeTar(temp, kind, sources, level, progress);
                    break;
            }
            Files.move(temp.toPath(), archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
            temp = null;
            return 0;
        } catch (Exception e) {
            if (isAbort(e)) return E_ABORT;
            cb.addErrorMessage(e.getMessage() != null ? e.getMessage() : e.toString());
            return E_FAIL;
        } finally {
            if (temp != null) temp.delete();
        }
    }

    /** A file or folder to store, with its name in the archive. */
    private static final class Source {
        final File file;
        final String name;
        final boolean dir;

        Source(File file, String name) {
            this.file = file;
            this.name = name;
            this.dir = file.isDirectory();
        }
    }

    private static List<Source> scan(String[] paths, int count, UpdateCallback1 cb) throws IOException {
        List<Source> sources = new ArrayList<>();
        long[] counts = new long[2];
        for (int i = 0; i < count; i++) {
            File file = new File(paths[i]);
            if (!file.exists()) throw new IOException("File not found: " + paths[i]);
            addSource(file, file.getName(), sources, counts, cb);
        }
        return sources;
    }

    private static void addSource(File file, String name, List<Source> sources, long[] counts, UpdateCallback1 cb) throws IOException {
        breakCheck(cb.checkBreak());
        sources.add(new Source(file, name));
        if (file.isDirectory()) {
            counts[0]++;
            breakCheck(cb.scanProgress(counts[0], counts[1], file.getPath()));
            File[] children = file.listFiles();
            if (children == null) throw new IOException("Can not read folder: " + file);
            Arrays.sort(children);
            for (File child : children) addSource(child, name + "/" + child.getName(), sources, counts, cb);
        } else {
            if (!file.canRead()) throw new IOException("Can not open file: " + file);
            counts[1]++;
        }
    }

    private static void writeZip(File temp, List<Source> sources, int level, String method, String password,
                                 String encryptionMethod, Progress progress) throws IOException {
        CompressionMethod compression;
        if (method.isEmpty()) compression = level == 0 ? CompressionMethod.STORE : CompressionMethod.DEFLATE;
        else if (method.equalsIgnoreCase("Deflate")) compression = CompressionMethod.DEFLATE;
        else if (method.equalsIgnoreCase("Copy")) compression = CompressionMethod.STORE;
        else throw new IOException("Method not supported for zip: " + method);
        // Any encryption method whose name contains AES gives 256-bit keys here, so AES128 and
        // AES192 also come out as AES-256; 7-Zip uses the key size that the method names.
        boolean aes = encryptionMethod != null && encryptionMethod.toUpperCase(Locale.US).contains("AES");
        try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(temp)),
                password != null ? password.toCharArray() : null)) {
            for (Source source : sources) {
                ZipParameters parameters = new ZipParameters();
                parameters.setFileNameInZip(source.dir ? source.name + "/" : source.name);
                parameters.setLastModifiedFileTime(source.file.lastModified());
                if (source.dir) {
                    parameters.setCompressionMethod(CompressionMethod.STORE);
                } else {
                    parameters.setCompressionMethod(compression);
                    parameters.setCompressionLevel(zipLevel(level));
                    parameters.setEntrySize(source.file.length());
                    if (password != null) {
                        parameters.setEncryptFiles(true);
                        parameters.setEncryptionMethod(aes ? EncryptionMethod.AES : EncryptionMethod.ZIP_STANDARD);
                        if (aes) parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
                    }
                }
                progress.startItem(source);
                zip.putNextEntry(parameters);
                if (!source.dir) progress.copyFile(source.file, zip);
                zip.closeEntry();
                progress.endItem();
            }
        }
    }

    private static CompressionLevel zipLevel(int level) {
        for (CompressionLevel value : CompressionLevel.values()) {
            if (value.getLevel() == level) return value;
        }
        return CompressionLevel.NORMAL;
    }

    private static void writeSevenZip(File temp, List<Source> sources, int level, String method, int dictionary,
                                      int order, String password, Progress progress) throws IOException {
        SevenZMethod sevenZMethod;
        if (method.isEmpty()) sevenZMethod = level == 0 ? SevenZMethod.COPY : SevenZMethod.LZMA2;
        else if (method.equalsIgnoreCase("LZMA2")) sevenZMethod = SevenZMethod.LZMA2;
        else if (method.equalsIgnoreCase("LZMA")) sevenZMethod = SevenZMethod.LZMA;
        else if (method.equalsIgnoreCase("BZip2")) sevenZMethod = SevenZMethod.BZIP2;
        else if (method.equalsIgnoreCase("Deflate")) sevenZMethod = SevenZMethod.DEFLATE;
        else if (method.equalsIgnoreCase("Copy")) sevenZMethod = SevenZMethod.COPY;
        else throw new IOException("Method not supported for 7z: " + method);
        Object options = null;
        if (sevenZMethod == SevenZMethod.LZMA2 || sevenZMethod == SevenZMethod.LZMA) {
            LZMA2Options lzma = new LZMA2Options(level);
            if (dictionary > 0) {
                lzma.setDictSize(Math.max(LZMA2Options.DICT_SIZE_MIN, Math.min(dictionary, LZMA2Options.DICT_SIZE_MAX)));
            }
            if (order >= LZMA2Options.NICE_LEN_MIN && order <= LZMA2Options.NICE_LEN_MAX) lzma.setNiceLen(order);
            options = lzma;
        } else if (sevenZMethod == SevenZMethod.BZIP2) {
            options = Math.max(level, 1);
        } else if (sevenZMethod == SevenZMethod.DEFLATE) {
            options = level;
        }
        try (SevenZOutputFile sevenZ = new SevenZOutputFile(temp, password != null ? password.toCharArray() : null)) {
            sevenZ.setContentMethods(Collections.singletonList(new SevenZMethodConfiguration(sevenZMethod, options)));
            for (Source source : sources) {
                progress.startItem(source);
                SevenZArchiveEntry entry = sevenZ.createArchiveEntry(source.file, source.name);
                sevenZ.putArchiveEntry(entry);
                if (!source.dir) {
                    try (InputStream in = new FileInputStream(source.file)) {
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            sevenZ.write(buffer, 0, n);
                            progress.add(n);
                        }
                    }
                }
                sevenZ.closeArchiveEntry();
                progress.endItem();
            }
            sevenZ.finish();
        }
    }

    private static void writeTar(File temp, Kind kind, List<Source> sources, int level, Progress progress) throws IOException {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(temp));
        try {
            if (kind == Kind.GZIP) {
                GzipParameters parameters = new GzipParameters();
                parameters.setCompressionLevel(level);
                out = new GzipCompressorOutputStream(out, parameters);
            } else if (kind == Kind.BZIP2) {
                out = new BZip2CompressorOutputStream(out, Math.max(level, 1));
            } else if (kind == Kind.XZ) {
                out = new XZCompressorOutputStream(out, level);
            }
        } catch (IOException e) {
            out.close();
            throw e;
        }
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(out)) {
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            tar.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
            for (Source source : sources) {
                progress.startItem(source);
                tar.putArchiveEntry(new TarArchiveEntry(source.file, source.name));
                if (!source.dir) progress.copyFile(source.file, tar);
                tar.closeArchiveEntry();
                progress.endItem();
            }
            tar.finish();
        }
    }

    private static Kind kindFromName(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".zip")) return Kind.ZIP;
        if (lower.endsWith(".7z")) return Kind.SEVEN_ZIP;
        if (lower.endsWith(".tar")) return Kind.TAR;
        if (lower.endsWith(".gz") || lower.endsWith(".tgz")) return Kind.GZIP;
        if (lower.endsWith(".bz2") || lower.endsWith(".tbz2")) return Kind.BZIP2;
        if (lower.endsWith(".xz") || lower.endsWith(".txz")) return Kind.XZ;
        return null;
    }

    // ---------------------------------------------------------------- progress and break checks

    /** Thrown when a callback asks to stop. */
    private static final class Aborted extends RuntimeException {
    }

    /** Thrown when an archive's headers are encrypted and no password was given. */
    private static final class PasswordNeeded extends IOException {
    }

    private static boolean isAbort(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof Aborted) return true;
        }
        return false;
    }

    private static void breakCheck(long answer) {
        if (answer != 0) throw new Aborted();
    }

    /** Counts bytes and hands them to the callback at most every PROGRESS_INTERVAL_MS, checking for a break on each step. */
    private static final class Progress {
        final ExtractCallback1 extract;
        final UpdateCallback1 update;
        final File output;
        CountingInputStream raw;
        long done;
        long itemStart;
        long lastReport;

        Progress(ExtractCallback1 extract) {
            this.extract = extract;
            this.update = null;
            this.output = null;
        }

        Progress(UpdateCallback1 update, File output) {
            this.extract = null;
            this.update = update;
            this.output = output;
        }

        void add(long n) {
            done += n;
            breakCheck(extract != null ? extract.open_CheckBreak() : update.checkBreak());
            report(false);
        }

        void report(boolean force) {
            long now = System.currentTimeMillis();
            if (!force && now - lastReport < PROGRESS_INTERVAL_MS) return;
            lastReport = now;
            long value = raw != null ? raw.count : done;
            breakCheck(extract != null ? extract.setCompleted(value) : update.setCompleted(value));
        }

        void startItem(Source source) {
            breakCheck(update.checkBreak());
            breakCheck(update.getStream(source.name, source.dir));
            itemStart = done;
        }

        void endItem() {
            update.setOperationResult(0);
            report(true);
            update.setRatioInfo(done, output.length());
        }

        void copyFile(File file, OutputStream out) throws IOException {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    add(n);
                }
            }
        }
    }

    private static final class ProgressOutputStream extends OutputStream {
        private final OutputStream out;
        private final Progress progress;

        ProgressOutputStream(OutputStream out, Progress progress) {
            this.out = out;
            this.progress = progress;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            progress.add(1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            progress.add(len);
        }

        @Override
        public void close() throws IOException {
            out.close();
        }
    }

    private static final class CountingInputStream extends FilterInputStream {
        long count;

        CountingInputStream(InputStream in) {
            super(in);
        }

        /** No mark / reset, so bytes read twice are not counted twice. */
        @Override
        public boolean markSupported() {
            return false;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) count++;
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            if (n > 0) count += n;
            return n;
        }

        @Override
        public long skip(long n) throws IOException {
            long skipped = super.skip(n);
            count += skipped;
            return skipped;
        }
    }

    private static final class NullOutputStream extends OutputStream {
        @Override
        public void write(int b) {
        }

        @Override
        public void write(byte[] b, int off, int len) {
        }
    }

    // ---------------------------------------------------------------- readers

    /** One archive entry as the readers see it. */
    private static final class Entry {
        final String path;
        final boolean dir;
        final long size;
        final long packed;
        final long time;
        final boolean encrypted;

        Entry(String path, boolean dir, long size, long packed, long time, boolean encrypted) {
            this.path = cleanPath(path);
            this.dir = dir;
            this.size = size;
            this.packed = packed;
            this.time = time;
            this.encrypted = encrypted;
        }
    }

    private static String cleanPath(String path) {
        String clean = path == null ? "" : path.replace('\\', '/');
        while (clean.startsWith("./")) clean = clean.substring(2);
        while (clean.startsWith("/")) clean = clean.substring(1);
        while (clean.endsWith("/")) clean = clean.substring(0, clean.length() - 1);
        return clean;
    }

    /** An opened archive: its entries in order, and the data of the current one. */
    private abstract static class Reader implements Closeable {
        /** The archive file's bytes read so far, for the stream formats; null for the others. */
        CountingInputStream raw;

        /** The next entry, null at the end. */
        abstract Entry next() throws IOException;

        /** Writes the current entry's data to out and returns the number of bytes. */
        abstract long copyTo(OutputStream out) throws IOException;
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    private static List<Entry> list(File file, Kind kind, String password) throws Exception {
        List<Entry> entries = new ArrayList<>();
        try (Reader reader = open(file, kind, password)) {
            Entry entry;
            while ((entry = reader.next()) != null) entries.add(entry);
        }
        return entries;
    }

    private static Reader open(File file, Kind kind, String password) throws IOException {
        switch (kind) {
            case ZIP:
                return new ZipReader(file, password);
            case SEVEN_ZIP:
                return new SevenZipReader(file, password);
            case RAR:
                return new RarReader(file, password);
            default:
                return openStream(file, kind);
        }
    }

    private static final class ZipReader extends Reader {
        final ZipFile zip;
        final List<FileHeader> headers;
        int index;
        FileHeader current;

        ZipReader(File file, String password) throws IOException {
            zip = new ZipFile(file, password != null ? password.toCharArray() : null);
            headers = zip.getFileHeaders();
        }

        @Override
        Entry next() {
            if (index >= headers.size()) return null;
            current = headers.get(index++);
            return new Entry(current.getFileName(), current.isDirectory(), current.getUncompressedSize(),
                    current.getCompressedSize(), current.getLastModifiedTimeEpoch(), current.isEncrypted());
        }

        @Override
        long copyTo(OutputStream out) throws IOException {
            try (InputStream in = zip.getInputStream(current)) {
                return copy(in, out);
            }
        }

        @Override
        public void close() throws IOException {
            zip.close();
        }
    }

    private static final class SevenZipReader extends Reader {
        final SevenZFile sevenZ;
        SevenZArchiveEntry current;

        SevenZipReader(File file, String password) throws IOException {
            SevenZFile.Builder builder = SevenZFile.builder().setFile(file).setUseDefaultNameForUnnamedEntries(true);
            if (password != null) builder.setPassword(password.toCharArray());
            sevenZ = builder.get();
        }

        @Override
        Entry next() throws IOException {
            do {
                current = sevenZ.getNextEntry();
            } while (current != null && current.isAntiItem());
            if (current == null) return null;
            boolean encrypted = false;
            Iterable<? extends SevenZMethodConfiguration> methods = current.getContentMethods();
            if (methods != null) {
                for (SevenZMethodConfiguration method : methods) {
                    if (method.getMethod() == SevenZMethod.AES256SHA256) encrypted = true;
                }
            }
            long time = current.getHasLastModifiedDate() ? current.getLastModifiedDate().getTime() : 0;
            return new Entry(current.getName(), current.isDirectory(), current.getSize(), 0, time, encrypted);
        }

        @Override
        long copyTo(OutputStream out) throws IOException {
            if (!current.hasStream()) return 0;
            byte[] buffer = new byte[64 * 1024];
            long total = 0;
            int n;
            while ((n = sevenZ.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            return total;
        }

        @Override
        public void close() throws IOException {
            sevenZ.close();
        }
    }

    private static final class RarReader extends Reader {
        final com.github.junrar.Archive rar;
        final List<com.github.junrar.rarfile.FileHeader> headers;
        int index;
        com.github.junrar.rarfile.FileHeader current;

        RarReader(File file, String password) throws IOException {
            try {
                rar = new com.github.junrar.Archive(file, password);
            } catch (RarException e) {
                // Encrypted headers can't even be read without a password.
                if (e instanceof InitDeciphererFailedException && password == null) throw new PasswordNeeded();
                throw new IOException(e);
            }
            headers = rar.getFileHeaders();
        }

        @Override
        Entry next() {
            if (index >= headers.size()) return null;
            current = headers.get(index++);
            Date time = current.getMTime();
            return new Entry(current.getFileName(), current.isDirectory(), current.getFullUnpackSize(),
                    current.getFullPackSize(), time != null ? time.getTime() : 0, current.isEncrypted());
        }

        @Override
        long copyTo(OutputStream out) throws IOException {
            CountingOutput counted = new CountingOutput(out);
            try {
                rar.extractFile(current, counted);
            } catch (RarException e) {
                throw new IOException(e.getClass().getSimpleName() + ": " + e.getMessage(), e);
            }
            return counted.count;
        }

        @Override
        public void close() throws IOException {
            rar.close();
        }
    }

    private static final class CountingOutput extends OutputStream {
        final OutputStream out;
        long count;

        CountingOutput(OutputStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            count++;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            count += len;
        }
    }

    /** Tar, compressed tar, or one compressed file. */
    private static Reader openStream(File file, Kind kind) throws IOException {
        CountingInputStream raw = new CountingInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            InputStream in = raw;
            if (kind == Kind.GZIP) in = new GzipCompressorInputStream(raw, true);
            else if (kind == Kind.BZIP2) in = new BZip2CompressorInputStream(raw, true);
            else if (kind == Kind.XZ) in = new XZCompressorInputStream(raw, true);
            BufferedInputStream buffered = new BufferedInputStream(in, 64 * 1024);
            buffered.mark(1024);
            byte[] head = new byte[512];
            int n = readFully(buffered, head);
            buffered.reset();
            // A compressed tar is read straight through as a tar in this stub, whereas 7-Zip opens
            // a gzip, bzip2 or xz file as holding one file, the inner tar, which must then be
            // opened on its own.
            Reader reader = kind == Kind.TAR || TarArchiveInputStream.matches(head, n)
                    ? new TarReader(new TarArchiveInputStream(buffered))
                    : new SingleReader(buffered, singleName(file));
            reader.raw = raw;
            return reader;
        } catch (IOException | RuntimeException e) {
            raw.close();
            throw e;
        }
    }

    private static String singleName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name + "~";
    }

    private static final class TarReader extends Reader {
        final TarArchiveInputStream tar;

        TarReader(TarArchiveInputStream tar) {
            this.tar = tar;
        }

        @Override
        Entry next() throws IOException {
            TarArchiveEntry entry;
            do {
                entry = tar.getNextEntry();
            } while (entry != null && !entry.isDirectory() && !entry.isFile());
            if (entry == null) return null;
            return new Entry(entry.getName(), entry.isDirectory(), entry.getSize(), entry.getSize(),
                    entry.getModTime().getTime(), false);
        }

        @Override
        long copyTo(OutputStream out) throws IOException {
            return copy(tar, out);
        }

        @Override
        public void close() throws IOException {
            tar.close();
        }
    }

    private static final class SingleReader extends Reader {
        final InputStream in;
        final String name;
        boolean returned;

        SingleReader(InputStream in, String name) {
            this.in = in;
            this.name = name;
        }

        @Override
        Entry next() {
            if (returned) return null;
            returned = true;
            return new Entry(name, false, -1, -1, 0, false);
        }

        @Override
        long copyTo(OutputStream out) throws IOException {
            return copy(in, out);
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) break;
            total += n;
        }
        return total;
    }

    /** Format by signature; a .tar name stands for old tars without one. */
    private static Kind detect(File file) throws IOException {
        byte[] head = new byte[512];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = readFully(in, head);
        }
        if (n >= 4 && head[0] == 'P' && head[1] == 'K'
                && ((head[2] == 3 && head[3] == 4) || (head[2] == 5 && head[3] == 6) || (head[2] == 7 && head[3] == 8))) {
            return Kind.ZIP;
        }
        if (SevenZFile.matches(head, n)) return Kind.SEVEN_ZIP;
        if (n >= 7 && head[0] == 'R' && head[1] == 'a' && head[2] == 'r' && head[3] == '!' && head[4] == 0x1a && head[5] == 0x07) {
            return Kind.RAR;
        }
        if (GzipCompressorInputStream.matches(head, n)) return Kind.GZIP;
        if (BZip2CompressorInputStream.matches(head, n)) return Kind.BZIP2;
        if (XZCompressorInputStream.matches(head, n)) return Kind.XZ;
        if (TarArchiveInputStream.matches(head, n) || file.getName().toLowerCase(Locale.US).endsWith(".tar")) return Kind.TAR;
        return null;
    }
}
