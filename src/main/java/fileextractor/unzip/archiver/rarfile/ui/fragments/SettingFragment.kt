/*
 * Inflates the settings screen and gives each of its six rows a click handler. Language and rating
 * open dialogs in the child fragment manager. The other four rows pass this fragment and a number
 * to a helper listener class.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.archive.ClickHandler2
import app.dialog.LanguageDialog
import app.dialog.RatingDialog
import app.ui.ClickRouter
import app.ui.tasks.FragmentClickListener
import fileextractor.unzip.archiver.rarfile.R

/**
 * Settings root: the General and File list categories, language, rating, feedback and the privacy
 * policy.
 */
class SettingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The number passed to each listener class picks what that class does for this row.
        view.findViewById<TextView>(R.id.setting_general).setOnClickListener(FragmentClickListener(this, 2))
        view.findViewById<TextView>(R.id.setting_file_list).setOnClickListener(ClickRouter(this, 10))
        view.findViewById<TextView>(R.id.setting_language).setOnClickListener {
            // The dialogs go to childFragmentManager, so they belong to this fragment; the tag
            // names each one.
            LanguageDialog().newInstance("").show(childFragmentManager, "language")
        }
        view.findViewById<TextView>(R.id.setting_rate_us).setOnClickListener {
            RatingDialog.newInstance("123").show(childFragmentManager, "rating")
        }
        // Fully qualified because a different ClickRouter, from app.ui, is imported.
        view.findViewById<TextView>(R.id.setting_feedback).setOnClickListener(com.mg.zeearchiver.dialogs.ClickRouter(this, 11))
        view.findViewById<TextView>(R.id.setting_privacy_policy).setOnClickListener(ClickHandler2(this, 11))
    }

    /**
     * Opens the feedback mail the rating dialog sends.
     */
    fun sendFeedback(activity: Activity) {
        // A new RatingDialog is created just to call sendFeedbackEmail; it is never shown.
        RatingDialog().sendFeedbackEmail(activity)
    }

    companion object {
        const val NO_FLAG = 0
    }
}
