// Stand-in for a library item ordered by slot (app.slots.SlotItem, outside code).
package app.slots;

public class SlotItem {
    public int slot;
}
