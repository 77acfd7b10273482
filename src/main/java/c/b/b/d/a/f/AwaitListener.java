package c.b.b.d.a.f;

import java.util.concurrent.CountDownLatch;

/** Waits for a task: its success or its failure listener releases await(). */
final class AwaitListener implements OnFailureListener, OnSuccessListener<Object> {

  /**
   * Count 1: the first callback releases the waiter, and later countDown calls do nothing.
   */
  private final CountDownLatch latch = new CountDownLatch(1);

  /** The argument is not used. */
  AwaitListener(Object unused) {}

  @Override
  public final void onSuccess(Object result) {
    latch.countDown();
  }

  @Override
  public final void onFailure(Exception exception) {
    latch.countDown();
  }

  /** Blocks until one of the listeners has been called. */
  final void await() throws InterruptedException {
    latch.await();
  }
}
