/*
 * Turns a SOAP reply into an IntResultInfo: OkFlag is true only when the OkFlag property reads
 * exactly "1", ErrMsg is copied as text, and Data is parsed as an integer.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseSoapIntResultInfo {
    public static IntResultInfo parse(SoapObject soapObject) {
        IntResultInfo info = new IntResultInfo();
        String okFlag = ParseStringUnits.getStringFormSoap(soapObject, "OkFlag");
        if (TextUtils.equals("1", okFlag)) {
            info.OkFlag = true;
        } else {
            info.OkFlag = false;
        }

        info.ErrMsg = ParseStringUnits.getStringFormSoap(soapObject, "ErrMsg");
        // A missing or empty Data, as in an error reply, leaves Data at 0.
        String data = ParseStringUnits.getStringFormSoap(soapObject, "Data");
        // A non-numeric Data such as "1.5" makes Integer.valueOf throw NumberFormatException.
        info.Data = TextUtils.isEmpty(data) ? 0 : Integer.valueOf(data);
        return info;
    }
}
