/*
 * Uses Jsoup on HTML strings in two ways: it pulls a plain-text description out of markup, and it
 * rewrites markup for display by adding a theme-aware stylesheet and per-iframe sizing. The
 * darkMode flag is fixed at construction and only changes the stylesheet colours.
 */
package app.device

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import platform.CacheStore

class HtmlFormatter(
	private val darkMode: Boolean
) : CacheStore {

	/** Возвращает текст из первого доступного Element <p> или пустую строку */
	override fun extractDescription(description: String): String {
		val doc: Element = Jsoup.parse(description)
		// This edits only the parsed tree before any paragraph is examined, so the input string is
		// unchanged.
		doc.select("audio, video, embed, img, iframe, object, script, style")
			.remove()
		// A paragraph qualifies only if it has non-blank text and no media or href-bearing
		// descendants. For example, if the first paragraph holds only a link and the second holds
		// " Hi ", the result is "Hi". With no qualifying paragraph the result is an empty string.
		return doc.select("p").firstOrNull(::isTextParagraph)?.text()?.trim().orEmpty()
	}

	/** Проверяет, является ли Element текстовым абзацем */
	private fun isTextParagraph(element: Element): Boolean =
		listOf("audio", "video", "embed", "img", "iframe", "object")
			.all { element.getElementsByTag(it).isEmpty() } &&
			element.getElementsByAttribute("href").isEmpty() && element.text().isNotBlank()


	/**
	 * Возвращает новый текст, в котором:
	 * - <head> содержит стиль для body для корректного отображения на странице
	 * - каждому iframe задан атрибут style в соответствии с размерами, заданными в атрибутах
	 *   width и height.
	 */
	override fun applyIframeStyles(htmlContent: String): String {
		// Парсим HTML
		val doc: Document = Jsoup.parse(htmlContent)

		// стили с учётом темы
		val style: String = buildStyleSheet()
		// Jsoup.parse always builds a head, so this also works on bare fragments. Each call adds
		// one stylesheet block.
		doc.head().append(style)

		// Обрабатываем все iframe
		doc.select("iframe")
			.forEach { iframe: Element ->
				val src: String = iframe.attr("src")
				val style: String = buildIframeStyle(src, iframe)
				// Replaces any inline style the iframe already had.
				iframe.attr("style", style)
			}

		// Returns the whole document, including the html, head and body wrappers that Jsoup added.
		return doc.outerHtml()
	}

	/** Возвращает стиль для body */
	private fun buildStyleSheet(): String {
		val bgColor: String = if (darkMode) "#000000" else "#FFFFFF"
		val fontColor: String = if (darkMode) "#FFFFFF" else "#000000"

		return """
        <style>
            @font-face {
                font-family: "BrandCompact";
                font-weight: 400;
                font-style: normal;
                font-display: swap;
                src:
                    url("https://cdn.example/assets/BrandCompact-Regular.woff2") format("woff2"),
                    url("https://cdn.example/assets/BrandCompact-Regular.woff") format("woff");
            }
            body {
                margin: 0;
                padding: 0 0 16px 0; 
                box-sizing: border-box;
                word-wrap: break-word;
                font-family: "BrandCompact", ui-sans-serif, system-ui, sans-serif;
                font-size: 16px;
                line-height: 1.5;
                background-color: $bgColor;
                color: $fontColor;
            }
            div {
                font-family: "BrandCompact", ui-sans-serif, system-ui, sans-serif;
                font-size: 50px;
                font-weight: 400;
                line-height: 70px;
            }
            iframe {
                display: block;
                width: 100%;
                max-width: 100%;
                border: none;
            }
            img, video {
                display: block;
                width: 100%;
                height: auto;
            }
        </style>
    """.trimIndent()
	}

	/** Возвращает стиль для iframe */
	private fun buildIframeStyle(src: String, iframe: Element): String {
		if (src.contains("music.example")) {
			// These iframes get a fixed pixel height instead of a ratio. A missing or non-numeric
			// height, such as "300px", falls back to 443.
			val height: Int = iframe.attr("height").toIntOrNull() ?: 443
			return "width: 100%; height: ${height}px;"
		}

		val width: Int = iframe.attr("width").toIntOrNull() ?: 16
		val height: Int = iframe.attr("height").toIntOrNull() ?: 9
		// The attributes become a CSS ratio: 560 and 315 give "560 / 315". A missing or
		// non-integer width or height defaults to 16 or 9 respectively.
		return "width: 100%; aspect-ratio: $width / $height;"
	}


}
