package ru.telvolin.profile.databinding

// The profile widget and its state renderers read the binding's views under their layout ids.
internal val ProfileViewBinding.activePremiumWidget get() = premiumWidget
internal val ProfileViewBinding.btnLogin get() = loginButton
internal val ProfileViewBinding.ivBackWide get() = backWideImage
internal val ProfileViewBinding.phoneTextView get() = phoneText
internal val ProfileViewBinding.userName get() = userNameText
internal val ProfileViewBinding.viewDefault get() = defaultView
internal val ProfileViewBinding.viewNavigation get() = navigationView
