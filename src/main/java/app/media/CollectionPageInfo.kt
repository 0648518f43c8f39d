package app.media

/** Whether the tour's player plays or is paused. */
enum class CollectionPageInfo { Playing, Paused }
