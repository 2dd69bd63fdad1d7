/*
 * Handles the confirm button of the archive password dialog. Non-blank input hides the keyboard,
 * hands the password to callbackHolder, wakes threads waiting on that object and closes the
 * dialog, while blank input only shows a toast.
 */
package app.ui.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog.PasswordDialog

class PasswordConfirmClickListener(val passwordDialog:PasswordDialog,val archiveDialog:OpenArchiveDialog,val context: Context):View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Any exception in these steps is ignored.
        try {
            val password = passwordDialog.passwordField.text.toString()
            // Whitespace-only input is rejected, yet the untrimmed text is what gets passed on.
            if (password.trim().isNotEmpty()){
                val imm = archiveDialog.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(passwordDialog.passwordField.windowToken, 0)
                // The password is stored before notifyAll, so a woken thread finds it already set.
                passwordDialog.callbackHolder.guiSetPassword(password)
                // Wake up the thread waiting for the password
                synchronized(passwordDialog.callbackHolder) { (passwordDialog.callbackHolder as java.lang.Object).notifyAll() }
                passwordDialog.dismiss()  // Dismiss dialog
            }
            else{
                Toast.makeText(context,"Enter a valid password",Toast.LENGTH_LONG).show()
            }
        }catch (e:Exception){
        }
    }
}
