/*
 * Provides a ConstraintLayout stub for the no-connection case. It inflates NoInternetStubBinding
 * into itself through a ThemedContextWrapper and exposes only a click hook for its update button,
 * which is wired through setOnSingleClickListener.
 */
package ru.telvolin.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import util.setOnSingleClickListener
import ru.telvolin.profile.databinding.NoInternetStubBinding
import ru.telvolin.profile.utils.ThemedContextWrapper

class NoInternetStubView @JvmOverloads constructor(
    c: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(ThemedContextWrapper(c), attrs) {

    private val binding: NoInternetStubBinding

    init {
        binding = NoInternetStubBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setOnUpdateClickListener(listener: View.OnClickListener) {
        binding.btnUpdate.setOnSingleClickListener(listener)
    }
}
