package fileextractor.unzip.archiver.rarfile.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.ConsentInformation

import ads.ConsentManager
import app.archive.ClickHandler2
import app.archive.ResultObserver
import app.viewmodel.MainViewModel

import fileextractor.unzip.archiver.rarfile.R

/**
 * The launcher. Its start button (ClickHandler2 kind 0) asks for consent first. Once ads may be
 * requested, StatementBinder runs setupViews and loadAds, which lead on to MainActivity. A failed
 * consent update (DispatchingCallback kind 5) goes on the same way.
 */
class Splash : AppCompatActivity(), ConsentManager.ConsentListener {

    // Set by ClickHandler2 before the consent update is requested, read by StatementBinder.
    var consentInformation: ConsentInformation? = null

    // Read and written by LanguageDialog when it is opened from here.
    var languageCode = ""

    var nativeAd: NativeAd? = null

    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, MainActivity.ViewModelInitializer(this))

    fun getViewModel(): MainViewModel {
        return viewModelLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<TextView>(R.id.tv_move_to_text).setOnClickListener(ClickHandler2(this, 0))
    }

    /**
     * ResultObserver kind 0 builds the app-open ad manager when the remote settings enable it.
     */
    fun setupViews() {
        getViewModel().repository.remoteAdSettings.observe(this, ResultObserver(this, 0))
    }

    /**
     * The app-open ad is loaded and shown by its manager on the next start of the app, so the
     * splash goes on to MainActivity here.
     */
    fun loadAds() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onComplete() {
        setupViews()
        loadAds()
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
