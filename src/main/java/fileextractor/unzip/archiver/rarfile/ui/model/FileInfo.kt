/*
 * FileInfo describes one file or folder for the file lists. Room stores it in the "favoritelist"
 * table, and it is passed between Android components as a Parcelable. Each category check, such as
 * isImage or isArchive, works out the extension again from filePath and ignores the stored
 * fileExtension property. Those checks decide both the icon from getIconForFile and the MediaStore
 * collection used by assembleContentUri. The @Ignore properties declared in the class body are not
 * stored by Room and not written to the parcel, and equals and hashCode leave them out too.
 */
package fileextractor.unzip.archiver.rarfile.ui.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import fileextractor.unzip.archiver.rarfile.R
import java.util.Locale
import types.FileType

/**
 * filePath is the Room primary key, so the table keeps at most one row for each path.
 */
@Keep
@Entity(tableName = "favoritelist")
data class FileInfo(
    var fileName: String? = null,
    @PrimaryKey var filePath: String = "",
    var check: Int = 0,
    var isFolder: Boolean = false,
    var fileType: FileType? = null,
    var fileExtension: String? = null,
    var subCount: Int = 0,
    var fileLength: Long = 0,
    var fileModified: Long = 0,
    var score: Int = 0,
    var isFavorite: Int = 0
) : Parcelable {
    /**
     * These runtime-only fields go back to their defaults after a Room load or a parcel round
     * trip, because neither path saves them.
     */
    @Ignore var subFilePath =""
    @Ignore var appSubName =""
    @Ignore var packageName =""
    @Ignore var media_store_id =0L
    @Ignore var exits =false
    @Ignore var hasPermission :Boolean?=null
    /**
     * Picks the images or video collection by extension, or the general files collection on the
     * external volume otherwise, then appends media_store_id as the last path segment. For
     * example, "a.jpg" with id 42 gives the images URI followed by "/42". With the default id 0,
     * the segment is "0".
     */
    fun assembleContentUri(): Uri {
        val contentUri: Uri = when {
            isImage() -> {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            isVideo() -> {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            else -> {
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            }
        }
        return Uri.withAppendedPath(contentUri, media_store_id.toString())
    }
    fun getExtension(): String {
        var fileExtension = ""
        // The extension is the text after the last dot of the file name, lowercased.
        // "/x/Doc.PDF" gives "pdf", and a name with no dot ("/my.dir/README") gives "".
        val dotIndex =  filePath.lastIndexOf('.').takeIf { it > filePath.lastIndexOf('/') } ?: -1
        if (dotIndex!= -1) {
            fileExtension =  filePath.substring(dotIndex + 1).lowercase(Locale.getDefault())
        }
        return fileExtension
    }
    /**
     * Branches are tried top to bottom and the first match wins. The explicit archive and pdf
     * checks therefore take priority, and "iso" reaches isArchive2 before any later category. Each
     * branch calls getExtension again on filePath.
     */
    fun getIconForFile(): Int {
        try {
            // Special path marker that shows the empty-folder icon
            if (filePath== "|^") {
                return R.drawable.icon_folder_empty
            }

            // Check file extension and return corresponding icon
            when {
                getExtension() == "7z" -> return R.drawable.ic_file_zip
                getExtension() == "zip" -> return R.drawable.ic_file_zip
                getExtension() == "rar" -> return R.drawable.ic_file_zip
                getExtension() == "tar" -> return R.drawable.ic_file_zip
                getExtension() == "gz" -> return R.drawable.ic_file_zip
                getExtension() == "pdf" -> return R.drawable.ic_file_pdf
                isArchive2() -> return R.drawable.ic_file_zip
                isAudio() -> return R.drawable.ic_audio_new
                isVideo() -> return R.drawable.ic_video_new
                isHtml() -> return R.drawable.ic_file_html
                isXml() -> return R.drawable.ic_file_xml
                isText() -> return R.drawable.ic_file_html
                isWordDoc() -> return R.drawable.ic_file_word
                isExcelDoc() -> return R.drawable.ic_file_xml
                isArchive() -> return R.drawable.ic_file_zip
                isPresentation() -> return R.drawable.ic_file_ppt
                isImage() -> return R.drawable.ic_image_file_picker
                isVideo() -> return R.drawable.ic_video_file_picker
                isApk() -> return R.drawable.ic_no_icon_apk
            }
        } catch (_: Exception) {
        }
        // Both an unmatched extension and any exception thrown above end here with the same
        // default icon.
        return R.drawable.ic_no_icon_apk
    }

    /**
     * Folders keep their full path. Files drop everything from the last dot of the name, so
     * "/x/a.zip" gives "/x/a", and a name without a dot is returned whole.
     */
    fun getNameWithoutExt() = if (isFolder) filePath else filePath.take(filePath.lastIndexOf('.').takeIf { it > filePath.lastIndexOf('/') } ?: filePath.length)
    /**
     * The id starts at 0, so this is true only after some caller has assigned a non-zero
     * MediaStore id.
     */
    fun checkIsMediaId():Boolean{
        return media_store_id!=0L
    }
    /**
     * getExtension has already lowercased the text, so "b.XAPK" becomes "xapk" and returns true.
     */
    fun isApk(): Boolean {
        val extension = getExtension()
        return extension == "apk" || extension == "APK"||extension=="xapk"
    }

    /**
     * An empty extension returns false straight away. The five main archive formats match
     * directly, and anything else is passed to the longer list in isArchive2.
     */
    fun isArchive(): Boolean {
        if (getExtension().isEmpty()) {
            return false
        }
        return when (getExtension()) {
            "7z", "zip", "rar","tar","gz" -> true
            else -> isArchive2()
        }
    }
    /**
     * Applies the same last-dot-after-last-slash rule to any given path instead of filePath. For
     * example, "/a/b.tar.gz" gives "gz" and "/a.b/c" gives "".
     */
    fun getExtension(path : String): String {
        var fileExtension = ""
        val dotIndex = path.lastIndexOf('.').takeIf { it > path.lastIndexOf('/') } ?: -1
        if (dotIndex != -1) {
            fileExtension = path.substring(dotIndex + 1).lowercase(Locale.getDefault())
        }
        return fileExtension
    }
    /**
     * Covers the less common archive and disk-image extensions. getIconForFile and isArchive both
     * fall back to this list.
     */
    fun isArchive2(): Boolean {
      return when (getExtension()) {
          "001" ,"bz2","xz","jar","cab","tgz","tbz","bz","arj","lzma","xar",
          "iso","bzip2","zipx","mtb","deb","rpm","tmp","temp","wim","tar.gz",
          "tgz","iso","tbz","tbz2"
          -> true
          else -> false
      }
    }

    fun isAudio(): Boolean {
        val extension = getExtension()
        return extension == "mp3" || extension == "wav" || extension == "ogg" || extension == "midi"
    }

    fun isExcelDoc(): Boolean {
        val extension = getExtension()
        return extension == "xls" || extension == "xlsx" || extension == "csv" || extension == "xmls" || extension == "ods"
    }

    fun isHtml(): Boolean {
        val extension = getExtension()
        return extension == "html" || extension == "php" || extension == "xhtml"
    }

    fun isImage(): Boolean {
        val extension = getExtension()
        return extension == "jpg"  || extension == "jpeg" || extension == "png"|| extension == "bmp" || extension == "gif"
    }

    fun isPDF(): Boolean {
        val extension = getExtension()
        return extension == "pdf"
    }

    fun isPresentation(): Boolean {
        val extension = getExtension()
        return extension == "pps" || extension == "ppsx" || extension == "ppt" || extension == "odp" || extension == "pptx"
    }

    fun isText(): Boolean {
        val extension = getExtension()
        return extension == "txt" || extension == "cfg" || extension == "ini"
    }

    fun isVideo(): Boolean {
        val extension = getExtension()
        return extension == "avi" || extension == "mpg" || extension == "3gp" || extension == "wmv" || extension == "mp4" || extension == "mkv" || extension == "m4v"
    }

    fun isWordDoc(): Boolean {
        val extension = getExtension()
        return extension == "doc" || extension == "docx" || extension == "rtf" || extension == "odt"
    }

    fun isXml(): Boolean {
        val extension = getExtension()
        return extension == "xml"
    }

    /**
     * The write order is a contract with createFromParcel, which reads the values back in exactly
     * this sequence. Adding, removing or reordering a field on only one side shifts every value
     * after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(filePath)
        parcel.writeInt(check)
        parcel.writeInt(if (isFolder) 1 else 0)
        // fileType is written as a presence flag (1 or 0), followed by the enum name only when it
        // is present. This lets a null fileType survive the round trip.
        fileType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(fileExtension)
        parcel.writeInt(subCount)
        parcel.writeLong(fileLength)
        parcel.writeLong(fileModified)
        parcel.writeInt(score)
        parcel.writeInt(isFavorite)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileInfo

        if (fileName != other.fileName) return false
        if (filePath != other.filePath) return false
        if (check != other.check) return false
        if (isFolder != other.isFolder) return false
        if (fileType != other.fileType) return false
        if (fileExtension != other.fileExtension) return false
        if (subCount != other.subCount) return false
        if (fileLength != other.fileLength) return false
        if (fileModified != other.fileModified) return false
        if (score != other.score) return false
        if (isFavorite != other.isFavorite) return false

        return true
    }

    /**
     * Combines the same eleven properties as equals, using the usual multiply-by-31 step. Objects
     * that are equal therefore always hash alike, and null nullable fields contribute 0.
     */
    override fun hashCode(): Int {
        var result = fileName?.hashCode() ?: 0
        result = 31 * result + filePath.hashCode()
        result = 31 * result + check.hashCode()
        result = 31 * result + (if (isFolder) 1 else 0)
        result = 31 * result + (fileType?.hashCode() ?: 0)
        result = 31 * result + (fileExtension?.hashCode() ?: 0)
        result = 31 * result + subCount.hashCode()
        result = 31 * result + fileLength.hashCode()
        result = 31 * result + fileModified.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + isFavorite.hashCode()
        return result
    }

    /**
     * Naming the companion CREATOR puts a static CREATOR field on FileInfo, which is where the
     * Parcelable machinery looks for its factory.
     */
    companion object CREATOR : Parcelable.Creator<FileInfo> {
        /**
         * Reads the values in the order writeToParcel wrote them. filePath is asserted non-null
         * because writeToParcel always writes a non-null string for it. isFolder is rebuilt from
         * the 1 or 0 flag. FileType.valueOf throws if the stored name no longer matches an enum
         * constant.
         */
        override fun createFromParcel(parcel: Parcel): FileInfo {
            return FileInfo(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else FileType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<FileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
