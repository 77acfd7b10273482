package c.b.b.d.a.b;

import java.io.IOException;
import java.io.InputStream;

/** Slice of a {@link ByteSource}. */
public final class ByteSlice extends ByteSource {

  private final ByteSource source;
  private final long start;
  private final long end;

  /**
   * Start and end are both clamped to [0, source.length()]. For example, a 100-byte source with
   * start 90 and length 20 gives a 10-byte slice.
   */
  public ByteSlice(ByteSource source, long start, long length) {
    this.source = source;
    this.start = clamp(start);
    this.end = clamp(this.start + length);
  }

  /** Clamps a position to the bounds of the underlying source. */
  private final long clamp(long position) {
    if (position < 0L) {
      return 0L;
    }
    return position > source.length() ? source.length() : position;
  }

  @Override
  public final long length() {
    return end - start;
  }

  @Override
  public final void close() {}

  /** Reads from the start of the slice; {@code offset} is not used. */
  @Override
  protected final InputStream open(long offset, long size) throws IOException {
    long from = clamp(this.start);
    // The size is clamped too, so a read never runs past the end of the source.
    long to = clamp(size + from);
    return source.open(from, to - from);
  }
}
