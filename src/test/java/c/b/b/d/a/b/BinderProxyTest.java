/*
 * Checks that the callback proxy turns each call into a one-way binder transaction to the binder
 * it wraps. A local Binder subclass acts as the remote end: it decodes each parcel after the
 * interface token and records code, flags and bundle names as one string, so the whole call
 * sequence is compared at once.
 */
package c.b.b.d.a.b;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {

    private static final String DESCRIPTOR =
            "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback";

    /** The remote side: reads each one-way call as the stub does and notes its code and bundles. */
    private static final class Remote extends Binder {
        /**
         * One entry per transaction, in arrival order, such as "2 oneway first second".
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws if the parcel does not open with this descriptor's token, so a wrong token
            // fails the test instead of being misread as bundle data.
            data.enforceInterface(DESCRIPTOR);
            StringBuilder call = new StringBuilder().append(code).append(flags == IBinder.FLAG_ONEWAY ? " oneway" : "");
            while (data.dataAvail() > 0) {
                // Each bundle is preceded by an int flag, and zero means null; that is why
                // q2(null) is recorded as "none".
                Bundle bundle = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
                call.append(' ').append(bundle == null ? "none" : bundle.getString("name"));
            }
            calls.add(call.toString());
            return true;
        }
    }

    private static Bundle named(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        return bundle;
    }

    @Test
    public void eachCallIsSentAsItsTransactionWithItsBundlesAfterTheInterfaceToken() {
        Remote remote = new Remote();
        AssetPackExtractionServiceCallbackProxy proxy =
                new AssetPackExtractionServiceCallbackProxy(remote);
        proxy.Y1(named("first"), named("second"));
        proxy.r4(named("three"));
        proxy.q2(null);
        assertEquals(List.of("2 oneway first second", "3 oneway three", "4 oneway none"), remote.calls);
        assertEquals(remote, proxy.asBinder());
    }
}
