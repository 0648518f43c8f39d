/*
 * Two label kinds, gender or text, with no other members.
 */
package design.enums

enum class LabelType {
    GENDER, TEXT;

}
