package app.listener

import android.content.DialogInterface
import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2

/**
 * Answer of an overwrite question; `kind` picks what `target` is. Kind 2: CompressionFragment2's
 * "archive exists" dialog, where Yes overwrites and compresses and No leaves it.
 */
class ConfirmDialogListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> with(target as CompressionFragment2) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startCompression(requireActivity(), selectedFiles!!.size)
                    compress(cInfo!!, selectedFiles!!)
                }
                dialog?.dismiss()
            }
        }
    }
}
