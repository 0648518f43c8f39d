/*
 * Builds an InlineClassDescriptor under the given name whose single child serializer is
 * primitiveSerializer. The anonymous object supplies only childSerializers. Its deserialize,
 * serialize and descriptor all throw, so only its child list is usable.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

fun <T : Any> inlineDescriptor(name: String, primitiveSerializer: KSerializer<T>): SerialDescriptor {
  val serializer = object : DlcInfoView<T> {
    override fun deserialize(decoder: Decoder): T = error("unsupported")
    override val descriptor: SerialDescriptor get() = error("unsupported")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(primitiveSerializer)
    override fun serialize(encoder: Encoder, value: T) = error("unsupported")
  }
  return InlineClassDescriptor(name, serializer)
}
