/*
 * Wraps a string pair as a NameValue, with the first element as the name and the second as the
 * value.
 */
package app.header

fun Pair<String, String>.toNameValue(): NameValue = object : NameValue {
  override val name = this@toNameValue.first
  override val value = this@toNameValue.second
}
