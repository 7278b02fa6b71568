/*
 * Wraps an Apache HttpMime multipart entity so that writing it out reports upload progress.
 * writeTo sends the parent's output through CountingOutputStream. That stream forwards each write
 * to the real stream, then calls the ProgressListener with the running byte total. The listener
 * given to the constructor receives every report from every write of the entity.
 */
package com.fenvidor.synservice.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public AndroidMultiPartEntity(final HttpMultipartMode mode,
                                  final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary,
                                  final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outputStream) throws IOException {
        // A new counter is made on each writeTo call, so a second write starts again from zero
        // rather than adding to the first. For example, writing a 1,000-byte body twice reports
        // totals up to 1,000 each time, not up to 2,000.
        super.writeTo(new CountingOutputStream(outputStream, this.listener));
    }

    public static interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        /**
         * The constructor does not check for null, so a null listener fails with
         * NullPointerException only at the first write, after those bytes have already gone out.
         */
        private final ProgressListener listener;
        /**
         * Cumulative bytes written through this stream so far; the listener receives this total,
         * not the size of each chunk.
         */
        private long transferred;

        public CountingOutputStream(final OutputStream out,
                                    final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        /**
         * Overridden so that bulk writes reach the wrapped stream in one call.
         * FilterOutputStream's own version would loop through write(int) byte by byte.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            // Counted only after the underlying write returns, so a write that throws is neither
            // counted nor reported. Example: chunks of 4096 and then 100 bytes report 4096, then
            // 4196.
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            // Each single-byte write adds one and reports, so on this path the listener is called
            // once per byte.
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }

}
