/*
 * Second step of password recovery. The screen takes the mobile number from the "mobile" extra,
 * rejects an empty OTP on the device and, when online, sends the number and OTP. otpBaseCallBack
 * parses the reply with Gson. Status "1" starts ChangePassActivity with the same number and closes
 * this screen; any other status leaves the screen open with the portal's message. The back card
 * only finishes the screen.
 */
package com.fenvidor.synservice.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.fenvidor.synservice.model.OtpResponse;
import com.fenvidor.synservice.request.OTPRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

/**
 * Checks the OTP sent to the "mobile" number that ForgotPassActivity hands on, then opens
 * ChangePassActivity for that number.
 */
public class OtpActivity extends AppCompatActivity {

    FloatingActionButton button;
    CardView back;
    EditText edOtp;
    /**
     * mobile is fixed at creation, while otp is read again on each tap.
     */
    String mobile, otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the title and status bar are
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_otp);
        mobile = getIntent().getStringExtra("mobile");
        button = findViewById(R.id.fab);
        back = findViewById(R.id.back_card_view);
        edOtp = findViewById(R.id.edOtp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an OTP made of spaces is rejected on the device and no request is
                // sent.
                otp = edOtp.getText().toString().trim();
                if (otp.isEmpty()) {
                    new SweetAlertDialog(OtpActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid OTP")
                            .show();
                } else if (SyndicateApplication.getInstance().isOnline()) {
                    // The spinner is started on the same callback object that will receive the
                    // reply.
                    otpBaseCallBack.startProgressDialog("Authentication", "Please Wait...");
                    new OTPRequest(getApplicationContext()).otp(mobile, otp, otpBaseCallBack);
                } else {
                    otpBaseCallBack.showAlertBox();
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

    private final BaseCallBack<JSONObject> otpBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            OtpResponse response = new Gson().fromJson(data.toString(), OtpResponse.class);
            if (response.getStatus().equals("1")) {
                Intent i = new Intent(OtpActivity.this, ChangePassActivity.class);
                // The number is passed on so the next screen changes the password of the same
                // account.
                i.putExtra("mobile", mobile);
                startActivity(i);
                // Closing this screen means Back from the password screen does not return to the
                // OTP form.
                finish();
            } else {
                // The failure text comes from the portal's Response field, for example for a wrong
                // OTP.
                new SweetAlertDialog(OtpActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning !!!")
                        .setContentText(response.getResponse())
                        .show();
            }
        }
    };
}
