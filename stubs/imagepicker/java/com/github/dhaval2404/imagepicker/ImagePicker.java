/*
 * Stand-in for the image picker library that RequestDetailActivity uses (com.github.dhaval2404
 * imagepicker), which no registry here serves. Written from the app's calls alone:
 * ImagePicker.Companion.with(activity).start() asks the system for an image with an image/* pick
 * intent, and ImagePicker.Companion.getFile(data) returns the picked image as a file.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {

    public static final int REQUEST_CODE = 2404;
    public static final Companion Companion = new Companion();

    private static Context context;

    public static final class Companion {

        public Builder with(Activity activity) {
            context = activity.getApplicationContext();
            return new Builder(activity);
        }

        /**
         * The picked image: a file:// answer as it is, any other answer copied into the cache.
         */
        public File getFile(Intent data) {
            if (data == null || data.getData() == null) {
                return null;
            }
            Uri uri = data.getData();
            if ("file".equals(uri.getScheme())) {
                return new File(uri.getPath());
            }
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return file;
            } catch (IOException e) {
                return null;
            }
        }
    }

    public static final class Builder {

        private final Activity activity;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
