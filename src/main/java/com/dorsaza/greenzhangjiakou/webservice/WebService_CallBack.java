/*
 * One-method hook taking a result object and returning an object.
 */
package com.dorsaza.greenzhangjiakou.webservice;

public interface WebService_CallBack {
	public Object webService(Object result);
}
