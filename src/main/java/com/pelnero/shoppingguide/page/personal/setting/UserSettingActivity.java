/*
 * Settings screen whose logout row clears the login through LoginChecker and closes the screen, so
 * the personal page's next refresh finds no saved phone.
 */
package com.pelnero.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.util.common.LoginChecker;

/**
 * 说明：设置：退出登录
 */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.linear_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before finish, so the login is already cleared when the previous
                // screen resumes.
                LoginChecker.logout(UserSettingActivity.this);
                finish();
            }
        });
    }
}
