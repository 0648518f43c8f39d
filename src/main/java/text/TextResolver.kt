package text

import android.content.Context

/**
 * Интерфейс для представления текста. Может представлять как просто строку, так и строку из ресурса стрингов.
 */
fun interface TextResolver {
    /**
     * Получить отображаемое значение строкового дескриптора
     * @param context используется, если нужно доставать строку из ресурсов, в остальных случаях - не нужен
     */
    fun resolve(context: Context): String

    /** The chat's cell lists read the text by this name. */
    fun asString(context: Context): String = resolve(context)
}
