/*
 * Holds mutable per-child flow row data, a wrap-before flag and an alignment.
 */
package ui.compose.flowrow

internal data class FlowRowParentData(
    var shouldWrap: Boolean = false,
    var alignment: FlowRowAlignment = FlowRowAlignment.Start
)
