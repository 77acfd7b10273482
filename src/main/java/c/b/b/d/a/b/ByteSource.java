package c.b.b.d.a.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** A readable source of bytes that supports reading a range. */
public abstract class ByteSource implements Closeable {

  /** Returns the length of this source in bytes. */
  public abstract long length();

  /** Opens a stream over the whole source. */
  public synchronized final InputStream open() throws IOException {
    // Covers the whole source, from offset 0 for length() bytes.
    return open(0L, length());
  }

  /** Opens a stream over {@code size} bytes starting at {@code offset}. */
  protected abstract InputStream open(long offset, long size) throws IOException;
}
