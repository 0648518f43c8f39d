package ru.telvolin.design

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import app.menu.ChipState.ACTIVE_MENU
import app.menu.ChipState.ACTIVE_MENU_ALTERNATIVE
import app.menu.ChipState.FORM
import app.menu.ChipState.INACTIVE_MENU
import app.menu.ChipState.INACTIVE_MENU_WITH_CHILD
import app.menu.ChipState.INACTIVE_MENU_WITH_CHILD_ALTERNATIVE
import app.menu.ChipTotalResult
import app.menu.MenuEntry
import app.state.ViewSavedState

class ChipSelectionGroup(context: Context, attrs: AttributeSet?) : ChipGroupBase(context, attrs) {

	private var showLeftIcons = false
	/** The items each menu chip opens, by its title; the group's user fills it. */
	var submenuItems: HashMap<String, List<String>> = HashMap()

	/**
	 * Контейнер для хранения выбранных вариантов выпадающих меню
	 *
	 * Первое поле в паре - префикс варианта
	 * Второе поля в паре - непосредственно выбранный вариант
	 */
	var menuSelectionsList: ArrayList<Pair<String, String>> = ArrayList()

	var onSelectListener: ((List<MenuEntry>) -> Unit)? = null
	var onMenuItemClickListener: ((Pair<Chip, List<String>>) -> Unit)? = null

	/**
	 * Menu selections come first, in stored order, followed by active simple chips in child order.
	 */
	fun getSelectedResult(): List<MenuEntry> {
		val result = mutableListOf<MenuEntry>()

		// Добавим все выбранные селекты из выпадающих меню
		menuSelectionsList.forEach { selection ->
			result.add(MenuEntry.Menu2(selection.first, selection.second))
		}

		// Добавим чипы, не принадлежащие выпадающему меню
		for (i in 0 until childCount) {
			getChildAt(i)
			(getChildAt(i) as? Chip)?.let {
				if (it.state.isSimple() &&
					it.state.isActive()
				) {
					result.add(MenuEntry.Simple(it.title))
				}
			}
		}
		return result
	}

	/**
	 * Every Chip child is reported, whatever its state, with its multi-select items and counter.
	 */
	override fun getTotalResult(): List<ChipTotalResult> {
		val totalResult = mutableListOf<ChipTotalResult>()

		for (i in 0 until childCount) {
			getChildAt(i)
			(getChildAt(i) as? Chip)?.let {
				totalResult.add(
					ChipTotalResult(
						it.title,
						it.state,
						it.getMenuMultiSelect(),
						it.counter,
					)
				)
			}
		}
		// все состояния выпадающих меню так же не учитываются когда показываем пользователю итоговый результат
		return totalResult
	}

	override fun onRestoreInstanceState(savedState: Parcelable?) {
		if (savedState is ViewSavedState) {
			super.onRestoreInstanceState(savedState.superState)

			this.showLeftIcons = savedState.enabled
			this.chipsIsAlternative = savedState.selected
			this.chipsSize = savedState.size
			this.chipBackgroundType = savedState.priority
			this.menuSelectionsList = savedState.pairs
		} else {
			super.onRestoreInstanceState(savedState)
		}
	}

	/**
	 * Generic ViewSavedState slots are reused: enabled holds showLeftIcons, selected holds
	 * chipsIsAlternative, priority holds the background type. onRestoreInstanceState must read
	 * them back in the same mapping.
	 */
	override fun onSaveInstanceState(): Parcelable? {
		return ViewSavedState(super.onSaveInstanceState()).also {
			it.enabled = this.showLeftIcons
			it.selected = this.chipsIsAlternative
			it.size = this.chipsSize
			it.priority = this.chipBackgroundType
			it.pairs = this.menuSelectionsList
		}
	}

