package app.chat

import text.TextResolver

/**
 * Модель ячейки списка
 */
data class Cell2(
    val title: TextResolver,
    val subtitle: TextResolver,
    val icon: Int,
    val onClick: () -> Unit
)
