package c.b.b.d.a.b;

import android.os.Bundle;
import android.os.IInterface;

public interface n0 extends IInterface {

  /**
   * Both calls report back through the given callback rather than by return value.
   */
  void T1(p0 callback);

  void i7(Bundle bundle, p0 callback);
}
