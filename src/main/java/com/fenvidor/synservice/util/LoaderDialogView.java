/*
 * Wraps one ProgressDialog showing "Loading..." that the user cannot cancel, tied to an activity;
 * hide dismisses it and show can bring it back.
 */
package com.fenvidor.synservice.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A small progress dialog shown while a request runs.
 */
public class LoaderDialogView {

    private final ProgressDialog dialog;

    public LoaderDialogView(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
