/*
 * Stand-in for the app's server: the endpoints of the Zuoye screens (a lesson's homework and interactions,
 * the question bank, submissions and answers). The bank (questions) comes from the web portal, submissions
 * and answers (submissions, zyanswers, hdanswers) from the student app: both are rows of the data file.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZuoyeApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/course/tiku", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject lesson = r.row(st, "lessons", "courseId", "courseId");
				String unit = r.p("unitid");
				JSONArray a = new JSONArray();
				for (JSONObject q : st.table("questions")) {
					if (unit.length() == 0 || unit.equals("0") ? inCourse(st, lesson, q) : unit.equals(q.getString("unitId"))) {
						JSONObject o = new JSONObject(true);
						o.put("title", q.getString("title"));
						o.put("type", q.getString("type"));
						o.put("xuanxian", q.getString("xuanxian"));
						o.put("subjectId", q.getString("subjectId"));
						o.put("miaosu", q.getString("miaosu"));
						o.put("filepic", st.url(q.getString("filepic")));
						a.add(o);
					}
				}
				return a;
			}
		});

		// homework
		s.on("/api/teacher/course/zuoyeAdd", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject z = new JSONObject(true);
				z.put("courseId", r.row(st, "lessons", "courseId", "courseId").getString("courseId"));
				z.put("isstart", "0");
				fillZuoye(st, r, z);
				st.insert("homework", "zyId", z);
				JSONObject d = new JSONObject();
				d.put("zyId", z.getString("zyId"));
				return StandinServer.ok("发布成功", d);
			}
		});
		s.on("/api/teacher/course/zuoyeedit", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject z = unstarted(r.row(st, "homework", "zyId", "zyId"));
				fillZuoye(st, r, z);
				return StandinServer.ok("修改成功", "");
			}
		});
		s.on("/api/teacher/course/zyelists", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONArray a = new JSONArray();
				for (JSONObject z : st.where("homework", "courseId", r.need("courseId"))) {
					List<JSONObject> subs = st.where("submissions", "zyId", z.getString("zyId"));
					JSONObject o = new JSONObject(true);
					o.put("zyId", z.getString("zyId"));
					o.put("title", z.getString("title"));
					o.put("isstart", isstart(z));
					o.put("starttime", z.getString("starttime"));
					o.put("endtime", z.getString("endtime"));
					o.put("tijiao", subs.size());
					o.put("shenpi", count(subs, "level", "2"));
					o.put("qixian", z.getString("qixian"));
					o.put("score", z.getString("score"));
					JSONArray tm = new JSONArray();
					for (JSONObject q : questions(st, z)) {
						JSONObject t = question(st, q);
						t.put("x", tm.size() + 1);
						tm.add(t);
					}
					o.put("tmlists", tm);
					a.add(o);
				}
				return a;
			}
		});
		s.on("/api/teacher/course/zystart", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				start(unstarted(r.row(st, "homework", "zyId", "zyId")));
				return StandinServer.ok("作业已开始", "");
			}
		});
		s.on("/api/teacher/course/zydel", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject z = r.row(st, "homework", "zyId", "zyId");
				st.table("homework").remove(z);
				st.table("submissions").removeAll(st.where("submissions", "zyId", z.getString("zyId")));
				return StandinServer.ok("已删除", "");
			}
		});
		s.on("/api/teacher/course/memberzyelists", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject z = r.row(st, "homework", "zyId", "zyId");
				JSONObject lesson = st.find("lessons", "courseId", z.getString("courseId"));
				String status = r.need("status");
				JSONArray a = new JSONArray();
				for (JSONObject m : st.where("members", "kind", "classroom", "groupId", lesson.getString("classroomId"), "state", "2")) {
					JSONObject sub = st.find("submissions", "zyId", z.getString("zyId"), "studentId", m.getString("studentId"));
					String level = sub == null ? "-1" : sub.getString("level");
					boolean hit = status.equals("3") || status.equals(level) || status.equals("-1") && level.equals("4");
					if (hit) {
						JSONObject o = student(st, m.getString("studentId"));
						o.put("rId", sub == null ? "0" : sub.getString("rId"));
						o.put("level", level);
						o.put("score", sub == null ? "0" : sub.getString("score"));
						a.add(o);
					}
				}
				return CommonApi.lists(a);
			}
		});
		s.on("/api/teacher/course/zydetail", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject z = r.row(st, "homework", "zyId", "zyId");
				JSONObject sub = st.find("submissions", "rId", r.need("rId"), "zyId", z.getString("zyId"));
				if (sub == null) {
					throw new StandinServer.Refuse("没有提交");
				}
				JSONArray a = new JSONArray();
				for (JSONObject q : questions(st, z)) {
					JSONObject o = question(st, q);
					JSONObject an = st.find("zyanswers", "rId", sub.getString("rId"), "subjectId", q.getString("subjectId"));
					o.put("aId", an == null ? "0" : an.getString("aId"));
					o.put("myanswerId", an == null ? "" : an.getString("myanswerId"));
					o.put("mymiaosu", an == null ? "" : an.getString("mymiaosu"));
					o.put("myfilepic", an == null ? "" : urls(st, an.getString("myfilepic")));
					o.put("mycomment", an == null ? "" : an.getString("mycomment"));
					a.add(o);
				}
				JSONObject d = new JSONObject(true);
				d.put("title", z.getString("title"));
				d.put("counts", z.getString("qixian"));
				d.put("tjtime", sub.getString("tjtime"));
				d.put("level", sub.getString("level"));
				d.put("score", sub.getString("score"));
				d.put("comment", sub.getString("comment"));
				d.put("lists", a);
				return d;
			}
		});
		s.on("/api/teacher/course/tmshenhe", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject an = r.row(st, "zyanswers", "aId", "aId");
				an.put("mycomment", r.need("comment"));
				return StandinServer.ok("评论成功", "");
			}
		});
		// grading one student's homework, or one answer to an interaction (rId of either)
		s.on("/api/teacher/course/zyshenhe", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				String rId = r.need("rId");
				JSONObject row = st.find("hdanswers", "rId", rId);
				if (row == null) {
					row = r.row(st, "submissions", "rId", "rId");
				}
				String comment = r.need("comment");
				row.put(row.containsKey("mycomment") ? "mycomment" : "comment", comment);
				row.put("score", String.valueOf(num(r, "score")));
				row.put("level", "2");
				return StandinServer.ok("评论成功", "");
			}
		});

		// interactions
		s.on("/api/teacher/course/hudongAdd", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject h = new JSONObject(true);
				h.put("courseId", r.row(st, "lessons", "courseId", "courseId").getString("courseId"));
				h.put("isstart", "0");
				fillHudong(st, r, h);
				st.insert("interactions", "zyId", h);
				JSONObject d = new JSONObject();
				d.put("zyId", h.getString("zyId"));
				return StandinServer.ok("发布成功", d);
			}
		});
		s.on("/api/teacher/course/hudongupdate", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				fillHudong(st, r, unstarted(r.row(st, "interactions", "zyId", "zyId")));
				return StandinServer.ok("修改成功", "");
			}
		});
		s.on("/api/teacher/course/hdlists", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONArray a = new JSONArray();
				for (JSONObject h : st.where("interactions", "courseId", r.need("courseId"))) {
					a.add(hudong(st, h));
				}
				return a;
			}
		});
		s.on("/api/teacher/course/hudongdesc", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				return hudong(st, r.row(st, "interactions", "zyId", "zyId"));
			}
		});
		s.on("/api/teacher/course/hdstart", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				start(unstarted(r.row(st, "interactions", "zyId", "zyId")));
				return StandinServer.ok("互动已开始", "");
			}
		});
		s.on("/api/teacher/course/hddel", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject h = r.row(st, "interactions", "zyId", "zyId");
				st.table("interactions").remove(h);
				st.table("hdanswers").removeAll(st.where("hdanswers", "zyId", h.getString("zyId")));
				return StandinServer.ok("已删除", "");
			}
		});
		s.on("/api/teacher/course/hddetail", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				JSONObject h = r.row(st, "interactions", "zyId", "zyId");
				JSONObject q = question(st, st.find("questions", "subjectId", h.getString("subjectId")));
				JSONObject options = options(q.getString("answer"));
				JSONArray a = new JSONArray();
				for (JSONObject an : st.where("hdanswers", "zyId", h.getString("zyId"))) {
					JSONObject o = student(st, an.getString("studentId"));
					o.putAll(q);
					o.put("level", an.getString("level"));
					o.put("rId", an.getString("rId"));
					o.put("aId", an.getString("aId"));
					o.put("score", an.getString("score"));
					o.put("myanswerId", an.getString("myanswerId").length() == 0 ? "0" : an.getString("myanswerId"));
					String nr = options.getString(an.getString("myanswerId"));
					o.put("myanswernr", nr == null ? "0" : nr);
					o.put("mymiaosu", an.getString("mymiaosu"));
					o.put("myfilepic", urls(st, an.getString("myfilepic")));
					o.put("mycomment", an.getString("mycomment"));
					a.add(o);
				}
				return CommonApi.lists(a);
			}
		});
	}

	/** The question bank of the lesson's course: questions of the chapters of its classroom's course. */
	static boolean inCourse(Store st, JSONObject lesson, JSONObject q) {
		JSONObject room = st.find("classrooms", "classroomId", lesson.getString("classroomId"));
		return room != null && st.find("units", "unitId", q.getString("unitId"), "curriculumId", room.getString("curriculumId")) != null;
	}

	/** title, score, qixian and the questions (subjectId, comma list) of a homework. */
	static void fillZuoye(Store st, Req r, JSONObject z) {
		String title = r.need("title");
		int score = num(r, "score");
		int qixian = num(r, "qixian");
		List<String> ids = new ArrayList<String>();
		for (String id : r.need("subjectId").split(",")) {
			if (st.find("questions", "subjectId", id.trim()) == null) {
				throw new StandinServer.Refuse("不存在的subjectId");
			}
			ids.add(id.trim());
		}
		z.put("title", title);
		z.put("score", String.valueOf(score));
		z.put("qixian", String.valueOf(qixian));
		z.put("subjects", String.join(",", ids));
		times(z);
	}

	/** The question (subjectId), title, score and qixian of an interaction. */
	static void fillHudong(Store st, Req r, JSONObject h) {
		JSONObject q = r.row(st, "questions", "subjectId", "subjectId");
		String title = r.p("title").length() == 0 ? q.getString("title") : r.p("title");
		h.put("subjectId", q.getString("subjectId"));
		h.put("title", title);
		h.put("score", String.valueOf(num(r, "score")));
		h.put("qixian", String.valueOf(num(r, "qixian")));
		times(h);
	}

	/** A positive whole number sent under name. */
	static int num(Req r, String name) {
		String v = r.need(name).trim();
		if (!v.matches("[0-9]{1,4}") || Integer.parseInt(v) == 0) {
			throw new StandinServer.Refuse(name + "须为正整数");
		}
		return Integer.parseInt(v);
	}

	static JSONObject unstarted(JSONObject row) {
		if (!"0".equals(row.getString("isstart"))) {
			throw new StandinServer.Refuse("已经开始");
		}
		return row;
	}

	/** Starts now and ends qixian minutes later (until started, the times say when it would). */
	static void times(JSONObject row) {
		long now = System.currentTimeMillis();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		row.put("starttime", f.format(new Date(now)));
		row.put("endtime", f.format(new Date(now + Long.parseLong(row.getString("qixian")) * 60000L)));
	}

	static void start(JSONObject row) {
		times(row);
		row.put("isstart", "1");
	}

	/** 0 not started, 1 started, 2 ended (started and past its end). */
	static String isstart(JSONObject row) {
		if ("0".equals(row.getString("isstart"))) {
			return "0";
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return now.compareTo(row.getString("endtime")) > 0 ? "2" : "1";
	}

	static int count(List<JSONObject> rows, String key, String value) {
		int n = 0;
		for (JSONObject o : rows) {
			if (value.equals(o.getString(key))) {
				n++;
			}
		}
		return n;
	}

	static List<JSONObject> questions(Store st, JSONObject z) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (String id : z.getString("subjects").split(",")) {
			l.add(st.find("questions", "subjectId", id));
		}
		return l;
	}

	/** A question as the homework and interaction lists give it (answer = its options). */
	static JSONObject question(Store st, JSONObject q) {
		JSONObject o = new JSONObject(true);
		o.put("title", q.getString("title"));
		o.put("subjectId", q.getString("subjectId"));
		o.put("answer", q.getString("xuanxian"));
		o.put("type", q.getString("type"));
		o.put("miaosu", q.getString("miaosu"));
		o.put("filepic", urls(st, q.getString("filepic")));
		return o;
	}

	static JSONObject hudong(Store st, JSONObject h) {
		List<JSONObject> ans = st.where("hdanswers", "zyId", h.getString("zyId"));
		JSONObject o = question(st, st.find("questions", "subjectId", h.getString("subjectId")));
		o.put("zyId", h.getString("zyId"));
		o.put("title", h.getString("title"));
		o.put("isstart", isstart(h));
		o.put("starttime", h.getString("starttime"));
		o.put("endtime", h.getString("endtime"));
		o.put("tijiao", ans.size());
		o.put("shenpi", count(ans, "level", "2"));
		o.put("score", h.getString("score"));
		o.put("qixian", h.getString("qixian"));
		return o;
	}

	static JSONObject options(String xuanxian) {
		try {
			return JSON.parseObject(xuanxian.startsWith("{") ? xuanxian : "{}");
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	static JSONObject student(Store st, String studentId) {
		JSONObject s = st.find("students", "studentId", studentId);
		JSONObject o = new JSONObject(true);
		o.put("studentName", s.getString("studentName"));
		o.put("studentPic", st.url(s.getString("studentPic")));
		o.put("gender", s.getString("gender"));
		o.put("major", s.getString("major"));
		o.put("xueyuan", s.getString("xueyuan"));
		o.put("xuehao", s.getString("xuehao"));
		return o;
	}

	/** A comma list of stored paths as absolute URLs. */
	static String urls(Store st, String paths) {
		List<String> l = new ArrayList<String>();
		for (String p : paths.split(",")) {
			if (p.trim().length() > 0) {
				l.add(st.url(p.trim()));
			}
		}
		return String.join(",", l);
	}
}
