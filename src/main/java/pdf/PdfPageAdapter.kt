/*
 * Shows a PDF page by page in a RecyclerView. The page count and the drawing both come from a
 * PdfPageRenderer supplied after construction, and each bound holder asks it to render its
 * position into the page ImageView.
 */
package pdf

import ru.dortavo.mtsliveapp.R
import databinding.PdfPageBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class PdfPageAdapter : RecyclerView.Adapter<PdfPageAdapter.PageViewHolder>() {

    private var pdfReader: PdfPageRenderer? = null

    override fun getItemCount(): Int {
        // Until setPdfReader is called the list has zero items, so no holder is bound without a
        // reader.
        return pdfReader?.pageCount ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        return PageViewHolder(
            PdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        )
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        pdfReader?.let {
            holder.bindPage(position, it)
        }
    }

    fun setPdfReader(pdfReader: PdfPageRenderer) {
        this.pdfReader = pdfReader
        // Refreshes the whole list because a new renderer may change the page count entirely.
        notifyDataSetChanged()
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.pageImage)

        fun bindPage(position: Int, pdfReader: PdfPageRenderer) {
            pdfReader.renderPage(position, imageView)
        }
    }
}
