// Stand-in for Crouton's Configuration (outside code).
package app.text.compat;

import app.text.options.ToastOptions;

public class ToastConfig {
    public final ToastOptions options;

    public ToastConfig(ToastOptions options) {
        this.options = options;
    }
}
