package com.elnovex.kawxxg;

/** 
 *  自动生成的Build配置
 *  不要手动修改
*/
public final class BuildConfig {
	public final static boolean DEBUG = true;
}
