/*
 * Gson model of the "junior" object inside a widget user: role, status, and optional children and
 * parents lists.
 */
package ru.telvolin.profile.data.api.model.widget

import com.google.gson.annotations.SerializedName as c_2

internal data class WidgetJunior(
    @c_2("role")
    val role: String,
    @c_2("status")
    val status: String,
    @c_2("children")
    val children: List<String>? = null,
    @c_2("parents")
    val parents: List<String>? = null
)
