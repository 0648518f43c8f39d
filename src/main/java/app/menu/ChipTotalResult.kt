package app.menu

/** One chip of a group as ChipGroupBase.getTotalResult reports it. */
data class ChipTotalResult(
    val title: String,
    val state: ChipState,
    val isMenuMultiSelect: Boolean,
    val counter: Int,
)
