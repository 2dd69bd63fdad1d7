package core

import androidx.lifecycle.ViewModel

/**
 * Registered as a Koin view model in BaseApplication over the StorageRepository single.
 */
class ArchiveViewModel(val repository: StorageRepository) : ViewModel()
