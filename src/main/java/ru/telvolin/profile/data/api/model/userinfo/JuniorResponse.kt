/*
 * Gson fills role, status and the children and parents string lists from JSON; either list may be
 * null.
 */
package ru.telvolin.profile.data.api.model.userinfo

import com.google.gson.annotations.SerializedName as c_2

internal data class JuniorResponse(
    @c_2("role")
    val role: String?,
    @c_2("status")
    val status: String?, @c_2("children")
    val children: List<String>? = null,
    @c_2("parents")
    val parents: List<String>? = null
)
