/*
 * Static tables the app reads for its screens and station data: menu rows in a dark and a green
 * variant, with the flags and selection indices kept beside them, plus two index-matched arrays of
 * monitoring station names and image URLs. Service and image URLs are passed through
 * WebServiceConfig.server while this class initializes, so the zjk.server system property must be
 * set before Config is first touched for the override to reach them.
 */
package com.dorsaza.greenzhangjiakou.webservice;

import com.dorsaza.greenzhangjiakou.R;

public class Config {

	private static final boolean isTest = false;// true为测试版 false为正式版
	private final static String WEB_ROOT_TEST = "";
	/**
	 * With isTest false the base is the release root plus port 8001 and the HuanJingXinXi/WS/
	 * path; with isTest true it would be the bare path alone, which has no scheme, so server()
	 * would return it unchanged.
	 */
	private final static String WEB_ROOT_RELEASE = "http://203.0.113.10";
	private final static String WEB_URL = WebServiceConfig.server((isTest ? WEB_ROOT_TEST
			: WEB_ROOT_RELEASE) + (isTest ? "" : ":8001/") + "HuanJingXinXi/WS/");
	/**
	 * These four endpoints are built the same way as the public URL_ constants in
	 * WebServiceConfig, each appending one .asmx name to the shared base.
	 */
	private final static String SHJ = WEB_URL + "SHJWebService.asmx";
	private final static String DQ = WEB_URL + "DQWebService.asmx";
	private final static String WSCL = WEB_URL + "WSCLWebService.asmx";
	private final static String WRYJK = WEB_URL + "WRYJKWebService.asmx";
		
	// 菜单项：{图标, 名称, 文字颜色, 背景图, 序号}
	public static Object[][] CaiDanList_Hei1 = { { R.drawable.kongqi_hei, "空气", "#020202",R.drawable.yi_caidianlist, 0 },
									{ R.drawable.shuizhi_hei, "水质", "#020202",R.drawable.yi_caidianlist, 1 },
									{ R.drawable.wushuichang_hei, "污水厂", "#020202",R.drawable.yi_caidianlist, 2 },
									{ R.drawable.wuranyuan_hei, "污染源", "#020202",R.drawable.yi_caidianlist, 3 },
									{ R.drawable.suishoupai_hei, "随手拍", "#020202",R.drawable.yi_caidianlist, 4 },
									{ R.drawable.gengduo_hei, "更多", "#020202",0, -1 }, };
	/**
	 * Same rows, order and ordinals as CaiDanList_Hei1; only the icon resource and the text color
	 * (#06D901 instead of #020202) differ, so one row index selects matching entries in both
	 * tables.
	 */
	public static Object[][] CaiDanList_Lv1 = 	{{ R.drawable.kongqi_lv, "空气", "#06D901",R.drawable.yi_caidianlist, 0 },
									{ R.drawable.shuizhi_lv, "水质", "#06D901",R.drawable.yi_caidianlist, 1 },
									{ R.drawable.wushuichang_lv, "污水厂", "#06D901",R.drawable.yi_caidianlist, 2 },
									{ R.drawable.wuranyuan_lv, "污染源", "#06D901",R.drawable.yi_caidianlist, 3 },
									{ R.drawable.suihsoupai_lv, "随手拍", "#06D901",R.drawable.yi_caidianlist, 4 },
									{ R.drawable.gengduo_lv, "更多", "#06D901",0, -1 }, };
	
	/**
	 * Second page of six rows: ordinals continue at 5 to 7 after the first page's 0 to 4, two
	 * padding rows have icon 0 and an empty name, and the last row carries -1 like the last row of
	 * the first page.
	 */
	public static Object[][] CaiDanList_Hei2 = 	{{ R.drawable.gonggao_hei, "公告","#020202", R.drawable.yi_caidianlist, 5 },
				                                { R.drawable.jubao_hei, "举报","#020202", R.drawable.yi_caidianlist, 6 },
				                                { R.drawable.zaosheng_hei, "噪声","#020202", 0, 7 },
				                                { 0, "","#020202", 0, -1 },
				                                { 0, "","#020202", 0, -1 },
				                                { R.drawable.gengduo_hei, "返回","#020202", 0, -1 }, };
	/**
	 * Green counterpart of CaiDanList_Hei2, with identical names, ordinals and background values.
	 */
	public static Object[][] CaiDanList_Lv2 = 	{{ R.drawable.gonggao_lv, "公告", "#06D901",R.drawable.yi_caidianlist, 5 },
                                              { R.drawable.jubao_lv, "举报", "#06D901",R.drawable.yi_caidianlist, 6 },
                                              { R.drawable.zaosheng_lv, "噪声", "#06D901",0, 7 },
                                             { 0, "", "#06D901",0, -1 },
                                             { 0, "", "#06D901",0, -1 },
                                             { R.drawable.gengduo_lv, "返回", "#06D901",0, -1 }};

	/**
	 * Mutable shared selection index, starting at row 0; nothing in this class changes it.
	 */
	public static int oldSelect = 0;

	/**
	 * Six rows of two flags, one per row of the six-row page tables; only the first row has its
	 * second flag false.
	 */
	public static boolean[][] isGengDuo = { { true, false }, { true, true },
			{ true, true }, { true, true }, { true, true }, { true, true }, };
	
