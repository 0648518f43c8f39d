/*
 * Renders a chat UI state onto the fragment's binding. Each state type picks which one of five
 * panels is shown (loading, message list, token error, no internet, generic error), whether the
 * input panel is visible and focusable, and the nav bar subtitle. ContentState, ReloadState and
 * ErrorState show the list and let the fragment's scrollEnabled flag decide about input; the other
 * states hide input. The three error-panel states also refresh the first 20 adapter rows. A state
 * of any other type leaves the screen untouched, because each branch returns on its own and
 * nothing follows the chain.
 */
package app.chat

import kotlin.Unit
import kotlin.jvm.functions.Function1

class UiStateRenderer(
    @JvmField val fragment: ChatFragment
) : Function1<MarkerTwo, Unit> {

    override fun invoke(uiState: MarkerTwo) {
        val f = fragment
        val state = uiState
        // s is the fallback subtitle when the fragment has no chat id.
        val s = ""
        // i1 starts as 8, View.GONE, and becomes 0, View.VISIBLE, only in branches where
        // scrollEnabled is true.
        var i1 = 8
        // Loading: only the loading view is shown, input is gone and cannot take touch focus, and
        // the subtitle is the chat id.
        if (state is LoadingState) {
            val binding = f.requireBinding() as ChatBinding
            setVisibilityAnimated(binding.loadingView, true)
            setVisibilityAnimated(binding.recyclerView, false)
            setVisibilityAnimated(binding.idTokenError, false)
            setVisibilityAnimated(binding.noInternetView, false)
            setVisibilityAnimated(binding.genericErrorView, false)
            // The input panel is switched directly, without the animated helper used for the
            // panels.
            binding.inputPanel.visibility = 8
            binding.messageInput.isFocusableInTouchMode = false
            val navBar = binding.navBar
            val s1 = f.getChatId()
            navBar.setSubtitle(s1 ?: s)
            return
        } else if (state is ContentState) {
            val binding = f.requireBinding() as ChatBinding
            setVisibilityAnimated(binding.loadingView, false)
            setVisibilityAnimated(binding.recyclerView, true)
            setVisibilityAnimated(binding.idTokenError, false)
            setVisibilityAnimated(binding.noInternetView, false)
            setVisibilityAnimated(binding.genericErrorView, false)
            val inputPanel = binding.inputPanel
            val scrollEnabled = f.scrollEnabled
            // With scrollEnabled false, i1 stays 8, so the panel is gone and the next lines also
            // block touch focus on the message input.
            if (scrollEnabled) i1 = 0
            inputPanel.visibility = i1
            binding.messageInput.isFocusableInTouchMode = f.scrollEnabled
            val navBar = binding.navBar
            val string = f.getString(AppStrings.contentSubtitle)
            navBar.setSubtitle(string)
            return
        } else if (state is ReloadState) {
            val binding = f.requireBinding() as ChatBinding
            val navBar = binding.navBar
            val s1 = f.getChatId()
            navBar.setSubtitle(s1 ?: "")
            setVisibilityAnimated(binding.loadingView, false)
            setVisibilityAnimated(binding.recyclerView, true)
            setVisibilityAnimated(binding.idTokenError, false)
            setVisibilityAnimated(binding.noInternetView, false)
            setVisibilityAnimated(binding.genericErrorView, false)
            val inputPanel = binding.inputPanel
            val scrollEnabled = f.scrollEnabled
            if (scrollEnabled) i1 = 0
            inputPanel.visibility = i1
            binding.messageInput.isFocusableInTouchMode = f.scrollEnabled
            val navBar1 = binding.navBar
            val s2 = f.getChatId()
            navBar1.setSubtitle(s2 ?: s)
            return
        } else if (state is ErrorState) {
            val binding = f.requireBinding() as ChatBinding
            val navBar = binding.navBar
            val string = f.getString(AppStrings.errorSubtitle)
            navBar.setSubtitle(string)
            setVisibilityAnimated(binding.loadingView, false)
            setVisibilityAnimated(binding.recyclerView, true)
            setVisibilityAnimated(binding.idTokenError, false)
            setVisibilityAnimated(binding.noInternetView, false)
            setVisibilityAnimated(binding.genericErrorView, false)
            val inputPanel = binding.inputPanel
            val scrollEnabled = f.scrollEnabled
            if (scrollEnabled) i1 = 0
            inputPanel.visibility = i1
            binding.messageInput.isFocusableInTouchMode = f.scrollEnabled
            val navBar1 = binding.navBar
            // A Bootstrapper built from the nav bar and the fragment is then passed to
            // launchInViewLifecycle with the fragment.
            val updateSubtitle = Bootstrapper(navBar1, f, null)
            launchInViewLifecycle(f, updateSubtitle)
            return
        } else if (state is BooleanWrapper) {
            val canRelogin = state.value
            val binding = f.requireBinding() as ChatBinding
            val adapter = f.adapter
            // Adapter positions 0 through 19 are marked changed before the token error panel is
            // shown.
            adapter.notifyItemRangeChanged(0, 20)
            val tokenErrorContent = (f.requireBinding() as ChatBinding).tokenErrorContent
            if (canRelogin) {
                tokenErrorContent.titleView.text = f.getString(AppStrings.reloginErrorTitle)
                tokenErrorContent.messageView.text = f.getString(AppStrings.reloginErrorMessage)
                tokenErrorContent.reloginButton.visibility = 0
            } else {
                tokenErrorContent.titleView.text = f.getString(AppStrings.tokenErrorTitle)
                tokenErrorContent.messageView.text = f.getString(AppStrings.tokenErrorMessage)
                tokenErrorContent.reloginButton.visibility = 8
            }
            setVisibilityAnimated(binding.idTokenError, true)
            setVisibilityAnimated(binding.loadingView, false)
            setVisibilityAnimated(binding.recyclerView, false)
            setVisibilityAnimated(binding.noInternetView, false)
            setVisibilityAnimated(binding.genericErrorView, false)
            binding.inputPanel.visibility = 8
            binding.messageInput.isFocusableInTouchMode = false
            val navBar = binding.navBar
            val s1 = f.getChatId()
            navBar.setSubtitle(s1 ?: s)
            return
        } else if (state is FavoritesView) {
            val binding = f.requireBinding() as ChatBinding
            val adapter = f.adapter
            adapter.notifyItemRangeChanged(0, 20)
            setVisibilityAnimated(binding.noInternetView, true)
            setVisibilityAnimated(binding.loadingView, false)
            setVisibilityAnimated(binding.recyclerView, false)
            setVisibilityAnimated(binding.idTokenError, false)
            setVisibilityAnimated(binding.genericErrorView, false)
            binding.inputPanel.visibility = 8
            binding.messageInput.isFocusableInTouchMode = false
            val navBar = binding.navBar
            val s1 = f.getChatId()
            navBar.setSubtitle(s1 ?: s)
            return
        } else if (state is GenericErrorState) {
            val binding = f.requireBinding() as ChatBinding
            val adapter = f.adapter
            adapter.notifyItemRangeChanged(0, 20)
            setVisibilityAnimated(binding.genericErrorView, true)
            setVisibilityAnimated(binding.loadingView, false)
            setVisibilityAnimated(binding.recyclerView, false)
            setVisibilityAnimated(binding.idTokenError, false)
            setVisibilityAnimated(binding.noInternetView, false)
            binding.inputPanel.visibility = 8
            binding.messageInput.isFocusableInTouchMode = false
            val navBar = binding.navBar
            val s1 = f.getChatId()
            navBar.setSubtitle(s1 ?: s)
            return
        }
    }
}
