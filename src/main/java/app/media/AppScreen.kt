package app.media

/** What the virtual tour shows full size: the part's gallery or the map of the parts. */
enum class AppScreen { Gallery, Map }
