/*
 * Moves data between strings and org.json objects. string2JSON never throws, and toJSONString uses
 * reflection to build a flat JSON object from the String fields that an object's class declares.
 */
package com.brirolix.szfpaymentbycredit.lian;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单与 JSON 的转换
 */
public class BaseHelper {

	/** 解析 JSON 字符串,失败时返回空对象 */
	public static JSONObject string2JSON(String str) {
		try {
			// Any exception here, not only JSONException, yields an empty object, so callers
			// cannot tell bad input apart from "{}".
			return new JSONObject(str);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** 对象中非空的 String 字段,以字段名为键 */
	public static String toJSONString(Object obj) {
		JSONObject json = new JSONObject();
		// getDeclaredFields covers only the object's own class and not its superclasses, and the
		// order of keys in the output is not guaranteed.
		for (Field field : obj.getClass().getDeclaredFields()) {
			if (field.getType() != String.class) {
				continue;
			}
			// setAccessible is what lets private fields, such as those of PayOrder, be read
			// without getters.
			field.setAccessible(true);
			try {
				Object value = field.get(obj);
				if (value != null) {
					json.put(field.getName(), value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
}
