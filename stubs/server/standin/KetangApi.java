/*
 * Stand-in for the app's server: classrooms (classroom/...): the list, create, edit, dissolve, lessons, members
 * and join requests, attendance counts, notices with their receipts, and one member's record in a classroom
 * (/api/curriculum/classroom/student...).
 * Tables used besides the core ones: notices {noticeId, type (1 classroom, 2 lesson, 3 class), teacherId,
 * classroomId, courseId, classId, noticetitle, noticetmiaosu, addtime, file, receipt, recipients}, receipts
 * {noticeId, receipt, studentId, addtime} (student app), and for the records the tables of KeshiApi (signins/
 * signrecords, shares) and ZuoyeApi (homework/submissions, interactions/hdanswers).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class KetangApi {

	static final String[] RULES = { "chiScore", "queScore", "zuotj", "zuoScore", "hscore", "nhudong", "sscore", "qianScore" };
	static final String[] FIELDS = { "classroomname", "classroompic", "classroomstart", "classroomend", "address", "jianjie", "xuefen", "curriculumId" };

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/classroom/lists", new StandinServer.Handler() {
			public Object handle(Req r) {
				List<JSONObject> mine = st.where("classrooms", "teacherId", r.teacher(st).getString("teacherId"));
				Collections.reverse(mine);
				JSONArray a = new JSONArray();
				for (JSONObject c : CommonApi.page(mine, r.p("topage"))) {
					JSONObject o = new JSONObject(true);
					for (String k : new String[] { "classroomId", "classroomname", "ct", "classroomstart", "classroomend", "address", "yaoqingcode", "xuefen", "classesId" }) {
						o.put(k, c.getString(k));
					}
					o.put("classroompic", st.url(c.getString("classroompic")));
					o.put("zskc", String.valueOf(st.where("lessons", "classroomId", c.getString("classroomId")).size()));
					o.put("number", String.valueOf(members(st, c, "2").size()));
					o.put("dsnumber", String.valueOf(members(st, c, "1").size()));
					a.add(o);
				}
				return CommonApi.lists(a);
			}
		});
		s.on("/api/teacher/classroom/add", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				r.need("classroomname");
				JSONObject c = new JSONObject(true);
				c.put("teacherId", t.getString("teacherId"));
				c.put("ct", st.now());
				String code;
				do {
					code = "K" + (20000 + Integer.parseInt(st.newId()));
				} while (st.find("classrooms", "yaoqingcode", code) != null);
				c.put("yaoqingcode", code);
				c.put("classesId", "0");
				for (String k : FIELDS) {
					c.put(k, r.p(k));
				}
				for (String k : RULES) {
					c.put(k, r.p(k).length() == 0 ? "0" : r.p(k));
				}
				c.put("classroompic", pic(r.p("classroompic")));
				c.put("classroomstart", day(r.p("classroomstart")));
				c.put("classroomend", day(r.p("classroomend")));
				dates(c);
				st.insert("classrooms", "classroomId", c);
				return StandinServer.ok("课堂创建成功", c);
			}
		});
		s.on("/api/teacher/classroom/edit", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				JSONObject n = (JSONObject) c.clone();
				for (String k : FIELDS) {
					String v = k.equals("classroompic") ? pic(r.p(k)) : r.p(k);
					if (v.length() > 0) {
						n.put(k, k.endsWith("start") || k.endsWith("end") ? day(v) : v);
					}
				}
				for (String k : RULES) {
					if (r.p(k).length() > 0) {
						n.put(k, r.p(k));
					}
				}
				dates(n);
				c.putAll(n);
				return StandinServer.ok("修改成功", "");
			}
		});
		s.on("/api/teacher/classroom/jiesan", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				st.table("classrooms").remove(c);
				st.table("members").removeAll(st.where("members", "kind", "classroom", "groupId", c.getString("classroomId")));
				st.table("lessons").removeAll(st.where("lessons", "classroomId", c.getString("classroomId")));
				return StandinServer.ok("课堂已解散", "");
			}
		});
		s.on("/api/teacher/classroom/jichu", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				JSONObject o = new JSONObject(true);
				for (String k : new String[] { "classroomId", "yaoqingcode", "classroomname", "classroomstart", "classroomend", "xuefen", "curriculumId" }) {
					o.put(k, c.getString(k));
				}
				JSONObject cu = st.find("curricula", "curriculumId", c.getString("curriculumId"));
				o.put("curriculumname", cu == null ? "" : cu.getString("name"));
				for (String k : RULES) {
					o.put(k, c.getString(k));
				}
				return o;
			}
		});
		s.on("/api/teacher/classroom/index", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				JSONObject t = st.find("teachers", "teacherId", c.getString("teacherId"));
				JSONObject o = new JSONObject(true);
				for (String k : new String[] { "classroomId", "classroomname", "ct", "classroomstart", "classroomend", "yaoqingcode", "address", "jianjie", "xuefen", "curriculumId" }) {
					o.put(k, c.getString(k));
				}
				o.put("classroompic", st.url(c.getString("classroompic")));
				o.put("headmaster", t.getString("username"));
				o.put("zskc", String.valueOf(st.where("lessons", "classroomId", c.getString("classroomId")).size()));
				o.put("unitsl", String.valueOf(st.where("units", "curriculumId", c.getString("curriculumId")).size()));
				JSONObject m = new JSONObject(true);
				List<JSONObject> in = members(st, c, "2");
				m.put("counts", String.valueOf(in.size()));
				m.put("daishe", String.valueOf(members(st, c, "1").size()));
				m.put("lists", students(st, in));
				o.put("member", m);
				List<JSONObject> ns = notices(st, "1", "classroomId", c.getString("classroomId"));
				JSONObject g = new JSONObject(true);
				g.put("counts", String.valueOf(ns.size()));
				JSONArray gl = new JSONArray();
				for (JSONObject n : ns) {
					JSONObject x = notice(n);
					List<String> read = new ArrayList<String>();
					for (JSONObject rc : st.where("receipts", "noticeId", n.getString("noticeId"))) {
						if (!read.contains(rc.getString("studentId"))) {
							read.add(rc.getString("studentId"));
						}
					}
					x.put("yd", String.valueOf(read.size()));
					gl.add(x);
				}
				g.put("lists", gl);
				o.put("gonggao", g);
				return o;
			}
		});
		s.on("/api/teacher/classroom/course", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				List<JSONObject> ls = st.where("lessons", "classroomId", c.getString("classroomId"));
				Collections.sort(ls, (a, b) -> a.getString("courseStart").compareTo(b.getString("courseStart")));
				JSONArray a = new JSONArray();
				for (JSONObject l : CommonApi.page(ls, r.p("page"))) {
					JSONObject o = new JSONObject(true);
					for (String k : new String[] { "courseId", "courseName", "address", "status", "unitname", "unitId" }) {
						o.put(k, l.getString(k));
					}
					o.put("courseStart", l.getString("courseStart").substring(0, 16));
					o.put("courseEnd", l.getString("courseEnd").substring(0, 16));
					for (String k : new String[] { "hscore", "zuoScore", "sscore", "qianScore" }) {
						o.put(k, c.getString(k));
					}
					a.add(o);
				}
				return CommonApi.lists(a);
			}
		});
		StandinServer.Handler addLessons = new StandinServer.Handler() {
			public Object handle(Req r) throws Exception {
				JSONObject c = classroom(st, r);
				String start = time(r.need("start")), end = time(r.need("end"));
				String name = r.need("name"), address = r.need("address");
				if (end.compareTo(start) <= 0) {
					throw new StandinServer.Refuse("下课时间不能小于上课时间");
				}
				List<String> days = new ArrayList<String>();
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				if (r.params.containsKey("riqi")) {
					days.add(day(r.need("riqi")));
				} else {
					int weeks = Integer.parseInt(r.need("endweek").replaceAll("[^0-9]", ""));
					int weekday = Integer.parseInt(r.need("weeks"));
					int step = "1".equals(r.p("leixing")) ? 2 : 1;
					if (weekday < 1 || weekday > 7) {
						throw new StandinServer.Refuse("星期不对");
					}
					Calendar cal = Calendar.getInstance();
					cal.setTime(f.parse(day(r.need("startweek"))));
					while ((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 != weekday) {
						cal.add(Calendar.DAY_OF_MONTH, 1);
					}
					for (int w = 0; w < weeks; w += step) {
						days.add(f.format(cal.getTime()));
						cal.add(Calendar.DAY_OF_MONTH, 7 * step);
					}
				}
				for (String d : days) {
					JSONObject l = new JSONObject(true);
					l.put("classroomId", c.getString("classroomId"));
					l.put("courseName", name);
					l.put("address", address);
					l.put("courseStart", d + " " + start);
					l.put("courseEnd", d + " " + end);
					l.put("status", "1");
					l.put("level", "2");
					l.put("unitId", "");
					l.put("unitname", "");
					l.put("tixing", "1");
					st.insert("lessons", "courseId", l);
				}
				return StandinServer.ok("新增" + days.size() + "个课时", "");
			}
		};
		s.on("/api/teacher/classroom/courseadd", addLessons);
		s.on("/api/teacher/classroom/coursepladd", addLessons);
		s.on("/api/teacher/classroom/membername", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				List<JSONObject> ms = new ArrayList<JSONObject>();
				for (JSONObject m : members(st, c, r.p("level").length() == 0 ? "2" : r.p("level"))) {
					if (student(st, m).getString("studentName").contains(r.p("key"))) {
						ms.add(m);
					}
				}
				JSONObject d = CommonApi.lists(students(st, CommonApi.page(ms, r.p("page"))));
				List<JSONObject> pending = members(st, c, "1");
				JSONObject dsh = new JSONObject(true);
				if (!pending.isEmpty()) {
					dsh.put("name", student(st, pending.get(0)).getString("studentName"));
					dsh.put("number", String.valueOf(pending.size()));
				}
				d.put("dshenhe", dsh);
				return d;
			}
		});
		s.on("/api/teacher/classroom/membershenhe", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				String level = r.need("level");
				JSONObject m = st.find("members", "kind", "classroom", "groupId", c.getString("classroomId"), "studentId", r.need("studentId"), "state", "1");
				if (m == null || !(level.equals("2") || level.equals("3"))) {
					throw new StandinServer.Refuse("没有这个加入申请");
				}
				m.put("state", level);
				return StandinServer.ok(level.equals("2") ? "已同意" : "已拒绝", "");
			}
		});
		s.on("/api/teacher/classroom/memberdel", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				JSONObject m = st.find("members", "kind", "classroom", "groupId", c.getString("classroomId"), "studentId", r.need("studentId"), "state", "2");
				if (m == null) {
					throw new StandinServer.Refuse("不是课堂成员");
				}
				st.table("members").remove(m);
				return StandinServer.ok("已删除", "");
			}
		});
		s.on("/api/teacher/classroom/kaoqintj", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				JSONArray a = new JSONArray();
				for (JSONObject m : CommonApi.page(members(st, c, "2"), r.p("page"))) {
					int[] n = new int[6];
					for (JSONObject q : signins(st, c)) {
						JSONObject rec = st.find("signrecords", "qId", q.getString("qId"), "studentId", m.getString("studentId"));
						int level = rec == null ? 0 : num(rec.getString("level"));
						if (level > 0 && level < 6) {
							n[level]++;
						}
					}
					JSONObject o = new JSONObject(true);
					o.put("studentname", student(st, m).getString("studentName"));
					o.put("studentId", m.getString("studentId"));
					o.put("zaiqin", String.valueOf(n[4]));
					o.put("queqin", String.valueOf(n[1]));
					o.put("qingjia", String.valueOf(n[2]));
					o.put("chidao", String.valueOf(n[3]));
					o.put("zaotui", String.valueOf(n[5]));
					a.add(o);
				}
				return CommonApi.lists(a);
			}
		});
		s.on("/api/teacher/classroom/kengchengList", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONArray my = courses(st, r.teacher(st).getString("teacherId")), sys = courses(st, "0");
				JSONObject d = new JSONObject(true);
				d.put("mycounts", String.valueOf(my.size()));
				d.put("syscounts", String.valueOf(sys.size()));
				d.put("mylists", my);
				d.put("syslists", sys);
				return d;
			}
		});
		s.on("/api/teacher/classroom/noticeAdd", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				String type = r.need("type");
				JSONObject n = new JSONObject(true);
				List<JSONObject> group;
				if (type.equals("3")) {
					JSONObject cl = r.row(st, "classes", "classId", "classId");
					owned(t, cl);
					group = st.where("members", "kind", "class", "groupId", cl.getString("classId"), "state", "2");
					n.put("classId", cl.getString("classId"));
				} else {
					JSONObject c;
					if (type.equals("2")) {
						c = st.find("classrooms", "classroomId", r.row(st, "lessons", "courseId", "courseId").getString("classroomId"));
						owned(t, c);
					} else {
						c = classroom(st, r);
					}
					group = members(st, c, "2");
					n.put("classroomId", c.getString("classroomId"));
					n.put("courseId", type.equals("2") ? r.p("courseId") : "");
				}
				n.put("type", type);
				n.put("teacherId", t.getString("teacherId"));
				n.put("noticetitle", r.need("noticetitle"));
				n.put("noticetmiaosu", r.p("noticetmiaosu"));
				n.put("addtime", st.now());
				n.put("file", r.p("file"));
				n.put("receipt", r.p("receipt"));
				List<String> to = new ArrayList<String>();
				for (JSONObject m : group) {
					if (r.p("studentIds").length() == 0 || ("," + r.p("studentIds") + ",").contains("," + m.getString("studentId") + ",")) {
						to.add(m.getString("studentId"));
					}
				}
				if (to.isEmpty()) {
					throw new StandinServer.Refuse("没有接收人");
				}
				n.put("recipients", String.join(",", to));
				st.insert("notices", "noticeId", n);
				return StandinServer.ok("发布成功", n);
			}
		});
		s.on("/api/teacher/classroom/noticeList", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				String type = r.p("type").length() == 0 ? "1" : r.p("type");
				List<JSONObject> ns = type.equals("2") ? notices(st, "2", "courseId", r.need("courseId"))
						: notices(st, "1", "classroomId", c.getString("classroomId"));
				JSONArray a = new JSONArray();
				for (JSONObject n : CommonApi.page(ns, r.p("page"))) {
					JSONObject o = notice(n);
					o.put("noticeurl", "");
					a.add(o);
				}
				return CommonApi.lists(a);
			}
		});
		s.on("/api/teacher/classroom/noticeDetail", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject n = notice(st, r);
				JSONObject o = new JSONObject(true);
				List<String> files = new ArrayList<String>();
				for (String f : n.getString("file").split(",")) {
					if (f.length() > 0) {
						files.add(st.url(f));
					}
				}
				o.put("file", String.join(",", files));
				o.put("noticeId", n.getString("noticeId"));
				JSONArray rl = new JSONArray();
				for (String title : n.getString("receipt").split(",")) {
					if (title.length() == 0) {
						continue;
					}
					JSONArray couts = new JSONArray();
					for (JSONObject rc : st.where("receipts", "noticeId", n.getString("noticeId"), "receipt", title)) {
						JSONObject stu = st.find("students", "studentId", rc.getString("studentId"));
						JSONObject x = new JSONObject(true);
						x.put("studentName", stu.getString("studentName"));
						x.put("studentPic", st.url(stu.getString("studentPic")));
						couts.add(x);
					}
					JSONObject ro = new JSONObject(true);
					ro.put("title", title);
					ro.put("couts", couts);
					rl.add(ro);
				}
				o.put("receiptlists", rl);
				return o;
			}
		});
		s.on("/api/teacher/classroom/huizhi", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject n = notice(st, r);
				List<JSONObject> ms = new ArrayList<JSONObject>();
				for (JSONObject rc : st.where("receipts", "noticeId", n.getString("noticeId"), "receipt", r.need("receipt"))) {
					ms.add(rc);
				}
				return students(st, CommonApi.page(ms, r.p("page")));
			}
		});
		s.on("/api/curriculum/classroom/studentkaoqin", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				String sid = r.need("studentId");
				JSONArray a = new JSONArray();
				int total = 0;
				for (JSONObject q : signins(st, c)) {
					JSONObject rec = st.find("signrecords", "qId", q.getString("qId"), "studentId", sid);
					JSONObject o = new JSONObject(true);
					for (String k : new String[] { "name", "score", "start", "end", "qId" }) {
						o.put(k, q.getString(k));
					}
					o.put("level", rec == null ? "0" : rec.getString("level"));
					total += "4".equals(o.getString("level")) ? num(q.getString("score")) : 0;
					a.add(o);
				}
				return record(total, a);
			}
		});
		s.on("/api/curriculum/classroom/studenthudong", new StandinServer.Handler() {
			public Object handle(Req r) {
				return tasks(st, r, "interactions", "hdanswers");
			}
		});
		s.on("/api/curriculum/classroom/studentzuoye", new StandinServer.Handler() {
			public Object handle(Req r) {
				return tasks(st, r, "homework", "submissions");
			}
		});
		s.on("/api/curriculum/classroom/studentfenxiang", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				JSONArray a = new JSONArray();
				int total = 0;
				for (JSONObject l : st.where("lessons", "classroomId", c.getString("classroomId"))) {
					for (JSONObject sh : st.where("shares", "courseId", l.getString("courseId"), "studentId", r.need("studentId"))) {
						JSONObject o = new JSONObject(true);
						for (String k : new String[] { "shareId", "shareName", "sharecontent", "addtime", "status", "type" }) {
							o.put(k, sh.getString(k));
						}
						o.put("sharefile", ZuoyeApi.urls(st, sh.getString("sharefile")));
						o.put("myscore", sh.getString("score") == null ? "null" : sh.getString("score"));
						total += num(sh.getString("score"));
						a.add(o);
					}
				}
				return record(total, a);
			}
		});
		s.on("/api/curriculum/classroom/studentscore", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = classroom(st, r);
				String sid = r.need("studentId");
				JSONArray a = new JSONArray();
				for (JSONObject q : signins(st, c)) {
					JSONObject rec = st.find("signrecords", "qId", q.getString("qId"), "studentId", sid);
					String level = rec == null ? "" : rec.getString("level");
					if (level.equals("4")) {
						a.add(score(q.getString("name") + " 在勤", q.getString("start"), "+" + num(q.getString("score")), "1"));
					} else if (level.equals("1") || level.equals("3")) {
						a.add(score(q.getString("name") + (level.equals("1") ? " 缺勤" : " 迟到"), q.getString("start"),
								"-" + c.getString(level.equals("1") ? "queScore" : "chiScore"), "2"));
					}
				}
				for (String[] kind : new String[][] { { "homework", "submissions", "作业" }, { "interactions", "hdanswers", "互动" } }) {
					for (JSONObject[] ta : done(st, c, sid, kind[0], kind[1])) {
						if (ta[1] != null && num(ta[1].getString("score")) > 0) {
							a.add(score(kind[2] + " " + ta[0].getString("title"), ta[0].getString("starttime"), "+" + num(ta[1].getString("score")), "1"));
						}
					}
				}
				JSONObject d = new JSONObject(true);
				d.put("lists", a);
				return d;
			}
		});
	}

	/** The classroom sent as classroomId, which must be the sending teacher's. */
	static JSONObject classroom(Store st, Req r) {
		JSONObject t = r.teacher(st);
		JSONObject c = r.row(st, "classrooms", "classroomId", "classroomId");
		owned(t, c);
		return c;
	}

	static void owned(JSONObject t, JSONObject row) {
		if (!t.getString("teacherId").equals(row.getString("teacherId"))) {
			throw new StandinServer.Refuse("没有权限");
		}
	}

	/** The memberships of a classroom in a state (1 pending, 2 member). */
	static List<JSONObject> members(Store st, JSONObject c, String state) {
		return st.where("members", "kind", "classroom", "groupId", c.getString("classroomId"), "state", state);
	}

	static JSONObject student(Store st, JSONObject m) {
		return st.find("students", "studentId", m.getString("studentId"));
	}

	/** Student rows for memberships or receipts (both carry studentId; memberships also jointime and score). */
	static JSONArray students(Store st, List<JSONObject> rows) {
		JSONArray a = new JSONArray();
		for (JSONObject m : rows) {
			JSONObject stu = student(st, m);
			JSONObject o = new JSONObject(true);
			for (String k : new String[] { "studentId", "studentName", "gender", "xuehao", "zhuanye", "major" }) {
				o.put(k, stu.getString(k));
			}
			o.put("studentPic", st.url(stu.getString("studentPic")));
			o.put("jointime", m.containsKey("jointime") ? m.getString("jointime") : m.getString("addtime"));
			o.put("score", m.containsKey("score") ? m.getString("score") : "0");
			a.add(o);
		}
		return a;
	}

	/** Notices of a type for a classroom or lesson, newest first. */
	static List<JSONObject> notices(Store st, String type, String key, String id) {
		List<JSONObject> ns = st.where("notices", "type", type, key, id);
		Collections.reverse(ns);
		return ns;
	}

	static JSONObject notice(JSONObject n) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[] { "noticeId", "noticetitle", "noticetmiaosu", "addtime" }) {
			o.put(k, n.getString(k));
		}
		return o;
	}

	/** The notice sent as noticeId, which must be the sending teacher's. */
	static JSONObject notice(Store st, Req r) {
		JSONObject n = r.row(st, "notices", "noticeId", "noticeId");
		owned(r.teacher(st), n);
		return n;
	}

	/** The sign-ins of a classroom's lessons. */
	static List<JSONObject> signins(Store st, JSONObject c) {
		List<JSONObject> qs = new ArrayList<JSONObject>();
		for (JSONObject l : st.where("lessons", "classroomId", c.getString("classroomId"))) {
			qs.addAll(st.where("signins", "courseId", l.getString("courseId")));
		}
		return qs;
	}

	/** Each homework (or interaction) of a classroom's lessons with the student's submission (or answer), null if none. */
	static List<JSONObject[]> done(Store st, JSONObject c, String sid, String table, String answers) {
		List<JSONObject[]> out = new ArrayList<JSONObject[]>();
		for (JSONObject l : st.where("lessons", "classroomId", c.getString("classroomId"))) {
			for (JSONObject z : st.where(table, "courseId", l.getString("courseId"))) {
				if (!"0".equals(z.getString("isstart"))) {
					out.add(new JSONObject[] { z, st.find(answers, "zyId", z.getString("zyId"), "studentId", sid) });
				}
			}
		}
		return out;
	}

	/** The homework or interaction tab of a member's record. */
	static JSONObject tasks(Store st, Req r, String table, String answers) {
		JSONObject c = classroom(st, r);
		JSONArray a = new JSONArray();
		int total = 0;
		for (JSONObject[] ta : done(st, c, r.need("studentId"), table, answers)) {
			String level = ta[1] == null ? "-1" : ta[1].getString("level");
			String score = ta[1] == null ? "0" : String.valueOf(num(ta[1].getString("score")));
			JSONObject o = new JSONObject(true);
			o.put("zyId", ta[0].getString("zyId"));
			o.put("title", ta[0].getString("title"));
			o.put("ct", ta[0].getString("starttime"));
			JSONObject q = st.find("questions", "subjectId", ta[0].getString("subjectId"));
			o.put("type", q == null ? "" : q.getString("type"));
			o.put("level", level);
			o.put("status", level);
			o.put("lottery", score);
			o.put("myscore", score);
			total += num(score);
			a.add(o);
		}
		return record(total, a);
	}

	static JSONObject record(int total, JSONArray lists) {
		JSONObject d = new JSONObject(true);
		d.put("zjifen", String.valueOf(total));
		d.put("lists", lists);
		return d;
	}

	static JSONObject score(String name, String addtime, String score, String type) {
		JSONObject o = new JSONObject(true);
		o.put("name", name);
		o.put("addtime", addtime);
		o.put("score", score);
		o.put("type", type);
		return o;
	}

	static JSONArray courses(Store st, String teacherId) {
		JSONArray a = new JSONArray();
		for (JSONObject cu : st.where("curricula", "teacherId", teacherId)) {
			JSONObject o = new JSONObject(true);
			o.put("curriculumId", cu.getString("curriculumId"));
			o.put("name", cu.getString("name"));
			o.put("pic", st.url(cu.getString("pic")));
			a.add(o);
		}
		return a;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** A value as sent: "null" means none, and so does "0" for a picture (a failed upload). */
	static String pic(String p) {
		return p.equals("0") || p.equals("null") ? "" : p;
	}

	static void dates(JSONObject c) {
		if (c.getString("classroomend").compareTo(c.getString("classroomstart")) < 0) {
			throw new StandinServer.Refuse("结束日期不能早于开始日期");
		}
	}

	/** yyyy-M-d (wheel pickers) as yyyy-MM-dd. */
	static String day(String d) {
		String[] p = d.trim().split("-");
		if (p.length != 3) {
			throw new StandinServer.Refuse("日期格式不对: " + d);
		}
		return String.format("%04d-%02d-%02d", num(p[0]), num(p[1]), num(p[2]));
	}

	/** H:mm as HH:mm:00. */
	static String time(String t) {
		String[] p = t.trim().replace("：", ":").split(":");
		if (p.length != 2) {
			throw new StandinServer.Refuse("时间格式不对: " + t);
		}
		return String.format("%02d:%02d:00", num(p[0]), num(p[1]));
	}
}
