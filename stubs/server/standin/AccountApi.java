/*
 * Stand-in for the app's server: the teacher's account (log in, register, SMS codes, profile).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

public class AccountApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/login/postlogin", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = st.find("teachers", "mobile", r.need("mobile"));
				if (t == null) {
					throw new StandinServer.Refuse("该手机号未注册");
				}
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
