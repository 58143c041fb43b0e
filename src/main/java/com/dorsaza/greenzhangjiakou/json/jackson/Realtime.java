/*
 * Jackson binding for the current conditions: reads the weather and wind objects into Weather_ and
 * Wind, skips unknown keys, and leaves a missing object null.
 */
package com.dorsaza.greenzhangjiakou.json.jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The current weather of the weather feed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Realtime {

    @JsonProperty("weather")
    private Weather_ weather;

    @JsonProperty("wind")
    private Wind wind;

    public Weather_ getWeather() {
        return weather;
    }

    public Wind getWind() {
        return wind;
    }
}
