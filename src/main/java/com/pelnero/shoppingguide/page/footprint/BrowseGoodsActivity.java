/*
 * Hosts one GoodsListFragment for the path in EXTRA_PATH, or for the footprint when no path is
 * given. The title comes from EXTRA_TITLE or falls back to the footprint title, and back finishes
 * the activity.
 */
package com.pelnero.shoppingguide.page.footprint;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.page.goods.GoodsListFragment;

/**
 * 说明：商品列表页面：默认为足迹（打开过的商品，新的在前）；带地址时为该地址的商品（如搜索结果）
 */
public class BrowseGoodsActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "title", EXTRA_PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_goods);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.tv_browse_title)).setText(title != null ? title : getString(R.string.foot));
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding only on a fresh start avoids a second fragment after recreation, when the manager
        // restores the first; FLOAT_NONE keeps the list from driving any home-tab float button.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_browse_goods,
                    GoodsListFragment.newInstance(getIntent().getStringExtra(EXTRA_PATH), GoodsListFragment.FLOAT_NONE)).commit();
        }
    }
}
