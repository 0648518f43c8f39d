/*
 * Gson model for a JSON object with a type string and generic attributes payload.
 */
package app.network2

import com.google.gson.annotations.SerializedName

@Suppress("MemberVisibilityCanBePrivate")
open class JsonApiObject<T> {

    @JvmField
    @SerializedName("type")
    var type: String? = null

    @JvmField
    @SerializedName("attributes")
    var attributes: T? = null
}
