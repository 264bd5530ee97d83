// Stands in for the backend endpoints of the college/major/occupation library (ddzx.com.three_lib): the user's
// follows and collections, college, major and occupation search and detail, articles and test scales.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.Function;

import static backend.Backend.Fail;
import static backend.Backend.page;
import static backend.Backend.pick;
import static backend.Backend.row;
import static backend.Backend.rows;
import static backend.Backend.user;

class Library {

    static void register(Map<String, Function<Map<String, String>, Object>> handlers) {
        handlers.put("school/api/FollowManage/getList", Library::follows);
        handlers.put("student2/api/CollectManage/getList", Library::collections);
        handlers.put("student2/api/College/getCollegeList", p -> search("colleges", p));
        handlers.put("student2/api/College/majorAllList", p -> search("majors", p));
        handlers.put("student2/api/College/occupationList", p -> search("occupations", p));
        handlers.put("student2/api/College/getCollegeInfo", p -> detail("colleges", p.get("college_id")));
        handlers.put("student2/api/College/majorInfo", Library::major);
        handlers.put("student2/api/College/occupationInfo", p -> detail("occupations", p.get("occupation_id")));
        handlers.put("student2/api/Article/getInfo", p -> detail("articles", p.get("id")));
        handlers.put("evaluate2/api/Question/getList", p -> rows("scales", s -> true, s -> pick(s, "id", "title", "description", "thumb")));
    }

    /** FocusInfoList: {list: [{relevant_id, title, thumb, city, school_tags}]}, the user's followed colleges. */
    private static Object follows(Map<String, String> p) {
        int id = user(p).getIntValue("id");
        JSONObject data = new JSONObject();
        data.put("list", page(rows("follows", f -> f.getIntValue("user_id") == id, f -> {
            JSONObject college = pick(row("colleges", "id", f.get("relevant_id")), "title", "thumb", "city", "school_tags");
            college.put("relevant_id", f.get("relevant_id"));
            return college;
        }), p));
        return data;
    }

    /** CollectItem rows: type 1 = questions and answers, type 2 = videos. */
    private static Object collections(Map<String, String> p) {
        int id = user(p).getIntValue("id");
        return page(rows("collections", c -> c.getIntValue("user_id") == id && c.getString("type").equals(p.get("type")), c -> {
            JSONObject item = new JSONObject(true);
            item.putAll(c);
            item.remove("user_id");
            return item;
        }), p);
    }

    /** ItemInfo rows whose title holds the keyword (all without one), in the table's order. */
    private static Object search(String table, Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim();
        return rows(table, r -> r.getString("title").contains(keyword), r -> pick(r, "id", "title", "description", "thumb"));
    }

    /** DetailInfo: {title, thumb, summary, content}. */
    private static JSONObject detail(String table, String id) {
        JSONObject r = row(table, "id", id);
        if (r == null) throw new Fail(0, "内容不存在或已删除");
        return pick(r, "title", "thumb", "summary", "content");
    }

    /** A major, at a college when one is given. */
    private static Object major(Map<String, String> p) {
        JSONObject major = detail("majors", p.get("major_id"));
        JSONObject college = row("colleges", "id", p.get("college_id"));
        if (college != null) major.put("summary", college.getString("title") + " · " + major.getString("summary"));
        return major;
    }
}
