/*
 * Loads the favourites that match favType and publishes them to viewModel.data. The outer run
 * opens an IO scope, where FavDataLaunchJob starts an async child. FavDataLoadJob reads the DAO
 * through FavDataResultJob on Dispatchers.Default, then launches a Main child that assigns the
 * list. Because withContext waits for its children, the outer run resumes only after the list has
 * been posted.
 */
package app.viewmodel

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetFavDataJob(
    private val viewModel: MainViewModel,
    private val favType: Int
) {
    class FavDataResultJob(
        private val viewModel: MainViewModel,
        private val favType: Int
    ) {
        class FavDataLookupJob(
            private val viewModel: MainViewModel,
            private val favType: Int
        ) {
            /**
             * Reached only through FavDataResultJob, so this DAO query executes on
             * Dispatchers.Default.
             */
            fun run() = viewModel.repository.favoriteDao.getFavoritesByCheck(favType)
        }

        suspend fun run() = withContext(Dispatchers.Default) {
            FavDataLookupJob(viewModel, favType).run()
        }
    }

    class FavDataPostJob(
        private val list: List<FileInfo>,
        private val viewModel: MainViewModel
    ) {
        fun run() {
            // Runs inside the Main-dispatched child, so the assignment happens on the main thread.
            viewModel.data.value = list
        }
    }

    class FavDataLoadJob(
        private val scope: CoroutineScope,
        private val viewModel: MainViewModel,
        private val favType: Int
    ) {
        suspend fun run() {
            val list = withContext(Dispatchers.IO) {
                FavDataResultJob(viewModel, favType).run()
            }
            // The launch uses the async coroutine's scope, so it is a child that keeps the
            // enclosing withContext waiting until the list is posted.
            scope.launch(Dispatchers.Main + viewModel.exceptionHandler) {
                FavDataPostJob(list, viewModel).run()
            }
        }
    }

    class FavDataLaunchJob(
        private val scope: CoroutineScope,
        private val viewModel: MainViewModel,
        private val favType: Int
    ) {
        fun run() {
            scope.async(viewModel.exceptionHandler) {
                FavDataLoadJob(this, viewModel, favType).run()
            }
        }
    }

    suspend fun run() = withContext(Dispatchers.IO) {
        FavDataLaunchJob(this, viewModel, favType).run()
    }
}
