/*
 * Three dialog button sets: yes and no, an action alone, or an action with cancel.
 */
package design.enums

enum class DialogButtons {
    YES_NO, ACTION_ONLY, ACTION_AND_CANCEL;
}
