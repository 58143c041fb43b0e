/*
 * Maps a JSON object of seven string-list properties to a Jackson bean, with the same pattern for
 * each: an annotated getter, an annotated setter and a with-method that sets the value and returns
 * this instance for chaining. Each list starts as an empty ArrayList, so a new instance writes
 * seven empty arrays; the NON_NULL rule drops a property only when it has been set to null.
 * Properties not declared here go into a side map and come back out as top-level keys when
 * written, so reading them does not fail.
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
    "chuanyi",
    "ganmao",
    "kongtiao",
    "wuran",
    "xiche",
    "yundong",
    "ziwaixian"
})
public class Info_ {

    @JsonProperty("chuanyi")
    private List<String> chuanyi = new ArrayList<String>();
    @JsonProperty("ganmao")
    private List<String> ganmao = new ArrayList<String>();
    @JsonProperty("kongtiao")
    private List<String> kongtiao = new ArrayList<String>();
    @JsonProperty("wuran")
    private List<String> wuran = new ArrayList<String>();
    @JsonProperty("xiche")
    private List<String> xiche = new ArrayList<String>();
    @JsonProperty("yundong")
    private List<String> yundong = new ArrayList<String>();
    @JsonProperty("ziwaixian")
    private List<String> ziwaixian = new ArrayList<String>();
    // Ignored as a field so Jackson never writes it as a nested additionalProperties object; the
    // any-getter and any-setter are its only path in and out of JSON.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * No args constructor for use in serialization
     * 
     */
    public Info_() {
    }

    /**
     * 
     * @param xiche
     * @param ganmao
     * @param ziwaixian
     * @param kongtiao
     * @param wuran
     * @param yundong
     * @param chuanyi
     */
    public Info_(List<String> chuanyi, List<String> ganmao, List<String> kongtiao, List<String> wuran, List<String> xiche, List<String> yundong, List<String> ziwaixian) {
        // All seven arguments are kept as given, with no copy or null check; a null here replaces
        // the empty default and removes that key from the output.
        this.chuanyi = chuanyi;
        this.ganmao = ganmao;
        this.kongtiao = kongtiao;
        this.wuran = wuran;
        this.xiche = xiche;
        this.yundong = yundong;
        this.ziwaixian = ziwaixian;
    }

    /**
     * 
     * @return
     *     The chuanyi
     */
    @JsonProperty("chuanyi")
    public List<String> getChuanyi() {
        // The returned list is the field itself, so adding to it changes what this bean will later
        // write.
        return chuanyi;
    }

    /**
     * 
     * @param chuanyi
     *     The chuanyi
     */
    @JsonProperty("chuanyi")
    public void setChuanyi(List<String> chuanyi) {
        // Jackson calls this with the list it built from the chuanyi array; a JSON null stores
        // null here.
        this.chuanyi = chuanyi;
    }

    // Mutates this instance and returns it, so a chain such as new
    // Info_().withChuanyi(a).withGanmao(b) fills one object.
    public Info_ withChuanyi(List<String> chuanyi) {
        this.chuanyi = chuanyi;
        return this;
    }

    /**
     * 
     * @return
     *     The ganmao
     */
    @JsonProperty("ganmao")
    public List<String> getGanmao() {
        return ganmao;
    }

    /**
     * 
     * @param ganmao
     *     The ganmao
     */
    @JsonProperty("ganmao")
    public void setGanmao(List<String> ganmao) {
        this.ganmao = ganmao;
    }

    public Info_ withGanmao(List<String> ganmao) {
        this.ganmao = ganmao;
        return this;
    }

    /**
     * 
     * @return
     *     The kongtiao
     */
    @JsonProperty("kongtiao")
    public List<String> getKongtiao() {
        return kongtiao;
    }

    /**
     * 
     * @param kongtiao
     *     The kongtiao
     */
    @JsonProperty("kongtiao")
    public void setKongtiao(List<String> kongtiao) {
        this.kongtiao = kongtiao;
    }

    public Info_ withKongtiao(List<String> kongtiao) {
        this.kongtiao = kongtiao;
        return this;
    }

    /**
     * 
     * @return
     *     The wuran
     */
    @JsonProperty("wuran")
    public List<String> getWuran() {
        return wuran;
    }

    /**
     * 
     * @param wuran
     *     The wuran
     */
    @JsonProperty("wuran")
    public void setWuran(List<String> wuran) {
        this.wuran = wuran;
    }

    public Info_ withWuran(List<String> wuran) {
        this.wuran = wuran;
        return this;
    }

    /**
     * 
     * @return
     *     The xiche
     */
    @JsonProperty("xiche")
    public List<String> getXiche() {
        return xiche;
    }

    /**
     * 
     * @param xiche
     *     The xiche
     */
    @JsonProperty("xiche")
    public void setXiche(List<String> xiche) {
        this.xiche = xiche;
    }

    public Info_ withXiche(List<String> xiche) {
        this.xiche = xiche;
        return this;
    }

    /**
     * 
     * @return
     *     The yundong
     */
    @JsonProperty("yundong")
    public List<String> getYundong() {
        return yundong;
    }

    /**
     * 
     * @param yundong
     *     The yundong
     */
    @JsonProperty("yundong")
    public void setYundong(List<String> yundong) {
        this.yundong = yundong;
    }

    public Info_ withYundong(List<String> yundong) {
        this.yundong = yundong;
        return this;
    }

    /**
     * 
     * @return
     *     The ziwaixian
     */
    @JsonProperty("ziwaixian")
    public List<String> getZiwaixian() {
        return ziwaixian;
    }

    /**
     * 
     * @param ziwaixian
     *     The ziwaixian
     */
    @JsonProperty("ziwaixian")
    public void setZiwaixian(List<String> ziwaixian) {
        this.ziwaixian = ziwaixian;
    }

    // This is the last of the chaining setters; like the others, it replaces the whole list
    // instead of appending to it.
    public Info_ withZiwaixian(List<String> ziwaixian) {
        this.ziwaixian = ziwaixian;
        return this;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so entries a caller adds to it are written out alongside the
        // declared properties.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this once for each unrecognised key while reading; a key seen twice keeps
        // its last value.
        this.additionalProperties.put(name, value);
    }

    // Chaining variant of setAdditionalProperty, with the same overwrite rule for repeated names.
    public Info_ withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
