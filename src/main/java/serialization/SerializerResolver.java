package serialization;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;

import modules.SerializerRegistry;

/**
 * Looks serializers up in kotlinx.serialization. An unserializable type throws
 * SerializationException.
 */
final class SerializerResolver {

   private SerializerResolver() {
   }

   static KSerializer<Object> resolveType(KType type) {
      return SerializersKt.serializer(type);
   }

   static KSerializer<Object> resolveWithRegistry(SerializerRegistry registry, KType type) {
      return SerializersKt.serializer(registry.module, type);
   }

   static <T> KSerializer<T> resolveClass(KClass<T> clazz) {
      return SerializersKt.serializer(clazz);
   }
}
