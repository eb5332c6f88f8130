/*
 * Bean for one course entry, reached as KeShiKaiGuan.DataBean.ListsBean. The outer class holds no
 * fields, and the four String fields are null until their setters run.
 */
package com.fenvivex.kj.tools;

/**
 * 课时提醒开关的数据 (data.lists 里的一项)
 */
public class KeShiKaiGuan {

	public static class DataBean {

		public static class ListsBean {
			private String courseId;
			private String courseName;
			/**
			 * Kept as text; nothing here parses it as a date.
			 */
			private String startdate;
			/** "1" 提醒已打开 */
			private String type;

			public String getCourseId() {
				return courseId;
			}

			public void setCourseId(String courseId) {
				this.courseId = courseId;
			}

			public String getCourseName() {
				return courseName;
			}

			public void setCourseName(String courseName) {
				this.courseName = courseName;
			}

			public String getStartdate() {
				return startdate;
			}

			public void setStartdate(String startdate) {
				this.startdate = startdate;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}
		}
	}
}
