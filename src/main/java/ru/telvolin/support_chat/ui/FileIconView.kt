/*
 * Shows a file-type icon: setFileIcon classifies the name with FileType.fromExtension and loads
 * the matching vector drawable, themed, into the inflated image view. Office and text formats
 * share a document icon, image formats an image icon, PDF has its own, and null (unrecognised)
 * plus video formats get the fallback icon.
 */
package ru.telvolin.support_chat.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.chat.FileType
import app.chat.ViewInflaterBinding
import app.chat.toLowerCaseDomainName
import ru.dortavo.mtsliveapp.R.drawable as DrawableRes
internal class FileIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewInflaterBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null from toLowerCaseDomainName is passed on as an empty string.
     */
    fun setFileIcon(fileName: String) = binding.imageView.setImageDrawable(
        VectorDrawableCompat.create(
            context.resources, when (FileType.fromExtension(fileName.toLowerCaseDomainName() ?: "")
        ) {
            FileType.DOC, FileType.DOCX, FileType.TXT, FileType.XLS, FileType.XLSX,
            FileType.PPT, FileType.PPTX -> DrawableRes.el_file_doc
            FileType.PNG, FileType.JPEG, FileType.JPG, FileType.HEIC, FileType.HEIF -> DrawableRes.el_file_image
            FileType.PDF -> DrawableRes.el_file_pdf
            null, FileType.MP4, FileType.AVI, FileType.TS -> DrawableRes.el_file_other
        }, context.theme
    ))

}
