package app.translation

import translators.Translator

/**
 * Holds a list of translators.
 */
class TranslatorList(val translators: List<Translator>)
