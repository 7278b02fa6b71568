/*
 * Takes a new password twice, checks that both are non-empty and equal after trimming, and sends
 * them with the mobile number from the intent through ChangePassRequest. changePassBaseCallBack
 * parses the reply. Status "1" shows a success dialog whose confirm or dismissal opens
 * LoginActivity as a new task; any other status shows the server message in an error dialog. The
 * callback's progress dialog starts just before the request, and the back card only finishes the
 * screen.
 */
package com.fenvidor.synservice.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.ChangePassResponse;
import com.fenvidor.synservice.request.ChangePassRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.SyndicateApplication;

public class ChangePassActivity extends AppCompatActivity {

    CardView back;
    FloatingActionButton button;
    EditText edNewPass, edConfirmPass;
    String mobile, newPass, confirmPass;
    CoordinatorLayout main_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws when
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_change_pass);

        // Sent unchanged with the request; it is null if the caller gave no "mobile" extra.
        mobile = getIntent().getStringExtra("mobile");

        back = findViewById(R.id.back_card_view);

        main_layout = findViewById(R.id.main_layout);
        button = findViewById(R.id.fab);

        edNewPass = findViewById(R.id.edNewPass);
        edConfirmPass = findViewById(R.id.edConfirmPass);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a spaces-only entry count as empty, and surrounding spaces are
                // not part of the password that is sent.
                newPass = edNewPass.getText().toString().trim();
                confirmPass = edConfirmPass.getText().toString().trim();

                if (!newPass.isEmpty() && !newPass.equals("")) {

                    if (!confirmPass.isEmpty() && !confirmPass.equals("")) {

                        // The trimmed values are compared, so "abc " and "abc" count as a match.
                        if (!confirmPass.equals(newPass)) {
                            SweetAlertDialog dialog = new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.WARNING_TYPE);

                            dialog.setTitleText("Warning !!!")
                                    .setContentText("New & Confirm Password Mismatch")
                                    .show();

                        } else {

                            if (SyndicateApplication.getInstance().isOnline()) {
                                ChangePassRequest changePassRequest = new ChangePassRequest(getApplicationContext());

                                // Started before the request so that it shows while the reply is
                                // pending.
                                changePassBaseCallBack.startProgressDialog("Authentication", "Please Wait...");

                                changePassRequest.changePass(mobile, newPass, confirmPass, changePassBaseCallBack);

                            } else {
                                // Offline, no request is sent and the callback's alert appears
                                // instead.
                                changePassBaseCallBack.showAlertBox();
                            }
                        }


                    } else {
                        SweetAlertDialog dialog = new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.WARNING_TYPE);

                        dialog.setTitleText("Warning !!!")
                                .setContentText("         Enter Valid Confirm Password")
                                .show();
                    }
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.WARNING_TYPE);

                    dialog.setTitleText("Warning !!!")
                            .setContentText("Enter Valid New Password")
                            .show();
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * Created with the instance, before onCreate, so the click listener can use it as soon as it
     * is set.
     */
    private final BaseCallBack<String> changePassBaseCallBack = new BaseCallBack<String>(ChangePassActivity.this) {
        @Override
        public void onDataReady(String response) {
            Log.d("res : ", response);

            Gson gson = new Gson();
            ChangePassResponse changePassResponse = gson.fromJson(response, ChangePassResponse.class);

            // Only the status string "1" counts as success.
            if (changePassResponse.getStatus().equals("1")) {

                SweetAlertDialog dialog = new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                // Outside taps cannot close this dialog, so it closes through its confirm button
                // or Back.
                dialog.setCanceledOnTouchOutside(false);

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();

                        Intent intent = new Intent(ChangePassActivity.this, LoginActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes the current task's screens, so
                        // login becomes the only screen and Back does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                });

                dialog.setTitleText("Success !!!")
                        .setContentText(changePassResponse.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                Intent intent = new Intent(ChangePassActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            } else {
                // A failure keeps this screen open, so the user can edit the fields and try again.
                SweetAlertDialog dialog = new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.ERROR_TYPE);

                dialog.setTitleText("Oops !!!")
                        .setContentText(changePassResponse.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        }
    };

}
