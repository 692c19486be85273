/*
 * Builds image decoders chosen by platform level: a known SDK level below 34 gets a LegacyDecoder,
 * while level 34 or above, or an unknown level, gets a NativeDecoder.
 */
package app.codec.platform;

import codecbase.CodecProviderBase;
import decoder.LegacyDecoder;
import decoder.Decoder;
import nativecodec.NativeDecoder;

public final class ImageCodecFactory extends CodecProviderBase {
    public ImageCodecFactory() {
        super(0);
    }

    @Override
    public final Decoder createDecoder() {
        Integer sdk = SdkInfo.sdkLevel;

        // A null level falls through to NativeDecoder: for example, null or 34 gives
        // NativeDecoder, and 33 gives LegacyDecoder.
        if (sdk != null && sdk < 34) {
            return new LegacyDecoder();
        }

        return new NativeDecoder(0);
    }

    public ImageCodecFactory(int i) {
        super(0);
    }
}
