package fileextractor.unzip.archiver.rarfile.ui.fragments

import androidx.fragment.app.Fragment
import app.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Each invoke asks Koin again; this class keeps no instance itself.
 */
class FragmentViewModelOwner(private val fragment: Fragment) : () -> MainViewModel {
    override fun invoke(): MainViewModel {
        return fragment.getViewModel<MainViewModel>()
    }

}
