/*
 * Checks that a slice of a byte source gives only its own range, clamped to the source, both in
 * the length it reports and in the bytes its open() stream returns.
 */
package c.b.b.d.a.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteSliceTest {

    private static ByteSource source(final byte[] bytes) {
        return new ByteSource() {
            @Override
            public long length() {
                return bytes.length;
            }

            @Override
            protected InputStream open(long offset, long size) {
                // Serves exactly the offset and size asked for, so the text that read() returns
                // shows which range the slice requested.
                return new ByteArrayInputStream(bytes, (int) offset, (int) size);
            }

            @Override
            public void close() {
            }
        };
    }

    private static String read(ByteSource slice) throws IOException {
        try (InputStream in = slice.open()) {
            return new String(in.readAllBytes(), "US-ASCII");
        }
    }

    @Test
    public void aSliceReadsItsRangeOfTheSource() throws Exception {
        ByteSlice slice = new ByteSlice(source("0123456789".getBytes("US-ASCII")), 2, 5);
        assertEquals(5, slice.length());
        assertEquals("23456", read(slice));
    }

    @Test
    public void aSliceIsClampedToTheSourcesBounds() throws Exception {
        ByteSource digits = source("0123456789".getBytes("US-ASCII"));
        // Offset 7 with size 10 would run to 17; clamped to the 10-byte source, it keeps the 3
        // bytes 7 to 9.
        ByteSlice pastTheEnd = new ByteSlice(digits, 7, 10);
        assertEquals(3, pastTheEnd.length());
        assertEquals("789", read(pastTheEnd));
        // The start of -3 is clamped to 0 and the size of 5 is kept, which gives bytes 0 to 4.
        ByteSlice beforeTheStart = new ByteSlice(digits, -3, 5);
        assertEquals(5, beforeTheStart.length());
        assertEquals("01234", read(beforeTheStart));
    }
}
