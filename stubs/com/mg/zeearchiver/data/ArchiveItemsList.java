// Stand-in for the native 7-Zip engine's listing result (com.mg.zeearchiver.data.ArchiveItemsList), filled by Archive.listArchive2.
package com.mg.zeearchiver.data;

import com.mg.zeearchiver.R;

import java.util.ArrayList;
import java.util.Locale;

public class ArchiveItemsList {
    public final ArrayList<ArchiveItem> items = new ArrayList<>();

    public static class ArchiveItem {
        /** Path inside the archive, '/'-separated, without leading or trailing '/'. */
        public String itemPath;
        public String itemDateTime;
        public long itemPackedSize;
        public long itemUnPackedSize;
        public boolean isFolder;
        /** Text after the last '.' of the last path segment, "" when there is none. */
        public String extension;

        public ArchiveItem(String itemPath, String itemDateTime, long itemPackedSize, long itemUnPackedSize, boolean isFolder) {
            this.itemPath = itemPath;
            this.itemDateTime = itemDateTime;
            this.itemPackedSize = itemPackedSize;
            this.itemUnPackedSize = itemUnPackedSize;
            this.isFolder = isFolder;
            String name = itemPath.substring(itemPath.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            this.extension = dot >= 0 ? name.substring(dot + 1) : "";
        }

        /** Drawable for the entry's file type, chosen by its extension. */
        public int getIconForFile() {
            switch (extension.toLowerCase(Locale.US)) {
                case "zip": case "7z": case "rar": case "tar": case "gz": case "tgz": case "bz2": case "xz":
                    return R.drawable.ic_file_zip;
                case "pdf":
                    return R.drawable.ic_file_pdf;
                case "doc": case "docx": case "odt": case "rtf":
                    return R.drawable.ic_file_word;
                case "xls": case "xlsx": case "ods": case "csv": case "xml":
                    return R.drawable.ic_file_xml;
                case "ppt": case "pptx": case "odp":
                    return R.drawable.ic_file_ppt;
                case "htm": case "html": case "txt": case "log": case "md": case "json":
                    return R.drawable.ic_file_html;
                case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                    return R.drawable.ic_image_file_picker;
                case "mp4": case "mkv": case "avi": case "3gp": case "webm": case "mov":
                    return R.drawable.ic_video_file_picker;
                case "mp3": case "wav": case "ogg": case "m4a": case "flac": case "aac":
                    return R.drawable.ic_audio_new;
                case "apk": case "xapk":
                    return R.drawable.ic_no_icon_apk;
                default:
                    return R.drawable.ic_unknown_file;
            }
        }
    }
}
