package c.b.b.d.a.b;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The proxy sends Y1 as code 2, r4 as code 3 and q2 as code 4.
 */
public interface IAssetPackExtractionServiceCallback extends IInterface {

  /**
   * Each method maps to a fixed transaction code in the proxy
   * AssetPackExtractionServiceCallbackProxy.
   */
  void Y1(Bundle bundle, Bundle bundle2);

  void q2(Bundle bundle);

  void r4(Bundle bundle);
}
