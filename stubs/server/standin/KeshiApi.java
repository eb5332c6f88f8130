/*
 * Stand-in for the app's server: lessons (course/...): leave requests, sign-ins, shares, shake.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		s.on("/api/teacher/course/membername", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = lesson(st, r);
				List<JSONObject> qs = st.where("signins", "courseId", l.getString("courseId"));
				String qId = qs.isEmpty() ? "" : qs.get(qs.size() - 1).getString("qId");
				JSONArray a = new JSONArray();
				for (JSONObject m : members(st, l)) {
					String status = level(st, qId, m.getString("studentId"));
					if (r.p("level").length() == 0 || r.p("level").equals(status)) {
						JSONObject o = student(st, m.getString("studentId"));
						o.put("score", m.getString("score"));
						o.put("status", status);
						o.put("jointime", m.getString("jointime"));
						a.add(o);
					}
				}
				JSONObject d = CommonApi.lists(a);
				d.put("counts", String.valueOf(a.size()));
				return d;
			}
		});
		s.on("/api/teacher/course/qiandaoList", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = lesson(st, r);
				List<JSONObject> ms = members(st, l);
				JSONArray a = new JSONArray();
				for (JSONObject q : st.where("signins", "courseId", l.getString("courseId"))) {
					int signed = 0;
					for (JSONObject m : ms) {
						String lv = level(st, q.getString("qId"), m.getString("studentId"));
						signed += lv.equals("3") || lv.equals("4") ? 1 : 0;
					}
					JSONObject o = new JSONObject(true);
					for (String k : new String[] { "qId", "name", "start", "end", "score", "passwd" }) {
						o.put(k, q.getString(k));
					}
					o.put("zcounts", String.valueOf(ms.size()));
					o.put("yqian", String.valueOf(signed));
					a.add(o);
				}
				List<JSONObject> ls = st.where("leaves", "courseId", l.getString("courseId"), "state", "0");
				JSONObject dai = new JSONObject(true);
				dai.put("user_name", ls.isEmpty() ? "" : st.find("students", "studentId", ls.get(0).getString("studentId")).getString("studentName"));
				dai.put("dstotal", String.valueOf(ls.size()));
				JSONObject o = StandinServer.ok(a);
				o.put("daishen", dai);
				return o;
			}
		});
		s.on("/api/teacher/course/qiandaoAdd", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = lesson(st, r);
				if (st.find("signins", "courseId", l.getString("courseId"), "kind", "1") != null) {
					throw new StandinServer.Refuse("已经添加过了上课签到");
				}
				JSONObject q = signin(st, l, r, "1", r.need("end"));
				q.put("passwd", "");
				q.put("qiandaoX", r.need("qiandaoX"));
				q.put("qiandaoY", r.need("qiandaoY"));
				return StandinServer.ok("添加成功", "");
			}
		});
		s.on("/api/teacher/course/ktAdd", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = lesson(st, r);
				signin(st, l, r, "2", r.need("valid")).put("passwd", r.need("shoushi"));
				return StandinServer.ok("添加成功", "");
			}
		});
		s.on("/api/teacher/course/qiandaoDetail", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = lesson(st, r);
				JSONObject q = st.find("signins", "qId", r.need("qId"), "courseId", l.getString("courseId"));
				if (q == null) {
					throw new StandinServer.Refuse("签到不存在");
				}
				JSONArray a = new JSONArray();
				for (JSONObject m : members(st, l)) {
					String lv = level(st, q.getString("qId"), m.getString("studentId"));
					if (r.p("level").length() == 0 || r.p("level").equals(lv)) {
						JSONObject o = student(st, m.getString("studentId"));
						o.put("level", lv);
						a.add(o);
					}
				}
				return CommonApi.lists(a);
			}
		});
		s.on("/api/teacher/course/qianbu", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = lesson(st, r);
				String qId = r.need("qId"), stu = r.need("studentId"), lv = r.need("level");
				if (st.find("signins", "qId", qId, "courseId", l.getString("courseId")) == null
						|| st.find("members", "kind", "classroom", "groupId", l.getString("classroomId"), "studentId", stu, "state", "2") == null
						|| !lv.matches("[1-5]")) {
					throw new StandinServer.Refuse("补签失败");
				}
				JSONObject rec = st.find("signrecords", "qId", qId, "studentId", stu);
				if (rec == null) {
					rec = new JSONObject(true);
					rec.put("qId", qId);
					rec.put("studentId", stu);
					st.insert("signrecords", null, rec);
				}
				rec.put("level", lv);
				return StandinServer.ok("补签成功", "");
			}
		});
		s.on("/api/teacher/course/unit", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONArray a = new JSONArray();
				for (JSONObject u : st.where("units", "curriculumId", curriculumId(st, lesson(st, r)))) {
					JSONObject o = new JSONObject(true);
					o.put("unitId", u.getString("unitId"));
					o.put("unitname", u.getString("unitname"));
					o.put("unitct", u.getString("unitct"));
					a.add(o);
				}
				return a;
			}
		});
		s.on("/api/teacher/course/unitpost", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = lesson(st, r);
				JSONObject u = st.find("units", "unitId", r.need("unitId"), "curriculumId", curriculumId(st, l));
				if (u == null) {
					throw new StandinServer.Refuse("章节不存在");
				}
				l.put("unitId", u.getString("unitId"));
				l.put("unitname", u.getString("unitname"));
				return StandinServer.ok("关联成功", "");
			}
		});
		s.on("/api/teacher/course/fenxiangList", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONArray a = new JSONArray();
				for (JSONObject f : st.where("shares", "courseId", lesson(st, r).getString("courseId"))) {
					JSONObject stu = st.find("students", "studentId", f.getString("studentId"));
					JSONObject o = new JSONObject(true);
					for (String k : new String[] { "shareId", "shareName", "sharecontent", "addtime", "comment", "score", "status", "type" }) {
						o.put(k, f.getString(k));
					}
					StringBuilder files = new StringBuilder();
					for (String p : f.getString("sharefile").split(",")) {
						files.append(files.length() > 0 ? "," : "").append(st.url(p));
					}
					o.put("sharefile", files.toString());
					o.put("studentName", stu.getString("studentName"));
					o.put("studentPic", st.url(stu.getString("studentPic")));
					o.put("xuehao", stu.getString("xuehao"));
					o.put("sex", stu.getString("gender"));
					a.add(o);
				}
				return a;
			}
		});
		s.on("/api/teacher/course/myshareShenhe", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject f = st.find("shares", "shareId", r.need("shareId"), "courseId", lesson(st, r).getString("courseId"));
				if (f == null || !r.need("score").matches("[1-5]")) {
					throw new StandinServer.Refuse("分享不存在");
				}
				f.put("status", "2");
				f.put("score", r.p("score"));
				f.put("comment", r.p("comment"));
				return StandinServer.ok("审核成功", "");
			}
		});
		s.on("/api/teacher/course/yao", new StandinServer.Handler() {
			public Object handle(Req r) {
				List<JSONObject> ms = members(st, lesson(st, r));
				if (ms.isEmpty()) {
					throw new StandinServer.Refuse("没有学员");
				}
				JSONObject stu = student(st, ms.get(random.nextInt(ms.size())).getString("studentId"));
				JSONArray a = new JSONArray();
				a.add(stu);
				return CommonApi.lists(a);
			}
		});
		s.on("/api/teacher/course/shanchu", new StandinServer.Handler() {
			public Object handle(Req r) {
				st.table("lessons").remove(lesson(st, r));
				return StandinServer.ok("删除成功", "");
			}
		});
	}

	private static final Random random = new Random();

	/** The lesson sent as courseId, refused unless it is in a classroom of the teacher who asks. */
	static JSONObject lesson(Store st, Req r) {
		String t = r.teacher(st).getString("teacherId");
		JSONObject l = r.row(st, "lessons", "courseId", "courseId");
		if (st.find("classrooms", "classroomId", l.getString("classroomId"), "teacherId", t) == null) {
			throw new StandinServer.Refuse("不存在的courseId");
		}
		return l;
	}

	static String curriculumId(Store st, JSONObject lesson) {
		return st.find("classrooms", "classroomId", lesson.getString("classroomId")).getString("curriculumId");
	}

	/** The members (not the pending ones) of the lesson's classroom. */
	static List<JSONObject> members(Store st, JSONObject lesson) {
		return st.where("members", "kind", "classroom", "groupId", lesson.getString("classroomId"), "state", "2");
	}

	/** A student's level at a sign-in: 0 none, 1 absent, 2 leave, 3 late, 4 present, 5 left early. */
	static String level(Store st, String qId, String studentId) {
		JSONObject rec = st.find("signrecords", "qId", qId, "studentId", studentId);
		return rec == null ? "0" : rec.getString("level");
	}

	static JSONObject student(Store st, String studentId) {
		JSONObject stu = st.find("students", "studentId", studentId);
		JSONObject o = new JSONObject(true);
		for (String k : new String[] { "studentId", "studentName", "gender", "major", "zhuanye", "xuehao" }) {
			o.put(k, stu.getString(k));
		}
		o.put("studentPic", st.url(stu.getString("studentPic")));
		return o;
	}

	/** A new sign-in of the lesson, open from now for the period sent ("20分钟", "30秒"; a bare number is minutes). */
	static JSONObject signin(Store st, JSONObject lesson, Req r, String kind, String period) {
		Matcher m = Pattern.compile("[0-9.]+").matcher(period);
		double n = m.find() ? Double.parseDouble(m.group()) : 0;
		long now = System.currentTimeMillis();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONObject q = new JSONObject(true);
		q.put("courseId", lesson.getString("courseId"));
		q.put("kind", kind);
		q.put("name", r.need("name"));
		q.put("score", r.need("score"));
		q.put("start", f.format(new Date(now)));
		q.put("end", f.format(new Date(now + (long) (n * (period.contains("秒") ? 1000 : 60000)))));
		return st.insert("signins", "qId", q);
	}
}
