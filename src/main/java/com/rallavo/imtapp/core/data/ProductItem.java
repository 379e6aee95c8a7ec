/*
 * Holds one product with an image URL and height ratio, and draws it as a row in four lists: home
 * grid, keyword search, search with an optional delete button, and wardrobe. Each draw method uses
 * the view-holder pattern. It inflates a layout only when no convert view is given, and otherwise
 * reuses the holder kept in the view's tag. Images load through the shared ImageLoader with the
 * static imageOptions. Click handling uses static shared listeners that read a row position or a
 * Product from a view tag, so the methods that attach listeners set those tags on every bind.
 */
package com.rallavo.imtapp.core.data;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.transport.pojo.ProductImage;

import java.io.Serializable;

public class ProductItem extends BasicItem implements Parcelable, Serializable {
    /**
     * ProductItemCreator builds instances through the Parcel constructor below.
     */
    public static final Parcelable.Creator<ProductItem> CREATOR = new ProductItemCreator();

    /**
     * Shared by every item and row. Images are cached in memory and on disk, scaled down to the
     * target size, decoded as RGB_565 (no alpha, half the memory of ARGB_8888) and rotated by EXIF
     * data.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();

    private String imageUrl;
    /**
     * Applied to the home row's DynamicHeightImageView.
     */
    private float heightRatio;
    /**
     * Source of the name, price and images. getView and both search methods use it without a null
     * check, so it must be set before any of them runs.
     */
    private Product product;

    public ProductItem() {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: string, float, then Product.
     * Changing one order without the other misaligns the parcel. Product's class loader lets the
     * nested Parcelable be found.
     */
    public ProductItem(Parcel p) {
        this.imageUrl = p.readString();
        this.heightRatio = p.readFloat();
        this.product = p.readParcelable(Product.class.getClassLoader());
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        ProductItemViewHolder holder;
        // With no view to recycle, the row is inflated without attaching it to the parent, which
        // supplies only the layout params. A non-null view must come from this same method, or the
        // cast to ProductItemViewHolder fails.
        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.item_home_list, viewGroup, false);

            holder = new ProductItemViewHolder(this);

            holder.image = (DynamicHeightImageView) view.findViewById(R.id.imageView);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.price = (TextView) view.findViewById(R.id.tv_price);

            view.setTag(holder);
        } else {
            holder = (ProductItemViewHolder) view.getTag();
        }

        String url = this.getImageUrl();
        // Set on every bind because a recycled view still holds the previous item's ratio.
        holder.image.setHeightRatio(this.getHeightRatio());
        ImageLoader.getInstance().displayImage(url, holder.image, imageOptions);

        holder.title.setText(product.getProductName());
        // Price is treated as integer cents. For 1205, 1205/100 gives 12 and 1205%100 gives 5,
        // which is below 10, so a 0 is inserted and the text is ￥12.05. For 1250 it is ￥12.50.
        holder.price.setText("￥" + product.getPrice() / 100 + "." + (product.getPrice() % 100 < 10 ? "0" : "") + product.getPrice() % 100);

