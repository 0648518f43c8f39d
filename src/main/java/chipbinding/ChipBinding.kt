package chipbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dortavo.mtsliveapp.R

/** The views of [ru.telvolin.design.Chip] (layout design_chip, merged into the chip). */
class ChipBinding private constructor(
    private val rootView: ViewGroup,
    val leftIcon: ImageView,
    val title: TextView,
    val counter: TextView,
    val rightIcon: ImageView,
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ChipBinding {
            inflater.inflate(R.layout.design_chip, parent)
            return ChipBinding(
                parent,
                parent.findViewById(R.id.leftIcon),
                parent.findViewById(R.id.title),
                parent.findViewById(R.id.counter),
                parent.findViewById(R.id.rightIcon),
            )
        }
    }
}
