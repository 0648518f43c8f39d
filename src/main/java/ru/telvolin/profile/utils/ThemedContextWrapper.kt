/*
 * Wraps a context in an appcompat theme wrapper that reuses the base context's own theme resource
 * id.
 */
package ru.telvolin.profile.utils

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("RestrictedApi")
internal class ThemedContextWrapper(
    base: Context
) : androidx.appcompat.view.ContextThemeWrapper(base, base.themeResId)
