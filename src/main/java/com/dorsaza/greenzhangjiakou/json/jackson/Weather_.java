/*
 * Jackson binding that holds only the humidity value, kept as the raw string of the feed; other
 * keys are ignored.
 */
package com.dorsaza.greenzhangjiakou.json.jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Current weather: humidity in percent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Weather_ {

    @JsonProperty("humidity")
    private String humidity;

    public String getHumidity() {
        return humidity;
    }
}
