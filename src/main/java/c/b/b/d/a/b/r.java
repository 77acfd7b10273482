package c.b.b.d.a.b;

import java.io.IOException;
import java.io.InputStream;

/** Slice of a {@link q}. */
public final class r extends q {

  private final q j;
  private final long k;
  private final long l;

  public r(q source, long start, long length) {
    this.j = source;
    this.k = t(start);
    this.l = t(this.k + length);
  }

  /** Clamps a position to the bounds of the underlying source. */
  private final long t(long position) {
    if (position < 0L) {
      return 0L;
    }
    return position > j.a() ? j.a() : position;
  }

  @Override
  public final long a() {
    return l - k;
  }

  @Override
  public final void close() {}

  /** Reads from the start of the slice; {@code offset} is not used. */
  @Override
  protected final InputStream h(long offset, long size) throws IOException {
    long start = t(this.k);
    long end = t(size + start);
    return j.h(start, end - start);
  }
}
