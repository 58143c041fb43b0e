/*
 * Maps a top-level JSON object to a Jackson bean that nests other bean types: a list of Weather
 * entries, single Life and Realtime objects, a list of lists of strings, a list of loosely typed
 * alert values, and an integer time. When reading, Jackson builds the nested objects through their
 * own types. Each property can also be set through a setter or a chaining with-method. Null
 * properties are omitted on output, and unknown keys are kept in a side map and written back as
 * top-level keys.
 */
package com.dorsaza.greenzhangjiakou.json.jackson;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "time",
        "area",
        "weather",
        "life",
        "realtime",
        "alert"
})
public class TianQi {

    // Boxed so that a missing or null time stays null and is then left out when written, rather
    // than defaulting to 0.
    @JsonProperty("time")
    private Integer time;
    // Each inner list holds one JSON array of strings, so [["a","b"],["c"]] reads as two inner
    // lists of sizes two and one.
    @JsonProperty("area")
    private List<List<String>> area = new ArrayList<List<String>>();
    @JsonProperty("weather")
    private List<Weather> weather = new ArrayList<Weather>();
    @JsonProperty("life")
    private Life life;
    @JsonProperty("realtime")
    private Realtime realtime;
    // Typed as Object, so Jackson fills it with generic values such as maps, lists, strings or
    // numbers instead of a bean type.
    @JsonProperty("alert")
    private List<Object> alert = new ArrayList<Object>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     */
    public TianQi() {
    }

    /**
     * @param life
     * @param alert
     * @param weather
     * @param area
     * @param realtime
     * @param time
     */
    public TianQi(Integer time, List<List<String>> area, List<Weather> weather, Life life, Realtime realtime, List<Object> alert) {
        // Stores each argument by reference with no checks; nested objects and lists are shared
        // with the caller, not copied.
        this.time = time;
        this.area = area;
        this.weather = weather;
        this.life = life;
        this.realtime = realtime;
        this.alert = alert;
    }

    /**
     * @return The time
     */
    @JsonProperty("time")
    public Integer getTime() {
        return time;
    }

    /**
     * @param time The time
     */
    @JsonProperty("time")
    public void setTime(Integer time) {
        this.time = time;
    }

    public TianQi withTime(Integer time) {
        this.time = time;
        return this;
    }

    /**
     * @return The area
     */
    @JsonProperty("area")
    public List<List<String>> getArea() {
        return area;
    }

    /**
     * @param area The area
     */
    @JsonProperty("area")
    public void setArea(List<List<String>> area) {
        this.area = area;
    }

    public TianQi withArea(List<List<String>> area) {
        this.area = area;
        return this;
    }

    /**
     * @return The weather
     */
    @JsonProperty("weather")
    public List<Weather> getWeather() {
        return weather;
    }

    /**
     * @param weather The weather
     */
    @JsonProperty("weather")
    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    public TianQi withWeather(List<Weather> weather) {
        this.weather = weather;
        return this;
    }

    /**
     * @return The life
     */
    @JsonProperty("life")
    public Life getLife() {
        // Returns the nested object itself, so changes made through it show up when this bean is
        // written.
        return life;
    }

    /**
     * @param life The life
     */
    @JsonProperty("life")
    public void setLife(Life life) {
        this.life = life;
    }

    public TianQi withLife(Life life) {
        this.life = life;
        return this;
    }

    /**
     * @return The realtime
     */
    @JsonProperty("realtime")
    public Realtime getRealtime() {
        return realtime;
    }

    /**
     * @param realtime The realtime
     */
    @JsonProperty("realtime")
    public void setRealtime(Realtime realtime) {
        this.realtime = realtime;
    }

    // Replaces the whole nested object and returns this instance for chaining.
    public TianQi withRealtime(Realtime realtime) {
        this.realtime = realtime;
        return this;
    }

    /**
     * @return The alert
     */
    @JsonProperty("alert")
    public List<Object> getAlert() {
        return alert;
    }

    /**
     * @param alert The alert
     */
    @JsonProperty("alert")
    public void setAlert(List<Object> alert) {
        this.alert = alert;
    }

    // Replaces the whole alert list rather than adding to it.
    public TianQi withAlert(List<Object> alert) {
        this.alert = alert;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public TianQi withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
