/*
 * Holds one filter as a plain key and value string pair.
 */
package app.announcement.model

data class FilterInput(
  val `key`: String,
  val `value`: String,
)
