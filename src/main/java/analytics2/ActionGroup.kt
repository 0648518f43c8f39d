/*
 * Closed set of actionGroup values in which each object fixes one string; for example,
 * NonInteractions sends non_interactions.
 */
package analytics2

sealed class ActionGroup(value: String): BaseParam("actionGroup", value) {
    data object Conversions : ActionGroup("conversions")
    data object Interactions  : ActionGroup("interactions")
    data object NonInteractions  : ActionGroup("non_interactions")
}
