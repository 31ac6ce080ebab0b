/*
 * Copies all bytes from one stream to another in 1024-byte chunks until end of stream; it never
 * closes or flushes either stream.
 */
package com.dalvaria.beebatv;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            byte[] bytes = new byte[1024];
            while (true) {
                int count = is.read(bytes, 0, 1024);
                if (count == -1) {
                    return;
                } else {
                    // Writes only count bytes, because a read may fill just part of the buffer.
                    os.write(bytes, 0, count);
                }
            }
        } catch (Exception e) {
            // Any read or write failure is rethrown unchecked, wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
