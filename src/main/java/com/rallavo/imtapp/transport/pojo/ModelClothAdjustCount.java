/*
 * Records an adjustment count for one model id and image id pair; the only constructor requires
 * all three values, and the setters replace them afterwards.
 */
package com.rallavo.imtapp.transport.pojo;

public class ModelClothAdjustCount {
    private String modelId;
    private String imageId;
    /**
     * Primitive int, so unlike the two ids it can never be null.
     */
    private int adjustCount;

    public ModelClothAdjustCount(String modelId, String imageId, int adjustCount) {
        this.modelId = modelId;
        this.imageId = imageId;
        this.adjustCount = adjustCount;
    }

    public int getAdjustCount() {
        return adjustCount;
    }

    public String getImageId() {
        return imageId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setAdjustCount(int adjustCount) {
        this.adjustCount = adjustCount;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
