package ru.telvolin.support_chat.ui.survey

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.CloseSurvey
import app.chat.DataSourceWrapper
import app.chat.FcrAnswer
import app.chat.IndexCallback
import app.chat.NpsAnswer
import app.chat.QuestionKind
import app.chat.SurveyBinding
import app.chat.SurveyItem
import chat.SurveyRateListener
import app.chat.SurveyStep
import ru.dortavo.mtsliveapp.R.string as AppStrings
internal class SurveyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = SurveyBinding.inflate(LayoutInflater.from(context), this)

    internal var rateListener: SurveyRateListener? = null

    init {
        setupListeners()
    }

    private fun setupListeners() {
        with(binding) {
            // The score chips answer touches only once they are set up.
            scores.setupChips()
            // Every handler casts rateListener to DataSourceWrapper, so any other
            // SurveyRateListener throws ClassCastException. The score is sent as text, for example
            // "7".
            scores.listener = IndexCallback { score ->
                rateListener?.let { listener ->
                    (listener as DataSourceWrapper).holder.surveyClickEvent.tryEmit(
                        NpsAnswer(score.toString())
                    )
                }
            }

            closeButton.setOnClickListener {
                rateListener?.let { listener ->
                    val holder = (listener as DataSourceWrapper).holder
                    // If holder.surveyAdapter is null, the click sends nothing.
                    holder.surveyAdapter?.let { item ->
                        holder.surveyClickEvent.tryEmit(
                            CloseSurvey(item.kind)
                        )
                    }
                }
            }

            answerListView.setOnAnswerSelected { option ->
                rateListener?.let { listener ->
                    val holder = (listener as DataSourceWrapper).holder
                    holder.surveyAdapter?.let { item ->
                        holder.surveyClickEvent.tryEmit(
                            FcrAnswer(option)
                        )
                        // Picking an answer sends the FCR answer and then closes the survey with
                        // the same kind.
                        holder.surveyClickEvent.tryEmit(CloseSurvey(item.kind))
                    }
                }
            }
        }
    }

    private fun updateStepVisibility(step: SurveyStep) {
        binding.npsGroup.visibility = when (step) {
            SurveyStep.TEN_SCORES -> VISIBLE
            else -> GONE
        }

        binding.answerListView.visibility = when (step) {
            SurveyStep.ANSWER_LIST -> VISIBLE
            else -> GONE
        }

        binding.gratitudeGroup.visibility = when (step) {
            SurveyStep.GRATITUDE -> VISIBLE
            else -> GONE
        }

        binding.tvStepNumber.visibility = when (step) {
            SurveyStep.GRATITUDE -> GONE
            else -> VISIBLE
        }

        binding.tvQuestion.visibility = when (step) {
            SurveyStep.GRATITUDE -> GONE
            else -> VISIBLE
        }
    }

    fun setOnRateListener(listener: SurveyRateListener?) {
        rateListener = listener
    }

    fun setQuestion(text: String) {
        binding.tvQuestion.text = text
    }

    internal fun setState(item: SurveyItem) {
        // The counter is blank unless both values are present. The view stays visible on every
        // step but gratitude.
        binding.tvStepNumber.text = if (item.stepNumber != null && item.stepTotal != null) {
            resources.getString(AppStrings.survey_step_counter, item.stepNumber, item.stepTotal)
        } else ""

        // Non-FCR items get an empty list, so answers from an earlier FCR step are not left
        // behind.
        if (item.kind == QuestionKind.FCR && item.answers != null) {
            binding.answerListView.setAnswers(item.answers)
        } else {
            binding.answerListView.setAnswers(emptyList())
        }

        // For any kind other than FCR, NPS or GRATITUDE, setState returns here. The counter and
        // the answer list are already updated, but each group keeps its visibility from the
        // previous step.
        updateStepVisibility(
            when (item.kind) {
                QuestionKind.FCR -> SurveyStep.ANSWER_LIST
                QuestionKind.NPS -> SurveyStep.TEN_SCORES
                QuestionKind.GRATITUDE -> SurveyStep.GRATITUDE
                else -> return
            }
        )
    }
}
