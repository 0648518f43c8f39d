package analytics2

/**
 * Only Real, Virtual and Other exist; valueOf gives null for any other display name.
 */
sealed class NumberTypeParam(value: String): BaseParam("numberType", value) {
    internal object Real: NumberTypeParam("real")
    internal object Virtual: NumberTypeParam("virt")
    internal object Other: NumberTypeParam("other")

    companion object {
        // Maps the displayed number type name to its parameter, null if unknown
        fun valueOf(value: String) = when (value) {
            "Мобильная связь" -> Real
            "МТС Коннект" -> Virtual
            "Виртуальный номер" -> Other
            else -> null
        }
    }
}
