package com.pelnero.shoppingguide.page.footprint;

import android.support.v7.app.AppCompatActivity;

/**
 * 说明：足迹
 */
public class BrowseGoodsActivity extends AppCompatActivity {
}
