/*
 * Describes one product image: its function type (original or fitting), original and preview URLs,
 * pixel size, five further int values and an image id. Android components can pass it as a
 * Parcelable, and Java serialization can also write it. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order and types, because a Parcel carries no field
 * names. The platform uses CREATOR to rebuild instances. getImageHeightRatio turns the stored size
 * into a height-to-width ratio.
 */
package com.rallavo.imtapp.transport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProductImage implements Parcelable, Serializable {
    /** serialVersionUID*/
    private static final long serialVersionUID = -4148378960801050843L;
    /** 原图 */
    public static final int FUNCTION_TYPE_ORIGINAL = 0;
    /** 试衣 */
    public static final int FUNCTION_TYPE_CLOTHES = 1;

    private int functionType; // 功能，可能为原图或试衣
    private String originalUrl; // 原图URL
    private String previewUrl; // 预览图URL
    private int width; // 图片宽度
    private int height; // 图片高度

    private int left_m;
    private int left_n;
    private int mid_n;
    private int right_m;
    private int right_n;
    private String imageId; // 配图的Id

    /**
     * Reads values back in exactly the order writeToParcel writes them: one int, two strings,
     * seven ints, one string. Adding, removing or reordering a field here without the same change
     * there shifts every later read onto the wrong field.
     */
    public ProductImage(Parcel in) {
        functionType = in.readInt();
        originalUrl = in.readString();
        previewUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        left_m = in.readInt();
        left_n = in.readInt();
        mid_n = in.readInt();
        right_m = in.readInt();
        right_n = in.readInt();
        imageId = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here writes file descriptors into the Parcel.
        return 0;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Height divided by width in float; for example, width 600 and height 800 give 800/600 =
     * 1.333. If either side is 0 it returns 1, which avoids an infinite or NaN ratio and treats an
     * unsized image as square.
     */
    public float getImageHeightRatio() {
        if (width == 0 || height == 0) {
            return 1f;
        }
        return (float) height / (float) width;
    }

    public String getImageId() {
        return imageId;
    }

    public int getLeft_m() {
        return left_m;
    }

    public int getLeft_n() {
        return left_n;
    }

    public int getMid_n() {
        return mid_n;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getRight_m() {
        return right_m;
    }

    public int getRight_n() {
        return right_n;
    }

    public int getWidth() {
        return width;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setLeft_m(int left_m) {
        this.left_m = left_m;
    }

    public void setLeft_n(int left_n) {
        this.left_n = left_n;
    }

    public void setMid_n(int mid_n) {
        this.mid_n = mid_n;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setRight_m(int right_m) {
        this.right_m = right_m;
    }

    public void setRight_n(int right_n) {
        this.right_n = right_n;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(functionType);
        dest.writeString(originalUrl);
        dest.writeString(previewUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(left_m);
        dest.writeInt(left_n);
        dest.writeInt(mid_n);
        dest.writeInt(right_m);
        dest.writeInt(right_n);
        dest.writeString(imageId);
    }

    /**
     * The platform looks up this creator by the name CREATOR to rebuild instances and arrays from
     * a Parcel; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ProductImage> CREATOR = new Parcelable.Creator<ProductImage>() {
        @Override
        public ProductImage createFromParcel(Parcel in) {
            return new ProductImage(in);
        }

        @Override
        public ProductImage[] newArray(int size) {
            return new ProductImage[size];
        }
    };
}
