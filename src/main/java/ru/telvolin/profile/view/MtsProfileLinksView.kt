/*
 * Shows a list of service links under an optional title read from XML. The title comes only from
 * the mtsProfileLinksViewTitle attribute at construction, and setItems builds a fresh adapter
 * around whatever click handler is set at that moment.
 */
package ru.telvolin.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.model.services.ServiceLink
import ru.telvolin.profile.ui.allApps.adapters.allservices.LinksAdapter
import ru.telvolin.profile.utils.ThemedContextWrapper

class MtsProfileLinksView @JvmOverloads constructor(
    origContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(ThemedContextWrapper(origContext), attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private var onItemClick: ((ServiceLink) -> Unit)? = null
    private var title: String? = null

    init {
        val root = inflate(context, R.layout.mts_profile_view_links, this)
        recyclerView = root.findViewById(R.id.linksRecyclerView)
        val tvTitle: TextView = root.findViewById(R.id.linksTitleTextView)

        attrs?.let {
            val typed = context.obtainStyledAttributes(it, R.styleable.MtsProfileLinksView)
            title = typed.getString(R.styleable.MtsProfileLinksView_mtsProfileLinksViewTitle)
            typed.recycle()
        }

        // With no such attribute, or with no attrs at all, the title row is hidden.
        if (title == null) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
    }

    /**
     * Each call replaces both adapter and layout manager. The click handler is captured now, so
     * setOnClickListener must come first to reach these items.
     */
    fun setItems(items: List<ServiceLink>) {
        with(recyclerView) {
            adapter = LinksAdapter(items, onItemClick)
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * This is not the View click listener: it stores the per-link handler for the next setItems.
     */
    fun setOnClickListener(listener: (ServiceLink) -> Unit) {
        onItemClick = listener
    }
}
