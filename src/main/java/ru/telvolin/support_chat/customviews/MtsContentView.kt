/*
 * Frame that shows error or retry overlays above its first child and routes their button clicks to
 * a ContentClickListener. showError and showRetry first remove every child except index 0, then
 * inflate a layout, add it and bind its buttons. Retry clicks pass the shown title or status text
 * to onTitleSelected, and the optional go-to-chat button treats the listener as a ChatFragment.
 * Clicks read clickListener when they happen, so a null listener makes them do nothing.
 */
package ru.telvolin.support_chat.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.dortavo.mtsliveapp.R.layout as Layouts
import app.ui.util.setOnSingleClickListener
import app.chat.ChatFragment2 as ChatFragment
import app.chat.ChatFragmentFactory
import app.chat.ChatItemBinding
import app.chat.ChatLayoutBinding
import app.chat.ContentClickListener
import app.chat.FragmentScreen
import app.chat.Screen
import app.chat.pushWithPop

internal class MtsContentView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  private var clickListener: ContentClickListener? = null

  /**
   * The getter builds a new lambda on each read. Its cast throws ClassCastException when the
   * listener is not a ChatFragment.
   */
  private val onGoToChatClick: (View) -> Unit
    get() = {
      clickListener?.let { listener ->
        (listener as ChatFragment).apply {
          viewModel.reconnectAndGoBackToChat()
          // pushWithPop gets the online chat screen as its target and Screen.APPEALS as
          // popBackStackTo.
          navigation.pushWithPop(
            targetScreen = FragmentScreen(
              screenKey = "${Screen.CHAT}_online",
              factory = ChatFragmentFactory(null),
            ),
            popBackStackTo = Screen.APPEALS,
          )
        }
      }
    }

  private fun onRetryClick(chatBinding: ChatLayoutBinding): (View) -> Unit = {
    clickListener?.onTitleSelected(chatBinding.titleText.text.toString())
  }

  private fun onRetryClickSimple(chatBinding: ChatItemBinding): (View) -> Unit = {
    clickListener?.onTitleSelected(chatBinding.statusView.text.toString())
  }

  /**
   * Keeps only the child at index 0. Children are removed from the end so the remaining indices
   * stay valid, and with one child or none nothing happens.
   */
  fun removeExtraViews() {
    childCount
    if (childCount > 1) {
      for (i in childCount - 1 downTo 1) {
        removeViewAt(i)
      }
    }
  }

  fun showError(goToChat: Boolean) {
    removeExtraViews()

    // With attachToRoot false, inflate returns the new view itself, which addView then appends
    // after the first child.
    val view = LayoutInflater.from(context).inflate(
      Layouts.contentError,
      this,
      false,
    )

    addView(view)

    val chatBinding = ChatLayoutBinding.bind(view)

    chatBinding.retryButton.setOnSingleClickListener(onRetryClick(chatBinding))

    if (goToChat) {
      chatBinding.goToChatButton.setOnSingleClickListener(onGoToChatClick)
      // The button is only made visible here. When goToChat is false, its visibility is whatever
      // the layout declares.
      chatBinding.goToChatButton.visibility = View.VISIBLE
    }
  }

  fun showRetry() {
    removeExtraViews()

    val view = LayoutInflater.from(context).inflate(
      Layouts.contentRetry,
      this,
      false,
    )

    addView(view)
    // The retry layout is bound as ChatItemBinding, so its click reads statusView text instead of
    // a title.
    val chatBinding = ChatItemBinding.bind(view)
    chatBinding.retryButton.setOnSingleClickListener(onRetryClickSimple(chatBinding))
  }

  fun getClickListener(): ContentClickListener? = clickListener

  fun setClickListener(clickListener: ContentClickListener?) {
    this.clickListener = clickListener
  }
}
