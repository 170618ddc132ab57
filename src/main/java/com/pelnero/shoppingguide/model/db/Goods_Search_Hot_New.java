/*
 * Search word record with act, name and describe fields; only name can be read back, while act and
 * describe have setters alone.
 */
package com.pelnero.shoppingguide.model.db;

/**
 * 说明：搜索词
 */
public class Goods_Search_Hot_New {
    private int act;
    private String name;
    private String describe;

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
