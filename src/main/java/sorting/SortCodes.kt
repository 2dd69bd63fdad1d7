package sorting

/**
 * Names of the sort choices of the sort / view sheet. A field code (1 date, 2 name, 3 type,
 * 4 size) followed by an order code (5 ascending, 6 descending) gives the stored sort key, e.g.
 * codeOf(2) + codeOf(5) = "BY_NAMEASCENDING".
 */
object SortCodes {
    @JvmStatic
    fun codeOf(code: Int): String {
        return when (code) {
            1 -> "BY_DATE"
            2 -> "BY_NAME"
            3 -> "BY_TYPE"
            4 -> "BY_SIZE"
            5 -> "ASCENDING"
            6 -> "DESCENDING"
            else -> ""
        }
    }
}
