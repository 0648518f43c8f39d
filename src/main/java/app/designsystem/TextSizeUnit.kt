/*
 * Picks whether an integer text size is read as sp or dp.
 */
package app.designsystem

enum class TextSizeUnit {
    SP,
    DP;

    companion object {

    }
}
