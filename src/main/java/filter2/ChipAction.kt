package filter2

/**
 * What tapping a filters screen chip does beyond selecting it: the city chip opens the city
 * selector.
 */
enum class ChipAction {
    LOCATION,
}
