// Stand-in for Crouton's Style.Builder (outside code).
package app.text.compat;

public class ToastStyleBuilder {
    public int iconRes;
    public int textSize = 14;
    public int margin;
    public int height;
    public int backgroundColor = 0xFF333333;
    public ToastConfig config;
}
