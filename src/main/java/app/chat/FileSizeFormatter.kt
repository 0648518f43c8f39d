package app.chat

import android.content.Context
import android.content.res.Resources
import ru.dortavo.mtsliveapp.R.string as AppStrings

// размеры меньше 1000 байт отображаются как 1 КБ
fun formatFileSize(context: Context, size: Long): String {
    val resources: Resources = context.resources
    var k: String
    // Decimal units, 1,000 bytes per KB and 1,000,000 per MB. Example: 1,500 bytes passes 1.5 to
    // the KB string, 2,500,000 passes 2.5 to the MB string.
    k = if (size < 1_000L) {
        // Below 1,000 bytes, including zero and negative sizes, the value passed is always 1.0.
        resources.getString(AppStrings.file_size_kb, *arrayOf(1 * 1f)) //формат_килобайт
    }
    else if (size < 1_000_000L) resources.getString(
        AppStrings.file_size_kb, *arrayOf(
            (size * 1f) / 1_000L
        )
    ) //формат_килобайт
    else resources.getString(AppStrings.file_size_mb,  //формат_мегабайт
        *arrayOf(
            (size * 1f) / 1_000_000L
        )
    )
    return k
}

/**
 * Формирует отформатированную строку с информацией о вложении для отображения в адаптере
 *
 * Обрабатывает два режима:
 * - Для категории [showPercent] true: отображает процент заполнения прогресса (например "45%") и размер вложения, если он доступен
 * - Для других случаев: отображает только размер вложения в отформатированном виде
 *
 * Если размер вложения отсутствует, он не выводится (во втором режиме возвращается пустая строка)
 *
 * @param showPercent флаг показа прогресса заполнения
 * @param attachmentInfo метаданные вложения, содержащие информацию о размере и заполненности
 * @param context контекстная переменная для доступа к ресурсам при форматировании размера
 * @return форматированная строка с информацией о вложении
 */
fun buildAttachmentLabel(
    showPercent: Boolean,
    attachmentInfo: ItemInfo,
    context: Context
): String {
    val x: String
    var s: String? = null
    if (showPercent) {
        val r = attachmentInfo.getTimestamp()
        // The bullet separator appears only when getTimestamp returns a value; null drops the size
        // part.
        if (r != null) s = " \u2022 ${formatFileSize(context, r)}"
        x = if (s != null) s else ""
        // Example: position 45 with no size gives "45%".
        s = "${attachmentInfo.getPosition()}%$x"
    } else {
        val r = attachmentInfo.getTimestamp()
        // Without a size this mode returns an empty string.
        if (r != null) s = formatFileSize(context, r)
        x = if (s != null) s else ""
        s = x
    }
    return s
}

/** The rows' name for [buildAttachmentLabel]. */
fun formatAttachmentSize(showPercent: Boolean, attachmentInfo: ItemInfo, context: Context): String =
    buildAttachmentLabel(showPercent, attachmentInfo, context)
