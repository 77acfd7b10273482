package c.b.b.d.a.f;

/** Listener for a failed task. */
public interface OnFailureListener {

  /**
   * In CompletableTask this is called only after an unsuccessful finish, with getException().
   */
  void onFailure(Exception exception);
}
