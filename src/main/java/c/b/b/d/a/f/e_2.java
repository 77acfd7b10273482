package c.b.b.d.a.f;

import java.util.concurrent.Executor;

public final class e_2 {

  static final Executor a;

  static {
    new p();
    // Shared executor used to deliver task callbacks; the p instance is created but not kept.
    a = new o();
  }
}
