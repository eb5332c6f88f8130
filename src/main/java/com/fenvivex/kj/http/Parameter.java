/*
 * One name/value pair; SyncHttp.httpPost URL-encodes both parts and sends a null value as empty.
 */
package com.fenvivex.kj.http;

/**
 * 表单参数
 */
public class Parameter {

	private String name;
	private String value;

	public Parameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
