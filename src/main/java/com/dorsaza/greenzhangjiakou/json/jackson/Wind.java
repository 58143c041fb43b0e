/*
 * Jackson binding for wind: direct and power stay the raw strings as sent, with no parsing of
 * units or numbers, and absent keys read back as null.
 */
package com.dorsaza.greenzhangjiakou.json.jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Current wind: direction and strength.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Wind {

    @JsonProperty("direct")
    private String direct;

    @JsonProperty("power")
    private String power;

    public String getDirect() {
        return direct;
    }

    public String getPower() {
        return power;
    }
}
