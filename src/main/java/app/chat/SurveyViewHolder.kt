package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SurveyViewHolder(
    itemView: View,
    private val surveyClickEvent: O9.x_2<Any>,
) : RecyclerView.ViewHolder(itemView) {

    private val binding: SurveyViewBinding = SurveyViewBinding.bind(itemView)
    var adapter: SurveyItem? = null

    init {
        // Only the new rating is sent, as its string form; prevRate is ignored.
        binding.surveyView.setOnRateListener { curRate, prevRate ->
            surveyClickEvent
                .tryEmit(SurveyAnswer((curRate).toString()))
        }
    }

}
