package app.base

/** The screens' base fragment under the name some screens import it by. */
typealias BaseFragment = base.BaseFragment
