package selectable

import app.content.Selectable

/**
 * Inverse of SelectableDto.toSelectable, so keep both in step when fields change.
 */
fun Selectable.toDto(): SelectableDto =
    SelectableDto(
        owner = owner?.toDto(),
        key = key,
        text = text
    )
