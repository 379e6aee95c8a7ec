/*
 * Raw-typed Parcelable.Creator used as ProductItem.CREATOR. createFromParcel and newArray forward
 * to typed helpers that call the Parcel constructor or allocate a ProductItem array.
 */
package com.rallavo.imtapp.core.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductItemCreator implements Parcelable.Creator {
    
    public ProductItem createProductItem(Parcel p) {
        return new ProductItem(p);
    }
    
    public ProductItem[] createProductItemArray(int size) {
        return new ProductItem[size];
    }
    
    @Override
    public Object createFromParcel(Parcel p) {
        return createProductItem(p);
    }
    
    @Override
    public Object[] newArray(int size) {
        return createProductItemArray(size);
    }
}
