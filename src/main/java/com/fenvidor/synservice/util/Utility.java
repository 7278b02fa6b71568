/*
 * Reads whole files into byte arrays, one per file and in the same order.
 */
package com.fenvidor.synservice.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Utility {

    /**
     * Each file's bytes, in the order given.
     */
    public static List<byte[]> fileToByte(List<File> files) {
        List<byte[]> bytes = new ArrayList<>();
        for (File file : files) {
            try (InputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads in 8192-byte chunks until read returns -1 at end of file; a 20000-byte
                // file, for example, takes reads of 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bytes.add(out.toByteArray());
            } catch (IOException e) {
                // One unreadable file aborts the whole list with an unchecked exception, so no
                // partial result is returned.
                throw new RuntimeException(e);
            }
        }
        return bytes;
    }
}
