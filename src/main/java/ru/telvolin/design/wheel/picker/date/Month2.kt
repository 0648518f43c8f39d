/*
 * Month2 lists the twelve months in calendar order, and its companion turns an integer position
 * back into a month, with 0 for JANUARY through 11 for DECEMBER.
 */
package ru.telvolin.design.wheel.picker.date

enum class Month2 {
    /**
     * Январь
     */
    JANUARY,

    /**
     * Февраль
     */
    FEBRUARY,

    /**
     * Март
     */
    MARCH,

    /**
     * Апрель
     */
    APRIL,

    /**
     * Май
     */
    MAY,

    /**
     * Июнь
     */
    JUNE,

    /**
     * Июль
     */
    JULY,

    /**
     * Август
     */
    AUGUST,

    /**
     * Сентябрь
     */
    SEPTEMBER,

    /**
     * Октябрь
     */
    OCTOBER,

    /**
     * Ноябрь
     */
    NOVEMBER,

    /**
     * Декабрь
     */
    DECEMBER;

    companion object {
        // Unknown ordinals fall back to JANUARY.
        fun fromOrdinal(value: Int): Month2 = when(value) {
            // Each branch matches an entry's own ordinal, so reordering the entries changes which
            // integer gives which month; for example 1 gives FEBRUARY, while 12 or -1 match no
            // branch and take the fallback.
            JANUARY.ordinal -> JANUARY
            FEBRUARY.ordinal -> FEBRUARY
            MARCH.ordinal -> MARCH
            APRIL.ordinal -> APRIL
            MAY.ordinal -> MAY
            JUNE.ordinal -> JUNE
            JULY.ordinal -> JULY
            AUGUST.ordinal -> AUGUST
            SEPTEMBER.ordinal -> SEPTEMBER
            OCTOBER.ordinal -> OCTOBER
            NOVEMBER.ordinal -> NOVEMBER
            DECEMBER.ordinal -> DECEMBER
            else -> JANUARY
        }
    }
}
