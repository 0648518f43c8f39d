/*
 * Shows a PDF with a title and a close button, driven by an MVI state holding a title and a file.
 * Each render call assigns the binding's views to delegated properties, whose setters subscribe to
 * clicks or state only when a new view instance arrives. Two small flow adapters split the state
 * into a title stream and a file stream, each filtered by distinctUntilChanged. A non-null file
 * becomes a PdfPageRenderer that is handed to the list adapter and kept in loadJob, which is
 * closed when the file turns null or the lifecycle owner is destroyed.
 */
package pdf

import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import mvi.MviUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import view.clicks.clicks
import databinding.PdfViewBinding
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The UI starts from a default PdfState, whose empty title and null file show no pages until a
 * file is set.
 */
class PdfView : MviUi<PdfView.PdfEvent, PdfView.PdfState, PdfViewBinding>(PdfState()),
  DefaultLifecycleObserver {

    enum class PdfEvent {
        Resumed,
        CloseClicked, ;
    }

    class PdfState(
        val title: String = "",
        val file: File? = null
    )

    /**
     * Holds the renderer the pages collector created most recently, so that collector and
     * onDestroy can both close it.
     */
    private var loadJob: PdfPageRenderer? = null

    // Each view delegate binds its flow only when a different view instance is assigned.
    private var closeButton: ImageButton by object : ReadWriteProperty<Any?, ImageButton> {
        private var current: Any? = null

        override fun getValue(
          thisRef: Any?,
          property: KProperty<*>
        ): ImageButton = (current
            ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")) as ImageButton

        override fun setValue(
          thisRef: Any?,
          property: KProperty<*>,
          value: ImageButton
        ) {
            // The equality check stops repeated render calls with the same button from stacking a
            // second click binding.
            if (current != value) {
                current = value
                bindAction(value.clicks()) { PdfEvent.CloseClicked }
            }
        }
    }

    private var titleText: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var current: Any? = null

        override fun getValue(
          thisRef: Any?,
          property: KProperty<*>
        ): TextView = (current
            ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")) as TextView

        override fun setValue(
          thisRef: Any?,
          property: KProperty<*>,
          value: TextView
        ) {
            if (current != value) {
                current = value
                // Because of distinctUntilChanged, a new state that changes only the file leaves
                // the text as it is.
                bindState(TitleFlow(stateFlow).distinctUntilChanged()) { value.text = it }
            }
        }
    }

    private var pagesListView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var current: Any? = null

        override fun getValue(
          thisRef: Any?,
          property: KProperty<*>
        ): RecyclerView = (current
            ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")) as RecyclerView

        override fun setValue(
          thisRef: Any?,
          property: KProperty<*>,
          value: RecyclerView
        ) {
            if (current != value) {
                current = value
                value.adapter = PdfPageAdapter()
                // If getScope returns null, no collection starts and this list never receives a
                // renderer.
                getScope()?.launch { PagesFlow(stateFlow).distinctUntilChanged().collect { file ->
                    if (file != null) {
                        // For example, when the file goes from null to a File, a renderer is
                        // created, given to the adapter and stored. A later null file then closes
                        // that stored renderer.
                        val renderer = PdfPageRenderer(file)
                        (value.adapter as? PdfPageAdapter)?.setPdfReader(renderer)
                        loadJob = renderer
                    } else {
                        loadJob?.close()
                    }
                } }
            }
        }
    }

    override fun onDestroy(
      owner: LifecycleOwner
    ) {
        loadJob?.close()
    }

    override fun render(
      view: PdfViewBinding
    ) {
        // These assignments run the delegate setters above, which bind each view on the first
        // render with that view instance.
        closeButton = view.closeButton
        titleText = view.titleText
        pagesListView = view.pagesListView
    }

    override fun onResume(
      owner: LifecycleOwner
    ) {
        postInteraction(PdfEvent.Resumed)
    }

    //region converter
    private class TitleFlow(
      private val source: Flow<PdfState>
    ) : Flow<String> {
        /**
         * Wraps the collector so each upstream state is passed on as its title, the same result as
         * calling map on the state flow.
         */
        override suspend fun collect(
          collector: FlowCollector<String>
        ): Unit = source.collect(Converter(collector))

        private class Converter constructor(
          private val collector: FlowCollector<String>
        ) : FlowCollector<PdfState> {
            override suspend fun emit(
              value: PdfState
            ): Unit = collector.emit(value = value.title)
        }
    }

    private class PagesFlow(
      private val source: Flow<PdfState>
    ) : Flow<File?> {
        /**
         * Follows the same pattern as TitleFlow but emits the nullable file, so the pages
         * collector can react when the file is removed.
         */
        override suspend fun collect(
          collector: FlowCollector<File?>
        ): Unit = source.collect(Converter(collector))

        private class Converter constructor(
          private val collector: FlowCollector<File?>
        ) : FlowCollector<PdfState> {
            override suspend fun emit(
              value: PdfState
            ): Unit = collector.emit(value = value.file)
        }
    }
    //endregion

}
