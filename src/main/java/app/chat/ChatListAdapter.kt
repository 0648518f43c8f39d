/*
 * Lists appeal items, diffs updates with MessageDiffCallback, and publishes clicks on bound items
 * through clickEventsFlow.
 */
package app.chat

import ru.dortavo.mtsliveapp.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ChatListAdapter :
    ListAdapter<AppealItem, AppealViewHolder>(MessageDiffCallback) {

    /**
     * With a buffer of one, tryEmit succeeds while a collector is busy. A further click before it
     * catches up is dropped, and with no collector every click is dropped.
     */
    val clickEvents: MutableSharedFlow<AppealItem> = MutableSharedFlow(extraBufferCapacity = 1)
    val clickEventsFlow = clickEvents.asSharedFlow()

    override fun onBindViewHolder(holder: AppealViewHolder, position: Int) {
        val item = getItem(position)
        // Each bind gets a new TryEmitAdapter over the same shared flow.
        holder.bind(item, TryEmitAdapter(clickEvents))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppealViewHolder {
        val binding = AppealItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.appeal_item, parent, false)
        )
        return AppealViewHolder(binding)
    }
}
