package c.b.b.d.a.b;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Binder interface, reached through asBinder().
 */
public interface IAssetPackExtractionService extends IInterface {

  /**
   * Both calls report back through the given callback rather than by return value.
   */
  void T1(IAssetPackExtractionServiceCallback callback);

  void i7(Bundle bundle, IAssetPackExtractionServiceCallback callback);
}
