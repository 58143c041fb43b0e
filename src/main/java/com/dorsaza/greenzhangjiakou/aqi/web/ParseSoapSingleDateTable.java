/*
 * Fills one new instance of a caller-given class from a single SOAP record by reflection. Each
 * property name is looked up as a field declared on that class and set to the property's text from
 * ParseStringUnits.getStringFromObject. The result is a one-element list. Any failure to create
 * the instance or set a field logs the details and returns null instead of a partly filled object.
 */
package com.dorsaza.greenzhangjiakou.aqi.web;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ParseSoapSingleDateTable {
	private static final String TAG = "parseSoapDataTable";

	/**
	 * 将单条soap记录的各属性按同名字段写入classToT的一个新实例
	 * 
	 * @param property
	 *            单条记录对应的soap对象
	 * @param classToT
	 *            目标类型
	 * @return 只含一个对象的列表；出错时返回 null
	 * 
	 * */
	public static <T> List<T> parse(SoapObject property, Class<T> classToT) {
		List<T> oList = new ArrayList<T>();// 对象
		T t = null;// 每一项数据
		try {
			// classToT needs a no-argument constructor that newInstance can reach; otherwise the
			// method returns null.
			t = classToT.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage() + "\n" + e.getCause());
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage() + "\n" + e.getCause());
			return null;
		}

		// One PropertyInfo is reused for every property, and getPropertyInfo overwrites its name
		// and value on each pass.
		PropertyInfo propertyInfo = new PropertyInfo();

		for (int item = 0; item < property.getPropertyCount(); item++) { // 同一项下的各属性
			property.getPropertyInfo(item, propertyInfo);
			String fieldName = propertyInfo.getName();// 变量名
			Field field = null;
			String soapValue = "";

			try {
				// getDeclaredField finds only fields declared on classToT itself, not inherited
				// ones, so a property naming an inherited or absent field ends the parse with
				// null. setAccessible lets private fields be written. Each field must accept a
				// String; a field of another type throws IllegalArgumentException.
				field = classToT.getDeclaredField(fieldName);
				field.setAccessible(true);
				soapValue = ParseStringUnits.getStringFromObject(propertyInfo
						.getValue());
				field.set(t, soapValue);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
				Log.e(TAG, "className:" + classToT.getName() + "\n");
				Log.e(TAG, "fieldName:" + (field == null ? "null"
						: field.getName() + "\n"));
				Log.e(TAG, "soapValue:" + soapValue + "\n");
				Log.e(TAG, "soapType:" + propertyInfo.getValue().getClass()
						.getName() + "\n");
				Log.e(TAG, e.getMessage() + "\n" + e.getCause() + "\n"
						+ classToT.getName());
				return null;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.e(TAG, "className:" + classToT.getName() + "\n");
				Log.e(TAG, "fieldName:" + (field == null ? "null"
						: field.getName() + "\n"));
				Log.e(TAG, "soapValue:" + soapValue + "\n");
				Log.e(TAG, "soapType:" + propertyInfo.getValue().getClass()
						.getName() + "\n");
				Log.e(TAG, e.getMessage() + "\n" + e.getCause());
				return null;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Log.e(TAG, "className:" + classToT.getName() + "\n");
				Log.e(TAG, "fieldName:" + (field == null ? "null"
						: field.getName() + "\n"));
				Log.e(TAG, "soapValue:" + soapValue + "\n");
				Log.e(TAG, "soapType:" + propertyInfo.getValue().getClass()
						.getName() + "\n");
				Log.e(TAG, e.getMessage() + "\n" + e.getCause());
				return null;
			}
		}
		// Reached only when every property matched a field. An empty record still yields a list
		// holding one instance with no fields set.
		oList.add(t);
		return oList;
	}
}
