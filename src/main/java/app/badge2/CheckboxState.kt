/*
 * The states Checkbox shows; CHECKED and INDETERMINATE both draw a glyph.
 */
package app.badge2

enum class CheckboxState {
    CHECKED,
    UNCHECKED,
    INDETERMINATE,
}
