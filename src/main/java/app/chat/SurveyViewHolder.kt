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

    /** The survey shown, under the name the survey view reads. */
    val surveyAdapter: SurveyItem? get() = adapter

    init {
        // The survey view sends its answers through the holder that the wrapper hands it.
        binding.surveyView.setOnRateListener(DataSourceWrapper(this))
    }

}