        return view;
    }

    @Override
    public View getSearchView(int pos, View view, ViewGroup viewGroup, String keyword) {

        ProductSearchViewHolder holder;
        // Uses the same layout and holder type as getSearchViewWithDelete, so views can be
        // recycled between the two.
        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.item_product_search, viewGroup, false);

            holder = new ProductSearchViewHolder(this);

            holder.image = (ImageView) view.findViewById(R.id.imageView);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.ibDelete);
            view.setTag(holder);
        } else {
            holder = (ProductSearchViewHolder) view.getTag();
        }
        // Hidden on every bind because a row recycled from getSearchViewWithDelete may still show
        // it.
        holder.deleteButton.setVisibility(View.GONE);

        String url = this.getImageUrl();
        ImageLoader.getInstance().displayImage(url, holder.image, imageOptions);

        String productName = product.getProductName();
        SpannableString style = new SpannableString(productName);

        // Marks each case-sensitive, non-overlapping match in red. The next search starts after
        // the end of a match, so in the name "aaa" the keyword "aa" marks only 0 to 2. The empty
        // check also matters: with length 0, indexOf would keep returning the same index and the
        // loop would never end.
        if (keyword != null && keyword.length() > 0) {
            int len = keyword.length();
            for (int startIndex = productName.indexOf(keyword, 0);
                 startIndex != -1; startIndex = productName.indexOf(keyword, startIndex + len)) {
                style.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.title.setText(style);
        holder.price.setText("￥" + product.getPrice() / 100 + "." + (product.getPrice() % 100 < 10 ? "0" : "") + product.getPrice() % 100);

        return view;
    }

    @Override
    public View getSearchViewWithDelete(int pos, View view, ViewGroup viewGroup, String keyword, boolean clear) {

        ProductSearchViewHolder holder;
        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.item_product_search, viewGroup, false);

            holder = new ProductSearchViewHolder(this);

            holder.image = (ImageView) view.findViewById(R.id.imageView);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.deleteButton = (ImageButton) view.findViewById(R.id.ibDelete);
            // Attached once at inflation. The one shared listener tells rows apart only by the
            // button's tag.
            holder.deleteButton.setOnClickListener(delClosetClickListener);
            view.setTag(holder);
        } else {
            holder = (ProductSearchViewHolder) view.getTag();
        }

        // Visibility is set on every bind because recycled rows keep their last state.
        if (clear){
            holder.deleteButton.setVisibility(View.VISIBLE);
        }else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Refreshed on each bind so a recycled row reports its current position, not the one it
        // was inflated for.
        holder.deleteButton.setTag(pos);

        String url = this.getImageUrl();
        ImageLoader.getInstance().displayImage(url, holder.image, imageOptions);

        String productName = product.getProductName();
        SpannableString style = new SpannableString(productName);

        if (keyword != null && keyword.length() > 0) {
            int len = keyword.length();
            for (int startIndex = productName.indexOf(keyword, 0);
                 startIndex != -1; startIndex = productName.indexOf(keyword, startIndex + len)) {
                style.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + len,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.title.setText(style);
        holder.price.setText("￥" + product.getPrice() / 100 + "." + (product.getPrice() % 100 < 10 ? "0" : "") + product.getPrice() % 100);

        return view;
    }


    public Product getProduct() {
        return product;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    @Override
    public View getWardrobeView(int pos, View view, ViewGroup viewGroup) {

        WardrobeViewHolder holder;
        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view = layoutInflater.inflate(R.layout.item_wardrobe_list, viewGroup, false);

            holder = new WardrobeViewHolder(this);

            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.buyButton = (Button) view.findViewById(R.id.btnBuy);

            view.setTag(holder);
        } else {
            holder = (WardrobeViewHolder) view.getTag();
        }

        // Uses the first ProductImage whose function type is 1, with its URL passed through
        // ImcsClient.getHttpUrl. If there is no product, no image list or no match, it falls back
        // to imageUrl.
        boolean hasImage = false;
        if (product != null && product.getProductImage() != null) {
            for (ProductImage image : product.getProductImage()) {
                
                if (image.getFunctionType() == 1) {
                    String url = ImcsClient.getHttpUrl(image.getOriginalUrl());
                    ImageLoader.getInstance().displayImage(url, holder.image, imageOptions);
                    hasImage = true;
                    break;
                }
            }
        }
        
        if (!hasImage) {
            String url = this.getImageUrl();
            ImageLoader.getInstance().displayImage(url, holder.image, imageOptions);
        }
        
        // SelectClothesClickListener unboxes this Integer. The title, price and button tags hold
        // the Product, which ProductDetailClickListener casts to Parcelable.
        holder.image.setTag(pos);
        holder.image.setOnClickListener(selectClothesClickListener);

        holder.title.setText(product.getProductName());
        holder.title.setOnClickListener(productDetailClickListener);
        holder.title.setTag(product);

        holder.price.setText("￥" + product.getPrice() / 100 + "." + (product.getPrice() % 100 < 10 ? "0" : "") + product.getPrice() % 100);
        holder.price.setOnClickListener(productDetailClickListener);
        holder.price.setTag(product);

        holder.buyButton.setOnClickListener(productDetailClickListener);
        holder.buyButton.setTag(product);

        return view;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * These listeners are stateless and shared by every item and row; all per-row data reaches
     * them through view tags.
     */
    private static View.OnClickListener delCartClickListener = new DelCartItemClickListener();

    private static View.OnClickListener delClosetClickListener = new DelClosetItemClickListener();

    private static View.OnClickListener productDetailClickListener = new ProductDetailClickListener();

    private static View.OnClickListener selectClothesClickListener = new SelectClothesClickListener();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(imageUrl);
        parcel.writeFloat(heightRatio);
        // flags are passed through to the nested Product's own writeToParcel.
        parcel.writeParcelable(product, flags);
    }
}
