package fileextractor.unzip.archiver.rarfile.ui.fragments

import androidx.fragment.app.Fragment
import app.inject.ViewModelResolver
import app.viewmodel.MainViewModel

/**
 * Each invoke asks ViewModelResolver again; this class keeps no instance itself.
 */
class FragmentViewModelOwner(private val fragment: Fragment) : () -> MainViewModel {
    override fun invoke(): MainViewModel {
        return ViewModelResolver.resolve(fragment, MainViewModel::class)
    }

}
