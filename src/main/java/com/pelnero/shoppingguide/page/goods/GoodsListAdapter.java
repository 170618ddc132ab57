/*
 * RecyclerView adapter for goods rows showing title, price and coupon, with a checkable mode for
 * management. It holds the list it is given and a set of checked ids. In checkable mode a row tap
 * toggles that row's id; otherwise the tap goes to the OnGoodsClickListener. Every change calls
 * notifyDataSetChanged, so checkboxes are redrawn from the id set.
 */
package com.pelnero.shoppingguide.page.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 说明：商品行：标题、价格、券
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {
    /**
     * Starts empty so getItemCount works before any setGoods; setGoods keeps the caller's list
     * itself.
     */
    private List<NormGoodsBean> goodsList = new ArrayList<>();
    private final OnGoodsClickListener listener;
    /**
     * Checks are keyed by goods id, so they follow the item rather than the row position and
     * survive a setGoods with the same ids.
     */
    private final Set<String> checkedIds = new HashSet<>();
    private boolean checkable;

    public interface OnGoodsClickListener {
        void onGoodsClick(NormGoodsBean goods);
    }

    public GoodsListAdapter(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public void setGoods(List<NormGoodsBean> goods) {
        goodsList = goods;
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getGoods() {
        return goodsList;
    }

    /**
     * 管理模式：行显示勾选框，点击行勾选
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        // Entering or leaving the mode clears all checks.
        checkedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so later checks or clears change what the caller holds.
     */
    public Set<String> getCheckedIds() {
        return checkedIds;
    }

    public void setChecked(String id, boolean checked) {
        if (checked) {
            checkedIds.add(id);
        } else {
            checkedIds.remove(id);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NormGoodsBean goods = goodsList.get(position);
        holder.title.setText(goods.getTitle());
        // The price and coupon doubles are formatted by the goods_price and goods_coupon string
        // resources.
        holder.price.setText(holder.itemView.getContext().getString(R.string.goods_price, goods.getPrice()));
        holder.coupon.setText(holder.itemView.getContext().getString(R.string.goods_coupon, goods.getCoupon()));
        holder.check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Set on every bind because recycled holders would otherwise keep another row's check
        // state.
        holder.check.setChecked(checkedIds.contains(goods.getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkable) {
                    // Decides from the current set contents, so repeated taps flip the id in and
                    // out.
                    setChecked(goods.getId(), !checkedIds.contains(goods.getId()));
                } else {
                    listener.onGoodsClick(goods);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, price, coupon;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            check = (CheckBox) itemView.findViewById(R.id.checkbox_goods);
        }
    }
}
