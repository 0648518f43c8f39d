/*
 * Shows a list of answer options and passes a tapped option to the callback stored by
 * setOnAnswerSelected. Each setAnswers call builds a new AnswersAdapter around the callback held
 * at that moment. The callback must therefore be set before setAnswers for those rows to use it.
 */
package ru.telvolin.support_chat.ui.survey

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.chat.AnswerItemDecoration
import app.chat.AnswerOption
import app.chat.AnswersAdapter
import app.chat.ListBinding

internal class AnswerListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    internal var answerSelectedAction: ((AnswerOption) -> Unit)? = null

    private val binding = ListBinding.inflate(LayoutInflater.from(context), this)

    init {
        with(binding.recyclerView) {
            setHasFixedSize(true)
            addItemDecoration(
                AnswerItemDecoration(this)
            )
        }
    }

    fun setAnswers(answers: List<AnswerOption>) {
        binding.recyclerView.adapter = AnswersAdapter(answers, answerSelectedAction)
        // Height goes back to wrap content so the view resizes to fit the rows of the new list.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
    }

    fun setOnAnswerSelected(action: (AnswerOption) -> Unit) {
        answerSelectedAction = action
    }
}
