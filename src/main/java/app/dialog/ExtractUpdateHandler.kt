package app.dialog

import android.view.View

import app.fileutil.AppPreferences

/**
 * Buttons of the app's dialogs; kind picks the dialog target must be: 0 is LanguageDialog's done
 * button, 1 is RatingDialog's later button.
 */
class ExtractUpdateHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val dialog = target as LanguageDialog
                // Stored where UiHelper.getLanguage2 reads it back; MainActivity applies it in
                // attachBaseContext.
                AppPreferences.getInstance(dialog.requireContext().applicationContext)
                    .putString2("Locale_My_Helper", dialog.languageCode)
                dialog.dismiss()
            }
            else -> {
                val dialog = target as RatingDialog
                dialog.dismiss()
            }
        }
    }
}
