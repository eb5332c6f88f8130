/*
 * Stand-in for the app's server: lessons (course/...): leave requests, sign-ins, shares, shake.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


public class KeshiApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/course/leave", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONArray a = new JSONArray();
				for (JSONObject l : CommonApi.page(st.where("leaves", "courseId", r.need("courseId"), "state", "0"), r.p("page"))) {
					JSONObject stu = st.find("students", "studentId", l.getString("studentId"));
					JSONObject o = new JSONObject(true);
					o.put("leaveId", l.getString("leaveId"));
					o.put("miaosu", l.getString("miaosu"));
					o.put("filepic", st.url(l.getString("filepic")));
					o.put("addtime", l.getString("addtime"));
					o.put("user_name", stu.getString("studentName"));
					o.put("userpic", st.url(stu.getString("studentPic")));
					o.put("major", stu.getString("major"));
					o.put("xuehao", stu.getString("xuehao"));
					a.add(o);
				}
				return a;
			}
		});
		s.on("/api/teacher/course/leavePost", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject l = st.find("leaves", "leaveId", r.need("leaveId"), "courseId", r.need("courseId"));
				String level = r.need("level");
				if (l == null || !"0".equals(l.getString("state")) || !(level.equals("1") || level.equals("2"))) {
					throw new StandinServer.Refuse("请假申请不存在");
				}
				l.put("state", level);
				return StandinServer.ok(level.equals("1") ? "已同意" : "已拒绝", "");
			}
		});
	}
}