	/**
	 * Five-row set with ordinals 0 to 4 equal to row positions and no -1 row; it reuses the
	 * wushuichang and gonggao icons under different labels than the first table.
	 */
	public static Object[][] CaiDanList_Hei1_2 = { { R.drawable.kongqi_hei, "空气", "#020202",R.drawable.yi_caidianlist, 0 },
						{ R.drawable.shuizhi_hei, "水质", "#020202",R.drawable.yi_caidianlist, 1 },
						{ R.drawable.wushuichang_hei, "污染源", "#020202",R.drawable.yi_caidianlist, 2 },
						{ R.drawable.suishoupai_hei, "随手拍", "#020202",R.drawable.yi_caidianlist, 3 },
						{ R.drawable.gonggao_hei, "新闻", "#020202",R.drawable.yi_caidianlist, 4 }, };
	/**
	 * Green twin of CaiDanList_Hei1_2, differing only in icons and text color.
	 */
	public static Object[][] CaiDanList_Lv1_2 = { { R.drawable.kongqi_lv, "空气", "#06D901",R.drawable.yi_caidianlist, 0 },
						{ R.drawable.shuizhi_lv, "水质", "#06D901",R.drawable.yi_caidianlist, 1 },
						{ R.drawable.wushuichang_lv, "污染源", "#06D901",R.drawable.yi_caidianlist, 2 },
						{ R.drawable.suihsoupai_lv, "随手拍", "#06D901",R.drawable.yi_caidianlist, 3 },
						{ R.drawable.gonggao_lv, "新闻", "#06D901",R.drawable.yi_caidianlist, 4 }, };
	/**
	 * Kept separate from oldSelect, so the five-row tables track their selection independently of
	 * the six-row pages.
	 */
	public static int oldSelect_2 = 0;
	/**
	 * Five flag rows, one per row of the _2 tables.
	 */
	public static boolean[][] isGengDuo_2 = { { true, false }, { true, true },
					{ true, true }, { true, true }, { true, true }, };

	/**
	 * 站点名称
	 * String -- 名称 
	 */
	public final static String[] aqiName = { 
		"世纪豪园","人民公园","五金库","探机厂",
		"宣化区军营凤凰城(*)",
		"下花园环保局(*)","宣化县沙岭子医院(*)","张北县环保局(*)","康保县环保局(*)",
		"沽源县福利院(*)","尚义县环境保护局(*)","蔚县第二中学(*)","阳原县职教中心(*)",
		"怀安环保局(*)","万全县环保局(*)","怀来府前小学(*)","涿鹿县环保局(*)",
		"赤城北山(*)",
		"崇礼梦特芳丹酒店(*)"};	
	/**
	 * 站点图片地址，与aqiName按下标对应
	 * String -- 地址   
	 */
	public final static String[] aqiUrl = { 
		"http://203.0.113.20:8080/datas/hour/1300000701.jpg?time=0027130001",/*世纪豪园*/
		"http://203.0.113.20:8080/datas/hour/1300000703.jpg?time=0027130001",/*人民公园*/
		"http://203.0.113.20:8080/datas/hour/1300000704.jpg?time=0027130001",/*五金库*/
		"http://203.0.113.20:8080/datas/hour/1300000705.jpg?time=0027130001",/*探机厂*/
	
		"http://203.0.113.20:8080/datas/hour/1300000730.jpg?time=0027130001",/*"宣化区军营凤凰城"*/
	
		"http://203.0.113.20:8080/datas/hour/1300000733.jpg?time=0027130002",/*"下花园环保局"*/
		"http://203.0.113.20:8080/datas/hour/1300000741.jpg?time=0027130001",/*"宣化县沙岭子医院"*/
		"http://203.0.113.20:8080/datas/hour/1300000738.jpg?time=0027130002",/*"张北县环保局"*/
		"http://203.0.113.20:8080/datas/hour/1300000740.jpg?time=0027130001",/*"康保县环保局"*/
	
		"http://203.0.113.20:8080/datas/hour/1300000739.jpg?time=0027130001",/*"沽源县福利院"*/
		"http://203.0.113.20:8080/datas/hour/1300000742.jpg?time=0027130001",/*"尚义县环境保护局"*/
		"http://203.0.113.20:8080/datas/hour/1300000744.jpg?time=0027130001",/*"蔚县第二中学"*/
		"http://203.0.113.20:8080/datas/hour/1300000743.jpg?time=0027130001",/*"阳原县职教中心"*/
	
		"http://203.0.113.20:8080/datas/hour/1300000731.jpg?time=0027130001",/*"怀安环保局"*/
		"http://203.0.113.20:8080/datas/hour/1300000737.jpg?time=0027130001",/*"万全县环保局"*/
		"http://203.0.113.20:8080/datas/hour/1300000732.jpg?time=0027130001",/*"怀来府前小学"*/
		"http://203.0.113.20:8080/datas/hour/1300000736.jpg?time=0027130001",/*"涿鹿环保局"*/
	
		"http://203.0.113.20:8080/datas/hour/1300000734.jpg?time=0027130001",/*赤城北山*/
	
		"http://203.0.113.20:8080/datas/hour/1300000735.jpg?time=0027130001",/*"崇礼梦特芳丹酒店" */
};

	static {
		// This block must stay below the aqiUrl initializer, since static initializers run in
		// source order and aqiUrl would still be null above it. The array reference is final but
		// its elements are not, so each URL is rewritten in place.
		for (int i = 0; i < aqiUrl.length; i++) {
			// Only the scheme, host and port are swapped when zjk.server is set; the /datas/hour/
			// path and the time query of each URL are kept.
			aqiUrl[i] = WebServiceConfig.server(aqiUrl[i]);
		}
	}
}
