// Stand-in for androidx DiffUtil.Callback (outside code).
package lists;

/**
 * Lacks DiffUtil.Callback's getChangePayload, which returns null by default there.
 */
public abstract class DiffCallback {
    public abstract int getOldListSize();

    public abstract int getNewListSize();

    public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

    public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
}
