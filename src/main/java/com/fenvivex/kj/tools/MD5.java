/*
 * Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two lowercase hex digits,
 * giving 32 characters. A null input throws.
 */
package com.fenvivex.kj.tools;

import java.security.MessageDigest;

/**
 * MD5 摘要, 十六进制
 */
public class MD5 {

	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 和 UTF-8 总是有的
			throw new RuntimeException(e);
		}
	}
}
