// Stand-in for a library item binder (app.binding.ItemBinder, outside code).
package app.binding;

public interface ItemBinder {
    void bind(int position);
}
