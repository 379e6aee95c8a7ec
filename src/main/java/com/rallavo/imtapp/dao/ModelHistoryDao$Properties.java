/*
 * Describes the six MODEL_HISTORY columns for building queries. Each ordinal matches the column's
 * position in the CREATE statement and in ModelHistoryDao's cursor reads, and bind indexes are the
 * ordinal plus one.
 */
package com.rallavo.imtapp.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ModelHistory.<br/>
 * Can be used for referencing column names.
*/
public class ModelHistoryDao$Properties {

    /**
     * The only primary key, a text image URL rather than a row id.
     */
    public final static Property ImageUrl = new Property(0, String.class, "imageUrl", true, "IMAGE_URL");
    public final static Property LastModifyTime = new Property(1, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
    public final static Property ModelId = new Property(2, String.class, "modelId", false, "MODEL_ID");
    public final static Property ClothesFittingPrefs = new Property(3, String.class, "clothesFittingPrefs", false, "CLOTHES_FITTING_PREFS");
    public final static Property ModelBenchmarkFp = new Property(4, String.class, "modelBenchmarkFp", false, "MODEL_BENCHMARK_FP");
    public final static Property ModelLastBenchmarkFp = new Property(5, String.class, "modelLastBenchmarkFp", false, "MODEL_LAST_BENCHMARK_FP");
}
