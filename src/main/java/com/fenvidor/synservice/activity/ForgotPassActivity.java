/*
 * Takes a mobile number on a full-screen form and, when the device is online, sends it through
 * ForgotRequest with forgotBaseCallBack as the receiver. The callback parses the JSON reply into
 * ForgotResponse with Gson. A status of "1" opens OtpActivity with the number under the "mobile"
 * extra and closes this screen. Any other status shows the server's message in a warning dialog.
 * The phone field is shared by the click handler and the callback, so the callback forwards the
 * number from the last submit.
 */
package com.fenvidor.synservice.activity;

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
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.ForgotResponse;
import com.fenvidor.synservice.request.ForgotRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

public class ForgotPassActivity extends AppCompatActivity {

    FloatingActionButton button;
    CardView back;
    CoordinatorLayout main_layout;
    EditText edPhone;
    /**
     * Written by the submit handler and read later by the callback, so it must be set before any
     * request is sent.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is removed before setContentView because window features must be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot_pass);
        button = findViewById(R.id.fab);
        back = findViewById(R.id.back_card_view);
        main_layout = findViewById(R.id.main_layout);
        edPhone = findViewById(R.id.edPhone);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = edPhone.getText().toString().trim();
                // Only the length test matters here, since an empty string also fails length !=
                // 10. Length counts characters rather than digits: " 9876543210 " trims to ten
                // characters and passes, and so would "12345abcde".
                if (phone.isEmpty() || phone.equals("") || phone.length() != 10){
                    new SweetAlertDialog(ForgotPassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid Mobile Number")
                            .show();
                }
                else {
                    if (SyndicateApplication.getInstance().isOnline()) {
                        ForgotRequest request = new ForgotRequest(getApplicationContext());
                        // The progress dialog is opened on the same callback object that will get
                        // the reply, and it is opened before the request goes out.
                        forgotBaseCallBack.startProgressDialog("Authentication", "Please Wait...");
                        request.forgot(phone, forgotBaseCallBack);
                    } else {
                        // When offline, no request is made and the callback's alert box is shown
                        // instead.
                        forgotBaseCallBack.showAlertBox();
                    }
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
     * A field initialiser, so it is built while the activity is constructed, before onCreate, and
     * gets the activity as its context.
     */
    private final BaseCallBack<JSONObject> forgotBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            ForgotResponse response = gson.fromJson(data.toString(), ForgotResponse.class);
            // Only the exact string "1" counts as success.
            if (response.getStatus().equals("1")) {
                Toast.makeText(getApplicationContext(), response.getResponse(), Toast.LENGTH_SHORT).show();
                Intent i = new Intent(ForgotPassActivity.this,OtpActivity.class);
                i.putExtra("mobile",phone);
                startActivity(i);
                finish();
                // The field is cleared after finish(); the view still exists at that point because
                // finish only schedules the activity's destruction.
                edPhone.setText("");
            } else {
                new SweetAlertDialog(ForgotPassActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning !!!")
                        .setContentText(response.getResponse())
                        .show();
            }
        }
    };
}
