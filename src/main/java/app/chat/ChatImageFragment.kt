/*
 * Shows one image under a nav bar. Another fragment posts the image URL and filename as a fragment
 * result, which starts a download in the view model. The view model's state and events are
 * collected once the view exists. Save requests go through a storage-write permission launcher,
 * and one of its outcomes opens a dialog leading to the app settings.
 */
package app.chat

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import com.google.android.material.snackbar.Snackbar
import com.ortiz.touchview.TouchImageView
import app.model3.PermissionType
import ru.telvolin.design.ModalCardFragment
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.NavBar
import ru.telvolin.design.dismissParentModal
import ru.telvolin.design.findParentModal
import ru.dortavo.mtsliveapp.R
import support.IconSet

class ChatImageFragment : Fragment(R.layout.chat_image_fragment) {
  /**
   * Resolved on first use; the same object is handed out as permissionHelper.
   */
  private val data: AgentRepository by lazy(AgentRepositoryProvider)

  /**
   * May be null; its placeholder icon, when present, replaces the nav bar's back icon.
   */
  private val backIcon: IconSet? by lazy(IconSetProvider())

  val themeLazy = lazy(ChatServiceLookup)

  internal val viewModel: ChatMediaViewModel by createViewModelLazy(ChatMediaViewModel::class,
      ViewModelStoreProvider2(this), factoryProducer = ChatPresenterFactory3(this))

  /**
   * Set in onViewCreated and cleared in onDestroyView; read through binding, which throws while it
   * is null.
   */
  private var _binding: ChatImageBinding? = null

  val permissionsLazy: Lazy<UIUtils2> = lazy { serviceLocator.resolve() }

  /**
   * Built during construction; each permission result goes to onPermissionResult.
   */
  private val permissionsHelper = PermissionLauncherFactory.dispatchToActivity(this,
      PermissionHelperReference2(this), PermissionType.STORAGE_WRITE, ::onPermissionResult)

  var snackbar: Snackbar? = null

  private val binding: ChatImageBinding
    get() {
      val current = _binding
      if (current != null) return current
      throw IllegalArgumentException("Binding mustn't be null")
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With this fragment as lifecycle owner, results under this key reach onImageRequestResult
    // only while it is at least started.
    getParentFragmentManager().setFragmentResultListener("chat_sdk_show_image_request", this)
        { requestKey, result -> onImageRequestResult(requestKey, result) }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
    val current = snackbar ?: return
    if (current.isShown) current.dismiss()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Binds the layout views by hand; the id kept last is reported when a view is missing
    var id = R.id.image
    val imageView = ViewBindings.findChildViewById<TouchImageView>(view, id)
    if (imageView != null) {
      id = R.id.nav_bar
      val navBar = ViewBindings.findChildViewById<NavBar>(view, id)
      if (navBar != null) {
        // The root view is cast to LinearLayoutCompat, so the layout must use one as its root.
        _binding = ChatImageBinding(view as LinearLayoutCompat, imageView, navBar)
        ViewInsetsTracker(view, getViewLifecycleOwner(), null)
        val currentBinding = binding
        currentBinding.navBar.setOnBackIconClickListener(ReleaseAction(this))
        currentBinding.navBar.setOnMenuItemClickListener(SignalEmitter(this))
        val icon = backIcon?.getPlaceholderIcon()
        if (icon != null) binding.navBar.setBackIcon(icon)
        collectFlow(this, viewModel.state, ImageLoadHandler(this))
        collectFlow(this, viewModel.eventFlow, ChatEventObserver(this))
        // Only after recreation are the parent modal's primary and secondary text events observed,
        // each bound to the view lifecycle.
        if (savedInstanceState != null) {
          val modal = findParentModal(this) as ModalCardFragment?
          if (modal != null) {
            modal.getPrimaryTextEvents()?.observe(getViewLifecycleOwner(),
                FunctionObserver(ButtonClickHandler2(this, modal)))
          }
          if (modal != null) {
            modal.getSecondaryTextEvents()?.observe(getViewLifecycleOwner(),
                FunctionObserver(ButtonTextClickHandler(this, modal)))
          }
        }
        return
      }
    }
    // With the image found but no nav bar, id is R.id.nav_bar, so that resource name is reported.
    throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id))
  }

  /**
   * Primary button of the storage dialog: dismisses the enclosing modal, then has the view model
   * open the app settings.
   */
  private fun onCloseClicked(view: View) {
    dismissParentModal(this)
    viewModel.openAppSettings()
  }

  private fun onDialogCancelClicked(view: View) {
    dismissParentModal(this)
  }

  /**
   * The key is not checked; a bundle missing the URL or the filename starts no download.
   */
  fun onImageRequestResult(key: String, bundle: Bundle) {
    val string = bundle.getString("chat_sdk_show_image_url") ?: return
    val string2 = bundle.getString("chat_sdk_show_image_filename") ?: return
    viewModel.startDownload(string, string2)
  }

  /** The menu's save: asks for the storage permission, whose grant saves the image. */
  fun onSaveClick() = permissionsHelper.launch(Unit)

  fun requireBinding(): ChatImageBinding = binding

  /** The permission manager that the storage request asks. */
  val permissionHelper: PermissionHelper get() = data

  /**
   * Acts only on ordinals 0 and 2: 0 tells the view model permissions changed, 2 builds the
   * storage dialog; other values are ignored.
   */
  private fun onPermissionResult(result: PermissionResult) {
    when (result.ordinal) {
      0 -> viewModel.handlePermissionsChanged()
      2 -> {
        val title = getString(R.string.storage_permission_title)
        // The message is formatted with the app's label, then parsed from HTML to plain text.
        val message = getString(R.string.storage_permission_message, AppInfo.appLabel(requireContext()))
        val builder = ModalDialog.ConfirmBuilder()
        builder.withTitle(title)
        builder.withMessage(HtmlCompat.fromHtml(message, 0).toString()).withPrimaryButtonText(
            getString(R.string.storage_permission_positive)).withCancelButtonText(
            getString(R.string.storage_permission_negative)).withPrimaryButtonClickListener {
          onCloseClicked(it)
        }.withCancelButtonClickListener {
          onDialogCancelClicked(it)
        }.build().show(getParentFragmentManager(), ModalDialog.TAG)
      }
    }
  }

}
