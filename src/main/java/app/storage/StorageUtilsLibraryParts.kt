package app.storage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// StorageUtils' library part: the first commit's body of getLifecycleScope, a copy of androidx
// lifecycle's Lifecycle.coroutineScope over its internal LifecycleCoroutineScopeImpl (the compiled
// StorageUtils.kt calls lifecycle.coroutineScope). Kept out of the build: excluded-sources.txt.

fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScope {
    val lifecycle: Lifecycle = this@getLifecycleScope.lifecycle
    @Suppress("UNCHECKED_CAST")
    var scope = lifecycle.a_5.get() as LifecycleCoroutineScopeImpl?

    if (scope != null) return scope

    scope = LifecycleCoroutineScopeImpl(
        lifecycle = lifecycle,
        coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
    )

    // Only one scope ever gets stored: if another caller wins the race, the scope built here is
    // discarded unregistered and the stored one is returned, so register() runs once per
    // lifecycle.
    return if (lifecycle.a_5.compareAndSet(null, scope)) {
        scope.register()
        scope
    } else {
        lifecycle.a_5.get() as LifecycleCoroutineScopeImpl
    }
}
