package adapters

/** How the copy/move folder list is laid out: CARD as a grid, CARD_LIST as a list. */
enum class FileViewType {
    CARD, CARD_LIST
}
