/*
 * Binds one account row of the bottom dialog list. The constructor hands NestedSwipeAdapter a
 * bindView closure that holds the user repository and the click callback, and that adapter
 * supplies the swipeable row and the onDelete callback. bindView sets the loading state, the text
 * lines and the avatar from the view model. It prefers stored user data over the account's own
 * fields and installs click handlers that take the loading state into account.
 */
package ru.telvolin.sso.view.bottomdialog

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.telvolin.sso.R
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.formatMSISDN
import ru.telvolin.sso.data.repository.User
import ru.telvolin.sso.data.repository.UserRepository
import ru.telvolin.sso.data.repository.UserRepositoryImpl
import ru.telvolin.sso.utils.AvatarLoader
import ru.telvolin.sso.utils.MiscUtils
import ru.telvolin.sso.view.avatar.SSOAvatar
import ru.telvolin.sso.view.avatar.enums.SecondaryMode
import ru.telvolin.sso.view.bottomdialog.mvp.SSOAccountViewModel

internal class AccountAdapter(
    userRepository: UserRepository,
    onClick: (SSOAccount) -> Unit,
    onDelete: (Int) -> Unit
) : NestedSwipeAdapter(
    R.layout.sdk_sso_itm_acc_account,
    { view, viewModel -> bindView(userRepository, onClick, view, viewModel) },
    onDelete
) {

    companion object {
        private fun bindView(
            userRepository: UserRepository,
            onClick: (SSOAccount) -> Unit,
            view: View,
            viewModel: SSOAccountViewModel
        ) {
            val account = viewModel.account
            val phone = view.findViewById<TextView>(R.id.sdkSsoUserPhone)
            val name = view.findViewById<TextView>(R.id.sdkSsoUserName)
            val avatar = view.findViewById<SSOAvatar>(R.id.sdkSsoProfileAvatar)
            val progress = view.findViewById<ProgressBar>(R.id.sdkSsoProgress)
            val threeDots = view.findViewById<AppCompatImageView>(R.id.sdkSsoThreeDots)
            val root = view.findViewById<ConstraintLayout>(R.id.sdkSsoAccountItemRoot)
            val badgePremiums = view.findViewById<ImageView>(R.id.badgePremium)
            val badgePay = view.findViewById<ImageView>(R.id.badgePay)
            val badgesGroup = view.findViewById<View>(R.id.badgeContainer)
            val progressDrawable = progress.indeterminateDrawable
            with(MiscUtils) {
                progressDrawable.tintDrawable(ContextCompat.getColor(view.context, R.color.sso_account_progress))
            }
            // A row that is loading or complete shows the spinner instead of the menu icon and
            // gets the plain, non-selector background.
            progress.isVisible = viewModel.isLoading || viewModel.isComplete
            threeDots.isVisible = !progress.isVisible
            view.isClickable = !progress.isVisible
            view.setBackgroundResource(
                if (viewModel.isLoading || viewModel.isComplete) R.drawable.sdk_sso_shape_bg_account_normal
                else R.drawable.sdk_sso_selector_bg_account)
            // Badges and premium state are reset on every bind so nothing from an earlier account
            // stays on a view that is bound again.
            badgesGroup.isGone = true
            badgePremiums.isGone = true
            badgePay.isGone = true
            avatar.premium = false
            // The repository must be a UserRepositoryImpl because the cast throws otherwise; when
            // no stored user has this number, a User is built from the account's own number, name
            // and avatar URL.
            val user = (userRepository as UserRepositoryImpl).loadUsers().find {
                it.msisdn == viewModel.account.msisdn
            } ?: User(account.msisdn, account.name, account.avatarUrl)
            // Example: alias "Anna" shows Anna as the name and the formatted number below it; with
            // no alias and a blank account name, the phone line is cleared and the number is shown
            // as the name.
            val alias = user.alias ?: account.name
            if (!alias.isNullOrBlank()) {
                phone.text = account.formatMSISDN(view.context)
                name.text = alias
            } else {
                phone.text = null
                name.text = account.formatMSISDN(view.context)
            }
            // Empty lines are hidden, so the second case above shows a single line.
            name.isVisible = !name.text.isNullOrBlank()
            phone.isVisible = !phone.text.isNullOrBlank()
            avatar.showBySecondary = SecondaryMode.GENDER
            user.avatar?.let {
                with(AvatarLoader) { avatar.loadAvatar(false, it) }
            }

            view.setOnClickListener {
                // Taps do nothing while the row is loading or complete, whatever the view's
                // clickable flag says.
                if (progress.isVisible || viewModel.isComplete) {
                    return@setOnClickListener
                }
                onClick(account)
            }
            // A long press reloads the avatar from the account's URL with true as the first
            // argument, and it always consumes the event.
            view.setOnLongClickListener {
                account.avatarUrl?.let { url ->
                    avatar?.let { with(AvatarLoader) { it.loadAvatar(true, url) } }
                }
                return@setOnLongClickListener true
            }
        }
    }
}
