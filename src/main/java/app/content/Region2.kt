package app.content

/** A region (city) of the feed. */
interface Region2 {
    val id: Long
    val name: String

    companion object {
        /** The key of the region filter in search requests. */
        const val key = "Region"

        /** The region used until the user picks one or it is found from the location. */
        fun defaultRegion(): Region2 = Plain(1L, "Москва")

        /** No region: what a location lookup without a location gives. */
        fun empty(): Region2 = Plain(0L, "")
    }

    private data class Plain(override val id: Long, override val name: String) : Region2
}
