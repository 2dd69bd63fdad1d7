package model;

/**
 * A compression request: the archive to write, the files that go into it and the settings that
 * CompressionTask hands to Archive.createArchive. formatIndex indexes Archive.getSupportedFormats();
 * -1 leaves the format to the archive name's extension.
 */
public final class ArchiveItem {
    public String archivePath;
    public String[] files;
    public int level;
    public int dictionarySize;
    public int wordSize;
    public boolean orderMode;
    public boolean solidMode;
    public long solidBlockSize;
    public String method;
    public String encryptionMethod;
    public int formatIndex = -1;
    public boolean encryptHeaders;
    public boolean encryptHeadersAllowed;
    public String password;
    public boolean multiThread;
    public int threadCount;
    public long volumeSize;
    public boolean deleteSource;
    public boolean recursive;
}
