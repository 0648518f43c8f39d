/*
 * A role, known here only by its title text.
 */
package app.content

interface PersonRole {
    val title: String
}
