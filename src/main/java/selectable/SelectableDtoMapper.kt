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

/** [toDto] as the selector presenters call it (`SelectableDtoMapper::toDto`). */
object SelectableDtoMapper {
    fun toDto(selectable: Selectable): SelectableDto = selectable.toDto()
}
