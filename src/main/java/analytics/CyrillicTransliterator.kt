/*
 * Converts Cyrillic text to Latin letters one character at a time through a fixed table, keeping
 * any character the table lacks. Both entry points in the object pass through the private helper
 * to the top-level extension, so they all give the same result.
 */
package analytics

/**
 * Case is kept. Some letters expand to several Latin letters and the hard and soft signs vanish,
 * so "Объект" becomes "Obekt". Since е, ё and э all give "e", the result cannot be turned back.
 */
private val charMap: Map<Char, String> =
    mapOf(
        *arrayOf(
            'а' to "a",
            'б' to "b",
            'в' to "v",
            'г' to "g",
            'д' to "d",
            'е' to "e",
            'ё' to "e",
            'ж' to "zh",
            'з' to "z",
            'и' to "i",
            'й' to "i",
            'к' to "k",
            'л' to "l",
            'м' to "m",
            'н' to "n",
            'о' to "o",
            'п' to "p",
            'р' to "r",
            'с' to "s",
            'т' to "t",
            'у' to "u",
            'ф' to "f",
            'х' to "h",
            'ц' to "c",
            'ч' to "ch",
            'ш' to "sh",
            'щ' to "sch",
            'ъ' to "",
            'ы' to "y",
            'ь' to "",
            'э' to "e",
            'ю' to "u",
            'я' to "ya",
            'А' to "A",
            'Б' to "B",
            'В' to "V",
            'Г' to "G",
            'Д' to "D",
            'Е' to "E",
            'Ё' to "E",
            'Ж' to "Zh",
            'З' to "Z",
            'И' to "I",
            'Й' to "I",
            'К' to "K",
            'Л' to "L",
            'М' to "M",
            'Н' to "N",
            'О' to "O",
            'П' to "P",
            'Р' to "R",
            'С' to "S",
            'Т' to "T",
            'У' to "U",
            'Ф' to "F",
            'Х' to "H",
            'Ц' to "C",
            'Ч' to "Ch",
            'Ш' to "Sh",
            'Щ' to "Sch",
            'Ъ' to "",
            'Ы' to "Y",
            'Ь' to "",
            'Э' to "E",
            'Ю' to "U",
            'Я' to "Ya",
        )
    )

// Characters without a mapping are kept as they are.
fun String.transliterate(): String =
    map { (charMap as Map<Char, Any>).getOrDefault(it, it) }.joinToString("")

/**
 * The same transliteration for callers that name the object, from Java too.
 */
object CyrillicTransliterator {
    // Lets Java call this on the class itself without going through INSTANCE.
    @JvmStatic
    fun transliterate(text: String): String = transliterated(text)

    // Without this JVM name the extension would compile to transliterate(String) and clash with
    // the function above.
    @JvmName("transliterateText")
    fun String.transliterate(): String = transliterated(this)
}

/**
 * Here the call resolves to the top-level extension, not the object's member, so it does not loop
 * back into the object.
 */
private fun transliterated(text: String) = text.transliterate()
