/*
 * Registers CMAC support with PrimitiveRegistry when the class is first initialized. The static
 * block puts its one factory into a map keyed by primitive class, where a repeated class would
 * throw IllegalArgumentException, and then calls register. register adds a config built from 11, a
 * config pairing CmacKey with a MessageAuthenticator factory, and the AesCmacKeyFactory wrapper.
 */
package app.crypto.cmac;

import primitives.MessageAuthenticator;
import primitives.PrimitiveRegistry;

import registry.PrimitiveFactory;
import registry.RegistryConfig;

import proto.CmacKey;
import proto.ConfigEntry;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class AesCmacRegistry {
   static {
      // Checks the factory list for duplicate primitives before registering.
      PrimitiveFactory[] factories = {new PrimitiveFactory(11, MessageAuthenticator.class)};
      HashMap map = new HashMap<>();
      PrimitiveFactory factory = factories[0];
      boolean duplicate = map.containsKey(factory.primitiveClass);
      Class primitiveClass = factory.primitiveClass;
      if(duplicate) {
         throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive "
                 + primitiveClass.getCanonicalName());
      }
      map.put(primitiveClass, factory);
      Class firstPrimitiveClass = factories[0].primitiveClass;
      Collections.unmodifiableMap(map);
      int configNameField = ConfigEntry.CONFIG_NAME_FIELD_NUMBER;
      try {
         register();
      } catch (GeneralSecurityException e) {
         // Because registration runs during class initialization, a GeneralSecurityException here
         // becomes ExceptionInInitializerError and the class cannot be used afterwards.
         throw new ExceptionInInitializerError(e);
      }
   }

   public static void register() throws GeneralSecurityException {
      PrimitiveRegistry.registerKeyManager(new RegistryConfig(11), true);
      Class<CmacKey> keyClass = CmacKey.class;
      PrimitiveFactory[] factories = {new PrimitiveFactory(10, MessageAuthenticator.class)};
      // The key config uses a factory built with 10, while the static duplicate check uses one
      // built with 11.
      PrimitiveRegistry.registerKeyManager(new RegistryConfig(keyClass, factories), true);
      PrimitiveRegistry.registerWrapper(new AesCmacKeyFactory());
   }
}
