/*
 * City element read by Gson from id, name and a nullable description.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CityDO(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String? = null,
) : Element2() {

    companion object
}
