/*
 * Dialog fragment that asks the user to rate the app with a star bar. Its arguments decide which
 * buttons appear. By default the exit and cancel buttons are shown; a ratingCheck argument equal
 * to the fixed value compared in onViewCreated shows only the later button. Button, rating,
 * Back-key and layout-change handling is handed to listener objects that receive this fragment.
 * show commits a plain add transaction and swallows any failure. sendFeedbackEmail opens a
 * prefilled feedback mail in one specific mail app.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.storage.NavigationHelper
import app.ui.ClickRouter

import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.utils.SimpleRatingBar

import app.archive.ClickHandler

import listeners.ClickHandler as RatingChangeHandler

class RatingDialog : DialogFragment() {
    /**
     * Decided once in onViewCreated, before the buttons are revealed; it stays true unless the
     * ratingCheck argument matches.
     */
    var showExitButtons = true

    override fun onStart() {
        super.onStart()
        try {
            val displayMetrics = DisplayMetrics()

            (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // The width becomes 95% of the screen width, truncated: for example, 1080 px gives
            // 1026. The height wraps the content.
            val width: Int = displayMetrics.widthPixels
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog!!.window!!.setLayout(
                (width * 0.95).toInt(),
                height
            ) //set layout for dailog
            // onStart runs after onViewCreated, so this transparent background replaces the white
            // one set there.
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            //set background transparent
        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        try {
            val argss = getArguments()
            val watchAd = argss?.getString("ratingCheck")
            // equals on a null String returns false, so missing arguments keep the exit buttons.
            if (watchAd.equals("123")) {
                showExitButtons = false
            }
        } catch (ignored: Exception) {
        }


        // Each button gets its own listener object, built from this fragment and an integer code.
        val btnExit = view.findViewById<AppCompatButton>(R.id.btnExit)
        btnExit?.setOnClickListener(ClickRouter(this, 3))

        val btnCancle = view.findViewById<AppCompatButton>(R.id.btnCancle)
        btnCancle.setOnClickListener(ClickHandler(this, 1))

        val btnlater = view.findViewById<AppCompatButton>(R.id.btnlater)
        btnlater.setOnClickListener(ExtractUpdateHandler(this, 1))


        try {
            // Wraps the three strings in font colour tags so that the middle rating phrase is set
            // apart in its own colour. Any failure leaves the layout's own text in place.
            val stringBuilder =
                "<font color=#78869d>" + getString(R.string.you) + "</font><font color=#4d96ff> " + getString(
                    R.string.rating_new
                ) + " </font> <font color=#78869d> " + getString(
                    R.string.rating_detail
                ) + " </font>"
            val DescriptionTW = view.findViewById<AppCompatTextView>(R.id.tvEDDescription)
            DescriptionTW.setText(Html.fromHtml(stringBuilder))
        } catch (ignored: Exception) {
        }


        val ratingBar = view.findViewById<SimpleRatingBar>(R.id.ratingBar)
        // The rating listener receives the root view as well as this fragment.
        ratingBar.setOnRatingBarChangeListener(RatingChangeHandler(view, this))


        if (dialog != null && dialog != null) {
            // Back is consumed here and cancels the dialog through BackKeyListener.
            dialog!!.setOnKeyListener(BackKeyListener(this))
        }

        if (dialog != null) {
            dialog!!.window?.setBackgroundDrawableResource(R.drawable.white_background)
        }

        if (dialog != null) {
            if (dialog!!.window != null) {
                if (dialog!!.window!!.decorView != null) {
                    dialog!!.window!!.decorView.addOnLayoutChangeListener(
                        LayoutChangeListener(
                            this,
                            0
                        )
                    )
                }
            }
        }


        // Exactly one group is revealed: exit and cancel together, or the later button alone.
        if (showExitButtons) {
            val btnExit2 = view.findViewById<AppCompatButton>(R.id.btnExit)
            NavigationHelper.show(btnExit2)
            val btnCancel2 = view.findViewById<AppCompatButton>(R.id.btnCancle)
            NavigationHelper.show(btnCancel2)
        } else {
            val btnLater = view.findViewById<AppCompatButton>(R.id.btnlater)
            NavigationHelper.show(btnLater)
        }

    }

    /**
     * Adds the fragment with a plain transaction. Any exception from commit, such as one raised
     * after the host has saved its state, is swallowed and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (ignored: Exception) {
        }
    }

    fun sendFeedbackEmail(activity: Activity) {
        try {
            // ACTION_SENDTO with a mailto URI limits handlers to mail apps, and setPackage narrows
            // them to one app. resolveActivity checks that this app is installed before starting
            // it; otherwise a toast is shown.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.setData(
                Uri.parse(
                    "mailto:feedback@mail.example" + "?&" +
                            "subject=" + " " + activity.getString(R.string.app_name) + " - Feedback"
                )
            )
            intent.setPackage("com.google.android.gm")
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                Toast.makeText(activity, "Gmail App is not installed", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_rate_us_layout,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * An empty check adds no argument, which keeps the exit buttons visible.
         */
        fun newInstance(check: String): RatingDialog {
            val args = Bundle()

            if (check.length > 0) args.putString("ratingCheck", check)

            val fragment = RatingDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
