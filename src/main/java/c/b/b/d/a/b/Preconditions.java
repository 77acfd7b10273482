package c.b.b.d.a.b;

/** Argument checks. */
public final class Preconditions {

  private Preconditions() {}

  /** Returns the reference, or throws NullPointerException with the message when it is null. */
  public static <T> T checkNotNull(T reference, Object message) {
    if (reference == null) {
      // String.valueOf turns a null message into the text "null" instead of throwing.
      throw new NullPointerException(String.valueOf(message));
    }
    return reference;
  }
}
