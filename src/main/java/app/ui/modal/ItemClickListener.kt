package app.ui.modal

import app.menu.ModalActionItem

/**
 * Интерфейс обратного вызова для обработки кликов по элементам модального окна.
 */
interface ItemClickListener {
    /**
     *  Обработчик кликов.
     *  @param item Текущий элемент представления.
     */
    fun onItemClick(item: ModalActionItem)
}
