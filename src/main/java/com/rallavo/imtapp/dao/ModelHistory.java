/*
 * Holds one row as six mutable fields: the constructor fills all of them in its parameter order,
 * and each getter or setter reads or writes one field with no checks, so any field may be null.
 */
package com.rallavo.imtapp.dao;

/**
 * Entity mapped to table "MODEL_HISTORY": a model photo used in the fitting room and the fitting
 * it was last used with.
 */
public class ModelHistory {

    private String imageUrl;
    /**
     * A boxed Long, so a row with no time can hold null; unboxing it into a long would throw
     * NullPointerException.
     */
    private Long lastModifyTime;
    private String modelId;
    private String clothesFittingPrefs;
    private String modelBenchmarkFp;
    private String modelLastBenchmarkFp;

    /**
     * The arguments follow the field order, and four Strings follow lastModifyTime, so a swapped
     * pair still compiles but lands in the wrong fields.
     */
    public ModelHistory(String imageUrl, Long lastModifyTime, String modelId, String clothesFittingPrefs,
                        String modelBenchmarkFp, String modelLastBenchmarkFp) {
        this.imageUrl = imageUrl;
        this.lastModifyTime = lastModifyTime;
        this.modelId = modelId;
        this.clothesFittingPrefs = clothesFittingPrefs;
        this.modelBenchmarkFp = modelBenchmarkFp;
        this.modelLastBenchmarkFp = modelLastBenchmarkFp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getModelId() {
        return modelId;
    }

    public String getClothesFittingPrefs() {
        return clothesFittingPrefs;
    }

    public String getModelBenchmarkFp() {
        return modelBenchmarkFp;
    }

    public String getModelLastBenchmarkFp() {
        return modelLastBenchmarkFp;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setClothesFittingPrefs(String clothesFittingPrefs) {
        this.clothesFittingPrefs = clothesFittingPrefs;
    }

    public void setModelBenchmarkFp(String modelBenchmarkFp) {
        this.modelBenchmarkFp = modelBenchmarkFp;
    }

    public void setModelLastBenchmarkFp(String modelLastBenchmarkFp) {
        this.modelLastBenchmarkFp = modelLastBenchmarkFp;
    }
}
