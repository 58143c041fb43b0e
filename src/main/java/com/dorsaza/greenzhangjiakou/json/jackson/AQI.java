/*
 * Maps a JSON object with five string properties to a Jackson bean, which reads and writes each
 * one through its annotated getter and setter. Null properties are left out when written, and the
 * five declared ones are written in the listed order. Any other property read from JSON is kept in
 * a side map and written back as a top-level property, so unknown keys survive a round trip
 * instead of failing the read.
 */
package com.dorsaza.greenzhangjiakou.json.jackson;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "aqiShang",
        "aqiXia",
        "mingcheng",
        "riqi",
        "zhishuliebie"
})
public class AQI {

    @JsonProperty("aqiShang")
    private String aqiShang;
    @JsonProperty("aqiXia")
    private String aqiXia;
    @JsonProperty("mingcheng")
    private String mingcheng;
    @JsonProperty("riqi")
    private String riqi;
    @JsonProperty("zhishuliebie")
    private String zhishuliebie;
    // Excluded as a field so it is not written as a nested object; its entries reach JSON only
    // through the any-getter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("aqiShang")
    public String getAqiShang() {
        return aqiShang;
    }

    @JsonProperty("aqiShang")
    public void setAqiShang(String aqiShang) {
        this.aqiShang = aqiShang;
    }

    @JsonProperty("aqiXia")
    public String getAqiXia() {
        return aqiXia;
    }

    @JsonProperty("aqiXia")
    public void setAqiXia(String aqiXia) {
        this.aqiXia = aqiXia;
    }

    @JsonProperty("mingcheng")
    public String getMingcheng() {
        return mingcheng;
    }

    @JsonProperty("mingcheng")
    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    @JsonProperty("riqi")
    public String getRiqi() {
        return riqi;
    }

    @JsonProperty("riqi")
    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    @JsonProperty("zhishuliebie")
    public String getZhishuliebie() {
        return zhishuliebie;
    }

    @JsonProperty("zhishuliebie")
    public void setZhishuliebie(String zhishuliebie) {
        this.zhishuliebie = zhishuliebie;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
