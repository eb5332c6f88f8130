/*
 * Stand-in for the app's server: the endpoints of the Kecheng screens (curriculum/...): the teacher's courses,
 * their chapters, and the chapters' materials, shares and questions (which the web portal and the student app
 * make; they come from the data file). Courseware files are served back under /files/ by StandinServer.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the course handlers on the server's Store. course() lets a teacher change only
 * curricula whose teacherId is their own, while reads also accept rows whose teacherId is "0".
 * unit() requires the chapter to belong to the course that was sent. Chapter shares are gathered
 * through lessons: a lesson linked to the unit counts only if its classroom is the teacher's, and
 * then each of its shares rows is added. Stored paths become URLs through Store.url, and comma
 * lists are converted item by item.
 */
public class KechengApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/curriculum/lists", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONArray a = new JSONArray();
				for (JSONObject c : st.where("curricula", "teacherId", r.teacher(st).getString("teacherId"))) {
					JSONObject o = head(st, c);
					o.put("unit", String.valueOf(st.where("units", "curriculumId", c.getString("curriculumId")).size()));
					a.add(o);
				}
				return a;
			}
		});
		s.on("/api/teacher/curriculum/add", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = new JSONObject(true);
				c.put("teacherId", r.teacher(st).getString("teacherId"));
				c.put("name", r.need("name"));
				c.put("desc", r.p("desc"));
				c.put("pic", r.p("pic"));
				c.put("ct", st.now());
				st.insert("curricula", "curriculumId", c);
				JSONObject d = new JSONObject();
				d.put("curriculumId", c.getString("curriculumId"));
				return StandinServer.ok("添加成功", d);
			}
		});
		s.on("/api/teacher/curriculum/detail", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = course(st, r, false);
				JSONObject o = head(st, c);
				JSONArray units = new JSONArray();
				for (JSONObject u : st.where("units", "curriculumId", c.getString("curriculumId"))) {
					JSONObject x = new JSONObject(true);
					x.put("unitId", u.getString("unitId"));
					x.put("unitname", u.getString("unitname"));
					x.put("unitct", u.getString("unitct"));
					units.add(x);
				}
				o.put("lists", units);
				return o;
			}
		});
		s.on("/api/teacher/curriculum/edit", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = course(st, r, true);
				c.put("name", r.need("name"));
				c.put("desc", r.p("desc"));
				c.put("pic", r.p("pic"));
				return StandinServer.ok("修改成功", "");
			}
		});
		s.on("/api/teacher/curriculum/del", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject c = course(st, r, true);
				st.table("curricula").remove(c);
				st.table("units").removeAll(st.where("units", "curriculumId", c.getString("curriculumId")));
				return StandinServer.ok("已删除", "");
			}
		});
		s.on("/api/teacher/curriculum/unitdetail", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject u = unit(st, r);
				JSONArray files = new JSONArray();
				for (JSONObject m : st.where("materials", "unitId", u.getString("unitId"), "type", r.need("type"))) {
					JSONObject o = new JSONObject(true);
					o.put("filename", m.getString("filename"));
					o.put("filepic", urls(st, m.getString("filepic")));
					o.put("filedown", st.url(m.getString("filedown")));
					files.add(o);
				}
				JSONObject shares = new JSONObject();
				shares.put("sharelists", shares(st, r, u.getString("unitId")));
				JSONObject d = new JSONObject(true);
				d.put("resources", CommonApi.lists(files));
				d.put("zuoye", shares);
				return d;
			}
		});
		s.on("/api/teacher/curriculum/myzuoye", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject u = unit(st, r);
				JSONArray tm = new JSONArray();
				for (JSONObject q : st.where("questions", "unitId", u.getString("unitId"))) {
					JSONObject o = new JSONObject(true);
					o.put("title", q.getString("title"));
					o.put("miaosu", q.getString("miaosu"));
					o.put("type", q.getString("type"));
					o.put("filepic", urls(st, q.getString("filepic")));
					o.put("answer", q.getString("xuanxian"));
					tm.add(o);
				}
				List<JSONObject> sets = new ArrayList<JSONObject>();
				// A chapter with no questions yields an empty lists array rather than one set with
				// an empty tmlists.
				if (!tm.isEmpty()) {
					JSONObject set = new JSONObject(true);
					set.put("unitId", u.getString("unitId"));
					set.put("tmlists", tm);
					sets.add(set);
				}
				return CommonApi.lists(sets);
			}
		});
		s.on("/api/teacher/curriculum/myfenxiang", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONArray a = new JSONArray();
				for (JSONObject u : st.where("units", "curriculumId", course(st, r, false).getString("curriculumId"))) {
					a.addAll(shares(st, r, u.getString("unitId")));
				}
				return CommonApi.lists(a);
			}
		});
	}

	/** The fields of a course that lists and detail share. */
	static JSONObject head(Store st, JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("curriculumId", c.getString("curriculumId"));
		o.put("name", c.getString("name"));
		o.put("desc", c.getString("desc"));
		o.put("pic", st.url(c.getString("pic")));
		o.put("ct", c.getString("ct"));
		return o;
	}

	/** The course sent as curriculumId: the teacher's own, or (to read) a system course. */
	static JSONObject course(Store st, Req r, boolean own) {
		String t = r.teacher(st).getString("teacherId");
		JSONObject c = st.find("curricula", "curriculumId", r.need("curriculumId"));
		if (c == null || !(c.getString("teacherId").equals(t) || !own && c.getString("teacherId").equals("0"))) {
			throw new StandinServer.Refuse("课程不存在");
		}
		return c;
	}

	/** The chapter sent as unitId, of the course sent as curriculumId. */
	static JSONObject unit(Store st, Req r) {
		JSONObject u = st.find("units", "unitId", r.need("unitId"), "curriculumId", course(st, r, false).getString("curriculumId"));
		if (u == null) {
			throw new StandinServer.Refuse("章节不存在");
		}
		return u;
	}

	/** The students' shares in this teacher's lessons that are linked to the chapter. */
	static JSONArray shares(Store st, Req r, String unitId) {
		String t = r.teacher(st).getString("teacherId");
		JSONArray a = new JSONArray();
		for (JSONObject l : st.where("lessons", "unitId", unitId)) {
			if (st.find("classrooms", "classroomId", l.getString("classroomId"), "teacherId", t) == null) {
				continue;
			}
			for (JSONObject sh : st.where("shares", "courseId", l.getString("courseId"))) {
				JSONObject o = new JSONObject(true);
				o.put("shareId", sh.getString("shareId"));
				o.put("shareName", sh.getString("shareName"));
				o.put("sharecontent", sh.getString("sharecontent"));
				o.put("sharefile", urls(st, sh.getString("sharefile")));
				o.put("addtime", sh.getString("addtime"));
				a.add(o);
			}
		}
		return a;
	}

	/** A comma list of stored paths as absolute URLs. */
	static String urls(Store st, String paths) {
		StringBuilder b = new StringBuilder();
		for (String p : paths.split(",")) {
			if (p.length() > 0) {
				b.append(b.length() > 0 ? "," : "").append(st.url(p));
			}
		}
		return b.toString();
	}
}
