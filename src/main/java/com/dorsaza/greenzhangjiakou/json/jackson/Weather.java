/*
 * Jackson binding for one forecast day; with no setters, Jackson fills the private fields through
 * their annotations, and date stays the raw string.
 */
package com.dorsaza.greenzhangjiakou.json.jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One day of the weather feed: its date (yyyy-MM-dd) and the day and night values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Weather {

    @JsonProperty("date")
    private String date;

    @JsonProperty("info")
    private Info info;

    public String getDate() {
        return date;
    }

    public Info getInfo() {
        return info;
    }
}
