/*
 * Checks the three ways SerializerFactory yields kotlinx.serialization serializers: from a full
 * KType, generics included, from a KClass, and from a SerializersModule's contextual entries. Each
 * serializer is exercised through Json, so the test checks the written text as well as the lookup.
 * UuidSerializer is reachable only through the module.
 */
package serialization

import java.util.UUID
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@Serializable
data class Pet(val name: String, val ages: List<Int>)

object UuidSerializer : KSerializer<UUID> {
    override val descriptor = PrimitiveSerialDescriptor("Uuid", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())
}

class SerializerFactoryTest {
    @Test
    fun serializersAreFoundByTypeByClassAndThroughAModule() {
        val pets = listOf(Pet("咪咪", listOf(1, 2)))
        val json = Json.encodeToString(SerializerFactory.serializerForType(typeOf<List<Pet>>()), pets)
        assertEquals("""[{"name":"咪咪","ages":[1,2]}]""", json)
        // Trimming the brackets turns the one-element array into the bare Pet object; inner
        // brackets such as [1,2] are untouched because trim only strips the ends.
        assertEquals(pets[0], Json.decodeFromString(SerializerFactory.serializerForClass(Pet::class), json.trim('[', ']')))
        val id = UUID.randomUUID()
        val module = SerializersModule { contextual(UUID::class, UuidSerializer) }
        // The contextual UUID serializer writes a JSON string, so the expected text is the id in
        // quotes.
        assertEquals("\"$id\"", Json.encodeToString(SerializerFactory.contextualSerializer(module, typeOf<UUID>()), id))
        // without the module the same type has no serializer
        assertTrue(runCatching { SerializerFactory.serializerForType(typeOf<UUID>()) }.isFailure)
    }
}
