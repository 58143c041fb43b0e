/*
 * Turns typed request objects into calls on four remote web services, one nested class per service
 * address. Every call method follows the same path: it builds a new WebService_Start and hands it
 * the caller's Handler and tag, a namespace, an operation name, an address and a parameter list.
 * The parameter list normally comes from getCansh, which copies each public String field of the
 * request into a name/value pair. The only shared state is the static final address and namespace
 * on each nested class. Two DQ methods break the pattern by sending no request parameters to an
 * address outside DQ.
 */
package com.dorsaza.greenzhangjiakou.webservice;

import android.os.Handler;

import com.dorsaza.greenzhangjiakou.aqi.entity.RequestZJK24AQI;
import com.dorsaza.greenzhangjiakou.aqi.entity.RequestZJK30DayAQI;
import com.dorsaza.greenzhangjiakou.entity.request.BaseRequest;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationAQI;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationHourData;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationInfo;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetCityAQIDate;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetCityAirQualityByArea;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetCityAirQualityNew;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetDBNewTime;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetStationDayData;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGet21Data;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetDuanMianNewCode;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRivers;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRiversByDay;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRiversByHour;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRiversByMonth;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRiversSectionByMonth;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRiversSectionByMonthAndId;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetRiversSectionMaxMonth;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZBList;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZBShuiZhiYueBao;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZJKWaterSourceByID;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZJKWaterSourceByName;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetGas24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetGasPKInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetWater24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetWaterPKInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetZJKEnterpriseInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestLastWeekRegionTranrate;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestShiShiQiYeDaBiao;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestZhongDianWuRanYuanIndex;
import com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetQiYeTuPianByCode;
import com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetWater10MinInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetWsByCode;
import com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestWuShuiChangIndex;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every entry point is a static method on a nested class, so callers
 * never construct this type.
 */
