/*
 * Shows exactly two rows: position 0 is an account row built from the NestedSwipeAdapter config's
 * layout, and position 1 is the add-button layout. The items pair supplies the data: first for row
 * 0 and second for row 1; when either side is null, that row is inflated but not bound. In row 0,
 * a tap on the three-dots icon runs onAddAction. In row 1, a tap on the delete frame calls
 * onDelete on the DeleteCallback.
 */
package ru.telvolin.sso.view.bottomdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.sso.R
import ru.telvolin.sso.view.bottomdialog.mvp.SSOAccountViewModel

internal class AccountsAdapter(private val config: NestedSwipeAdapter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onAddAction: (() -> Unit)? = null

    /**
     * The first value is cast to SSOAccountViewModel when bound, unless it is itself a
     * DeleteCallback. The second value gets delete-button binding only if it is a DeleteCallback.
     */
    var items: Pair<Any?, DeleteCallback?>? = null

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_USER_INFO
            else -> VIEW_TYPE_ADD_BUTTON
        }
    }

    /**
     * The count stays at 2 whatever items holds, so both rows always exist.
     */
    override fun getItemCount() = 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = when (position) {
            0 -> items?.first
            else -> items?.second
        } ?: return
        holder.itemView.setTag(R.string.sdk_sso_adapter_tag, false)
        val view = holder.itemView
        // The branch depends on the data's type, not the position, so a DeleteCallback in either
        // slot gets the delete-button binding.
        when (data) {
            is DeleteCallback -> bindDeleteButton(data, view)
            else -> bindItemView(view, data)
        }
    }

    private fun bindItemView(view: View, data: Any) {
        config.onBindView(view, data as SSOAccountViewModel)
        view.findViewById<AppCompatImageView>(R.id.sdkSsoThreeDots)
            .setOnClickListener { onThreeDotsClicked(it) }
    }

    private fun bindDeleteButton(data: DeleteCallback, view: View) {
        // Кнопка удаления
        view.findViewById<FrameLayout>(R.id.btnSdkSsoDel)
            .setOnClickListener { onDeleteButtonClicked(data, it) }
    }

    private fun onThreeDotsClicked(view: View) {
        onAddAction?.invoke()
    }

    private fun onDeleteButtonClicked(callback: DeleteCallback, view: View) {
        callback.onDelete()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 (position 1) uses the fixed button layout, and any other type takes its
        // layout from the config.
        val layout = if (viewType == VIEW_TYPE_ADD_BUTTON) {
            R.layout.sdk_sso_itm_acc_button
        } else {
            config.layoutRes
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return DialogItemViewHolder(view)
    }

    companion object {
        private const val VIEW_TYPE_USER_INFO = 0
        private const val VIEW_TYPE_ADD_BUTTON = 1
    }
}
