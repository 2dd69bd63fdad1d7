package app.viewmodel

import kotlinx.coroutines.CoroutineScope

/** Removes the history records of a path that no longer exists; launched as a coroutine block. */
class RemoveHistoryCoroutine(
    private val repository: PhotoRepository,
    private val path: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.localDataBase.deleteByPath(path)
    }
}
