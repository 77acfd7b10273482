/*
 * Turns calls on the extraction-service callback interface into one-way binder transactions on the
 * remote binder, tagged with that interface's descriptor. Each method writes its Bundle arguments
 * in order into a fresh data parcel from the base proxy, then sends it under a fixed code: Y1 uses
 * 2, r4 uses 3 and q2 uses 4.
 */
package c.b.b.d.a.b;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/** Binder proxy for {@link IAssetPackExtractionServiceCallback}. */
public final class AssetPackExtractionServiceCallbackProxy extends BinderProxy
    implements IAssetPackExtractionServiceCallback {

  AssetPackExtractionServiceCallbackProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
  }

  @Override
  public final void Y1(Bundle bundle, Bundle bundle2) {
    Parcel parcel = obtainData();
    ParcelHelpers.writeParcelable(parcel, bundle);
    ParcelHelpers.writeParcelable(parcel, bundle2);
    transactOneWay(2, parcel);
  }

  @Override
  public final void q2(Bundle bundle) {
    Parcel parcel = obtainData();
    ParcelHelpers.writeParcelable(parcel, bundle);
    transactOneWay(4, parcel);
  }

  @Override
  public final void r4(Bundle bundle) {
    Parcel parcel = obtainData();
    ParcelHelpers.writeParcelable(parcel, bundle);
    transactOneWay(3, parcel);
  }
}
