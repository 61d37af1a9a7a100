package modules;

import kotlinx.serialization.modules.SerializersModule;

/**
 * The serializers module that SerializerFactory.contextualSerializer looks types up in, so that
 * contextual and polymorphic types registered there resolve as well as the built-in ones.
 */
public final class SerializerRegistry {
   public final SerializersModule module;

   public SerializerRegistry(SerializersModule module) {
      this.module = module;
   }
}
