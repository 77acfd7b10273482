package c.b.b.d.a.f;

import java.util.concurrent.CountDownLatch;

/** Waits for a task: its success or its failure listener releases c(). */
final class r implements b_2, c_2<Object> {

  private final CountDownLatch a = new CountDownLatch(1);

  /** The argument is not used. */
  r(Object unused) {}

  @Override
  public final void a(Object result) {
    a.countDown();
  }

  @Override
  public final void b(Exception exception) {
    a.countDown();
  }

  /** Blocks until one of the listeners has been called. */
  final void c() throws InterruptedException {
    a.await();
  }
}
