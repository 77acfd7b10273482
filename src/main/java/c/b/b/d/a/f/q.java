package c.b.b.d.a.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A task that g(result) or i(exception) finishes; either then runs the listeners added so far. */
public final class q<ResultT> extends d_2<ResultT> {

  private final Object a = new Object();
  private final List<Runnable> b = new ArrayList<Runnable>();
  private boolean c;
  private ResultT d;
  private Exception e;

  @Override
  public final d_2<ResultT> a(final Executor executor, final b_2 listener) {
    return k(new Runnable() {
      @Override
      public void run() {
        if (!f()) {
          executor.execute(new Runnable() {
            @Override
            public void run() {
              listener.b(c());
            }
          });
        }
      }
    });
  }

  @Override
  public final d_2<ResultT> b(Executor executor, c_2<? super ResultT> listener) {
    final j<ResultT> registration = new j<ResultT>(executor, listener);
    return k(new Runnable() {
      @Override
      public void run() {
        registration.a(q.this);
      }
    });
  }

  /** Runs the listener's call now if the task has finished, else once it finishes. */
  private d_2<ResultT> k(Runnable call) {
    synchronized (a) {
      if (!c) {
        b.add(call);
        return this;
      }
    }
    call.run();
    return this;
  }

  @Override
  public final Exception c() {
    synchronized (a) {
      return e;
    }
  }

  @Override
  public final ResultT d() {
    synchronized (a) {
      return d;
    }
  }

  @Override
  public final boolean e() {
    synchronized (a) {
      return c;
    }
  }

  @Override
  public final boolean f() {
    synchronized (a) {
      return c && e == null;
    }
  }

  /** Finishes the task with its result. */
  public final void g(ResultT result) {
    synchronized (a) {
      c = true;
      d = result;
    }
    l();
  }

  /** Finishes the task with an exception. */
  public final void i(Exception exception) {
    synchronized (a) {
      c = true;
      e = exception;
    }
    l();
  }

  private void l() {
    List<Runnable> calls;
    synchronized (a) {
      calls = new ArrayList<Runnable>(b);
      b.clear();
    }
    for (Runnable call : calls) {
      call.run();
    }
  }
}
