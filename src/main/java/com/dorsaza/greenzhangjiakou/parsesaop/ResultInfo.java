/*
 * OkFlag starts false and ErrMsg starts empty until a parser fills them.
 */
package com.dorsaza.greenzhangjiakou.parsesaop;

public class ResultInfo {		//此则为多数返回信息的基类
    //成功，失败标志
    public boolean OkFlag;
    //错误返回消息
    public String ErrMsg="";

    public ResultInfo() {

    }
}
