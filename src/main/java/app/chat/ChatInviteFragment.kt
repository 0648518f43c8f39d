package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.dismissModal

/**
 * An appeal's page: the stored appeal whose id the "details" argument holds, with its number,
 * theme, status and dates. Its buttons close the appeal and open the appeal's chat.
 */
class ChatInviteFragment : BindingFragment<ChatSdkAppealInfoBinding>() {

    /** The page's view model factory, from the SDK's registrations on first use. */
    internal val helperLazy = lazy(ChatSessionFactory3)

    internal val viewModel: AppealDetailViewModel by viewModels(factoryProducer = LazyViewModelGetter2(this))

    private val router by lazy(NavigationControllerProvider)

    override fun createBindingInflater(): (View) -> ChatSdkAppealInfoBinding = ChatAppealInfoBinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.chat_sdk_appeal_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.navBar.setTitle(getString(R.string.appeal_info_title))
        binding.navBar.setOnBackIconClickListener(FlushAction(this))
        binding.closeButton.setOnClickListener { showCloseDialog() }
        binding.askInChatButton.setOnClickListener { openAppealChat() }
        collectFlow(viewModel.appealDetailFlow, AppealViewBinder(this, binding))
        collectFlow(viewModel.closeAppealFlow, ActionEventHandler(this))
        viewModel.loadAppeal(DetailsArgumentProvider(this)())
        viewModel.checkChatAvailable()
    }

    /**
     * Closing asks first (reported): the dialog's button closes the appeal (its loader and the snackbars are
     * [ActionEventHandler]'s), its cancel is reported (triggerReload).
     */
    private fun showCloseDialog() {
        viewModel.launchWithLifecycle { ObserveStateAction(viewModel).run() }
        ModalDialog.ConfirmBuilder().apply {
            setTitle(getString(R.string.appeal_info_close_confirm))
            setPrimaryButtonText(getString(R.string.appeal_info_close))
            setSecondaryButtonText(getString(R.string.cancel))
            setPrimaryButtonClickListener { viewModel.closeAppeal() }
            setSecondaryButtonClickListener {
                viewLifecycleOwner.lifecycleScope.triggerReload(viewModel)
                dismissModal()
            }
            build().show(parentFragmentManager, ModalDialog.tag)
        }
    }

    /** The chat of the shown appeal, over this page. */
    private fun openAppealChat() {
        val appeal = viewModel.appealDetailFlow.value ?: return
        val data = ChatAppeal(appeal.number, appeal.status, AppealType.TICKET)
        router.navigateTo(FragmentScreen("${FragmentKeys.CHAT}_${data.number}", ChatFragmentFactory(data)))
    }
}
