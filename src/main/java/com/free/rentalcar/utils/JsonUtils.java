/*
 * Wraps fastjson parsing and serialising. When the library throws, callers get null, or an empty
 * map for parseMap, instead of an exception.
 */
package com.free.rentalcar.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class JsonUtils {
	
	public static JSONObject parseJsonObject(String jsonStr) {
		// Every input string is written to the log at error level, including any personal data it
		// holds.
		Log.e("jjb", "jsonStr = " + jsonStr);
		JSONObject json = null;
		try {
			json = JSON.parseObject(jsonStr);
		} catch (Exception e) {
			Log.w("jjb", "parse string 2 json object failed");
		}
		return json;
	}
	
	/**
	 * Returns null when parsing throws, for example on malformed JSON or a type mismatch with cls.
	 */
	public static <T> T parseBean(final String jsonStr, final Class<T> cls) {
		T t = null;
		
		try {
			final Type superClass = cls.getGenericSuperclass();
			// For a class extending a parameterized type, fastjson reads the type arguments from
			// the class's generic superclass; both cases parse by the requested class.
			if (superClass instanceof ParameterizedType) {
				t = JSON.parseObject(jsonStr, cls);
			} else {
				t = JSON.parseObject(jsonStr, cls);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return t;
	}
	
	/**
	 * Returns null instead of throwing when fastjson can't serialise the object.
	 */
	public static String toJson(final Object object) {
		String result = null;
		try {
			result = JSON.toJSONString(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static Map<String, Object> parseMap(final String jsonStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		
		try {
			// MapTypeReference carries the Map<String, Object> type argument at runtime. If
			// parsing throws, the empty HashMap made above is what gets returned.
			map = JSON.parseObject(jsonStr, new MapTypeReference());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
}
