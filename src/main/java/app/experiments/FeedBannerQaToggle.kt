/*
 * QA toggle "toggle:feed_banner" whose whole data-class state is a single enabled flag.
 */
package app.experiments

data class FeedBannerQaToggle(val enabled: Boolean) :
    QaToggleBase(
        name = "toggle:feed_banner",
    ) {

    companion object
}
