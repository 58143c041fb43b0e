/*
 * Turns a SOAP reply into a DataTableResultInfo: reads OkFlag and ErrMsg as strings, then, on
 * success only, hands the Data property to ParseQuanShengGaiKuang.getData to build the rows.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import android.text.TextUtils;

import com.dorsaza.greenzhangjiakou.aqi.web.ParseQuanShengGaiKuang;

public class ParseSoapDataTableResultInfo {

    /**
     * OkFlag、ErrMsg，以及Data下diffgram/DocumentElement中的数据表；Data不为null
     */
    public static <T> DataTableResultInfo<T> parse(SoapObject soapObject, Class<T> classToT) {
        DataTableResultInfo<T> info = new DataTableResultInfo<T>();
        // Only the exact string "1" counts as success; a missing or any other value gives false.
        info.OkFlag = TextUtils.equals("1", ParseStringUnits.getStringFormSoap(soapObject, "OkFlag"));
        info.ErrMsg = ParseStringUnits.getStringFormSoap(soapObject, "ErrMsg");
        // Starts with an empty list so Data is never null, whether the call failed or no rows came
        // back.
        info.Data = new ArrayList<T>();
        if (info.OkFlag && soapObject.getProperty("Data") instanceof SoapObject) {
            List<T> rows = ParseQuanShengGaiKuang.getData((SoapObject) soapObject.getProperty("Data"), classToT);
            if (rows != null) {
                info.Data = rows;
            }
        }
        return info;
    }
}
