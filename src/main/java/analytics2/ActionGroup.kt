package analytics2

sealed class ActionGroup(value: String): CollectionPageInfo("actionGroup", value) {
    data object Conversions : ActionGroup("conversions")
    /**
     * Object Interaction is singular, but the value it passes is plural: "interactions".
     */
    data object Interaction  : ActionGroup("interactions")
    data object NonInteractions  : ActionGroup("non_interactions")
}
