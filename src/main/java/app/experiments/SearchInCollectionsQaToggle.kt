/*
 * QA toggle whose name uses the singular "search_in_collection", while the class name says
 * Collections.
 */
package app.experiments

data class SearchInCollectionsQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:search_in_collection",
    ) {

    companion object
}
