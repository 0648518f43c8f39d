/*
 * Supplies the title stored under "arg_title" in the container's arguments, or null if there is
 * none.
 */
package ru.telvolin.profile.view

class ArgumentTitleProvider(private val container: BottomSheetContainer) : () -> String? {
    override fun invoke(): String? = container.arguments?.getString("arg_title")
}
