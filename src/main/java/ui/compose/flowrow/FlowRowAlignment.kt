package ui.compose.flowrow

/** A child's vertical place within its row: -1 at the row's top, 0 centred, 1 at its bottom. */
class FlowRowAlignment(val bias: Float) {
    companion object {
        val Start = FlowRowAlignment(-1f)
        val Center = FlowRowAlignment(0f)
        val End = FlowRowAlignment(1f)
    }
}
