package c.b.b.d.a.f;

/** Listener for a task that succeeded. */
public interface OnSuccessListener<ResultT> {

  /**
   * Receives getResult(), which is null if the task was finished with null.
   */
  void onSuccess(ResultT result);
}
