// Stand-in for Kotlin platform API level holder (outside code).
package app.codec.platform;

public final class SdkInfo {
    public static final Integer sdkLevel = android.os.Build.VERSION.SDK_INT;
}
