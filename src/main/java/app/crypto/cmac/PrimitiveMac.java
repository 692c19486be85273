/*
 * Computes and verifies MACs over a Session of key entries. computeMac always uses the session's
 * primary entry and combines its identifier with the MAC. verify splits the tag into a five-byte
 * prefix and a body, tries the entries returned for that prefix, then tries the entries for the
 * empty prefix with the whole tag, and throws if none verifies. LEGACY entries MAC the data
 * combined with a single zero byte on both sides.
 */
package app.crypto.cmac;

import primitives.MessageAuthenticator;
import primitives.OutputPrefixes;
import primitives.PrimitiveEntry;

import com.google.android.gms.internal.play_billing.E_2;

import proto.PrefixType;

import session.Session;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class PrimitiveMac implements MessageAuthenticator {

   public final Session primitiveSet;

   /**
    * Single zero byte used only for LEGACY entries, passed with the data to E_2.f in both
    * computeMac and verify so that the two sides match.
    */
   public final byte[] legacyPrefix = new byte[]{(byte)0};


    public PrimitiveMac(Session primitiveSet) {
        this.primitiveSet = primitiveSet;
    }

    @Override
    public final void verify(byte[] tag, byte[] data) throws GeneralSecurityException {
        // The tag must be longer than the five-byte prefix; a tag of exactly 5 bytes fails as too
        // short, even when a key with an empty prefix could have matched it.
        if(tag.length > 5) {
            // The first five bytes of the tag select the candidate keys.
            byte[] prefix = Arrays.copyOf(tag, 5);
            byte[] tagBody = Arrays.copyOfRange(tag, 5, tag.length);

            // Entries the session returns for this prefix are tried in order, and the first that
            // verifies ends the call.
            for(PrimitiveEntry entry : (List<PrimitiveEntry>)this.primitiveSet.entriesFor(prefix)) {
                try {
                    // LEGACY entries check the body against the data combined with legacyPrefix,
                    // the same input computeMac uses for them.
                    if(entry.prefixType.equals(PrefixType.LEGACY)) {
                        ((MessageAuthenticator)entry.primitive).verify(tagBody, E_2.f(data, legacyPrefix));
                    } else {
                        ((MessageAuthenticator)entry.primitive).verify(tagBody, data);
                    }

                    return;
                } catch (GeneralSecurityException e) {
                    // A failure is only logged, so the next candidate and then the empty-prefix
                    // pass still get a chance.
                    AesCmacKeyFactory.logger.info("tag prefix matches a key, but cannot verify: " + e);
                }
            }

            // Entries for the empty prefix are given the whole tag, prefix bytes included, and
            // their failures are ignored.
            for(PrimitiveEntry entry : (List<PrimitiveEntry>)this.primitiveSet.entriesFor(OutputPrefixes.EMPTY_PREFIX)) {
                try {
                    ((MessageAuthenticator)entry.primitive).verify(tag, data);
                    return;
                } catch (GeneralSecurityException e) {
                }
            }

            // Reached only when no entry in either pass verified the tag.
            throw new GeneralSecurityException("invalid MAC");
        } else {
            throw new GeneralSecurityException("tag too short");
        }
    }

    @Override
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        Session set = this.primitiveSet;
        // The primary's identifier is combined with the MAC by E_2.f; for LEGACY the data is first
        // combined with legacyPrefix, which matches what verify expects.
        return ((PrimitiveEntry)set.primary).prefixType.equals(PrefixType.LEGACY)?E_2.f(((PrimitiveEntry)set.primary).getIdentifier(), ((MessageAuthenticator)((PrimitiveEntry)set.primary).primitive).computeMac(E_2.f(data, this.legacyPrefix))):E_2.f(((PrimitiveEntry)set.primary).getIdentifier(), ((MessageAuthenticator)((PrimitiveEntry)set.primary).primitive).computeMac(data));
    }
}
