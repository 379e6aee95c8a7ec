/*
 * Carries a product between screens both as a Parcelable and as a Serializable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, and CREATOR
 * rebuilds instances from a Parcel through that constructor. getDefaultThumbnailProductImage scans
 * the image list for the first original image.
 */
package com.rallavo.imtapp.transport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product as the server sends it. The price is in fen (1/100 yuan).
 */
public class Product implements Parcelable, Serializable {
    /**
     * Pins the serialization version instead of letting it be computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String productId;
    private String productName;
    private int price;
    private String paymentUrl;
    private boolean closetflag;
    private ArrayList<ProductImage> productImage;

    public Product() {
    }

    protected Product(Parcel in) {
        productId = in.readString();
        productName = in.readString();
        price = in.readInt();
        paymentUrl = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        closetflag = in.readInt() != 0;
        // Nested images are rebuilt through ProductImage.CREATOR, the counterpart of
        // writeTypedList in writeToParcel.
        productImage = in.createTypedArrayList(ProductImage.CREATOR);
    }

    /**
     * The first original (non try-on) image, or null when the product has none.
     */
    public ProductImage getDefaultThumbnailProductImage() {
        if (productImage == null) {
            return null;
        }
        for (ProductImage image : productImage) {
            // Null entries in the list are skipped rather than dereferenced.
            if (image != null && image.getFunctionType() == ProductImage.FUNCTION_TYPE_ORIGINAL) {
                return image;
            }
        }
        return null;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public boolean isClosetflag() {
        return closetflag;
    }

    public void setClosetflag(boolean closetflag) {
        this.closetflag = closetflag;
    }

    public ArrayList<ProductImage> getProductImage() {
        return productImage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeInt(price);
        dest.writeString(paymentUrl);
        dest.writeInt(closetflag ? 1 : 0);
        // Must stay last, matching the read order in the Parcel constructor.
        dest.writeTypedList(productImage);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
