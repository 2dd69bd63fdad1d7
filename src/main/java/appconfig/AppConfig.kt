package appconfig

/** A label setting: either a text or a string resource, each with its enabled flag. */
class AppConfig(
    val kind: Int,
    val isCustom: Boolean,
    val text: CharSequence?,
    val resourceId: Int,
    val resourceEnabled: Boolean,
    val textEnabled: Boolean
) {
    class Builder {
        var kind = 0
        var isCustom = false
        var text: CharSequence? = null
        var resourceId = -1
        var resourceEnabled = false
        var textEnabled = false

        fun setResource(id: Int, enabled: Boolean) {
            text = null
            resourceId = id
            resourceEnabled = enabled
            textEnabled = false
        }

        fun build() = AppConfig(kind, isCustom, text, resourceId, resourceEnabled, textEnabled)
    }
}

/** What a buildConfig block fills in. */
class AppConfigScope {
    val builder = AppConfig.Builder()
    var kind = 0
    var text: CharSequence? = null
    var enabled = true
    var resourceId = -1
}
