/*
 * Builds chat message HTML: buildHTML runs a block on a fresh HtmlBuilder and returns its
 * accumulated string, so nested helper calls give nested markup, with text appended as given.
 */
package app.chat

/** Builds the HTML ("micro formatting") of a chat message's text. */
internal fun buildHTML(block: HtmlBuilder.() -> Unit): String = HtmlBuilder().apply(block).toString()

internal class HtmlBuilder {
    private val html = StringBuilder()

    fun append(text: String) {
        html.append(text)
    }

    // Lets a bare `+"text"` inside a block append that text.
    operator fun String.unaryPlus() = append(this)

    fun bold(text: String) = tag("b") { append(text) }

    fun italic(text: String) = tag("i") { append(text) }

    fun underline(text: String) = tag("u") { append(text) }

    fun underline(block: HtmlBuilder.() -> Unit) = tag("u", block)

    fun strikeThrough(text: String) = tag("s") { append(text) }

    fun br() = append("<br>")

    fun hr() = append("<hr>")

    /** A line of its own: the text and a line break. */
    fun line(text: String) {
        append(text)
        br()
    }

    fun ul(block: HtmlBuilder.() -> Unit) = tag("ul", block)

    fun ol(block: HtmlBuilder.() -> Unit) = tag("ol", block)

    fun li(text: String) = tag("li") { append(text) }

    // Writes the opening tag, runs the block, then the closing tag, so bold("x") appends
    // "<b>x</b>".
    private fun tag(name: String, block: HtmlBuilder.() -> Unit) {
        append("<$name>")
        block()
        append("</$name>")
    }

    override fun toString(): String = html.toString()
}
