/*
 * Builds a StringResultInfo from a SOAP response, reading OkFlag, ErrMsg and Data the same way as
 * the int parser but keeping Data as text.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseSoapStringResultInfo {

    public static StringResultInfo parse(SoapObject soapObject) {

        StringResultInfo resultInfo = new StringResultInfo();

        String okFlag = ParseStringUnits.getStringFormSoap(soapObject, "OkFlag");
        if (TextUtils.equals("1", okFlag)) {
            resultInfo.OkFlag = true;
        } else {
            resultInfo.OkFlag = false;
        }

        resultInfo.ErrMsg = ParseStringUnits.getStringFormSoap(soapObject, "ErrMsg");

        // A missing or anyType{} value becomes the empty string here, never null.
        resultInfo.Data = ParseStringUnits.getStringFormSoap(soapObject, "Data");

        return resultInfo;
    }
}
