/*
 * Bundles a list of goods beans with a long saving value. Both are stored and returned unchanged.
 */
package com.pelnero.shoppingguide.page.index.home.bean;

import com.pelnero.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    /**
     * The list reference is shared with callers and stays null until set.
     */
    private List<NormGoodsBean> list;
    private long saving;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public long getSaving() {
        return saving;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
