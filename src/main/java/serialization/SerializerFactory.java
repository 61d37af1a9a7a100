package serialization;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;

import modules.SerializerRegistry;

/**
 * 创建kotlinx.serialization.KSerializer实例的工厂类。
 */
public final class SerializerFactory {

   public static final KSerializer<Object> serializerForType(KType type) {
      return SerializerResolver.resolveType(type);
   }

   /**
    * Unlike serializerForType, this passes the given registry on to the resolver along with the
    * type.
    */
   public static final KSerializer<Object> contextualSerializer(SerializerRegistry serializersModule, KType type) {
      return SerializerResolver.resolveWithRegistry(serializersModule, type);
   }

   public static final <T> KSerializer<T> serializerForClass(KClass<T> clazz) {
      return SerializerResolver.resolveClass(clazz);
   }


}
