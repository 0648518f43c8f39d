/*
 * QA toggle "toggle:remove_photo_zone"; its word order differs from the class name.
 */
package app.experiments

data class PhotoZoneRemoveQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:remove_photo_zone",
    ) {

    companion object
}