public class WebserviceMethod {
    // Turns the request's public fields into name/value parameters for the web service call
    private static <T extends BaseRequest> List<WebService_Canshu> getCansh(T t) {
        // Both branches give a new, empty, mutable list, so a null request is sent as a call with
        // no parameters rather than failing.
        List<WebService_Canshu> relist = null;
        if (t == null) {
            relist = new ArrayList<WebService_Canshu>();
        } else {
            relist = new ArrayList<WebService_Canshu>();
            // getFields returns only public fields, including inherited and static ones, in no
            // guaranteed order. A public static String constant on a request class is therefore
            // sent as a parameter too, and private or protected fields are never sent.
            Field[] fields = t.getClass().getFields();
            for (Field f : fields) {
                f.setAccessible(true);
                WebService_Canshu webService_Canshu;
                try {
                    // The cast assumes every public field holds a String or null. A request with
                    // two public String fields, one set to "5" and one left unset, yields two
                    // entries, the second carrying a null value. A field of any other type throws
                    // ClassCastException, which the catches below do not handle, so it reaches the
                    // caller before any call is started.
                    webService_Canshu = new WebService_Canshu(f.getName(), (String) f.get(t));
                    relist.add(webService_Canshu);
                } catch (IllegalAccessException e) {
                    // Either caught exception only prints a stack trace and drops that one field,
                    // so the call still goes out without it.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }
        // Entries appear in the order getFields gave them, so code that depends on parameter
        // position cannot rely on this order.
        return relist;
    }


    /**
     * The address is built once, when the nested class is first initialised, because it is static
     * final. Changing what WebServiceConfig.server returns afterwards does not move calls already
     * bound to this class.
     */
    public static class SHJ {
        public static final String url = WebServiceConfig.server("http://203.0.113.156:8001/HuanJingXinXi/WS/SHJWebService.asmx");
        public static final String nameSpace = "http://tempuri.org/";

        /**
         * Each method creates its own WebService_Start rather than reusing one, so every call is
         * started independently. The operation name is a literal string, so renaming the Java
         * method does not change the operation that is called.
         */
        public static void Get21Data(Handler handler, int mTag, RequestGet21Data t) {

            WebService_Start start = new WebService_Start();
            // handler and mTag are passed through untouched; the tag is the only value given here
            // that lets one Handler tell apart several calls it started.
            start.addCallBack(handler, mTag, nameSpace, "Get21Data", url, getCansh(t));

        }

        /**
         * Uses the same pattern as Get21Data: a new starter, the shared SHJ address and namespace,
         * and parameters taken from the request's public String fields.
         */
        public static void GetDuanMianNewCode(Handler handler, int mTag, RequestGetDuanMianNewCode t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetDuanMianNewCode", url, getCansh(t));

        }

        public static void GetRivers(Handler handler, int mTag, RequestGetRivers t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetRivers", url, getCansh(t));

        }

        public static void GetRiversByDay(Handler handler, int mTag, RequestGetRiversByDay t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetRiversByDay", url, getCansh(t));

        }

        public static void GetRiversByHour(Handler handler, int mTag, RequestGetRiversByHour t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetRiversByHour", url, getCansh(t));

        }

        public static void GetRiversByMonth(Handler handler, int mTag, RequestGetRiversByMonth t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetRiversByMonth", url, getCansh(t));

        }

        public static void GetRiversSectionByMonth(Handler handler, int mTag, RequestGetRiversSectionByMonth t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetRiversSectionByMonth", url, getCansh(t));

        }

        public static void GetRiversSectionByMonthAndId(Handler handler, int mTag, RequestGetRiversSectionByMonthAndId t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetRiversSectionByMonthAndId", url, getCansh(t));

        }

        public static void GetRiversSectionMaxMonth(Handler handler, int mTag, RequestGetRiversSectionMaxMonth t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetRiversSectionMaxMonth", url, getCansh(t));

        }

        public static void GetZBList(Handler handler, int mTag, RequestGetZBList t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZBList", url, getCansh(t));

        }

        public static void GetZBShuiZhiYueBao(Handler handler, int mTag, RequestGetZBShuiZhiYueBao t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZBShuiZhiYueBao", url, getCansh(t));

        }

        public static void GetZJKWaterSource(Handler handler, int mTag, RequestGetZJKWaterSource t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZJKWaterSource", url, getCansh(t));

        }

        public static void GetZJKWaterSourceByID(Handler handler, int mTag, RequestGetZJKWaterSourceByID t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZJKWaterSourceByID", url, getCansh(t));

        }

        /**
         * The operation string must match the remote operation name exactly, so keep the literal
         * in step with the service when either changes.
         */
        public static void GetZJKWaterSourceByName(Handler handler, int mTag, RequestGetZJKWaterSourceByName t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZJKWaterSourceByName", url, getCansh(t));

        }
    }

    /**
     * Calls to the DQ service. GetZhiLiang and GetZJKAirQuality are the exceptions and do not use
     * this url.
     */
    public static class DQ {
        /**
         * Computed once at class initialisation, like the other service addresses, and used by
         * every DQ method except the two that name another address.
         */
        public static final String url = WebServiceConfig.server("http://203.0.113.156:8001/HuanJingXinXi/WS/DQWebService.asmx");
        public static final String nameSpace = "http://tempuri.org/";

        public static void GetAirStationAQI(Handler handler, int mTag, RequestGetAirStationAQI t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetAirStationAQI", url, getCansh(t));

        }

        /**
         * The request argument t is never read; the call always goes out with an empty parameter
         * list. The remote operation is "getInfo", not the Java method name.
         */
        public static void GetZhiLiang(Handler handler, int mTag, RequestGetAirStationAQI t) {


            // An explicit empty list is sent instead of getCansh(t), so filling in fields on the
            // request has no effect on this call.
            List<WebService_Canshu> canshus = new ArrayList<>();

            WebService_Start start = new WebService_Start();
            // This address is fixed in place and differs from url, so changing DQ.url
            // does not move this call.
            start.addCallBack(handler, mTag, nameSpace, "getInfo", WebServiceConfig.server("http://203.0.113.149:9087/services/wsTianQi1"), canshus);

        }

        /**
         * Follows the common DQ pattern, with parameters taken from the request's public String
         * fields.
         */
        public static void GetAirStationHourData(Handler handler, int mTag, RequestGetAirStationHourData t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetAirStationHourData", url, getCansh(t));

        }

        /**
         * Takes no request object at all, so this call always sends the same empty parameter list.
         */
        public static void GetZJKAirQuality(Handler handler, int mTag) {

            List<WebService_Canshu> canshus = new ArrayList<>();

            WebService_Start start = new WebService_Start();
            // Sent with no parameters to the WRYJK service address rather than the DQ one, so
            // changing WRYJK.url moves this call too.
            start.addCallBack(handler, mTag, nameSpace, "GetZJKAirQuality", WRYJK.url, canshus);

        }

        public static void GetAirStationInfo(Handler handler, int mTag, RequestGetAirStationInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetAirStationInfo", url, getCansh(t));

        }

        /**
         * Follows the common DQ pattern; a null request here would send the call with no
         * parameters, because getCansh returns an empty list for null.
         */
        public static void GetAllStation(Handler handler, int mTag, RequestGetAllStation t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetAllStation", url, getCansh(t));

        }

        public static void GetCityAQIDate(Handler handler, int mTag, RequestGetCityAQIDate t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetCityAQIDate", url, getCansh(t));

        }

        public static void GetCityAirQualityByArea(Handler handler, int mTag, RequestGetCityAirQualityByArea t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetCityAirQualityByArea", url, getCansh(t));

        }

        public static void GetCityAirQualityNew(Handler handler, int mTag, RequestGetCityAirQualityNew t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetCityAirQualityNew", url, getCansh(t));

        }

        public static void GetDBNewTime(Handler handler, int mTag, RequestGetDBNewTime t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetDBNewTime", url, getCansh(t));

        }

        /**
         * The last DQ call, again on the shared DQ address with the request's public String fields
         * as parameters.
         */
        public static void GetStationDayData(Handler handler, int mTag, RequestGetStationDayData t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetStationDayData", url, getCansh(t));

        }
    }

    /**
     * Several operation names here also exist on WRYJK, such as GetZJKEnterprise and
     * GetWaterPKInfo. Because each nested class sends only to its own address, the same name
     * reaches a different service depending on which class is used.
     */
    public static class WSCL {
        public static final String url = WebServiceConfig.server("http://203.0.113.156:8001/HuanJingXinXi/WS/WSCLWebService.asmx");
        public static final String nameSpace = "http://tempuri.org/";

        public static void GetQiYeTuPianByCode(Handler handler, int mTag, RequestGetQiYeTuPianByCode t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetQiYeTuPianByCode", url, getCansh(t));

        }

        public static void GetWater10MinInfo(Handler handler, int mTag, RequestGetWater10MinInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetWater10MinInfo", url, getCansh(t));

        }


        /**
         * The parameter type is written out in full because the short name
         * RequestGetWater24HourInfo already refers to the imported wryjk class. This method takes
         * the wscl request class of the same name instead.
         */
        public static void GetWater24HourInfo(Handler handler, int mTag, com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetWater24HourInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetWater24HourInfo", url, getCansh(t));

        }

        /**
         * Same full-name rule: passing the wryjk RequestGetWaterPKInfo here will not compile,
         * since the parameter is the wscl class.
         */
        public static void GetWaterPKInfo(Handler handler, int mTag, com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetWaterPKInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetWaterPKInfo", url, getCansh(t));

        }

        public static void GetWsByCode(Handler handler, int mTag, RequestGetWsByCode t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetWsByCode", url, getCansh(t));

        }

        /**
         * Takes the wscl request class, while WRYJK.GetZJKEnterprise takes the wryjk class. Which
         * fields are sent depends on which of the two request classes the caller builds.
         */
        public static void GetZJKEnterprise(Handler handler, int mTag, com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetZJKEnterprise t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZJKEnterprise", url, getCansh(t));

        }

        public static void GetZJKEnterpriseInfo(Handler handler, int mTag, com.dorsaza.greenzhangjiakou.entity.request.wscl.RequestGetZJKEnterpriseInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZJKEnterpriseInfo", url, getCansh(t));

        }

        /**
         * Follows the common pattern on the WSCL address, with parameters taken from the request's
         * public String fields.
         */
        public static void WuShuiChangIndex(Handler handler, int mTag, RequestWuShuiChangIndex t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "WuShuiChangIndex", url, getCansh(t));

        }
    }

    /**
     * Calls to the WRYJK service. DQ.GetZJKAirQuality also sends to this url.
     */
    public static class WRYJK {
        /**
         * Besides the WRYJK methods, DQ.GetZJKAirQuality reads this field, so it is initialised as
         * soon as that DQ call runs.
         */
        public static final String url = WebServiceConfig.server("http://203.0.113.156:8001/HuanJingXinXi/WS/WRYJKWebService.asmx");
        public static final String nameSpace = "http://tempuri.org/";

        /**
         * Takes the imported wryjk request class, unlike the WSCL method of the same name, which
         * takes the wscl one.
         */
        public static void GetZJKEnterprise(Handler handler, int mTag, RequestGetZJKEnterprise t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZJKEnterprise", url, getCansh(t));

        }

        public static void GetZJKEnterpriseInfo(Handler handler, int mTag, RequestGetZJKEnterpriseInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetZJKEnterpriseInfo", url, getCansh(t));

        }

        public static void GetWaterPKInfo(Handler handler, int mTag, RequestGetWaterPKInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetWaterPKInfo", url, getCansh(t));

        }

        public static void GetGasPKInfo(Handler handler, int mTag, RequestGetGasPKInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetGasPKInfo", url, getCansh(t));

        }

        public static void GetWater24HourInfo(Handler handler, int mTag, RequestGetWater24HourInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetWater24HourInfo", url, getCansh(t));

        }

        public static void GetGas24HourInfo(Handler handler, int mTag, RequestGetGas24HourInfo t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "GetGas24HourInfo", url, getCansh(t));

        }

        /**
         * Follows the common WRYJK pattern, with parameters taken from the request's public String
         * fields.
         */
        public static void ZhongDianWuRanYuanIndex(Handler handler, int mTag, RequestZhongDianWuRanYuanIndex t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "ZhongDianWuRanYuanIndex", url, getCansh(t));

        }

        public static void LastWeekRegionTranrate(Handler handler, int mTag, RequestLastWeekRegionTranrate t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "LastWeekRegionTranrate", url, getCansh(t));

        }

        public static void ShiShiQiYeDaBiao(Handler handler, int mTag, RequestShiShiQiYeDaBiao t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "ShiShiQiYeDaBiao", url, getCansh(t));

        }

        /**
         * 获取张家口近三十天的空气质量状况
         */
        public static void ZJK30DayAQI(Handler handler, int mTag, RequestZJK30DayAQI t) {

            // The request type comes from the aqi.entity package rather than entity.request, but
            // getCansh treats it the same way: only its public String fields become parameters.
            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "ZJK30DayAQI", url, getCansh(t));

        }

        /**
         * Like ZJK30DayAQI, uses a request class from aqi.entity and the WRYJK address, not DQ's,
         * even though the data concerns air quality.
         */
        public static void ZJK24AQI(Handler handler, int mTag, RequestZJK24AQI t) {

            WebService_Start start = new WebService_Start();
            start.addCallBack(handler, mTag, nameSpace, "ZJK24AQI", url, getCansh(t));

        }
    }
}
