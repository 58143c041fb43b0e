package com.dorsaza.zhangjiakoussp.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseSoapIntResultInfo {
    public static IntResultInfo parse(SoapObject soapObject) {
        IntResultInfo info = new IntResultInfo();
        String okFlag = ParseStringUnits.getStringFormSoap(soapObject, "OkFlag");
        // Only the exact string "1" means success; a missing, empty or other OkFlag gives false.
        if (TextUtils.equals("1", okFlag)) {
            info.OkFlag = true;
        } else {
            info.OkFlag = false;
        }

        info.ErrMsg = ParseStringUnits.getStringFormSoap(soapObject, "ErrMsg");
        // A missing or empty Data becomes "", and Integer.valueOf("") throws
        // NumberFormatException.
        info.Data = Integer.valueOf(ParseStringUnits.getStringFormSoap(soapObject, "Data"));
        return info;
    }
}
