/*
 * Maps a JSON object holding three string lists to a Jackson bean, which can be filled by setters,
 * by the chaining with-methods or by the three-list constructor. Each list starts empty, so a
 * fresh instance writes it as an empty array; only a list that has been set to null is left out on
 * output. Unknown properties land in a side map and are written back as top-level properties, so
 * reading them does not fail.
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
    "dawn",
    "day",
    "night"
})
public class Info {

    @JsonProperty("dawn")
    private List<String> dawn = new ArrayList<String>();
    @JsonProperty("day")
    private List<String> day = new ArrayList<String>();
    @JsonProperty("night")
    private List<String> night = new ArrayList<String>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public Info() {
    }

    /**
     * Lets a plain string value be read as an empty Info; the string is ignored.
     */
    public Info(String str) {
    }

    /**
     * 
     * @param night
     * @param day
     * @param dawn
     */
    public Info(List<String> dawn, List<String> day, List<String> night) {
        // The lists are stored by reference, not copied, so later changes made by the caller show
        // up here; passing null for one drops that property on output.
        this.dawn = dawn;
        this.day = day;
        this.night = night;
    }

    /**
     * 
     * @return
     *     The dawn
     */
    @JsonProperty("dawn")
    public List<String> getDawn() {
        // Returns the held list itself, so a caller that adds to it changes what this object will
        // later write.
        return dawn;
    }

    /**
     * 
     * @param dawn
     *     The dawn
     */
    @JsonProperty("dawn")
    public void setDawn(List<String> dawn) {
        this.dawn = dawn;
    }

    // Has the same effect as setDawn but returns this instance, so calls can be chained; the
    // object is changed in place, not copied.
    public Info withDawn(List<String> dawn) {
        this.dawn = dawn;
        return this;
    }

    /**
     * 
     * @return
     *     The day
     */
    @JsonProperty("day")
    public List<String> getDay() {
        return day;
    }

    /**
     * 
     * @param day
     *     The day
     */
    @JsonProperty("day")
    public void setDay(List<String> day) {
        this.day = day;
    }

    public Info withDay(List<String> day) {
        this.day = day;
        return this;
    }

    /**
     * 
     * @return
     *     The night
     */
    @JsonProperty("night")
    public List<String> getNight() {
        return night;
    }

    /**
     * 
     * @param night
     *     The night
     */
    @JsonProperty("night")
    public void setNight(List<String> night) {
        this.night = night;
    }

    public Info withNight(List<String> night) {
        this.night = night;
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

    // Chaining form of setAdditionalProperty; a name that is already present is overwritten.
    public Info withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
