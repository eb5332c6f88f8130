/*
 * Stand-in for the app's server: the endpoints of the home screen's timetable (lessons of a day or a week,
 * lesson reminders).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		// the lessons of the teacher's classrooms on one day (time), or all of them when no day is sent
		s.on("/api/teacher/course/lists", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				String day = r.p("time").length() == 0 || r.p("time").equals("null") ? null : day(r.p("time"));
				return CommonApi.lists(CommonApi.page(lessons(st, t, day, day), r.p("page")));
			}
		});
		// the week (Monday to Sunday) around the day sent
		s.on("/api/teacher/curriculum/kcb", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject t = r.teacher(st);
				Calendar c = Calendar.getInstance();
				c.setTime(parse(day(r.need("time"))));
				c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				String from = f.format(c.getTime());
				c.add(Calendar.DAY_OF_MONTH, 6);
				String to = f.format(c.getTime());
				JSONObject d = CommonApi.lists(lessons(st, t, from, to));
				d.put("start", from);
				d.put("end", to);
				return d;
			}
		});
		s.on("/api/teacher/course/tixing", new StandinServer.Handler() {
			public Object handle(Req r) {
				JSONObject l = r.row(st, "lessons", "courseId", "courseId");
				JSONObject room = st.find("classrooms", "classroomId", l.getString("classroomId"));
				String type = r.need("type");
				if (room == null || !room.getString("teacherId").equals(r.teacher(st).getString("teacherId"))) {
					throw new StandinServer.Refuse("不是您的课时");
				}
				if (!type.equals("1") && !type.equals("2")) {
					throw new StandinServer.Refuse("参数type错误");
				}
				l.put("tixing", type);
				return StandinServer.ok(type.equals("1") ? "课时提醒已开启" : "课时提醒已关闭", "");
			}
		});
	}

	/** The teacher's lessons whose start day is within from..to (yyyy-MM-dd; null = any), by start time. */
	static List<JSONObject> lessons(Store st, JSONObject t, String from, String to) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject room : st.where("classrooms", "teacherId", t.getString("teacherId"))) {
			for (JSONObject les : st.where("lessons", "classroomId", room.getString("classroomId"))) {
				String day = les.getString("courseStart").substring(0, 10);
				if (from == null || day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
					l.add(row(st, les, room, t));
				}
			}
		}
		Collections.sort(l, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return (a.getString("startdate") + a.getString("courseStart")).compareTo(b.getString("startdate") + b.getString("courseStart"));
			}
		});
		return l;
	}

	/** A lesson as the timetable shows it: times HH:mm, days yyyy-MM-dd, the classroom's rules and reminder type. */
	static JSONObject row(Store st, JSONObject les, JSONObject room, JSONObject t) {
		JSONObject o = new JSONObject(true);
		o.put("courseId", les.getString("courseId"));
		o.put("courseName", les.getString("courseName"));
		o.put("classroomId", room.getString("classroomId"));
		o.put("classroomname", room.getString("classroomname"));
		o.put("classroompic", st.url(room.getString("classroompic")));
		o.put("address", les.getString("address"));
		o.put("headmaster", t.getString("username"));
		o.put("status", les.getString("status"));
		o.put("level", les.getString("level"));
		o.put("courseStart", les.getString("courseStart").substring(11, 16));
		o.put("courseEnd", les.getString("courseEnd").substring(11, 16));
		o.put("startdate", les.getString("courseStart").substring(0, 10));
		o.put("enddate", les.getString("courseEnd").substring(0, 10));
		o.put("unitId", les.getString("unitId"));
		o.put("unitname", les.getString("unitname"));
		for (String k : new String[] { "hscore", "zuoScore", "sscore", "qianScore" }) {
			o.put(k, room.getString(k));
		}
		o.put("type", les.containsKey("tixing") ? les.getString("tixing") : "2");
		return o;
	}

	/** A day sent as yyyy-MM-dd or yyyy-M-d, as yyyy-MM-dd. */
	static String day(String s) {
		return new SimpleDateFormat("yyyy-MM-dd").format(parse(s));
	}

	private static java.util.Date parse(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
		f.setLenient(false);
		try {
			return f.parse(s);
		} catch (ParseException e) {
			throw new StandinServer.Refuse("日期格式错误");
		}
	}
}
