/*
 * Collects static one-line wrappers around newer Android APIs. They configure
 * StaticLayout.Builder, create and read ArraySet, set the gravity and size of layer 1 of a
 * LayerDrawable, and read settings of the Android Keystore KeyGenParameterSpec held in
 * KeySpecs.masterKeySpec. Callers reach each newer API call through a separate method. The
 * keystore getters need masterKeySpec to be set before they are called.
 */
package app.media;

import android.graphics.drawable.LayerDrawable;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.ArraySet;

import security.KeySpecs;

public abstract class KeyLayoutCompat {

  public static void setHyphenationFrequency(StaticLayout.Builder builder, int frequency) {
    builder.setHyphenationFrequency(frequency);
  }

  public static String[] getEncryptionPaddings() {
    return KeySpecs.masterKeySpec.getEncryptionPaddings();
  }

  public static int getPurposes() {
    return KeySpecs.masterKeySpec.getPurposes();
  }

  public static int getAuthValidityDuration() {
    return KeySpecs.masterKeySpec.getUserAuthenticationValidityDurationSeconds();
  }

  public static KeyGenParameterSpec.Builder createMasterKeySpecBuilder() {
    // Purpose 3 combines PURPOSE_ENCRYPT (1) and PURPOSE_DECRYPT (2) for the fixed master key
    // alias.
    return new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3);
  }

  public static KeyGenParameterSpec.Builder withKeySize256(KeyGenParameterSpec.Builder builder) {
    return builder.setKeySize(256);
  }

  public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence seq, int end, TextPaint paint,
      int i) {
    // The text always starts at index 0 and runs to the exclusive end; i is the layout width.
    return StaticLayout.Builder.obtain(seq, 0, end, paint, i);
  }

  public static ArraySet newArraySet() {
    return new ArraySet<>();
  }

  public static Object firstElement(ArraySet set) {
    // Throws when the set is empty.
    return set.valueAt(0);
  }

  public static String getKeystoreAlias() {
    return KeySpecs.masterKeySpec.getKeystoreAlias();
  }

  public static void doNothing() {
  }

  public static void setLayerGravity(LayerDrawable drawable) {
    // Gravity 17 is Gravity.CENTER, and only the layer at index 1 is affected.
    drawable.setLayerGravity(1, 17);
  }

  public static void setLayerSize(LayerDrawable drawable, int width, int height) {
    drawable.setLayerSize(1, width, height);
  }

  public static void setLineSpacing(StaticLayout.Builder builder, float a, float b) {
    builder.setLineSpacing(a, b);
  }

  public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
    builder.setMaxLines(maxLines);
  }

  public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
    builder.setAlignment(alignment);
  }

  public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt truncateAt) {
    builder.setEllipsize(truncateAt);
  }

  public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
    builder.setIncludePad(includePad);
  }

  public static void addToSet(ArraySet set, String value) {
    set.add(value);
  }

  public static boolean isUserAuthenticationRequired() {
    return KeySpecs.masterKeySpec.isUserAuthenticationRequired();
  }

  public static String[] getBlockModes() {
    return KeySpecs.masterKeySpec.getBlockModes();
  }

  public static int getKeySize() {
    return KeySpecs.masterKeySpec.getKeySize();
  }

}
