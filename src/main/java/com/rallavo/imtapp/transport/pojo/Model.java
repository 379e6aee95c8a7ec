package com.rallavo.imtapp.transport.pojo;

/**
 * A model (photo of a person) known to the server. property2 is a JSON string with the body
 * position (left_m, left_n, middle_n, right_m, right_n).
 */
public class Model {
    private String modelId;
    private String property2;

    public String getModelId() {
        return modelId;
    }

    public String getProperty2() {
        return property2;
    }
}
