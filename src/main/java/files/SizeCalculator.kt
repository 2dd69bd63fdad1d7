package files

import java.io.File

/**
 * Sizes of files and folders on disk.
 */
object SizeCalculator {

    /**
     * Length in bytes of the file at path, or the total length of every file under it for a folder.
     * Unreadable folders count as 0.
     */
    @JvmStatic
    fun getSize(path: String): Long {
        val file = File(path)
        if (!file.isDirectory) return file.length()
        return file.listFiles()?.sumOf { getSize(it.path) } ?: 0L
    }
}
