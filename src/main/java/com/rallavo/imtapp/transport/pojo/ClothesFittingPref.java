/*
 * Pairs a product id with a fitting preference string, both nullable; the constructors set either
 * or both up front, and the setters replace them later with no checks.
 */
package com.rallavo.imtapp.transport.pojo;

public class ClothesFittingPref {
    private String productId;
    private String fittingPref;

    /**
     * Both fields start null.
     */
    public ClothesFittingPref(){
        super();
    }

    public ClothesFittingPref(String productId){
        this.productId = productId;
    }
    public ClothesFittingPref(String productId, String fittingPref){
        this.productId = productId;
        this.fittingPref = fittingPref;
    }
    public String getFittingPref() {
        return fittingPref;
    }

    public String getProductId() {
        return productId;
    }

    public void setFittingPref(String fittingPref) {
        this.fittingPref = fittingPref;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
