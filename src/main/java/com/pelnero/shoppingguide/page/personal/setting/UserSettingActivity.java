package com.pelnero.shoppingguide.page.personal.setting;

import android.support.v7.app.AppCompatActivity;

/**
 * 说明：设置
 */
public class UserSettingActivity extends AppCompatActivity {
}
