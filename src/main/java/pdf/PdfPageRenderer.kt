/*
 * Opens a file read-only and draws one PDF page at a time into an ImageView, as an ARGB_8888
 * bitmap at the page's own size. close releases the page, the descriptor and the renderer.
 */
package pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import java.io.File

/**
 * 인자로 PDF 파일을 넘기면 파일에서 읽은 pdf 문서를 출력해주는 renderer
 */
class PdfPageRenderer(file: File) {

    private var currentPage: PdfRenderer.Page? = null
    private val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    private val renderer: PdfRenderer

    /**
     * If the renderer cannot be built, the descriptor is closed before rethrowing so it does not
     * stay open.
     */
    init {
        renderer = try {
            PdfRenderer(fileDescriptor)
        } catch (e: Exception) {
            fileDescriptor.close()
            throw e
        }
    }

    val pageCount: Int = renderer.pageCount

    fun close() {
        currentPage?.close()
        fileDescriptor.close()
        renderer.close()
    }

    fun renderPage(index: Int, pdfImage: ImageView) {
        if (index >= pageCount) {
            return
        }
        // PdfRenderer allows only one open page at a time, so the previous page is closed first.
        currentPage?.close()

        val page = renderer.openPage(index)

        val bitmap = Bitmap.createBitmap(
            page.width,
            page.height,
            Bitmap.Config.ARGB_8888
        )

        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        pdfImage.setImageBitmap(bitmap)

        currentPage = page
    }
}
