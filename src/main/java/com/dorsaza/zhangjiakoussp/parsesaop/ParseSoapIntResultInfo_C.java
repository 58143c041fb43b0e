/*
 * Applies the same parsing as the int result parser, but fills a reflectively created instance of
 * a caller-given IntResultInfo subclass, so subclasses with extra fields can share the OkFlag,
 * ErrMsg and Data handling.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseSoapIntResultInfo_C {
    public static <T extends IntResultInfo> T parse(SoapObject soapObject, Class<T> clz) {
        T info = null;
        try {
            // clz needs an accessible no-argument constructor for newInstance to succeed.
            info = clz.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {

        }

        String okFlag = ParseStringUnits.getStringFormSoap(soapObject, "OkFlag");
        // Any other value, including "" for a missing property, yields false.
        if (TextUtils.equals("1", okFlag)) {
            info.OkFlag = true;
        } else {
            info.OkFlag = false;
        }

        info.ErrMsg = ParseStringUnits.getStringFormSoap(soapObject, "ErrMsg");
        // A missing or empty Data, as in an error reply, leaves Data at 0.
        String data = ParseStringUnits.getStringFormSoap(soapObject, "Data");
        info.Data = TextUtils.isEmpty(data) ? 0 : Integer.valueOf(data);
        return info;
    }
}
