/*
 * Jackson binding for the life block: only the info key is read into Info_, other keys are
 * skipped, and a missing key leaves getInfo returning null.
 */
package com.dorsaza.greenzhangjiakou.json.jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The life indices of the weather feed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Life {

    @JsonProperty("info")
    private Info_ info;

    public Info_ getInfo() {
        return info;
    }
}
