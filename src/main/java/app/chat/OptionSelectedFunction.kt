/*
 * Forwards only the first chosen answer option. The adapter's selected flag then blocks all later
 * ones, even when onAnswerClick is null.
 */
package app.chat

class OptionSelectedFunction(private val answersAdapter: AnswersAdapter) : (AnswerOption) -> Unit {

    override fun invoke(option: AnswerOption) {
        if (!answersAdapter.selected) {
            answersAdapter.selected = true
            answersAdapter.onAnswerClick?.invoke(option)
        }
    }
}
