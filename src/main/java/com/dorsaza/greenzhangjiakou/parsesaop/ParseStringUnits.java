/*
 * Turns ksoap2 values into plain strings. Null, missing and empty values all collapse to the empty
 * string, so callers can test them with TextUtils.isEmpty instead of checking for null.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

import android.text.TextUtils;

import org.ksoap2.serialization.SoapObject;

public class ParseStringUnits {

    public static String getStringFromObject(Object object) {
        String s = "";
        if (object != null) {
            s = String.valueOf(object);
            // ksoap2 prints an empty element as anyType{}, so that text is treated as no value.
            if (TextUtils.equals("anyType{}", s)) {
                s = "";
            }
        }
        return s;
    }

    public static String getStringFormSoap(SoapObject soapObject, String key) {
        String s = "";

        if (soapObject != null) {
            // The key is checked first, so an absent property yields the empty string.
            if (soapObject.hasProperty(key)) {
                Object o = soapObject.getProperty(key);

                if (o != null) {
                    s = String.valueOf(o);
                    if (TextUtils.equals("anyType{}", s)) {
                        s = "";
                    }
                }
            }
        }

        return s;
    }
}
