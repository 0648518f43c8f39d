package app.ui.modal

import app.adapter.ModalActionAdapter
import app.menu.ModalActionItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment as o_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ModalActionBinding

/**
 * Базовый класс Fragment'а для модального окна с элементами действий.
 */
abstract class ModalActionFragment : o_2(), ItemClickListener, ModalActionAdapter.ModalActionListener {
    /**
     * Компонент визуального отображения, автоматически сгенерированный [ViewBinding].
     */
    lateinit var binding: ModalActionBinding
    /**
     * This field stays uninitialised until setItems runs.
     */
    private lateinit var modalActionAdapter: ModalActionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ModalActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Adapter selections are forwarded to the subclass through onItemClick.
     */
    override fun onItemSelected(item: ModalActionItem) {
        onItemClick(item)
    }

    /**
     * Помещает переданные элементы модального окна в адаптер RecyclerView.
     * @param items Список элементов модального окна
     */
    fun setItems(items: List<ModalActionItem>) {
        // Call this only after onCreateView, because binding is lateinit and assigned only there.
        // Each call replaces both the adapter and the layout manager.
        modalActionAdapter = ModalActionAdapter(items, this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = modalActionAdapter
        }
    }
}
