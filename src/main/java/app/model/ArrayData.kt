/*
 * Gson payload holding a list of JsonApiObject entries under the "elements" key.
 */
package app.model

import app.network2.JsonApiObject
import com.google.gson.annotations.SerializedName

data class ArrayData<T : Element2>(
    @SerializedName("elements")
    val elements: List<JsonApiObject<T>>
) : ContentData() {

    companion object
}
