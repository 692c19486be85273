// Stand-in for Crouton's Configuration.Builder (outside code): duration in ms, -1 until tapped.
package app.text.options;

public class ToastOptions {
    public int duration = 3000;
}
