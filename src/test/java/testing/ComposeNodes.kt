package testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The semantics nodes of every Compose view under [view], each tree whole (unmerged). */
fun composeNodes(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> allNodes(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
    else -> emptyList()
}

private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

/** The node's own texts. */
fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Runs the semantics click of the nearest clickable node at or above [node], as a tap on its text does. */
fun clickNearest(node: SemanticsNode) {
    var clickable: SemanticsNode? = node
    while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
    clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
}
