package core

import android.content.Context

/**
 * Registered as a Koin single in BaseApplication; it holds the application context for
 * ArchiveViewModel.
 */
class StorageRepository(val context: Context)
