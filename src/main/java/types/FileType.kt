package types

/**
 * Kind of a listed file or folder. FileInfo carries it, and the favourites table stores it by
 * name.
 */
enum class FileType {
    NONE,
    FILE_ARCHIVE,
    FOLDER_EMPTY,
    FOLDER_FULL,
    FILE_UNKNOWN,
    FILE_IMAGE,
    FILE_MEDIA_MP4,
    FILE_MEDIA_MP3,
    FILE_XLSX,
    FILE_TEXT,
    FILE_DOCX,
    FILE_PDF,
    FILE_PPTX
}
