package analytics

import g8.PairFactory
import kotlin.collections.S_2

/**
 * Lower- and upper-case letters are listed separately, and an upper-case letter capitalises only
 * the first Latin letter, so "ЩИ" becomes "SchI". Several letters share an output (е, ё and э give
 * "e"; и and й give "i"), so the result cannot be reversed. The hard and soft signs map to "" and
 * are dropped, while one letter can yield up to three, so length may shrink or grow: "Щётка"
 * becomes "Schetka". Letters outside this table, such as Ukrainian і, pass through unchanged.
 */
private val charMap: Map<Char, String> =
    S_2.m(
        *arrayOf(
            PairFactory.pairOf('а', "a"),
            PairFactory.pairOf('б', "b"),
            PairFactory.pairOf('в', "v"),
            PairFactory.pairOf('г', "g"),
            PairFactory.pairOf('д', "d"),
            PairFactory.pairOf('е', "e"),
            PairFactory.pairOf('ё', "e"),
            PairFactory.pairOf('ж', "zh"),
            PairFactory.pairOf('з', "z"),
            PairFactory.pairOf('и', "i"),
            PairFactory.pairOf('й', "i"),
            PairFactory.pairOf('к', "k"),
            PairFactory.pairOf('л', "l"),
            PairFactory.pairOf('м', "m"),
            PairFactory.pairOf('н', "n"),
            PairFactory.pairOf('о', "o"),
            PairFactory.pairOf('п', "p"),
            PairFactory.pairOf('р', "r"),
            PairFactory.pairOf('с', "s"),
            PairFactory.pairOf('т', "t"),
            PairFactory.pairOf('у', "u"),
            PairFactory.pairOf('ф', "f"),
            PairFactory.pairOf('х', "h"),
            PairFactory.pairOf('ц', "c"),
            PairFactory.pairOf('ч', "ch"),
            PairFactory.pairOf('ш', "sh"),
            PairFactory.pairOf('щ', "sch"),
            PairFactory.pairOf('ъ', ""),
            PairFactory.pairOf('ы', "y"),
            PairFactory.pairOf('ь', ""),
            PairFactory.pairOf('э', "e"),
            PairFactory.pairOf('ю', "u"),
            PairFactory.pairOf('я', "ya"),
            PairFactory.pairOf('А', "A"),
            PairFactory.pairOf('Б', "B"),
            PairFactory.pairOf('В', "V"),
            PairFactory.pairOf('Г', "G"),
            PairFactory.pairOf('Д', "D"),
            PairFactory.pairOf('Е', "E"),
            PairFactory.pairOf('Ё', "E"),
            PairFactory.pairOf('Ж', "Zh"),
            PairFactory.pairOf('З', "Z"),
            PairFactory.pairOf('И', "I"),
            PairFactory.pairOf('Й', "I"),
            PairFactory.pairOf('К', "K"),
            PairFactory.pairOf('Л', "L"),
            PairFactory.pairOf('М', "M"),
            PairFactory.pairOf('Н', "N"),
            PairFactory.pairOf('О', "O"),
            PairFactory.pairOf('П', "P"),
            PairFactory.pairOf('Р', "R"),
            PairFactory.pairOf('С', "S"),
            PairFactory.pairOf('Т', "T"),
            PairFactory.pairOf('У', "U"),
            PairFactory.pairOf('Ф', "F"),
            PairFactory.pairOf('Х', "H"),
            PairFactory.pairOf('Ц', "C"),
            PairFactory.pairOf('Ч', "Ch"),
            PairFactory.pairOf('Ш', "Sh"),
            PairFactory.pairOf('Щ', "Sch"),
            PairFactory.pairOf('Ъ', ""),
            PairFactory.pairOf('Ы', "Y"),
            PairFactory.pairOf('Ь', ""),
            PairFactory.pairOf('Э', "E"),
            PairFactory.pairOf('Ю', "U"),
            PairFactory.pairOf('Я', "Ya"),
        )
    )

// Characters without a mapping are kept as they are.
fun String.transliterate(): String =
    map { (charMap as Map<Char, Any>).getOrDefault(it, it) }.joinToString("")
