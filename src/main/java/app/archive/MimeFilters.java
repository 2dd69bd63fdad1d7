/*
 * Builds, once at class load, SQL selection strings, each paired with its bind arguments, for
 * querying files through the columns mime_type, _data and _size. Each MIME value is looked up in
 * Android's MimeTypeMap by extension, with a fixed fallback when the map has no entry. Each Pair's
 * first element holds ? placeholders that are bound in order to the array in its second element.
 * Adding or removing a value therefore means editing both at the same position.
 */
package app.archive;

import android.webkit.MimeTypeMap;

import kotlin.Pair;

public final class MimeFilters {
    public static final MimeFilters INSTANCE = new MimeFilters();
    /**
     * Fifteen image, audio and video MIME types, limited to rows with _size > 0. It matches on
     * MIME type alone, with no path suffix patterns.
     */
    public static final Pair<String, String[]> mediaFilter;
    /**
     * Matches the APK MIME type or any path ending in .apk. Unlike the other filters, it has no
     * size condition.
     */
    public static final Pair<String, String[]> apkFilter;
    /**
     * Office, PDF, RTF and text MIME types, including extra spellings of the Excel and PowerPoint
     * types, plus path suffix patterns for eight extensions, limited to non-empty files.
     */
    public static final Pair<String, String[]> documentFilter;
    /**
     * Holds the same conditions and the same argument array contents as documentFilter.
     */
    public static final Pair<String, String[]> allDocumentsFilter;
    /**
     * RAR, ZIP, 7z and TAR MIME types plus .rar, .zip and .7z suffix patterns, limited to
     * non-empty files.
     */
    public static final Pair<String, String[]> archiveFilter;
    public static int limit = 7000;

