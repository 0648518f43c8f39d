/*
 * Links each horizontal padding option to its dimension resource ID, chosen by integer position.
 */
package app.ui.icons

import ru.dortavo.mtsliveapp.R.dimen as DimenIds
enum class PaddingSize(val paddingHorizontal: Int) {
    DP_20(DimenIds.paddingHorizontal20),
    DP_12(DimenIds.paddingHorizontal12),
    DP_16(DimenIds.paddingHorizontal16),
    EMPTY(DimenIds.paddingHorizontalEmpty);

    companion object {
        /**
         * Position, not size, decides: 1 gives DP_12, 2 gives DP_16, and unknown values give
         * DP_20.
         */
        fun lookup(value: Int): PaddingSize {
            return entries.firstOrNull { it.ordinal == value } ?: DP_20
        }
    }
}
