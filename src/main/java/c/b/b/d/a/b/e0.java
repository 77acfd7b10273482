package c.b.b.d.a.b;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of the binder proxies: each call is a one-way transaction that starts with the descriptor. */
public class e0 implements IInterface {

  private final IBinder a;
  private final String b;

  protected e0(IBinder binder, String descriptor) {
    this.a = binder;
    this.b = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return a;
  }

  /** A parcel that starts with the interface token, ready for the call's arguments. */
  protected final Parcel B0() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(b);
    return parcel;
  }

  /** Sends the parcel as transaction {@code code} and recycles it. */
  protected final void q1(int code, Parcel parcel) {
    try {
      a.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
    } catch (RemoteException e) {
      throw e.rethrowAsRuntimeException();
    } finally {
      parcel.recycle();
    }
  }
}
