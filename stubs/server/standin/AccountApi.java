/*
 * Stand-in for the app's server: the teacher's account (log in, register, SMS codes, password, profile, feedback).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Registers the teacher-account handlers, which all share the server's Store; teachers rows are
 * looked up by mobile and changed with put, with no separate save step. The SMS flow runs in
 * order: a getVerifys handler stores a code for the number (an unregistered number for sign-up or
 * a new mobile, a registered one for a reset). The two check paths verify the code without
 * spending it. Register, forget and editmobile verify the code and then remove it, so each code
 * completes one change.
 */
public class AccountApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/login/postlogin", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = registered(st, r.need("mobile"));
				if (!t.getString("password").equals(r.p("password"))) {
					throw new StandinServer.Refuse("密码错误");
				}
				return StandinServer.ok("登录成功", login(st, t));
			}
		});
		s.on("/api/teacher/center/updateschool", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				JSONObject school = r.row(st, "schools", "schoolId", "schoolId");
				t.put("schoolId", school.getString("schoolId"));
				t.put("schoolName", school.getString("school_name"));
				return StandinServer.ok("学校设置成功", "");
			}
		});
		s.on("/api/teacher/login/getVerifys", new StandinServer.Handler() {
			public Object handle(Req r) {
				unregistered(st, r.need("mobile"));
				st.sms(r.p("mobile"));
				return StandinServer.ok("发送成功", "");
			}
		});
		s.on("/api/teacher/fgetVerifys", new StandinServer.Handler() {
			public Object handle(Req r) {
				registered(st, r.need("mobile"));
				st.sms(r.p("mobile"));
				return StandinServer.ok("发送成功", "");
			}
		});
		s.on("/api/teacher/center/checkgetVerifys", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				unregistered(st, r.need("newmobile"));
				st.sms(r.p("newmobile"));
				return StandinServer.ok("发送成功", "");
			}
		});
		StandinServer.Handler check = new StandinServer.Handler() {
			public Object handle(Req r) {
				code(st, r, "mobile", false);
				return StandinServer.ok("验证成功", "");
			}
		};
		s.on("/api/teacher/login/checkgetVerifys", check);
		s.on("/api/teacher/fcheckgetVerifys", check);
		s.on("/api/teacher/login/register", new StandinServer.Handler() {
			public Object handle(Req r) {
				unregistered(st, r.need("mobile"));
				JSONObject t = new JSONObject(true);
				t.put("mobile", r.p("mobile"));
				t.put("password", r.need("password"));
				t.put("username", r.need("user_name"));
				for (String k : new String[] { "userpic", "gender", "schoolId", "schoolName", "collegeId", "collegeName", "major", "class" }) {
					t.put(k, "");
				}
				// The code is checked after the row is built but before insert, so a wrong code
				// adds no teacher.
				code(st, r, "mobile", true);
				st.insert("teachers", "teacherId", t);
				JSONObject d = login(st, t);
				for (String k : new String[] { "major", "class", "gender" }) {
					d.put(k, t.getString(k));
				}
				return StandinServer.ok("注册成功", d);
			}
		});
		s.on("/api/teacher/forget", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = registered(st, r.need("mobile"));
				String password = r.need("password");
				code(st, r, "mobile", true);
				t.put("password", password);
				return StandinServer.ok("密码已重置", "");
			}
		});
		s.on("/api/teacher/center/editmobile", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				unregistered(st, r.need("newmobile"));
				code(st, r, "newmobile", true);
				t.put("mobile", r.p("newmobile"));
				return StandinServer.ok("手机号修改成功", "");
			}
		});
		s.on("/api/teacher/center/editName", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st).put("username", r.need("username"));
				return StandinServer.ok("修改成功", "");
			}
		});
		s.on("/api/teacher/center/editPic", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				if (!r.need("userpic").startsWith(st.base + "/files/")) {
					throw new StandinServer.Refuse("图片未上传");
				}
				t.put("userpic", r.p("userpic"));
				return StandinServer.ok("修改成功", "");
			}
		});
		s.on("/api/teacher/center/updatecollege", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				JSONObject college = r.row(st, "colleges", "collegeId", "collegeId");
				t.put("collegeId", college.getString("collegeId"));
				t.put("collegeName", college.getString("college_name"));
				return StandinServer.ok("学院设置成功", "");
			}
		});
		s.on("/api/teacher/center/editPasswd", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				if (!t.getString("password").equals(r.p("oldpassword"))) {
					throw new StandinServer.Refuse("原密码错误");
				}
				t.put("password", r.need("password"));
				return StandinServer.ok("密码修改成功", "");
			}
		});
		s.on("/api/teacher/suggest", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject f = new JSONObject(true);
				f.put("teacherId", r.teacher(st).getString("teacherId"));
				f.put("content", r.need("content"));
				f.put("addtime", st.now());
				st.insert("feedback", null, f);
				return StandinServer.ok("提交成功", "");
			}
		});
	}

	/** The teacher of a phone number; refused when there is none. */
	static JSONObject registered(Store st, String mobile) {
		JSONObject t = st.find("teachers", "mobile", mobile);
		if (t == null) {
			throw new StandinServer.Refuse("该手机号未注册");
		}
		return t;
	}

	/** Refuses a phone number that a teacher has already. */
	static void unregistered(Store st, String mobile) {
		if (st.find("teachers", "mobile", mobile) != null) {
			throw new StandinServer.Refuse("手机号码已注册");
		}
	}

	/** Checks the SMS code sent to the phone under name; a used code is spent. */
	static void code(Store st, Req r, String name, boolean spend) {
		if (!st.checkSms(r.need(name), r.p("code"))) {
			throw new StandinServer.Refuse("验证码错误");
		}
		if (spend) {
			st.sms.remove(r.p(name));
		}
	}

	/** What the app stores of a teacher when logging in. */
	static JSONObject login(Store st, JSONObject t) {
		JSONObject d = new JSONObject(true);
		for (String k : new String[] { "teacherId", "username", "mobile", "collegeId", "collegeName", "schoolId", "schoolName" }) {
			d.put(k, t.getString(k));
		}
		d.put("userpic", st.url(t.getString("userpic")));
		return d;
	}
}
