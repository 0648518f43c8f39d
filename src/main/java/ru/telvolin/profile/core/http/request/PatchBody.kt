package ru.telvolin.profile.core.http.request

import ru.telvolin.profile.core.http.serialize.Serializer

/**
 * Объект, представляющий тело запроса со списком изменений.
 */
internal class PatchBody(val items: ArrayList<PatchData>) : RequestBody {

    /**
     * @return представление тела запроса, построенное переданным сериализатором.
     */
    fun serialize(serializer: Serializer): String {
        // Items go under the "items" key, which PatchSerializer looks up; without it that
        // serializer returns an empty string.
        return serializer.serialize(mapOf("items" to items))
    }
}
