package app.ui.model

enum class ContentKind {
    GENDER,
    TEXT;

    companion object {
        fun lookup(value: Int): ContentKind = fromValue(value)

        fun fromValue(value: Int): ContentKind {
            // Any int other than 0 or 1 falls back to GENDER.
            return values().find { it.ordinal == value } ?: GENDER
        }
    }
}
