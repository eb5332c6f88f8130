/*
 * Bean for one student record, reached as ShakeGF.DataBean.ListsBean. Each of the four String
 * fields has a plain getter and setter and stays null until it is set.
 */
package com.fenvivex.kj.adapter;

/**
 * 摇一摇找到的学生 (data.lists 里的一项)
 */
public class ShakeGF {

	/**
	 * Has no fields of its own; it only scopes ListsBean.
	 */
	public static class DataBean {

		public static class ListsBean {
			private String studentPic;
			private String studentName;
			private String major;
			/** "1" 男 */
			private String gender;

			public String getStudentPic() {
				return studentPic;
			}

			public void setStudentPic(String studentPic) {
				this.studentPic = studentPic;
			}

			public String getStudentName() {
				return studentName;
			}

			public void setStudentName(String studentName) {
				this.studentName = studentName;
			}

			public String getMajor() {
				return major;
			}

			public void setMajor(String major) {
				this.major = major;
			}

			public String getGender() {
				return gender;
			}

			public void setGender(String gender) {
				this.gender = gender;
			}
		}
	}
}