    static {
        // Each lookup falls back to a hard-coded type when MimeTypeMap has no mapping for the
        // extension, so no bind argument is left null.
        String mimeDoc = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
        if (mimeDoc == null) {
            mimeDoc = "application/msword";
        }

        String mimeDocx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
        if (mimeDocx == null) {
            mimeDocx = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }

        String mimePdf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
        if (mimePdf == null) {
            mimePdf = "application/pdf";
        }

        String mimeXls = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
        if (mimeXls == null) {
            mimeXls = "application/vnd.ms-excel";
        }

        String mimeXlsx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
        if (mimeXlsx == null) {
            mimeXlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }

        String mimePpt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt");
        if (mimePpt == null) {
            mimePpt = "application/vnd.ms-powerpoint";
        }

        String mimePptx = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx");
        if (mimePptx == null) {
            mimePptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }

        String mimeRtf = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rtf");
        if (mimeRtf == null) {
            mimeRtf = "text/rtf";
        }

        String mimeTxt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
        if (mimeTxt == null) {
            mimeTxt = "text/plain";
        }

        String mimeApk = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
        if (mimeApk == null) {
            mimeApk = "application/vnd.android.package-archive";
        }

        // rar is looked up twice with different fallbacks. When the map knows rar, both arguments
        // hold the same type. Otherwise one is application/x-rar-compressed and the other
        // application/octet-stream, so rows stored under either type match.
        String mimeRar1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rar");
        if (mimeRar1 == null) {
            mimeRar1 = "application/x-rar-compressed";
        }

        String mimeRar2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("rar");
        if (mimeRar2 == null) {
            mimeRar2 = "application/octet-stream";
        }

        // zip is looked up four times in the same way. With no mapping, the four arguments become
        // application/zip, application/octet-stream, application/x-zip-compressed and
        // multipart/x-zip.
        String mimeZip1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
        if (mimeZip1 == null) {
            mimeZip1 = "application/zip";
        }

        String mimeZip2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
        if (mimeZip2 == null) {
            mimeZip2 = "application/octet-stream";
        }

        String mimeZip3 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
        if (mimeZip3 == null) {
            mimeZip3 = "application/x-zip-compressed";
        }

        String mimeZip4 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
        if (mimeZip4 == null) {
            mimeZip4 = "multipart/x-zip";
        }

        // Despite its name, this holds the type for the 7z extension.
        String mimeZip5 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("7z");
        if (mimeZip5 == null) {
            mimeZip5 = "application/x-7z-compressed";
        }

        String mimeTar = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tar");
        if (mimeTar == null) {
            mimeTar = "application/*";
        }

        String mimeJpg = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
        if (mimeJpg == null) {
            mimeJpg = "application/*";
        }

        String mimeJpeg = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpeg");
        if (mimeJpeg == null) {
            mimeJpeg = "application/*";
        }

        String mimePng = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
        if (mimePng == null) {
            mimePng = "application/*";
        }

        String mimeBmp = MimeTypeMap.getSingleton().getMimeTypeFromExtension("bmp");
        if (mimeBmp == null) {
            mimeBmp = "application/*";
        }

        String mimeGif = MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif");
        if (mimeGif == null) {
            mimeGif = "application/*";
        }

        String mimeMp3 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
        if (mimeMp3 == null) {
            mimeMp3 = "application/*";
        }

        String mimeWav = MimeTypeMap.getSingleton().getMimeTypeFromExtension("wav");
        if (mimeWav == null) {
            mimeWav = "application/*";
        }

        String mimeOgg = MimeTypeMap.getSingleton().getMimeTypeFromExtension("ogg");
        if (mimeOgg == null) {
            mimeOgg = "application/*";
        }

        String mimeMidi = MimeTypeMap.getSingleton().getMimeTypeFromExtension("midi");
        if (mimeMidi == null) {
            mimeMidi = "application/*";
        }

        String mimeAvi = MimeTypeMap.getSingleton().getMimeTypeFromExtension("avi");
        if (mimeAvi == null) {
            mimeAvi = "application/*";
        }

        String mimeThreeGp = MimeTypeMap.getSingleton().getMimeTypeFromExtension("3gp");
        if (mimeThreeGp == null) {
            mimeThreeGp = "application/*";
        }

        String mimeWmv = MimeTypeMap.getSingleton().getMimeTypeFromExtension("wmv");
        if (mimeWmv == null) {
            mimeWmv = "application/*";
        }

        String mimeMp4 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4");
        if (mimeMp4 == null) {
            mimeMp4 = "application/*";
        }

        String mimeMkv = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mkv");
        if (mimeMkv == null) {
            mimeMkv = "application/*";
        }

        String mimeM4v = MimeTypeMap.getSingleton().getMimeTypeFromExtension("m4v");
        if (mimeM4v == null) {
            mimeM4v = "application/*";
        }

        // The fifteen placeholders bind in order to jpg through m4v in the array. The closing
        // _size > 0 keeps empty files out.
        mediaFilter = new Pair<>("( + mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? ) AND _size > 0", new String[]{mimeJpg, mimeJpeg, mimePng, mimeBmp, mimeGif, mimeMp3, mimeWav, mimeOgg, mimeMidi, mimeAvi, mimeThreeGp, mimeWmv, mimeMp4, mimeMkv, mimeM4v});
        // The two conditions are joined by a bare OR. If another condition is appended with AND,
        // SQL precedence ties it only to the _data term unless this selection is wrapped in
        // parentheses.
        apkFilter = new Pair<>("mime_type=? OR _data like ? ", new String[]{mimeApk, "%.apk"});
        // Fifteen MIME placeholders come first, then eight _data like ? patterns. The % in each
        // pattern is the SQL LIKE wildcard, so %.pdf matches any path ending in .pdf.
        documentFilter = new Pair<>(" ( + mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ?) AND _size > 0", new String[]{mimeDoc, mimeDocx, mimePdf, mimeTxt, mimeXls, mimeXlsx, "application/excel", "application/x-excel", "application/x-msexcel", mimePpt, mimePptx, "application/mspowerpoint", "application/x-mspowerpoint", "application/powerpoint", mimeRtf, "%.doc", "%.docx", "%.pdf", "%.txt", "%.xls", "%.xlsx", "%.pptx", "%.ppt"});
        // The rar and zip suffix patterns are repeated to line up with the repeated MIME lookups.
        // The duplicates do not change which rows match.
        archiveFilter = new Pair<>("( + mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ?OR _data like ?) AND _size > 0", new String[]{mimeRar1, mimeRar2, mimeZip1, mimeZip2, mimeZip3, mimeZip4, mimeZip5, mimeTar, "%.rar", "%.rar", "%.zip", "%.zip", "%.zip", "%.zip", "%.7z"});
        allDocumentsFilter = new Pair<>("( + mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR mime_type=? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ? OR _data like ?) AND _size > 0", new String[]{mimeDoc, mimeDocx, mimePdf, mimeTxt, mimeXls, mimeXlsx, "application/excel", "application/x-excel", "application/x-msexcel", mimePpt, mimePptx, "application/mspowerpoint", "application/x-mspowerpoint", "application/powerpoint", mimeRtf, "%.doc", "%.docx", "%.pdf", "%.txt", "%.xls", "%.xlsx", "%.pptx", "%.ppt"});
    }
}
