package utils

/** The whole part of a price, or null when it is not a number (the ticket card's price badge). */
fun Double.toIntValue(): Int? = FloatUtils.toIntOrNull(this)
