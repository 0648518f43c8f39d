/*
 * Event categories keyed by numeric codes, which skip some values, such as 6 to 8.
 */
package app.domain.event

enum class EventCategory(val code: Int) {
    Theater(1), Cinema(2), Show(3), Concerts(4), ForChildren(5),
    Privileges(9), Other(10), Festivals(11), Museums(12), Exhibitions(13),
    Seminars(14), Musicals(15), GuidedTours(16), OnlineConcerts(17), Circuses(18),
    Yolka(19), Sport(20);

    companion object {
        fun fromCode(code: Int?): EventCategory {
            // Rebuilds the code map on every call; a null or unknown code, e.g. 7, falls back to
            // Other.
            return entries.associateBy(EventCategory::code)
                .getOrDefault(code, Other)
        }
    }
}
