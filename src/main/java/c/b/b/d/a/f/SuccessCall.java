package c.b.b.d.a.f;

/**
 * Delivers a success on the registration's executor. The listener is read when this runs, not when
 * it is posted.
 */
final class SuccessCall implements Runnable {

  final SuccessRegistration registration;
  final Task task;

  SuccessCall(SuccessRegistration owner, Task task) {
    this.registration = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    // Checks the listener under the owner's lock so a listener cleared concurrently is not called.
    synchronized (registration.lock) {
      if (registration.listener != null) {
        registration.listener.onSuccess(task.getResult());
      }
    }
  }
}
