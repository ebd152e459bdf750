/*
 * Turns an object into a JSON string. Each public instance method with no parameters whose name
 * starts with get or is becomes a key: the rest of the name with its first letter lowered. Both
 * getName and isName give "name".
 */
package com.dratenia.activity.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/** 对象转 JSON:取对象的公共无参 get/is 方法的值 */
public class ObjAndJsonUtils {

	public static String objToJsonString(Object obj) {
		JSONObject json = new JSONObject();
		for (Method method : obj.getClass().getMethods()) {
			String name = method.getName();
			int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
			// Skips bare "get" or "is", methods that take arguments, static methods, and getClass,
			// which every object has. A method named issue still passes and gives the key "sue".
			if (start == 0 || name.length() == start || method.getParameterTypes().length > 0
					|| Modifier.isStatic(method.getModifiers()) || name.equals("getClass")) {
				continue;
			}
			try {
				// A getter that throws is left out. A null value leaves the key out, since
				// JSONObject.put removes a key given null.
				json.put(Character.toLowerCase(name.charAt(start)) + name.substring(start + 1), method.invoke(obj));
			} catch (Exception e) {
				// 抛出异常的属性不写入
			}
		}
		return json.toString();
	}
}
