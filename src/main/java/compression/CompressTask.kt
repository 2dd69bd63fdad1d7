package compression

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.fileutil.ExtractTask
import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.impls.ExtractCallbackImpl1
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The copy/move screen's task for a file that is not itself an archive it can open: an entry
 * picked in the archive browser. execute(entryPath, destinationDir, archivePath) extracts that
 * entry (and the entries under it) of archivePath into destinationDir; with no archive path the
 * first parameter is extracted whole, as ExtractTask does.
 */
class CompressTask(
    private val context: Context,
    private val fragment: Fragment,
    private val navigateToHome: Boolean
) {
    fun execute(vararg params: String?) {
        val entryPath = params.getOrNull(0) ?: return
        val destination = params.getOrNull(1) ?: return
        val archivePath = params.getOrNull(2)
        if (archivePath.isNullOrEmpty()) {
            ExtractTask(context, fragment, navigateToHome).execute(entryPath, destination)
            return
        }
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val extracted = withContext(Dispatchers.IO) {
                extractEntry(archivePath, entryPath.trim('/'), File(destination))
            }
            if (extracted) {
                Toast.makeText(context, context.getString(R.string.extracting_done), Toast.LENGTH_LONG).show()
            }
            try {
                if (navigateToHome) {
                    (context as MainActivity).copyMoveSelected()
                } else {
                    (context as MainActivity).reloadDirectory()
                }
            } catch (e: Exception) {
            }
        }
    }

    // The archive goes to a scratch folder of the cache, then the entry is copied out of it
    private fun extractEntry(archivePath: String, entryPath: String, destination: File): Boolean {
        val scratch = File(context.cacheDir, "entry_" + System.currentTimeMillis())
        return try {
            val result = Archive().extractArchive(
                archivePath,
                scratch.path,
                ExtractCallbackImpl1(context, java.util.function.Function<com.mg.zeearchiver.impls.ExtractCallbackImpl1.Update, Any?> { null }, AtomicBoolean(false))
            )
            val entry = File(scratch, entryPath)
            if (result == 0 && entry.exists()) {
                entry.copyRecursively(File(destination, entry.name), true)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        } finally {
            scratch.deleteRecursively()
        }
    }
}
