package storage

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.fileutil.AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import files.FileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Folder listings for the browsers. Android/data and Android/obb are read through the document
 * trees the user granted per app folder (MainActivity keeps them in the "HashMap_App" and
 * "HashMap_Odd" preferences, package name to tree uri); other folders through java.io.
 */
object FileUtils {

    /**
     * True for a path in a volume's Android/data or Android/obb folder, which newer Android
     * versions list only through such grants.
     */
    @JvmStatic
    fun hasSafAccess(context: Context, path: String): Boolean {
        return path.contains("Android/data") || path.contains("Android/obb")
    }

    /**
     * Lists path through the tree granted for its app folder ("HashMap_App" when isData, else
     * "HashMap_Odd"). Hidden entries are left out unless showHidden. A folder without a grant
     * lists empty. The result goes to onResult on the main thread.
     */
    @JvmStatic
    fun requestSafAccess(
        context: Context,
        isData: Boolean,
        path: String,
        showHidden: Boolean,
        isData2: Boolean,
        onResult: (List<FileEntry>) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            val entries = ArrayList<FileEntry>()
            try {
                val root = if (isData) "Android/data/" else "Android/obb/"
                val segments = path.substringAfter(root, "").split("/").filter { it.isNotEmpty() }
                val key = if (isData) "HashMap_App" else "HashMap_Odd"
                val json = AppPreferences.getInstance(context).getString(key, "{}")
                val grants: HashMap<String, String> =
                    Gson().fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type) ?: HashMap()
                val treeUri = if (segments.isNotEmpty()) grants[segments[0]] else null
                var folder: DocumentFile? = treeUri?.let { DocumentFile.fromTreeUri(context, Uri.parse(it)) }
                // The tree is the app folder itself; the rest of the path is walked down by name.
                for (segment in segments.drop(1)) {
                    folder = folder?.findFile(segment)
                }
                folder?.listFiles()?.forEach { child ->
                    val name = child.name ?: return@forEach
                    if (showHidden || !name.startsWith(".")) {
                        entries.add(
                            FileEntry(
                                path.trimEnd('/') + "/" + name, name, child.isDirectory,
                                if (child.isDirectory) child.listFiles().size else 0,
                                child.length(), child.lastModified()
                            )
                        )
                    }
                }
            } catch (ignored: Exception) {
            }
            withContext(Dispatchers.Main) { onResult(entries) }
        }
    }

    /**
     * Lists path with java.io; hidden entries are left out unless showHidden. The result goes to
     * onResult on the main thread.
     */
    @JvmStatic
    fun requestFileAccess(context: Context, path: String, showHidden: Boolean, onResult: (List<FileEntry>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val entries = ArrayList<FileEntry>()
            File(path).listFiles()?.forEach { child ->
                if (showHidden || !child.name.startsWith(".")) {
                    entries.add(
                        FileEntry(
                            child.path, child.name, child.isDirectory,
                            if (child.isDirectory) child.list()?.size ?: 0 else 0,
                            child.length(), child.lastModified()
                        )
                    )
                }
            }
            withContext(Dispatchers.Main) { onResult(entries) }
        }
    }
}
