package fileextractor.unzip.archiver.rarfile.ui

import android.content.Intent
import androidx.activity.n
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import fileextractor.unzip.archiver.rarfile.AppOpenManager
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.viewmodel.MainViewModel

class MainActivity {
    /**
     * Returns a MainViewModel obtained from the given ViewModelStoreOwner each time it is invoked.
     */
    class MainViewModelSupplier(private val owner: androidx.lifecycle.ViewModelStoreOwner) :
        Function0<MainViewModel> {

        override fun invoke(): MainViewModel {
            return owner.n(MainViewModel::class)
        }
    }

    object AlwaysFalse : Function0<Boolean> {
        override fun invoke(): Boolean {
            return false
        }
    }

    /**
     * Clears AppOpenManager.isAdDisabled. Any exception is swallowed, so this runnable never
     * throws.
     */
    internal class ResetAdDisabled : Runnable {
        override fun run() {
            try {
                if (AppOpenManager.isAdDisabled) {
                    AppOpenManager.isAdDisabled = false
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Keeps the generic HashMap type for Gson, which type erasure would otherwise lose. Both
     * tokens describe the same type.
     */
    class MapTypeA : TypeToken<HashMap<String?, String?>?>()
    class MapTypeB : TypeToken<HashMap<String?, String?>?>()

    /**
     * Once installed in a coroutine context, this handler discards every uncaught exception.
     */
    class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    /**
     * Forwards the intent only when the first child fragment is a DirectoryFragmentTwo. A null
     * fragment or an empty child list does nothing, but a null intent throws on the !!.
     */
    class OnNewIntentAction(private val fragment: Fragment?, private val intent: Intent?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (fragment != null) {
                if (fragment.childFragmentManager != null) {
                    if (fragment.childFragmentManager.fragments.size > 0) {
                        val fragment: Fragment =
                            fragment.childFragmentManager.fragments[0]
                        if (fragment is DirectoryFragmentTwo) {
                            fragment.checkStartIntent(intent!!)
                        }
                    }
                }
            }
        }
    }
}
