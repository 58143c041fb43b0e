/*
 * Builds an IntResultInfo from a SOAP response by reading its OkFlag, ErrMsg and Data properties
 * through ParseStringUnits, which gives empty strings for absent values.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseSoapIntResultInfo {

    public static IntResultInfo parse(SoapObject soapObject){

        IntResultInfo resultInfo=new IntResultInfo();

        String okFlag=ParseStringUnits.getStringFormSoap(soapObject, "OkFlag");
        // Only the exact text "1" counts as success; "0", "true" or a missing flag all give false.
        if(TextUtils.equals("1",okFlag)){
            resultInfo.OkFlag=true;
        }else{
            resultInfo.OkFlag=false;
        }

        resultInfo.ErrMsg=ParseStringUnits.getStringFormSoap(soapObject,"ErrMsg");

        String text=ParseStringUnits.getStringFormSoap(soapObject, "Data");
        // Empty or missing Data becomes 0; otherwise text such as "42" is parsed to 42.
        resultInfo.Data= TextUtils.isEmpty(text) ? 0 : Integer.valueOf(text);

        return resultInfo;
    }
}
