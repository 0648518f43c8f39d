/*
 * Shows a list of answer options in a RecyclerView. Each row inflates the answer_option chip
 * layout and is bound with an OptionSelectedFunction built around this adapter.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R

class AnswersAdapter(
    private val answers: List<AnswerOption>,
    val onAnswerClick: ((AnswerOption) -> Unit)?
) : RecyclerView.Adapter<OptionViewHolder>() {
    /**
     * Public mutable flag that starts false and is shared by all rows of this adapter.
     */
    var selected = false

    override fun getItemCount(): Int =
        answers.size

    /**
     * Every row reports the same type, the layout id, so recycled holders are shared across all
     * positions; onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int =
        R.layout.answer_option

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // A new OptionSelectedFunction wrapping this adapter is created on every bind.
        holder.bind(answers[position], OptionSelectedFunction(this))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.answer_option, parent, false)

        val binding = ChipBinding.bind(view)

        return OptionViewHolder(binding)
    }
}
