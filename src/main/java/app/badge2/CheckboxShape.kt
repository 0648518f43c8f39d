/*
 * Chooses which frame Checkbox draws and the glyph sizes it uses.
 */
package app.badge2

enum class CheckboxShape {
    BOX,
    ROUND,
}
