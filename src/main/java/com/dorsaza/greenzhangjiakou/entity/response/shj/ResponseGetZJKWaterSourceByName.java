package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetZJKWaterSourceByName {

    /**
     * ID : 1
     * CityName : 深州市
     * SYDName : 深州市市自来水六号水源地
     * SYDType : 地下水，PHS-b井群
     * ChengZhenRenKou : 655579人
     * SheJiGOngShui : 48000
     * ShiJiGongShui : 48000
     * SSHL : 60
     * JingDu : 115.3399
     * WeiDu : 38.0100
     * BaoHuQuArea1 : 54527
     * BaoHuQuArea2 : 46920
     * BaoHuQuAreaZhun : 96949
     * BaoHuQuRange1 : 以单井为中心，半径40~62米的水域。
     * BaoHuQuRange2 : 以单井为中心，半径62~214的水域。
     * BaoHuQuRangeZhun : 地下水流上、下游均设立准保护区，半径为249米的水域。总面积为：以单井为中心的一个半径65米、长为8700米的椭圆面积减去单井一级保护区面积
     * GongShuiRenKou : 550000
     */

    public String ID;
    /**
     * This record's sample uses bare numbers ("550000") where other records write "2470人", so
     * parsing must handle both forms.
     */
    public String CityName;
    public String SYDName;
    public String SYDType;
    public String ChengZhenRenKou;
    public String SheJiGOngShui;
    public String ShiJiGongShui;
    public String SSHL;
    public String JingDu;
    public String WeiDu;
    /**
     * These areas are plain numbers here ("54527") but labelled text in other samples.
     */
    public String BaoHuQuArea1;
    public String BaoHuQuArea2;
    public String BaoHuQuAreaZhun;
    public String BaoHuQuRange1;
    public String BaoHuQuRange2;
    public String BaoHuQuRangeZhun;
    public String GongShuiRenKou;
}
