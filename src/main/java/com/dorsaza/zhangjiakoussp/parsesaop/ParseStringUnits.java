/*
 * Converts SOAP property values to strings, returning "" for a null object, an absent key, a null
 * value, or the "anyType{}" text that ksoap2 prints for an empty element.
 */
package com.dorsaza.zhangjiakoussp.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseStringUnits {
    public static String getStringFormSoap(SoapObject soapObject, String key) {
        String value = "";
        if (soapObject == null)
            return value;
        if (soapObject.hasProperty(key)) {
            Object obj = soapObject.getProperty(key);
            if (obj != null) {
                value = String.valueOf(obj);
                if (TextUtils.equals("anyType{}", value)) {
                    value = "";
                }
            }
        }
        return value;
    }

    /**
     * Applies the same null and "anyType{}" handling to a value already read out of a SoapObject.
     */
    public static String getStringFromObject(Object obj) {
        String value = "";
        if (obj != null) {
            value = String.valueOf(obj);
            if (TextUtils.equals("anyType{}", value)) {
                value = "";
            }
        }

        return value;
    }
}
