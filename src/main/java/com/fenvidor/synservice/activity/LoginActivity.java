/*
 * Signs the user in. After the keyboard is hidden and both trimmed fields are checked as
 * non-empty, LoginRequest is sent through loginResponseBaseCallBack when the device is online. On
 * status "1" the callback stores the raw reply under "response" and the username under "username"
 * in preferences, then replaces this screen with MainActivity. Other statuses show the server's
 * message. The forgot-password text opens ForgotPassActivity without finishing this screen, so
 * back returns here.
 */
package com.fenvidor.synservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.fenvidor.synservice.R;
import com.fenvidor.synservice.model.LoginResponse;
import com.fenvidor.synservice.request.LoginRequest;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.PreferencesUtil;
import com.fenvidor.synservice.util.SyndicateApplication;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    FloatingActionButton button;
    TextView forgotPass;
    CoordinatorLayout main_layout;
    EditText edUser,edPass;
    /**
     * Set by the submit handler; the callback reads user afterwards to save it.
     */
    String user,pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        forgotPass = findViewById(R.id.forgotPassText);
        button = findViewById(R.id.fab);
        main_layout = findViewById(R.id.main_layout);
        edUser = findViewById(R.id.edUser);
        edPass = findViewById(R.id.edPass);

        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this,ForgotPassActivity.class);
                startActivity(i);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when some view has focus, using the clicked button's
                // window token.
                if(getCurrentFocus() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                user = edUser.getText().toString().trim();
                pass = edPass.getText().toString().trim();
                // isEmpty and equals("") are the same test; because of the trim, whitespace-only
                // input counts as empty.
                if (user.isEmpty() || user.equals("")){
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid Username")
                            .show();
                }
                else if(pass.isEmpty() || pass.equals("")){
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Password")
                            .show();
                }
                else {
                    // The offline check comes after validation, so invalid input gets a warning
                    // even without a connection.
                    if (SyndicateApplication.getInstance().isOnline()) {
                        LoginRequest request = new LoginRequest(getApplicationContext());
                        // The progress dialog is opened on the callback that will handle the
                        // reply, before the request is sent.
                        loginResponseBaseCallBack.startProgressDialog("Authentication", "Please Wait...");
                        request.login(user, pass, loginResponseBaseCallBack);
                    } else {
                        loginResponseBaseCallBack.showAlertBox();
                    }
                }
            }
        });
    }

    private final BaseCallBack<JSONObject> loginResponseBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("LoginRes : ", data.toString());
            Gson gson = new Gson();
            LoginResponse response = gson.fromJson(data.toString(), LoginResponse.class);
            if (response.getStatus().equals("1")) {
                // Other screens rely on this saved JSON; JobListActivity parses it back into
                // LoginResponse to get emp_id.
                PreferencesUtil.saveToPrefs(getApplicationContext(), "response",data.toString());
                PreferencesUtil.saveToPrefs(getApplicationContext(), "username",user);
                Toast.makeText(getApplicationContext(), response.getResponse(), Toast.LENGTH_SHORT).show();
                Intent i = new Intent(LoginActivity.this,MainActivity.class);
                startActivity(i);
                finish();
                // The fields are cleared after finish(); the views still exist until the activity
                // is destroyed.
                edUser.setText("");
                edPass.setText("");
            } else {
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning !!!")
                        .setContentText("      "+response.getResponse())
                        .show();
            }
        }
    };
}
