package app.chat

/** Back from the appeals list, as its view model reports it. */
internal class HomeNavigatorAdapter2(private val viewModel: AppealsViewModel) : () -> Unit {
    override fun invoke() = viewModel.onBackPressed()
}
