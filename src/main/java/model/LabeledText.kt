/*
 * A dialog model holding two optional text lines that start as null.
 */
package model

import ru.telvolin.design.DialogViewModel

open class LabeledText : DialogViewModel() {

    var primaryText: String? = null

    var secondaryText: String? = null
}
