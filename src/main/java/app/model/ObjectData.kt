/*
 * Gson payload holding a single JsonApiObject under the "element" key.
 */
package app.model

import app.network2.JsonApiObject
import com.google.gson.annotations.SerializedName

data class ObjectData<T : Element2>(
    @SerializedName("element")
    val element: JsonApiObject<T>
) : ContentData() {

    companion object
}
