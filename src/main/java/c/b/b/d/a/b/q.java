package c.b.b.d.a.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** A readable source of bytes that supports reading a range. */
public abstract class q implements Closeable {

  /** Returns the length of this source in bytes. */
  public abstract long a();

  /** Opens a stream over the whole source. */
  public synchronized final InputStream k() throws IOException {
    // Covers the whole source, from offset 0 for a() bytes.
    return h(0L, a());
  }

  /** Opens a stream over {@code size} bytes starting at {@code offset}. */
  protected abstract InputStream h(long offset, long size) throws IOException;
}
