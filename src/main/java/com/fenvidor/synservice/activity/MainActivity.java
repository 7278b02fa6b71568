/*
 * Home screen whose four controls route the signed-in engineer: three start other activities, two
 * of them closing this one first, and the fourth opens a password-change dialog. The dialog's OK
 * handler checks the three fields on the device in a fixed order. Only when all checks pass and
 * the device is online does it send the old, new and confirm passwords with the username saved in
 * preferences. The reply reaches changePassCallBack, which parses the JSON with Gson and either
 * closes the dialog with a success alert or keeps it open and shows the portal's message. The
 * dialog and its fields live in fields so that callback and the OK handler can reach them.
 */
package com.fenvidor.synservice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.UserChangePassResponse;
import com.fenvidor.synservice.request.UserChangePassRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;
import com.fenvidor.synservice.util.SyndicateApplication;

/**
 * Home screen after login: the way in to the pending works, the completed calls and a new service
 * request, and the signed-in engineer's password change.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Rebuilt on every Change Password tap; the callback dismisses whichever dialog was built
     * last.
     */
    Dialog changePassDialog;
    /**
     * Bound to the views of the current dialog inside showChangePassDialog, and null until the
     * first dialog is built.
     */
    EditText edOldPass, edNewPass, edConfirmPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Home");

        findViewById(R.id.worksPending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works Pending leaves Home on the back stack, unlike the two controls below,
                // which finish it.
                startActivity(new Intent(MainActivity.this, WorkListActivity.class));
            }
        });
        // JobListActivity and NewRequestActivity start this screen again when they close.
        findViewById(R.id.callsCompleted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, JobListActivity.class));
                finish();
            }
        });
        findViewById(R.id.newRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NewRequestActivity.class));
                finish();
            }
        });
        findViewById(R.id.changePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePassDialog();
            }
        });
    }

    private void showChangePassDialog() {
        // A fresh Dialog each time, so text typed in an earlier attempt is not shown again.
        changePassDialog = new Dialog(this);
        changePassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changePassDialog.setContentView(R.layout.dialog_user_change_pass);
        edOldPass = changePassDialog.findViewById(R.id.edOldPass);
        edNewPass = changePassDialog.findViewById(R.id.edNewPass);
        edConfirmPass = changePassDialog.findViewById(R.id.edConfirmPass);
        Button okButton = changePassDialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are trimmed, so a field of only spaces counts as empty; for example " abc
                // " is sent as "abc".
                String oldPass = edOldPass.getText().toString().trim();
                String newPass = edNewPass.getText().toString().trim();
                String confirmPass = edConfirmPass.getText().toString().trim();
                // The checks run in this order and stop at the first failure, so at most one
                // warning shows per tap and nothing is sent until all of them pass.
                if (oldPass.isEmpty()) {
                    warn("Enter Valid Old Password");
                } else if (newPass.isEmpty()) {
                    warn("Enter Valid New Password");
                } else if (confirmPass.isEmpty()) {
                    warn("Enter Valid Confirm Password");
                } else if (!confirmPass.equals(newPass)) {
                    warn("New & Confirm Password Mismatch");
                } else if (SyndicateApplication.getInstance().isOnline()) {
                    // The account is named by the value kept under "username"; an empty string is
                    // used when none is kept.
                    String username = PreferencesUtil.getFromPrefs(getApplicationContext(), "username", "");
                    // The progress dialog is started on the same callback object that will receive
                    // the reply.
                    changePassCallBack.startProgressDialog("Authentication", "Please Wait...");
                    new UserChangePassRequest(getApplicationContext())
                            .userChangePass(oldPass, newPass, confirmPass, username, changePassCallBack);
                } else {
                    // Offline: nothing is sent, and the callback's own alert is shown instead.
                    changePassCallBack.showAlertBox();
                }
            }
        });
        changePassDialog.show();
    }

    /**
     * One warning alert serves both the local checks and the portal's rejection message.
     */
    private void warn(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Warning !!!")
                .setContentText(message)
                .show();
    }

    private final BaseCallBack<String> changePassCallBack = new BaseCallBack<String>(this) {
        @Override
        public void onDataReady(String data) {
            Log.d("res : ", data);
            UserChangePassResponse response = new Gson().fromJson(data, UserChangePassResponse.class);
            // Status "1" means success; any other value keeps the dialog open for another try.
            if (response.getStatus().equals("1")) {
                // Only success closes the change-password dialog, and the success alert shows the
                // portal's Response text.
                changePassDialog.dismiss();
                new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Success !!!")
                        .setContentText(response.getResponse())
                        .show();
            } else {
                warn(response.getResponse());
            }
        }
    };
}
