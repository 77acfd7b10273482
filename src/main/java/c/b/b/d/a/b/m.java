package c.b.b.d.a.b;

/** Argument checks. */
public final class m {

  private m() {}

  /** Returns the reference, or throws NullPointerException with the message when it is null. */
  public static <T> T c(T reference, Object message) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }
}
