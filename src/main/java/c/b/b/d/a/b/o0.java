package c.b.b.d.a.b;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

/** Binder proxy for {@link p0}. */
public final class o0 extends e0 implements p0 {

  o0(IBinder binder) {
    // The descriptor string must match the one the remote stub checks, or every transaction is
    // rejected.
    super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
  }

  @Override
  public final void Y1(Bundle bundle, Bundle bundle2) {
    Parcel parcel = B0();
    g0.b(parcel, bundle);
    g0.b(parcel, bundle2);
    // Transaction code 2 carries two bundles in this order; the receiving side reads them back in
    // the same order.
    q1(2, parcel);
  }

  @Override
  public final void q2(Bundle bundle) {
    Parcel parcel = B0();
    g0.b(parcel, bundle);
    // Code 4 and code 3 differ only by transaction number, so the numbers must stay in step with
    // the stub.
    q1(4, parcel);
  }

  @Override
  public final void r4(Bundle bundle) {
    Parcel parcel = B0();
    g0.b(parcel, bundle);
    q1(3, parcel);
  }
}
