/*
 * Both fields are static, so the selection and max persist across pages for the life of the
 * process.
 */
package com.fenvivex.kj.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已选的图片, 键 "0" 的是要上传的
 */
public class BimpSC {

	public static int max = 0;
	public static List<Map<String, ImageItemSC>> tempSelectBitmap = new ArrayList<Map<String, ImageItemSC>>();
}
