package device;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's screen capture under Robolectric, which has no shadow for it: when the
 * user has given consent (RESULT_OK), getMediaProjection hands back a projection whose token is
 * valid and may capture video, so that its virtual display is made by Robolectric's display
 * manager. Applied to every run in the host through robolectric.properties.
 */
@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        // resultData is ignored. Unlike the platform, which gives null for null data, RESULT_OK
        // alone gives a projection here.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        final Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "isValid":
                        case "canProjectVideo":
                            return true;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    }
                });
        return new MediaProjection(RuntimeEnvironment.getApplication(), projection);
    }
}
