package ui.compose.flowrow

import androidx.compose.ui.layout.Placeable

/** A measured child and its place; [y] moves when its row is aligned. */
internal class FlowRowItem(val placeable: Placeable, val x: Int, var y: Int)
