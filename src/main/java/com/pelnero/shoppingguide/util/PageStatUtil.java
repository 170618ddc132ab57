/*
 * Reports one page view to the StatAgent SDK as a page_view event tagged with pageName.
 */
package com.pelnero.shoppingguide.util;

import android.content.Context;

import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 说明：页面访问统计
 */
public class PageStatUtil {
    public static void recordPageView(Context context, String pageName) {
        StatAgent.onEvent(context, "page_view", pageName);
    }
}
