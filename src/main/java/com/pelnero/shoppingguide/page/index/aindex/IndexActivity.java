/*
 * Builds the five-tab home screen with a ViewPager bound to the bottom tab bar, keeps every tab
 * alive, and records a pushed category id from the launching intent. Key presses go to the current
 * tab's static handler and fall back to normal activity handling when it declines.
 */
package com.pelnero.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.cache.push.CategoryIdStore;
import com.pelnero.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.pelnero.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.pelnero.shoppingguide.page.index.home.IndexHomeFragment;
import com.pelnero.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.pelnero.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.pelnero.shoppingguide.ui.widget.TabPager;

/**
 * 说明：首页：五个tab页面（首页、咚咚抢、9块9、收藏、我的）与底部导航
 */
public class IndexActivity extends AppCompatActivity {
    public static final int TAB_HOME = 0, TAB_DDQ = 1, TAB_NINE = 2, TAB_COLLECT = 3, TAB_PERSONAL = 4;
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Set when a push intent arrives and never reset in this class, so it stays true for the rest
     * of the process.
     */
    public static boolean isFromPush = false;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push id is stored before the tabs are created and bound, so it is already in place
        // when they are set up.
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            isFromPush = true;
            CategoryIdStore.setPushCid(pushCid);
        }
        setContentView(R.layout.activity_index);
        viewPager = (ViewPager) findViewById(R.id.viewpager_index);
        final Fragment[] pages = {
                IndexHomeFragment.newInstance("首页"),
                IndexDdqNewFragment.newInstance("咚咚抢"),
                IndexNineNewFragment.newInstance("9块9"),
                IndexCollectFragment.newInstance("收藏"),
                IndexPersonalFragment.newInstance("我的")};
        // A limit of length − 1, here 4, keeps every tab's fragment in memory, so switching tabs
        // does not recreate pages.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        TabPager.bind(viewPager, (LinearLayout) findViewById(R.id.linear_index_tab_bar), getSupportFragmentManager(), pages);
    }

    public void showTab(int position) {
        // false switches pages without the smooth-scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * 按键交给当前页面处理；页面未处理的返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The favorites tab falls to default, so there every key goes to the activity and back
        // exits.
        switch (viewPager.getCurrentItem()) {
            case TAB_HOME:
                handled = IndexHomeFragment.handleBackKey(keyCode, event);
                break;
            case TAB_DDQ:
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_NINE:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case TAB_PERSONAL:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                handled = false;
                break;
        }
        // true from the tab consumes the event; otherwise super handles it, and there back
        // finishes the activity.
        return handled || super.onKeyDown(keyCode, event);
    }
}
