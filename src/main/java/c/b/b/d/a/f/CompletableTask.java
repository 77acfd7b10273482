package c.b.b.d.a.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task that setResult or setException finishes; either then runs the listeners added so far.
 */
public final class CompletableTask<ResultT> extends Task<ResultT> {

  private final Object lock = new Object();
  private final List<Runnable> calls = new ArrayList<Runnable>();
  /**
   * Guarded by lock, like result, exception and calls. Once true, it is never set back to false.
   */
  private boolean complete;
  private ResultT result;
  private Exception exception;

  @Override
  public final Task<ResultT> addOnFailureListener(
      final Executor executor, final OnFailureListener listener) {
    return whenComplete(new Runnable() {
      @Override
      public void run() {
        // Checked when the task finishes, so a success hands nothing to the executor.
        if (!isSuccessful()) {
          executor.execute(new Runnable() {
            @Override
            public void run() {
              listener.onFailure(getException());
            }
          });
        }
      }
    });
  }

  @Override
  public final Task<ResultT> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super ResultT> listener) {
    final SuccessRegistration<ResultT> registration =
        new SuccessRegistration<ResultT>(executor, listener);
    return whenComplete(new Runnable() {
      @Override
      public void run() {
        registration.onComplete(CompletableTask.this);
      }
    });
  }

  /** Runs the listener's call now if the task has finished, else once it finishes. */
  private Task<ResultT> whenComplete(Runnable call) {
    synchronized (lock) {
      // The check and the add happen under the same lock that sets complete. A call is therefore
      // either queued before runCalls copies the list or run here, and never lost.
      if (!complete) {
        calls.add(call);
        return this;
      }
    }
    // Run outside the lock, so listener code cannot hold up the task's other methods.
    call.run();
    return this;
  }

  @Override
  public final Exception getException() {
    synchronized (lock) {
      return exception;
    }
  }

  @Override
  public final ResultT getResult() {
    synchronized (lock) {
      return result;
    }
  }

  @Override
  public final boolean isComplete() {
    synchronized (lock) {
      return complete;
    }
  }

  @Override
  public final boolean isSuccessful() {
    synchronized (lock) {
      return complete && exception == null;
    }
  }

  /** Finishes the task with its result. */
  public final void setResult(ResultT result) {
    synchronized (lock) {
      complete = true;
      this.result = result;
    }
    runCalls();
  }

  /** Finishes the task with an exception. */
  public final void setException(Exception exception) {
    synchronized (lock) {
      complete = true;
      this.exception = exception;
    }
    runCalls();
  }

  private void runCalls() {
    List<Runnable> ready;
    synchronized (lock) {
      // The list is copied and cleared under the lock, then run outside it. A call added after
      // this point sees complete and runs itself.
      ready = new ArrayList<Runnable>(calls);
      calls.clear();
    }
    for (Runnable call : ready) {
      call.run();
    }
  }
}
