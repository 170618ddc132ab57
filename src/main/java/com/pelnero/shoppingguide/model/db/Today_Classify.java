/*
 * Home-page category record holding a numeric cid and a display name.
 */
package com.pelnero.shoppingguide.model.db;

/**
 * 说明：首页栏目
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
