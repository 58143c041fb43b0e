/*
 * Carries the same fourteen string fields as the wryjk ResponseGetWsByCode, but as a separate
 * type, so moving data between them means copying each field.
 */
package com.dorsaza.greenzhangjiakou.entity.response.wscl;

public class ResponseGetWsByCode {
     public String Fs_qiyxxid;
     public String Monitortime;
     public String Mnen;
     public String Avgllex;
     public String Avgnhndex;
     public String Avgcodllex;
     public String Avgnhllex;
     public String Avgcodndex;
     public String Phex;
     public String PK_NAME;
     public String PK_ID;
     public String CODStandardLine;
     public String PHStandardLine;
     public String NHStandardLine;
}
