/*
 * Value pair set once in the constructor, with no setters; ProvinceAdapter reads only the name
 * when it draws a row.
 */
package com.fenvivex.kj.adapter;

/**
 * 地区 (也用于学校, 学院): id 和名字
 */
public class Province {

	private String region_id;
	private String region_name;

	public Province(String region_id, String region_name) {
		this.region_id = region_id;
		this.region_name = region_name;
	}

	public String getRegion_id() {
		return region_id;
	}

	public String getRegion_name() {
		return region_name;
	}
}
