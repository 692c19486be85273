// Stand-in for Crouton's Style (outside code).
package app.text.compat;

import app.text.options.ToastOptions;

public class ToastStyle {
    public final int iconRes;
    public final int textSize;
    public final int margin;
    public final int height;
    public final int backgroundColor;
    public final ToastConfig config;

    public ToastStyle(ToastStyleBuilder builder) {
        iconRes = builder.iconRes;
        textSize = builder.textSize;
        margin = builder.margin;
        height = builder.height;
        backgroundColor = builder.backgroundColor;
        config = builder.config != null ? builder.config : new ToastConfig(new ToastOptions());
    }
}
