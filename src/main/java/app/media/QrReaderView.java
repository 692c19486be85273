package app.media;

import android.content.Context;

/**
 * The "qrReader" element of a publication: a positioned element like any other.
 */
public final class QrReaderView extends EffectLayout {

    public QrReaderView(Context context) {
        super(context);
    }
}
