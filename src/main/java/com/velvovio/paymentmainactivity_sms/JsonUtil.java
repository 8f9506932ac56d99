/*
 * Converts JSON text into plain Java collections: getList turns an array of objects into a List of
 * Maps, and getMap builds each Map from one object's top-level keys.
 */
package com.velvovio.paymentmainactivity_sms;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static List getList(String json){
		List list=null;
		try {
			JSONArray array = new JSONArray(json);
			list = new ArrayList();
			for(int i=0; i<array.length(); i++){
				// Each element is serialized and parsed again by getMap. If an element is not an
				// object, the loop stops and the entries added so far are returned.
				list.add(getMap(array.getJSONObject(i).toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected static Map getMap(String json){
		Map ret = null;
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			ret = new HashMap();
			while(keys.hasNext()){
				String key = keys.next();
				// Values stay as org.json yields them, so nested objects and arrays remain
				// JSONObject or JSONArray.
				ret.put(key, obj.get(key));
			}
		} catch (JSONException e) {
			ret = null;
			Log.e("Json map error", e.getMessage());
			e.printStackTrace();
		}
		return ret;
	}
}
