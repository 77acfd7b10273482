package c.b.b.d.a.f;

/** Listener for a task that succeeded. */
public interface c_2<ResultT> {

  void a(ResultT result);
}
