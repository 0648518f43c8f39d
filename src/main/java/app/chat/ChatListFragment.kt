package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.model3.PhoneNumber as NumberText
import model.ChatArgs
import ru.dortavo.mtsliveapp.R
import text.TextResolver

/**
 * The support phones screen. Each cell of the "cells" argument is a row; a tap reports it and
 * opens the dialer with its number. Back is reported, then the host goes back.
 */
class ChatListFragment : BindingFragment<ChatSdkCallsFragmentBinding>() {

    /** The screen's view model factory, from the SDK's locator on first use. */
    val factoryLazy = lazy(ServiceLocatorFactory)

    val viewModel: AppealsViewModel2 by viewModels(factoryProducer = ViewModelLazy(this))

    private val cells by lazy(CellsArgumentReader(this))

    override fun createBindingInflater(): (View) -> ChatSdkCallsFragmentBinding = CallsFragmentBinder()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_sdk_calls_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val goBack = BackPressCallback(this, OnBackPressedReference2(viewModel))
        getBackPressedDispatcher().addCallback(viewLifecycleOwner, goBack)
        binding.navBar.setOnBackIconClickListener { goBack.handleOnBackPressed() }
        binding.recyclerView.adapter = CellsAdapter(cells.map { cell ->
            ContactCell(NumberText(cell.phone), TextResolver { cell.description }, cell.icon, LaunchObserversAction(viewModel, ChatArgs(cell.phone)))
        })
        launchInViewLifecycle {
            viewModel.eventFlow.collect { event -> PhoneDialer(this@ChatListFragment).dial(event as? PhoneNumber) }
        }
    }
}
