/*
 * Stand-in for the app's server: uploads and the reference data of the web portal (regions, schools,
 * colleges), which come from the data file.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class CommonApi {

	static void register(final StandinServer s) {
		final Store st = s.store;
		s.on("/api/teacher/upload", new StandinServer.Handler() {
			public Object handle(Req r) {
				r.teacher(st);
				if (r.files.isEmpty()) {
					throw new StandinServer.Refuse("没有文件");
				}
				String name = r.files.keySet().iterator().next();
				JSONObject d = new JSONObject();
				d.put("url", st.saveFile(r.fileNames.get(name), r.files.get(name)));
				return StandinServer.ok("上传成功", d);
			}
		});
		s.on("/api/teacher/cityall", new StandinServer.Handler() {
			public Object handle(Req r) {
				return search(st.table("regions"), "region_name", r.p("key"));
			}
		});
		s.on("/api/teacher/school", new StandinServer.Handler() {
			public Object handle(Req r) {
				List<JSONObject> l = r.p("region_id").length() == 0 ? st.table("schools") : st.where("schools", "region_id", r.p("region_id"));
				return search(l, "school_name", r.p("key"));
			}
		});
		s.on("/api/teacher/college", new StandinServer.Handler() {
			public Object handle(Req r) {
				return search(st.where("colleges", "schoolId", r.p("schoolId")), "college_name", r.p("key"));
			}
		});
	}

	/** The rows whose field contains the key ("" = all). */
	static JSONArray search(List<JSONObject> rows, String field, String key) {
		JSONArray a = new JSONArray();
		for (JSONObject o : rows) {
			if (o.getString(field).contains(key)) {
				a.add(o);
			}
		}
		return a;
	}

	/** Page p (1-based, 10 rows) of a list; no page sent = all. */
	static <T> List<T> page(List<T> l, String p) {
		if (p.length() == 0) {
			return l;
		}
		int from = Math.max(0, (Integer.parseInt(p) - 1) * 10);
		return from >= l.size() ? l.subList(0, 0) : l.subList(from, Math.min(l.size(), from + 10));
	}

	/** {"lists": rows}, the shape most lists have. */
	static JSONObject lists(List<?> rows) {
		JSONObject d = new JSONObject(true);
		d.put("lists", rows);
		return d;
	}
}
