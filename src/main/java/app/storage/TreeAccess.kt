package app.storage

/** Holds the callback waiting for the folder picker's answer: true when the tree was granted. */
object TreeAccess {
    @JvmField
    var callback: ((Boolean) -> Unit)? = null
}
