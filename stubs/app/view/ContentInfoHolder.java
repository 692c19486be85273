// Stand-in for androidx ContentInfoCompat (outside code).
package app.view;

public class ContentInfoHolder {
    public final Object compat;

    public ContentInfoHolder(Object compat) {
        this.compat = compat;
    }
}
