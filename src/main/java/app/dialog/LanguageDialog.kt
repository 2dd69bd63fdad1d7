/*
 * Full-screen dialog fragment that lists app languages from two parallel string arrays, checks and
 * scrolls to the current one, and records the user's pick in languageCode. The starting code comes
 * from saved preferences. When the dialog is opened from Splash with a non-English code there,
 * Splash's code overrides it. In that splash mode each selection is also written back to Splash.
 * If Splash already holds a loaded native ad, the ad is bound into the layout and its card is
 * shown. The native ad view is torn down when the view or fragment is destroyed.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.browser.LanguageAdapter
import app.browser.OnLanguageSelectedListener
import app.fileutil.AppPreferences
import app.fileutil.UiHelper

import ads.NativeAdLoader

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import androidx.fragment.app.DialogFragment
import org.koin.core.component.KoinComponent

import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.Splash
import fileextractor.unzip.archiver.rarfile.ui.adapter.Language

@SuppressLint("MissingInflatedId")
class LanguageDialog : DialogFragment() , KoinComponent{

    /**
     * Set in onAttach, and only when the arguments carry the "dialog_helper_select" key; it gates
     * every Splash-specific step below.
     */
    private var fromSplash: Boolean = false
    private var context: Context? = null
    private var nativeAdHelper: NativeAdLoader? = null
    /**
     * Starts as "en", then is replaced in turn by the preference value, Splash's value and each
     * list selection.
     */
    var languageCode = "en"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context

        // Only the presence of the key matters, not its value; newInstance adds it only for a
        // non-empty check string.
        if (getArguments()?.containsKey("dialog_helper_select")!!) {
            fromSplash = true
        }
    }

    override fun onDestroy() {
        val currentNativeAdView: NativeAdView? =
            view?.findViewById<NativeAdView>(R.id.unifiedNativeAdView)
        if (currentNativeAdView != null) {
            currentNativeAdView.removeAllViews()
            currentNativeAdView.destroy()
        }

        // Drops the loader and the stored context so the fragment keeps no activity reference
        // after destruction.
        this.nativeAdHelper = null
        context = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val win = dialog!!.window
            if (win != null) {
                val wlp = win.attributes
                // MATCH_PARENT on both axes makes the dialog window fill the screen.
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                win.attributes = wlp
            }
        }

        if (dialog != null) {
            dialog!!.window?.setBackgroundDrawableResource(R.drawable.white_background)
        }
    }


    /**
     * Row in languageList whose code matches languageCode; it is passed to the adapter as the
     * initially checked row and stays 0 when nothing matches.
     */
    private var selectedIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.appLangList)

        val languageList = ArrayList<Language>()
        nativeAdHelper = NativeAdLoader(requireActivity())
        if (getContext() != null) {
            // Falls back to "en" when the preference helper returns null.
            languageCode = UiHelper.INSTANCE.getLanguage2(
                AppPreferences.getInstance(
                    this@LanguageDialog.context?.applicationContext
                )
            ) ?: "en"
        }

        try {
            if (fromSplash) {
                // An empty or "en" Splash code is ignored, so the preference value stays. For
                // example, preferences "fr" with Splash "en" keeps "fr", while Splash "de" gives
                // "de". A failed cast is swallowed by the catch.
                if ((!(this@LanguageDialog.activity as Splash?)!!.languageCode.isNullOrEmpty()) && (this@LanguageDialog.activity as Splash?)!!.languageCode != "en") {
                    languageCode = (this@LanguageDialog.activity as Splash?)!!.languageCode
                }
            }
        } catch (ignored: java.lang.Exception) {
        }

        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        val languages = resources.getStringArray(R.array.appLanguages)
        val langCodes = resources.getStringArray(R.array.appLangCode)
        var i: Int
        i = 0

        // Both arrays are read by the same index, so appLangCode needs at least as many entries as
        // appLanguages.
        while (i < languages.size) {
            val languageName = languages[i]
            val languageCode = langCodes[i]
            // The match ignores case, so "EN" from preferences still selects the "en" row; if
            // codes repeat, the last match wins.
            if (this.languageCode.equals(languageCode, ignoreCase = true)) selectedIndex = i
            languageList.add(Language(languageName, languageCode, "online"))
            i++
        }

        val adapter = LanguageAdapter(languageList, selectedIndex)
        recyclerView.adapter = adapter
        adapter.listener = object : OnLanguageSelectedListener {
            override fun onLanguageSelected(language: Language?) {
                // A null language falls back to "en".
                languageCode = language?.code ?: "en"
                try {
                    // In splash mode the choice is also pushed to Splash; a null language makes
                    // the !! throw, which the catch swallows.
                    if (fromSplash) {
                        (activity as Splash).languageCode = language?.code!!
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        val btnDone = view.findViewById<ImageView>(R.id.imv_done)
        btnDone.setOnClickListener(ExtractUpdateHandler(this, 0))
        // This lookup is exact and case-sensitive, unlike the matching loop above.
        val positionToScrollTo = langCodes.indexOf(this.languageCode)

        recyclerView.scrollToPosition(positionToScrollTo)


        // The ad block runs only in splash mode with a NativeAd already loaded in Splash;
        // otherwise the ad card keeps its layout visibility.
        if (fromSplash && activity != null && (activity is Splash?)) {
            if ((activity as Splash?)!!.nativeAd != null) {
                val currentNativeAd: NativeAd = (activity as Splash?)!!.nativeAd!!

                try {
                    if (nativeAdHelper != null) {
                        val adView: NativeAdView =
                            view.findViewById<NativeAdView>(R.id.unifiedNativeAdView)
                        val adIcon: ImageView = view.findViewById<ImageView>(R.id.adIcon)
                        val adHeaderTextView: TextView =
                            view.findViewById<TextView>(R.id.adHeaderTextView)
                        val adBodyTextView: TextView =
                            view.findViewById<TextView>(R.id.adBodyTextView)
                        val actionButton: Button = view.findViewById<Button>(R.id.adActionButton)
                        // A failure while binding is swallowed, so the ad stays unbound and the
                        // dialog still opens.
                        nativeAdHelper!!.populateNativeAdView(
                            currentNativeAd,
                            adView,
                            adIcon,
                            adHeaderTextView,
                            adBodyTextView,
                            actionButton
                        )
                    }
                } catch (ignored: Exception) {
                }


                try {
                    val cardView = view.findViewById<CardView>(R.id.includedAdLayout)
                    // The card is revealed even if the binding above threw.
                    cardView.visibility = View.VISIBLE
                } catch (ignored: Exception) {
                }
            }
        }

        val window = dialog?.window
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            val context = window.context
            window.statusBarColor = ContextCompat.getColor(context, R.color.white)

            window.decorView
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * An empty check leaves the arguments empty, so the new dialog does not run in splash mode.
     */
    fun newInstance(check: String): LanguageDialog {
        val args = Bundle()

        if (check.length > 0) {
            args.putString("dialog_helper_select", check)
        }

        val fragment = LanguageDialog()
        fragment.setArguments(args)
        return fragment
    }

    override fun getTheme(): Int {
        return R.style.NoMarginsDialog
    } // This is your custom theme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ThemedDialog(this, requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_select_language, container)
    }



    override fun onCancel(dialog: DialogInterface) {
        // Cancelling is deliberately ignored.
    }

    override fun onDestroyView() {
        // Removing the children and calling destroy releases the ad's resources while the view
        // hierarchy still exists.
        view?.findViewById<NativeAdView>(R.id.unifiedNativeAdView)?.let {
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroyView()
    }


    companion object {
        const val INITIAL_INDEX = 0
    }
}
