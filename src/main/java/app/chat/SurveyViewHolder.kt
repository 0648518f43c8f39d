package app.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SurveyViewHolder(
    itemView: View,
    val surveyClickEvent: MutableSharedFlow<Any>,
) : RecyclerView.ViewHolder(itemView) {

    val binding: SurveyViewBinding = SurveyViewBinding.bind(itemView)
    var adapter: SurveyItem? = null

    init {
        // Only the new rating is sent, as its string form; prevRate is ignored.
        binding.surveyView.setOnRateListener { curRate, prevRate ->
            surveyClickEvent
                .tryEmit(SurveyAnswer((curRate).toString()))
        }
    }

}