	/**
	 * Each added chip is brought into line with the group's alternative style, size and
	 * background. Its click listener is replaced by the group handler.
	 */
	override fun onViewAdded(child: View?) {
		super.onViewAdded(child)
		if (child is Chip) {
			// Обновим Chip для приведения оформления view в соответствие с оформлением group:
			// приведем состояние к альтернативному оформлению группы
			if (this.chipsIsAlternative != child.state.isAlternative()) {
				child.state = child.state.toggleAlternative()
			}
			// обновим размер chip
			if (this.chipsSize != child.size) {
				child.size = chipsSize
			}
			// обновим приоритет chip
			if (this.chipBackgroundType != child.backgroundType) {
				child.backgroundType = chipBackgroundType
			}

			child.setOnClickListener {
				onChipClicked(child, this, it)
			}
		}
	}

	companion object {
		private fun onChipClicked(chip: Chip, group: ChipSelectionGroup, view: View) {
			// В зависимости от текущего состояния чипа,
			// реагируем на внешние вызовы клика с учетом паттернов взаимодействия с chip,
			// указанных в макетах и описанных в документации
			if (chip.state.isDisabled()) return

			// The first matching branch wins. FORM and the two active menu states are tested
			// before the broader checks that follow them.
			when {
				// Удаляем чипы, которые были добавлены формой
				chip.state == FORM        -> {
					group.removeView(chip)
				}
				// переключаем состояние чипа, не принадлежащего выпадающему меню
				chip.state.isSimple() -> {
					reinsertChip(group, chip)
				}
				// поведение активных чипов вы выпадающих меню
				// чтобы удалить чип, надо его просто не выбирать
				chip.state == ACTIVE_MENU
						|| chip.state == ACTIVE_MENU_ALTERNATIVE -> {
					removeChipAndSelection(group, chip)
				}
				// чтобы открыть меню, надо выбрать чип
				chip.state.isMenu() -> {
					// Если указан пункт меню для данного чипа, то выполняем переход
					group.submenuItems[chip.title]?.let {
						// An entry with an empty list opens nothing.
						if (it.isNotEmpty()) {
							group.onMenuItemClickListener?.invoke(chip to it)
						}
					}
				}
			}

			// для дальнейшей обработки внешними потребителями
			group.onSelectListener?.invoke(group.getSelectedResult())
		}

		private fun removeChipAndSelection(group: ChipSelectionGroup, chip: Chip) {
			// The index is taken before removal. Only later children shift, so index - 1 still
			// names the preceding chip. For the first chip it is -1, and getChildAt returns null.
			val indexOfChild = group.indexOfChild(chip) // получаем индекс, на место которого будет установлен новый child
			group.removeView(chip)
			// удаляем также и выбранное значение
			group.menuSelectionsList.find { it.second == chip.title }?.let {
				group.menuSelectionsList.remove(it)
			}
			// восстанавливаем состояние предыдущего Chip'а
			val previousChip = group.getChildAt(indexOfChild - 1) as? Chip
			if (previousChip != null
				&& (
						previousChip.state == INACTIVE_MENU_WITH_CHILD ||
								previousChip.state == INACTIVE_MENU_WITH_CHILD_ALTERNATIVE
						)
			) {
				previousChip.state = if (group.chipsIsAlternative) INACTIVE_MENU.toggleAlternative() else INACTIVE_MENU
			}
		}

		private fun reinsertChip(group: ChipSelectionGroup, chip: Chip) {
			// Позиция чипа в корневом контейнере
			var viewPosition = -1
			// Поиск позиции чипа
			for (i in 0 until group.childCount) {
				if (group.getChildAt(i) == chip) {
					viewPosition = i
				}
			}
			// Removing and re-adding the chip makes onViewAdded run again, which re-syncs its
			// style and reattaches the click listener.
			if (viewPosition != -1) {
				// Удаляем чип
				group.removeView(chip)
				// Устанавливаем ему состояние для альтернативной темы,
				// если тема была альтернативной, состояния станут выглядеть
				// иначе, чем ранее
				chip.state = chip.stateFor(group.chipsIsAlternative)

				// Переопределяем состояние галочки
				chip.isLeftIconVisible = group.showLeftIcons && chip.state.isActive()
				// Вставляем чип в позицию, откуда он был удалён
				group.addView(chip, viewPosition)
			}
		}
	}
}
