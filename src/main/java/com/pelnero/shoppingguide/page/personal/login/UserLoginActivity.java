package com.pelnero.shoppingguide.page.personal.login;

import android.support.v7.app.AppCompatActivity;

/**
 * 说明：登录
 */
public class UserLoginActivity extends AppCompatActivity {
}
