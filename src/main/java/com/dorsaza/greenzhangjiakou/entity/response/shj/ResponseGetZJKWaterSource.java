package com.dorsaza.greenzhangjiakou.entity.response.shj;

import java.io.Serializable;

/**
 * 饮用水源地信息
 */

public class ResponseGetZJKWaterSource implements Serializable{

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
     * This is Serializable without a serialVersionUID; adding a field changes the derived id.
     */
    public String CityName;
    public String SYDName;
    public String SYDType;
    /**
     * The sample "38036人" carries a unit suffix and "/" stands in elsewhere, so plain numeric
     * parsing fails on these fields.
     */
    public String ChengZhenRenKou;
    public String SheJiGOngShui;
    public String ShiJiGongShui;
    public String SSHL;
    public String JingDu;
    public String WeiDu;
    /**
     * BaoHuQuArea1 includes a label before the number ("一级保护区面积：0.059"); strip it before parsing.
     */
    public String BaoHuQuArea1;
    public String BaoHuQuArea2;
    public String BaoHuQuAreaZhun;
    public String BaoHuQuRange1;
    public String BaoHuQuRange2;
    public String BaoHuQuRangeZhun;
    public String GongShuiRenKou;
}
