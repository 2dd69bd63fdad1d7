/*
 * Room row for favorite_table that stores a file path and an integer type, and sorts that path
 * into categories by its extension. Each category getter reads the extension getter, which takes
 * the text after the last dot and lowercases it, then compares it with a fixed list. iconForFile
 * runs those getters in a fixed order to pick a drawable. Every path-based getter uses path!!, so
 * it throws while path is still null, for example on a row made with the no-argument constructor
 * before path is set.
 */
package fileextractor.unzip.archiver.rarfile.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import fileextractor.unzip.archiver.rarfile.R
import java.io.File
import java.util.Locale

@Keep
@Entity(tableName = "favorite_table")
class FavoriteEntity() {
    /**
     * Room assigns the id on insert while it is 0; a nonzero id is written as given.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0

    @ColumnInfo(name = "path")
    var path: String? = null

    @ColumnInfo(name = "type")
    var type = 0

    /**
     * Text after the last '.', lowercased with the default locale: "/sdcard/Backup.TAR.GZ" gives
     * "gz", and a path with no dot gives an empty string.
     */
    val extension: String
        get() {
            if (path!!.lastIndexOf('.') != -1) {
                return path!!.substring(path!!.lastIndexOf('.') + 1)
                    .lowercase(Locale.getDefault())
            }
            return ""
        }

    val nameWithoutExt: String
        get() {
            // The result depends on the file system at the moment of the call. A directory or a
            // missing path comes back whole, while an existing regular file "/x/report.pdf"
            // becomes "/x/report", with its directory part kept.
            if (!File(path!!).isFile) {
                return path!!
            }
            return if (path!!.lastIndexOf('.') != -1) {
                path!!.substring(0, path!!.lastIndexOf('.'))
            } else {
                path!!
            }
        }

    /**
     * Same rule as the extension getter, applied to any given string instead of path, so it also
     * works while path is null.
     */
    fun getExtension(str: String): String {
        return if (str.lastIndexOf('.') != -1) {
            str.substring(str.lastIndexOf('.') + 1).lowercase(Locale.getDefault())
        } else {
            ""
        }
    }

    /**
     * True for the five main archive extensions, and otherwise for any extension in isArchive2's
     * longer list.
     */
    val isArchive: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "7z" || extension == "zip" || extension == "rar" || extension == "tar" || extension == "gz" || isArchive2
        }

    val isArchive2: Boolean
        get() {
            val extension: String =
                this.extension
            // Only the part after the last dot is compared, so a multi-part name such as
            // "a.tar.bz2" is matched as "bz2".
            return (extension == "001"
                    || extension == "bz2"
                    || extension == "xz"
                    || extension == "jar"
                    || extension == "cab"
                    || extension == "tgz"
                    || extension == "tbz"
                    || extension == "bz"
                    || extension == "arj"
                    || extension == "lzma"
                    || extension == "xar"
                    || extension == "iso"
                    || extension == "bzip2"
                    || extension == "zipx"
                    || extension == "mtb"
                    || extension == "deb"
                    || extension == "rpm"
                    || extension == "tmp"
                    || extension == "temp"
                    || extension == "wim"
                    || extension == "tar.gz"
                    || extension == "tgz"
                    || extension == "iso"
                    || extension == "tbz")
                    || extension == "tbz2"
        }

    val isAudio: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "mp3" || extension == "wav" || extension == "ogg" || extension == "midi"
        }

    val isXml: Boolean
        get() {
            return extension == "xml"
        }

    val isText: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "txt" || extension == "cfg" || extension == "ini"
        }

    val isWordDoc: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "doc" || extension == "docx" || extension == "rtf" || extension == "odt"
        }

    val isExcelDoc: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "xls" || extension == "xlsx" || extension == "csv" || extension == "xmls" || extension == "ods"
        }

    val isPresentation: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "pps" || extension == "ppsx" || extension == "ppt" || extension == "odp" || extension == "pptx"
        }

    val isVideo: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "avi" || extension == "mpg" || extension == "3gp" || extension == "wmv" || extension == "mp4" || extension == "mkv" || extension == "m4v"
        }

    val isHtml: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "html" || extension == "php" || extension == "xhtml"
        }

    val isImage: Boolean
        get() {
            val extension: String =
                this.extension
            return extension == "jpg" || extension == "jpeg" || extension == "png" || extension == "bmp" || extension == "gif"
        }

    /**
     * The five main archive extensions go straight to ic_zip before any other test. For all other
     * extensions the tests run in a fixed order and the first match wins, so reordering them can
     * change the icon a type gets. Anything unmatched, including a path with no extension, falls
     * through to ic_folder.
     */
    val iconForFile: Int
        get() {
            // "|^" marks an empty folder entry
            if (path!! == "|^") {
                return R.drawable.icon_folder_empty
            }
            val extension: String =
                this.extension
            if (!(extension == "7z" || extension == "zip" || extension == "rar" || extension == "tar" || extension == "gz")) {
                // PDF gets its own icon and is tested first, since none of the category lists
                // contains it.
                if (extension == "pdf") {
                    return R.drawable.ic_pdf
                }
                if (isArchive2) {
                    return R.drawable.ic_zip
                }
                if (isAudio) {
                    return R.drawable.ic_audio
                }
                if (isVideo) {
                    return R.drawable.ic_video
                }
                // HTML-like files share the text icon, and XML files just below share the
                // spreadsheet icon.
                if (isHtml) {
                    return R.drawable.ic_txt
                }
                if (isXml) {
                    return R.drawable.ic_xlsx
                }
                if (isText) {
                    return R.drawable.ic_txt
                }
                if (isWordDoc) {
                    return R.drawable.ic_word
                }
                if (isExcelDoc) {
                    return R.drawable.ic_xlsx
                }
                if (isArchive) {
                    return R.drawable.ic_zip
                }
                return if (isPresentation) R.drawable.ic_ppt else R.drawable.ic_folder
            }
            return R.drawable.ic_zip
        }
}
