/*
 * Serves as a Boolean callback for DirectoryFragmentTwo, where a false value is ignored.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import fileextractor.unzip.archiver.rarfile.ui.MainActivity

// Closes the hosting activity when called with true
internal class FinishActivityOnTrueHandler(private val fragment: DirectoryFragmentTwo) :
    Function1<Boolean, Unit> {
    override operator fun invoke(value: Boolean) {
        if (value) {
            // Skipping finish() while the activity is already finishing avoids a second close; the
            // cast throws unless the context is a MainActivity.
            if (!(fragment.context as MainActivity).isFinishing) {
                (fragment.context as MainActivity).finish()
            }
        }
    }
}
