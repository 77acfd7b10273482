package c.b.b.d.a.b;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of the binder proxies: each call is a one-way transaction that starts with the descriptor. */
public class BinderProxy implements IInterface {

  private final IBinder remote;
  private final String descriptor;

  protected BinderProxy(IBinder binder, String descriptor) {
    this.remote = binder;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }

  /** A parcel that starts with the interface token, ready for the call's arguments. */
  protected final Parcel obtainData() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /** Sends the parcel as transaction {@code code} and recycles it. */
  protected final void transactOneWay(int code, Parcel parcel) {
    try {
      // FLAG_ONEWAY means the call returns without waiting for the remote side, so no reply parcel
      // is passed and nothing comes back.
      remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
    } catch (RemoteException e) {
      // Callers of the interface methods get a RuntimeException instead of the checked
      // RemoteException.
      throw e.rethrowAsRuntimeException();
    } finally {
      // The parcel is recycled on every path, so it must not be touched after this call.
      parcel.recycle();
    }
  }
}
