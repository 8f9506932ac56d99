/*
 * Looks up resource IDs at run time by reflecting on the app's generated R class instead of
 * compiling against it. Each nested class mirrors one R inner class and passes its type name to
 * getResourseIdByName, so layout.getId(pkg, "init") reads the static field init from pkg.R$layout.
 */
package com.brirolix.android.mobilegamerechargetool;

import java.lang.reflect.Field;

public class MOBILEPAYR {

	/**packagename:要加载类的包名;classname:直接指向R类中的extends的内部类;name:要在内部类中加载项的名称*/
	protected static int getResourseIdByName(String packageName, String className, String name) {
		// Stays 0 when the class or field can't be found or read: the exception is printed and 0
		// is returned, so callers get an invalid ID rather than an error.
		int id = 0;
		String r = packageName + ".R";
		Class<?> desireClass;
		try {
			desireClass = Class.forName(r + "$" + className);
			Field field;
			field = desireClass.getField(name);
			// The field is static, so the object passed to getInt is ignored.
			id = field.getInt(desireClass);
		} catch (Exception e) {
			System.out.println("异常:" + e.getMessage().toString());
			e.printStackTrace();
		}
		return id;
	}

	/** 寻找字符串 */
	public static final class string {

		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "string", name);
		}
	}

	/** 寻找attr值 */
	public static final class attr {

		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "attr", name);
		}
	}

	/** 寻找图片 */
	public static final class drawable {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "drawable", name);
		}
	}

	/** 寻找色彩值 */
	public static final class color {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "color", name);
		}
	}

	/** 寻找style值 */
	public static final class style {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "style", name);
		}
	}

	/** 寻找ID值 */
	public static final class id {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "id", name);
		}
	}

	/** 寻找布局文件 */
	public static final class layout {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "layout", name);
		}
	}

	/** 寻找anim文件 */
	public static final class anim {
		public static int getId(String packageName, String name) {
			return getResourseIdByName(packageName, "anim", name);
		}
	}
}
