/*
 * Wrapper factory for MessageAuthenticator: wrap turns a Session of key entries into one
 * PrimitiveMac, and both class getters report MessageAuthenticator. The logger is shared with
 * PrimitiveMac, which logs failed verifications through it.
 */
package app.crypto.cmac;

import primitives.MessageAuthenticator;
import primitives.WrapperFactory;

import session.Session;

import java.util.logging.Logger;

public final class AesCmacKeyFactory implements WrapperFactory {
   public static final Logger logger = Logger.getLogger(AesCmacKeyFactory.class.getName());

   @Override
   public final Class getPrimitiveClass() {
      return MessageAuthenticator.class;
   }

   @Override
   public final Object wrap(Session primitiveSet) {
      return new PrimitiveMac(primitiveSet);
   }

   @Override
   public final Class getInputClass() {
      return MessageAuthenticator.class;
   }
}
