/*
 * Turns a SOAP reply into a StringResultInfo, setting OkFlag only when the OkFlag property is "1"
 * and copying ErrMsg and Data as text.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseSoapStringResultInfo {
    public static StringResultInfo parse(SoapObject soapObject) {
        StringResultInfo info = new StringResultInfo();
        String okFlag = ParseStringUnits.getStringFormSoap(soapObject, "OkFlag");
        if (TextUtils.equals("1", okFlag)) {
            info.OkFlag = true;
        } else {
            info.OkFlag = false;
        }

        info.ErrMsg = ParseStringUnits.getStringFormSoap(soapObject, "ErrMsg");
        // Data stays a string, so a missing or empty value arrives as "" rather than as a number.
        info.Data = ParseStringUnits.getStringFormSoap(soapObject, "Data");
        return info;
    }
}
