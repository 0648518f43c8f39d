/*
 * Groups six styleable arrays used by the cell views, each followed by the indices of its own
 * attributes: the base cell, the right icon, the counter with data, the badge, the stepper and the
 * switch. A cell reads a group by obtaining styled attributes with one array and indexing the
 * result only with the constants listed after that array.
 */
package res

import ru.dortavo.mtsliveapp.R

/** The cells' attributes (declare-styleable MTSCell, MTSCellRightIcon, ...) under the names the cells read. */
object StyleableAttrs {
    /**
     * The indices from cellTitlesInvertedMode through cellShowSeparator belong to this array.
     */
    val cell: IntArray = R.styleable.MTSCell
    const val cellTitlesInvertedMode = R.styleable.MTSCell_cellTitlesInvertedMode
    const val cellHorizontalPadding = R.styleable.MTSCell_cellHorizontalPadding
    const val cellTitle = R.styleable.MTSCell_cellTitle
    const val cellSubtitle = R.styleable.MTSCell_cellSubtitle
    const val cellAvatarText = R.styleable.MTSCell_cellAvatarText
    const val cellAvatarBackground = R.styleable.MTSCell_cellAvatarBackground
    const val cellAvatarPlaceholder = R.styleable.MTSCell_cellAvatarPlaceholder
    const val cellLeftContentType = R.styleable.MTSCell_cellLeftContentType
    const val cellLeftDrawable = R.styleable.MTSCell_cellLeftDrawable
    const val cellLeftIconCustomBackground = R.styleable.MTSCell_cellLeftIconCustomBackground
    const val cellEditingMode = R.styleable.MTSCell_cellEditingMode
    const val cellShowSeparator = R.styleable.MTSCell_cellShowSeparator

    /**
     * rightIcon and rightIconTint index only a TypedArray obtained with this array, not one
     * obtained with cell.
     */
    val MTSCellRightIcon: IntArray = R.styleable.MTSCellRightIcon
    const val rightIcon = R.styleable.MTSCellRightIcon_rightIcon
    const val rightIconTint = R.styleable.MTSCellRightIcon_rightIconTint

    /**
     * counter, data, arrowVisible, counterShortDescription and counterType index this array.
     */
    val MTSCellCounterWithData: IntArray = R.styleable.MTSCellCounterWithData
    const val counter = R.styleable.MTSCellCounterWithData_counter
    const val data = R.styleable.MTSCellCounterWithData_data
    const val arrowVisible = R.styleable.MTSCellCounterWithData_arrowVisible
    const val counterShortDescription = R.styleable.MTSCellCounterWithData_counterShortDescription
    const val counterType = R.styleable.MTSCellCounterWithData_counterType

    val badgeCell: IntArray = R.styleable.BadgeCell
    const val badgeCellColor = R.styleable.BadgeCell_badgeCellColor
    const val badgeCellText = R.styleable.BadgeCell_badgeCellText

    /**
     * stepperCellValue is the only attribute read from this array.
     */
    val stepperCell: IntArray = R.styleable.StepperCell
    const val stepperCellValue = R.styleable.StepperCell_stepperCellValue

    val switchCell: IntArray = R.styleable.SwitchCell
    const val switchCellEnabled = R.styleable.SwitchCell_switchCellEnabled
    const val switchCellChecked = R.styleable.SwitchCell_switchCellChecked
}
