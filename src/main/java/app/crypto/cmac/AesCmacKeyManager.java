/*
 * Key manager for CMAC keys built on DragSource. parseKey reads a CmacKeyFormat from bytes,
 * validateKey checks the format's params and key size, and newKeyFromFormat builds a CmacKey that
 * carries its version, fresh random key bytes and the format's params.
 */
package app.crypto.cmac;

import keys.DragSource;

import registry.RegistryConfig;

import com.google.crypto.tink.shaded.protobuf.D_2;
import com.google.crypto.tink.shaded.protobuf.a_2;
import com.google.crypto.tink.shaded.protobuf.g_2;
import com.google.crypto.tink.shaded.protobuf.h;
import com.google.crypto.tink.shaded.protobuf.p_2;
import com.google.crypto.tink.shaded.protobuf.v_2;

import proto.CmacKey;
import proto.CmacKeyFormat;
import proto.CmacParams;

import random.RandomBytes;

import java.security.GeneralSecurityException;

public final class AesCmacKeyManager extends DragSource {
   public AesCmacKeyManager(int type, Object config) {
      super(type, config);
   }

   @Override
   public final Object newKeyFromFormat(a_2 format) {
      CmacKeyFormat keyFormat = (CmacKeyFormat)format;
      v_2 builder = CmacKey.newBuilder();
      builder.c();
      CmacKey.initVersion((CmacKey)builder.e);
      // The key length comes straight from the format, so a format that passed validateKey yields
      // exactly 32 random bytes.
      byte[] keyBytes = RandomBytes.generate(keyFormat.getKeySize());
      g_2 keyValue = h.g(0, keyBytes.length, keyBytes);
      builder.c();
      CmacKey.setKeyValue((CmacKey)builder.e, keyValue);
      CmacParams params = keyFormat.getParams();
      builder.c();
      // Params are copied unchanged from the format; this method does not check them itself.
      CmacKey.setParams((CmacKey)builder.e, params);
      return (CmacKey)builder.a();
   }

   @Override
   public final a_2 parseKey(h bytes) throws D_2 {
      return CmacKeyFormat.parseFrom(bytes, p_2.a());
   }

   @Override
   public final void validateKey(a_2 format) throws GeneralSecurityException {
      CmacKeyFormat keyFormat = (CmacKeyFormat)format;
      // Params are checked before the size, so a format that is bad in both ways fails in
      // checkParams first.
      RegistryConfig.checkParams(keyFormat.getParams());
      // Only exactly 32 bytes is accepted; 16 or 24 byte formats are rejected as well.
      if(keyFormat.getKeySize() != 32) {
         throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
      }
   }
}
