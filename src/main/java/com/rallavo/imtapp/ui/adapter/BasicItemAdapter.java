/*
 * List adapter over a mutable list of BasicItem entries, where each entry draws its own row view.
 * The adapter tags each row with its position and attaches one shared click listener. On a click,
 * ItemClickListener reads that tag, fetches the entry through getItem and opens
 * ProductDetailedActivity with its Product. addProduct, removeProduct and setProductInCloset find
 * product rows by comparing product ids and call notifyDataSetChanged after a change. Subclasses
 * reuse items, itemClickListener and the tagging step but draw different row views.
 */
package com.rallavo.imtapp.ui.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.list.BaseListAdapter;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.transport.pojo.ProductImage;
import com.rallavo.imtapp.ui.activity.ProductDetailedActivity;

import java.util.ArrayList;

public class BasicItemAdapter extends BaseListAdapter<BasicItem> {

    public static final String TAG = BasicItemAdapter.class.getSimpleName();

    /**
     * Package visible so subclasses' getView can index it directly. setItems and addProduct
     * replace this list object, so a list fetched earlier from getItems is no longer the adapter's
     * list after those calls.
     */
    ArrayList<BasicItem> items = new ArrayList<BasicItem>();
    /**
     * One listener instance serves every row and tells rows apart by the position tag set in
     * getView.
     */
    protected View.OnClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Casts the product to Parcelable, so Product must implement it or the cast throws
     * ClassCastException; the activity receives it under the extra key "product".
     */
    void openProductDetail(View v, ProductItem pi) {
        Intent intent = new Intent(v.getContext(), ProductDetailedActivity.class);
        intent.putExtra("product", (Parcelable) pi.getProduct());
        v.getContext().startActivity(intent);
    }

    @Override
    public ArrayList<BasicItem> getItems() {
        return items;
    }

    /**
     * 将新的单品添加或移动到最前面，如果其中已有，则将其删除
     */
    public void addProduct(Product p) {
        String productId = p.getProductId();
        // index counts every entry, non-product ones included, so it always equals the current
        // position passed to remove.
        int index = 0;
        for (BasicItem bi : items) {
            if (bi instanceof ProductItem) {
                Product proInList = ((ProductItem) bi).getProduct();
                if (proInList.getProductId().equals(productId)) {
                    items.remove(index);
                    // Breaking right after the remove stops the for-each loop before it steps over
                    // the changed list; at most one earlier row is removed.
                    break;
                }
            }
            index++;
        }

        // The new row takes its image URL and height ratio from the default thumbnail; if there is
        // no thumbnail, both stay unset on the item.
        ProductItem pi = new ProductItem();
        ProductImage thumbnail = p.getDefaultThumbnailProductImage();
        if (thumbnail != null) {
            pi.setImageUrl(ImcsClient.getHttpUrl(thumbnail.getPreviewUrl()));
            pi.setHeightRatio(thumbnail.getImageHeightRatio());
        }
        pi.setProduct(p);
        // Builds a fresh list with the new row first, followed by the rest. For example, [A, B, C]
        // plus B becomes [A, C] after the removal and then [B, A, C].
        ArrayList<BasicItem> tList = new ArrayList<BasicItem>();
        tList.add(pi);
        tList.addAll(items);
        this.items = tList;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose product id matches and then refreshes; if nothing matches,
     * the list and view are left unchanged.
     */
    public void removeProduct(String productId) {
        int index = 0;
        for (BasicItem bi : items) {
            if (bi instanceof ProductItem) {
                Product proInList = ((ProductItem) bi).getProduct();
                if (proInList.getProductId().equals(productId)) {
                    items.remove(index);
                    notifyDataSetChanged();
                    break;
                }
            }
            index++;
        }
    }

    /**
     * Sets the closet flag in place on the first matching Product, so any other reference to that
     * same object sees it too; rows are redrawn only when a match is found.
     */
    public void setProductInCloset(String productId, boolean inCloset) {
        for (BasicItem bi : items) {
            if (!(bi instanceof ProductItem)) {
                continue;
            }
            ProductItem pi = (ProductItem) bi;
            Product proInList = pi.getProduct();
            if (proInList.getProductId().equals(productId)) {
                pi.getProduct().setClosetflag(inCloset);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Adopts the caller's list object itself rather than a copy, so later changes the caller makes
     * to it reach the adapter.
     */
    @Override
    public void setItems(ArrayList<BasicItem> tList) {
        this.items = tList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setItems is the caller's own list.
     */
    @Override
    public void addItems(ArrayList<BasicItem> tList) {
        items.addAll(tList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row gets its view from the entry and is given the shared click listener once. A
     * recycled view already has the listener and is only refilled. The position tag is set on both
     * paths, because a recycled view still carries its previous row's position.
     */
    @Override
    public View getView(int i, View v, ViewGroup vg) {
        BasicItem dp = items.get(i);
        if (v == null) {
            v = dp.getView(i, v, vg);
            v.setOnClickListener(itemClickListener);
        } else {
            dp.getView(i, v, vg);
        }
        v.setTag(R.id.list_item, i);
        return v;
    }
}
