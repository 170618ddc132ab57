/*
 * Signs a user in. It checks the phone and password fields, sends them with ApiClient.request to
 * login, and on success records the phone through LoginChecker and closes. The personal page's
 * refresh later reads that phone.
 */
package com.pelnero.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1171761.R;
import com.google.gson.JsonObject;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.util.common.LoginChecker;

/**
 * 说明：登录：手机号与密码，在服务器验证，成功后保存登录并关闭
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        final EditText phone = (EditText) findViewById(R.id.edt_login_phone);
        final EditText password = (EditText) findViewById(R.id.edt_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed, but the password is sent exactly as typed, so spaces count
                // in it.
                final String phoneText = phone.getText().toString().trim();
                String passwordText = password.getText().toString();
                // A blank field stops here with a toast, and no request is sent.
                if (phoneText.isEmpty() || passwordText.isEmpty()) {
                    Toast.makeText(UserLoginActivity.this, R.string.login_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are encoded into a form-style phone=...&password=... string.
                ApiClient.request("login", "phone=" + ApiClient.encode(phoneText) + "&password=" + ApiClient.encode(passwordText),
                        JsonObject.class, new ApiClient.Callback<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject user) {
                                // The response body is not read; any success saves the trimmed
                                // phone captured when the button was pressed.
                                LoginChecker.saveLogin(UserLoginActivity.this, phoneText);
                                finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                // Every failure shows the same refusal message, whatever the
                                // server's message says.
                                Toast.makeText(UserLoginActivity.this, R.string.login_refused, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }
}
