package c.b.b.d.a.f;

/** Listener for a failed task. */
public interface b_2 {

  void b(Exception exception);
}
