package app.dialog

import android.app.Dialog
import android.content.Context

/**
 * The Dialog of LanguageDialog, in the fragment's theme.
 */
class ThemedDialog(fragment: LanguageDialog, context: Context) : Dialog(context, fragment.theme)
