package app.storage

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import java.io.InputStream
import java.text.DecimalFormat
import java.util.Locale

/**
 * View, navigation and file-name helpers shared by the screens. Several names stand for the same
 * helper, as the screens call it.
 */
object NavigationHelper {

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun getNavController(fragment: Fragment): NavController = findNavController(fragment)

    @JvmStatic
    fun navController(fragment: Fragment): NavController = findNavController(fragment)

    @JvmStatic
    fun navControllerOf(fragment: Fragment): NavController = findNavController(fragment)

    /**
     * Navigates only when the current destination knows the action (or the id is another
     * destination of the graph), so a repeated tap after the screen changed is ignored.
     */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        val current = navController.currentDestination ?: return
        val id = directions.actionId
        if (current.getAction(id) != null || (current.id != id && navController.graph.findNode(id) != null)) {
            navController.navigate(directions)
        }
    }

    @JvmStatic
    fun navigateSafely(navController: NavController, directions: NavDirections) = navigate(navController, directions)

    @JvmStatic
    fun navigateWith(navController: NavController, directions: NavDirections) = navigate(navController, directions)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showView(view: View) = show(view)

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun hideView(view: View) = hide(view)

    /** Lower-case text after the last dot of the file name, or "" when it has none. */
    @JvmStatic
    fun getExtension(path: String): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot == -1) "" else name.substring(dot + 1).lowercase(Locale.getDefault())
    }

    @JvmStatic
    fun getFileName(path: String): String = path.substringAfterLast('/')

    @JvmStatic
    fun isImage(path: String): Boolean = getExtension(path) in setOf("jpg", "jpeg", "png", "bmp", "gif")

    @JvmStatic
    fun isVideo(path: String): Boolean =
        getExtension(path) in setOf("avi", "mpg", "3gp", "wmv", "mp4", "mkv", "m4v")

    /** The file itself when nothing is there yet, else the first free "name(n).ext" beside it. */
    @JvmStatic
    fun uniqueFile(file: File): File {
        if (!file.exists()) return file
        val name = file.name
        val dot = name.lastIndexOf('.')
        val base = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot) else ""
        var index = 1
        var candidate: File
        do {
            candidate = File(file.parentFile, "$base($index)$ext")
            index++
        } while (candidate.exists())
        return candidate
    }

    @JvmStatic
    fun resolveUnique(file: File): File = uniqueFile(file)

    @JvmStatic
    fun resolveFile(file: File): File = uniqueFile(file)

    @JvmStatic
    fun getAvailableFile(file: File): File = uniqueFile(file)

    /** True when a file of that name already stands in the folder. */
    @JvmStatic
    fun fileExists(dir: File, name: String): Boolean = File(dir, name).exists()

    @JvmStatic
    fun renameFileTo(dir: File, name: String): Boolean = fileExists(dir, name)

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun refreshUi(activity: Activity) = hideKeyboard(activity)

    /** Touch feedback for a tapped button. */
    @JvmStatic
    fun onViewClicked(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    @JvmStatic
    fun handleButtonClick(view: View) = onViewClicked(view)

    /** Same rule as the adapters' size column: 1048576 gives "1 MB", 0 or less gives "0". */
    @JvmStatic
    fun formatFileSize(size: Long?): String {
        if (size == null) return ""
        return try {
            if (size <= 0) return "0"
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
            DecimalFormat("#,##0.#").format(size.toDouble() / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        } catch (e: Exception) {
            ""
        }
    }
}

fun Fragment.findNavController(): NavController = NavigationHelper.findNavController(this)

fun hide(view: View) = NavigationHelper.hide(view)

fun show(view: View) = NavigationHelper.show(view)

fun File.fileExists(name: String): Boolean = NavigationHelper.fileExists(this, name)

/** Copies the whole stream into the file and closes both; a null stream writes nothing. */
fun copyStreamToFile(inputStream: InputStream?, file: File) {
    inputStream?.use { input -> file.outputStream().use { input.copyTo(it) } }
}
