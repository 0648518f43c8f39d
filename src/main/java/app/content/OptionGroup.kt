/*
 * A Filter3 made of a key, a value and optional Choice children.
 */
package app.content

class OptionGroup(
    override val key: String,
    override val value: String,
    override val children: List<Choice>? = null,
) : Filter3
