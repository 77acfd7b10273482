package c.b.b.d.a.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteSliceTest {

    private static q source(final byte[] bytes) {
        return new q() {
            @Override
            public long a() {
                return bytes.length;
            }

            @Override
            protected InputStream h(long offset, long size) {
                return new ByteArrayInputStream(bytes, (int) offset, (int) size);
            }

            @Override
            public void close() {
            }
        };
    }

    private static String read(q slice) throws IOException {
        try (InputStream in = slice.k()) {
            return new String(in.readAllBytes(), "US-ASCII");
        }
    }

    @Test
    public void aSliceReadsItsRangeOfTheSource() throws Exception {
        r slice = new r(source("0123456789".getBytes("US-ASCII")), 2, 5);
        assertEquals(5, slice.a());
        assertEquals("23456", read(slice));
    }

    @Test
    public void aSliceIsClampedToTheSourcesBounds() throws Exception {
        q digits = source("0123456789".getBytes("US-ASCII"));
        r pastTheEnd = new r(digits, 7, 10);
        assertEquals(3, pastTheEnd.a());
        assertEquals("789", read(pastTheEnd));
        r beforeTheStart = new r(digits, -3, 5);
        assertEquals(5, beforeTheStart.a());
        assertEquals("01234", read(beforeTheStart));
    }
}
