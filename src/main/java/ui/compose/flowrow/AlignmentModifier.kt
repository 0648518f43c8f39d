/*
 * Attaches a FlowRowAlignment to a child as layout parent data and reports itself to the layout
 * inspector through the supplied inspector block.
 */
package ui.compose.flowrow

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Density

internal class AlignmentModifier(
    private val alignment: FlowRowAlignment,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo),
    ParentDataModifier {

    /**
     * Reuses any incoming FlowRowParentData, so a wrap flag set by another modifier is kept. A
     * null or foreign value is replaced by a new instance whose shouldWrap is false.
     */
    override fun Density.modifyParentData(parentData: Any?) = ((parentData as? FlowRowParentData) ?: FlowRowParentData())
        .also {
            it.alignment = alignment
        }

    /**
     * Equality and hash depend only on alignment and ignore the inspector info.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val otherModifier = other as? AlignmentModifier ?: return false
        return alignment == otherModifier.alignment
    }

    override fun hashCode(): Int {
        return alignment.hashCode()
    }

    override fun toString(): String {
        return "AlignmentModifier(alignment=$alignment)"
    }
}
