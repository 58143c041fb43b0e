package com.dorsaza.greenzhangjiakou.entity.response.shj;

public class ResponseGetZJKWaterSourceByID {

    /**
     * ID : 1
     * CityName : 涿鹿县
     * SYDName : 黄水坑
     * SYDType : 地表水，河流型
     * ChengZhenRenKou : 38036人
     * SheJiGOngShui : /
     * ShiJiGongShui : /
     * SSHL : /
     * JingDu : 115.229444
     * WeiDu : 40.489444
     * BaoHuQuArea1 : 一级保护区面积：0.059
     * BaoHuQuArea2 : 二级保护区面积：6.09
     * BaoHuQuAreaZhun : 陆域准保护区面积：/
     * BaoHuQuRange1 : 整个黄水坑水源地水域作为一级保护区水域，起点为水源地所在处；垂直河流方向30米作为一级保护区的陆域范围，整个水源地陆域作为一级保护区的陆域范围。
     * BaoHuQuRange2 : 与一级保护区水域相衔接的水域（不含湖泊），起点为水源地所在处，终点为上游5000米处。
     * BaoHuQuRangeZhun : 此项为/
     * GongShuiRenKou : 2470人
     */

    public String ID;
    /**
     * These are the same fields as ResponseGetZJKWaterSource, but this class is not Serializable.
     */
    public String CityName;
    public String SYDName;
    public String SYDType;
    /**
     * Values can hold suffixes like "人" or a lone "/", so check format before parsing a count.
     */
    public String ChengZhenRenKou;
    public String SheJiGOngShui;
    public String ShiJiGongShui;
    public String SSHL;
    public String JingDu;
    public String WeiDu;
    /**
     * The area text includes a label prefix ahead of the figure, e.g. "二级保护区面积：6.09".
     */
    public String BaoHuQuArea1;
    public String BaoHuQuArea2;
    public String BaoHuQuAreaZhun;
    public String BaoHuQuRange1;
    public String BaoHuQuRange2;
    public String BaoHuQuRangeZhun;
    public String GongShuiRenKou;

}
