package app.parcel;

/**
 * Simple base class for implementing a {@link SafeParcelable} that has no
 * special contents.
 */
public abstract class AbstractSafeParcelable implements SafeParcelable {

    public AbstractSafeParcelable() {}

    @Override
    public final int describeContents() {
        // Flags are always 0, as there are no special contents; final so subclasses cannot change
        // that.
        return 0;
    }

    public AbstractSafeParcelable(int i) {}
}
