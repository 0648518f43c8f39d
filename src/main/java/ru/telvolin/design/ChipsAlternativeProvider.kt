package ru.telvolin.design

/** A chip's parent that says whether its chips take the alternative look (ChipGroupBase). */
interface ChipsAlternativeProvider {
    val chipsIsAlternative: Boolean
}
