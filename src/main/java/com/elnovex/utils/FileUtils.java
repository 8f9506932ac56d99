/*
 * Creates the four SD card directories the SDK writes to; mkdirs also makes missing parents and
 * does nothing for directories that already exist.
 */
package com.elnovex.utils;

import com.elnovex.InfoMation;

import java.io.File;

/**
 * SD 卡上的目录
 */
public class FileUtils {

	public static void creatDir() {
		new File(InfoMation.SD_PATH_LAIYOUXI).mkdirs();
		new File(InfoMation.SD_PATH).mkdirs();
		new File(InfoMation.SD_PATH_PIC).mkdirs();
		new File(InfoMation.SD_PATH_APP).mkdirs();
	}
}
