/*
 * Lets Gson read and write a polymorphic base type by keeping a string label in one JSON field.
 * Subtypes are registered with their labels first. Gson then calls create, which builds an adapter
 * over JSON objects. On read, that adapter removes the label and hands the rest to the subtype's
 * own adapter; on write, it puts the label first and copies the subtype's fields after it. The
 * delegate adapters are captured when create runs, so every subtype must be registered before Gson
 * asks for the adapter.
 */
package ru.telvolin.cashback_sdk.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes subtypes of [baseType] by a label in the object's [typeFieldName] field.
 */
class RuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String,
) : TypeAdapterFactory {

    /**
     * The two maps are kept in step, so labels and subtypes stay one-to-one and keep their
     * registration order.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    fun registerSubtype(subtype: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        // Rejects a label or subtype that is already registered; for example, a second class under
        // an existing label throws IllegalArgumentException.
        require(label !in labelToSubtype && subtype !in subtypeToLabel) { "types and labels must be unique" }
        labelToSubtype[label] = subtype
        subtypeToLabel[subtype] = label
        return this
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Only the exact base class is handled; returning null for any other type, subtypes
        // included, lets Gson use its other factories.
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonObject::class.java)
        // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would build
        // without it.
        val delegates = labelToSubtype.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<Any?>() {
            override fun read(reader: JsonReader): Any? {
                val json = elementAdapter.read(reader) ?: return null
                // The label is removed before delegation, so the subtype's adapter never sees it;
                // an object without the field throws JsonParseException.
                val label = json.remove(typeFieldName)?.asString
                    ?: throw JsonParseException("cannot deserialize $baseType: no field named $typeFieldName")
                val delegate = delegates[label]
                    ?: throw JsonParseException("cannot deserialize $baseType subtype named $label")
                return delegate.fromJsonTree(json)
            }

            override fun write(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // Lookup is by exact runtime class, so an unregistered subclass of a registered
                // type cannot be written.
                val label = subtypeToLabel[value.javaClass]
                    ?: throw JsonParseException("cannot serialize ${value.javaClass.name}")
                val delegate = delegates[label] as TypeAdapter<Any>
                val json = JsonObject()
                json.add(typeFieldName, JsonPrimitive(label))
                // The label is added first, so it leads the written object; a subtype field with
                // the same name would overwrite it.
                delegate.toJsonTree(value).asJsonObject.entrySet().forEach { json.add(it.key, it.value) }
                elementAdapter.write(writer, json)
            }
        }.nullSafe() as TypeAdapter<R>
    }

    companion object {
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String = "type") =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
