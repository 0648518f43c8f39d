package app.content

/**
 * Keys of search filters with a special meaning.
 */
object FilterKeys {
    /**
     * The city (region) filter: the search carries it, the filters screen's city selector sets it,
     * and it is not counted among the filters the user chose.
     */
    const val hiddenKey = Region2.key
}
