package serialization;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

/**
 * 创建kotlinx.serialization.KSerializer实例的工厂类。
 */
public final class SerializerFactory {

   public static final KSerializer<Object> serializerForType(KType type) {
      return SerializersKt.serializer(type);
   }

   /**
    * Unlike serializerForType, this also looks the type up in the given module, so contextual and
    * polymorphic types registered there resolve too.
    */
   public static final KSerializer<Object> contextualSerializer(SerializersModule serializersModule, KType type) {
      return SerializersKt.serializer(serializersModule, type);
   }

   public static final <T> KSerializer<T> serializerForClass(KClass<T> clazz) {
      return SerializersKt.serializer(clazz);
   }


}
