/*
 * Item holding one text string, and equality compares that text.
 */
package items

data class TextItem(val text: String) : Item
