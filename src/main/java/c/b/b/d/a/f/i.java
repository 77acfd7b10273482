package c.b.b.d.a.f;

final class i implements Runnable {

  final j k;
  final d_2 j_3;

  i(j owner, d_2 task) {
    this.k = owner;
    this.j_3 = task;
  }

  @Override
  public final void run() {
    // Checks the listener under the owner's lock so a listener cleared concurrently is not called.
    synchronized (k.b) {
      if (k.c != null) {
        k.c.a(j_3.d());
      }
    }
  }
}
