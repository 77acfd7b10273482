package c.b.b.d.a.b;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers of the binder proxies. */
public final class ParcelHelpers {

  private ParcelHelpers() {}

  /** Writes 1 and the parcelable, or 0 for none. */
  public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
    if (parcelable == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      // Flags 0, so no write flag such as PARCELABLE_WRITE_RETURN_VALUE is set.
      parcelable.writeToParcel(parcel, 0);
    }
  }
}
