package app.parcel;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/** Parcelable with a marker value that stands for a null string. */
public interface SafeParcelable extends Parcelable {
  /**
   * Marker compared against to tell a written null apart from a real string value.
   */
  @NonNull
  String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
