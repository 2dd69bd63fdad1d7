package app.storage

import android.view.View

/** Visibility helper that keeps the view's space (INVISIBLE); NavigationHelper.hide removes it (GONE). */
object FragmentOperations {
    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }
}
