/*
 * Generic form of the int parser that fills a caller-chosen IntResultInfo subclass. Subclasses
 * with extra fields get the same OkFlag, ErrMsg and Data handling, and the extra fields keep
 * whatever their constructor set.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseSoapIntResultInfo_C {

    public static <T extends IntResultInfo> T parse(SoapObject soapObject,Class<T> clz){

        T resultInfo=null;
        try {
            // Reflection creates the instance, so clz must have an accessible no-argument
            // constructor.
            resultInfo=clz.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        String okFlag=ParseStringUnits.getStringFormSoap(soapObject, "OkFlag");
        if(TextUtils.equals("1",okFlag)){
            resultInfo.OkFlag=true;
        }else{
            resultInfo.OkFlag=false;
        }

        resultInfo.ErrMsg=ParseStringUnits.getStringFormSoap(soapObject,"ErrMsg");

        String text=ParseStringUnits.getStringFormSoap(soapObject, "Data");
        // Same rule as the plain int parser: an empty or absent Data gives 0, and "7" gives 7.
        resultInfo.Data= TextUtils.isEmpty(text) ? 0 : Integer.valueOf(text);

        return resultInfo;
    }
}
