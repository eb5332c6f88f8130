/*
 * Stand-in for the app's server: the endpoints of the Banji screens (classes/*): a teacher's classes, their
 * members and join requests (members rows of kind "class"), notices (read from the notices table that
 * classroom/noticeAdd fills) and attendance (signrecords {qId, studentId, level} of signins {qId, courseId}).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the class handlers on the server's Store. Class membership lives in members rows with
 * kind "class", groupId set to the classId, and state 1 (pending), 2 (member) or 3 (refused, set
 * by membershenhe). Counts, member lists and attendance read only state-2 rows. myClass limits
 * each class request to the caller's own classes. Attendance joins signrecords to lessons through
 * signins and keeps only lessons whose courseStart day matches the requested yyyy-MM-dd day or
 * range.
 */
public class BanjiApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/classes/lists", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				JSONArray a = new JSONArray();
				for (JSONObject c : st.where("classes", "teacherId", t.getString("teacherId"))) {
					JSONObject o = new JSONObject(true);
					o.put("classId", c.getString("classId"));
					o.put("classname", c.getString("classname"));
					o.put("classpic", st.url(c.getString("classpic")));
					o.put("ct", c.getString("ct"));
					o.put("headmaster", t.getString("username"));
					o.put("yaoqingcode", c.getString("yaoqingcode"));
					o.put("membernumber", members(st, c, "2").size());
					o.put("daishennumber", members(st, c, "1").size());
					a.add(o);
				}
				return a;
			}
		});
		s.on("/api/teacher/classes/add", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				JSONObject c = new JSONObject(true);
				c.put("teacherId", t.getString("teacherId"));
				c.put("classname", r.need("classname"));
				c.put("classpic", r.p("classpic"));
				c.put("xueyuan", r.p("xueyuan"));
				c.put("ct", st.now());
				c.put("classroomId", "");
				st.insert("classes", "classId", c);
				// The invite code comes from the id that insert gave the row; for example, classId
				// 7 gives B10007. It is read after insert, so insert must already have put classId
				// into c.
				c.put("yaoqingcode", "B" + (10000 + Integer.parseInt(c.getString("classId"))));
				JSONObject d = new JSONObject();
				d.put("classId", c.getString("classId"));
				return StandinServer.ok("创建成功", d);
			}
		});
		s.on("/api/teacher/classes/edit", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = myClass(st, r);
				c.put("classname", r.need("classname"));
				c.put("classpic", r.p("classpic"));
				c.put("xueyuan", r.p("xueyuan"));
				return StandinServer.ok("修改成功", "");
			}
		});
		s.on("/api/teacher/classes/jiesan", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = myClass(st, r);
				st.table("members").removeAll(st.where("members", "kind", "class", "groupId", c.getString("classId")));
				st.table("classes").remove(c);
				return StandinServer.ok("班级已解散", "");
			}
		});
		s.on("/api/teacher/classes/jianjie", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = myClass(st, r);
				JSONObject d = new JSONObject(true);
				d.put("xueyuan", c.getString("xueyuan"));
				List<JSONObject> in = members(st, c, "2");
				JSONObject m = new JSONObject(true);
				m.put("counts", in.size());
				m.put("daishen", members(st, c, "1").size());
				m.put("lists", students(st, in));
				d.put("member", m);
				List<JSONObject> ns = notices(st, c);
				JSONObject g = new JSONObject(true);
				g.put("counts", ns.size());
				g.put("lists", ns);
				d.put("gonggao", g);
				JSONObject cr = st.find("classrooms", "classesId", c.getString("classId"));
				JSONObject b = new JSONObject();
				b.put("classroomId", cr != null ? cr.getString("classroomId") : c.getString("classroomId"));
				d.put("banli", b);
				return d;
			}
		});
		s.on("/api/teacher/classes/membername", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = myClass(st, r);
				String level = r.p("level").equals("1") ? "1" : "2";
				List<JSONObject> hit = new ArrayList<JSONObject>();
				for (JSONObject o : students(st, members(st, c, level))) {
					if (o.getString("studentName").contains(r.p("key"))) {
						hit.add(o);
					}
				}
				List<JSONObject> pending = members(st, c, "1");
				JSONObject ds = new JSONObject(true);
				ds.put("number", pending.size());
				ds.put("name", pending.isEmpty() ? "" : student(st, pending.get(pending.size() - 1)).getString("studentName"));
				JSONObject d = CommonApi.lists(CommonApi.page(hit, r.p("page")));
				d.put("dshenhe", ds);
				return d;
			}
		});
		s.on("/api/teacher/classes/membershenhe", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				String level = r.need("level");
				String sid = r.need("studentId");
				JSONObject m = null; // the app sends no classId: the teacher's class that the student asked to join
				for (JSONObject c : st.where("classes", "teacherId", t.getString("teacherId"))) {
					// Keeps the first pending request found across the teacher's classes, so if
					// the student asked to join two of them, only the class listed first is
					// decided.
					m = m != null ? m : st.find("members", "kind", "class", "groupId", c.getString("classId"), "studentId", sid, "state", "1");
				}
				if (m == null || !(level.equals("2") || level.equals("3"))) {
					throw new StandinServer.Refuse("申请不存在");
				}
				m.put("state", level);
				m.put("jointime", st.now());
				return StandinServer.ok(level.equals("2") ? "已同意" : "已拒绝", "");
			}
		});
		s.on("/api/teacher/classes/memberdel", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = myClass(st, r);
				JSONObject m = st.find("members", "kind", "class", "groupId", c.getString("classId"), "studentId", r.need("studentId"), "state", "2");
				if (m == null) {
					throw new StandinServer.Refuse("不是班级成员");
				}
				st.table("members").remove(m);
				return StandinServer.ok("已删除", "");
			}
		});
		s.on("/api/teacher/classes/ketang", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				JSONArray a = new JSONArray();
				for (JSONObject m : st.where("members", "kind", "classroom", "studentId", r.need("studentId"), "state", "2")) {
					JSONObject cr = st.find("classrooms", "classroomId", m.getString("groupId"), "teacherId", t.getString("teacherId"));
					if (cr != null) {
						JSONObject o = new JSONObject(true);
						o.put("classroomId", cr.getString("classroomId"));
						o.put("classroomname", cr.getString("classroomname"));
						o.put("ct", cr.getString("ct"));
						o.put("score", m.getString("score"));
						o.put("status", m.getString("state"));
						a.add(o);
					}
				}
				return CommonApi.lists(a);
			}
		});
		s.on("/api/teacher/classes/noticeList", new StandinServer.Handler() {
			public Object handle(Req r) {
				return CommonApi.lists(CommonApi.page(notices(st, myClass(st, r)), r.p("page")));
			}
		});
		s.on("/api/teacher/classes/kaoqinck", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = myClass(st, r);
				String level = r.need("level");
				String day = day(r.need("start"));
				JSONArray a = new JSONArray();
				for (JSONObject m : members(st, c, "2")) {
					JSONObject stu = student(st, m);
					for (JSONObject rec : st.where("signrecords", "studentId", m.getString("studentId"), "level", level)) {
						JSONObject l = lesson(st, rec);
						if (l != null && l.getString("courseStart").startsWith(day)) {
							JSONObject o = new JSONObject(true);
							o.put("courseId", l.getString("courseId"));
							o.put("courseName", l.getString("courseName"));
							o.put("studentname", stu.getString("studentName"));
							o.put("level", level);
							o.put("studentId", stu.getString("studentId"));
							a.add(o);
						}
					}
				}
				return CommonApi.lists(CommonApi.page(a, r.p("page")));
			}
		});
		s.on("/api/teacher/classes/kaoqintj", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = myClass(st, r);
				String from = day(r.need("start"));
				String to = day(r.need("end"));
				// Index 0 is unused so that levels 1 to 5 map straight to names[level]. Records
				// with any other level, with no lesson, or with a lesson outside start..end are
				// not counted.
				String[] names = { "", "queqin", "qingjia", "chidao", "zaiqin", "zaotui" };
				JSONArray a = new JSONArray();
				for (JSONObject m : members(st, c, "2")) {
					JSONObject stu = student(st, m);
					int[] n = new int[6];
					for (JSONObject rec : st.where("signrecords", "studentId", m.getString("studentId"))) {
						JSONObject l = lesson(st, rec);
						int lv = Integer.parseInt(rec.getString("level"));
						String d = l == null ? "" : l.getString("courseStart").substring(0, 10);
						if (lv >= 1 && lv <= 5 && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
							n[lv]++;
						}
					}
					JSONObject o = new JSONObject(true);
					o.put("studentname", stu.getString("studentName"));
					o.put("studentId", stu.getString("studentId"));
					for (int i = 1; i <= 5; i++) {
						o.put(names[i], n[i]);
					}
					a.add(o);
				}
				return CommonApi.lists(CommonApi.page(a, r.p("page")));
			}
		});
	}

	/** The class sent as classId, if it is the teacher's; else refused. */
	static JSONObject myClass(Store st, Req r) {
		JSONObject c = st.find("classes", "classId", r.need("classId"), "teacherId", r.teacher(st).getString("teacherId"));
		if (c == null) {
			throw new StandinServer.Refuse("班级不存在");
		}
		return c;
	}

	/** The class's members rows in the given state (1 pending, 2 member). */
	static List<JSONObject> members(Store st, JSONObject c, String state) {
		return st.where("members", "kind", "class", "groupId", c.getString("classId"), "state", state);
	}

	static JSONObject student(Store st, JSONObject m) {
		return st.find("students", "studentId", m.getString("studentId"));
	}

	/** The students of members rows, as the member lists show them. */
	static List<JSONObject> students(Store st, List<JSONObject> ms) {
		List<JSONObject> a = new ArrayList<JSONObject>();
		for (JSONObject m : ms) {
			JSONObject stu = student(st, m);
			JSONObject o = new JSONObject(true);
			for (String k : new String[] { "studentId", "studentName", "gender", "xuehao", "zhuanye", "major" }) {
				o.put(k, stu.getString(k));
			}
			o.put("studentPic", st.url(stu.getString("studentPic")));
			o.put("jointime", m.getString("jointime"));
			a.add(o);
		}
		return a;
	}

	/** The class's notices, newest first. */
	static List<JSONObject> notices(Store st, JSONObject c) {
		List<JSONObject> a = new ArrayList<JSONObject>();
		for (JSONObject n : st.where("notices", "classId", c.getString("classId"))) {
			JSONObject o = new JSONObject(true);
			for (String k : new String[] { "noticeId", "noticetitle", "noticetmiaosu", "addtime", "file", "receipt" }) {
				o.put(k, n.getString(k) == null ? "" : n.getString(k));
			}
			a.add(0, o);
		}
		return a;
	}

	/** The lesson of a sign-in record (through its sign-in), or null. */
	static JSONObject lesson(Store st, JSONObject rec) {
		JSONObject q = st.find("signins", "qId", rec.getString("qId"));
		return q == null ? null : st.find("lessons", "courseId", q.getString("courseId"));
	}

	/** A date sent as yyyy-M-d or yyyy-MM-dd, as yyyy-MM-dd. */
	static String day(String s) {
		if (!s.trim().matches("\\d+-\\d+-\\d+")) {
			throw new StandinServer.Refuse("日期格式不对");
		}
		String[] p = s.trim().split("-");
		return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
	}
}
