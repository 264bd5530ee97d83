// Stands in for the web pages under https://weex.<server>/dist/ that the app opens in its web screen (Web.open):
// a plain page each showing what it is and the params it was given; the activity page enrols the tutor and
// reports the new state to the app through the web screen's JavaScript object "app" (app.onEnroll).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

class Pages {

    private static final Map<String, String[]> PAGES = new TreeMap<>();

    static {
        PAGES.put("/dist/userAgreement.js", new String[]{"用户服务协议",
                "欢迎使用导师端。注册或登录即表示您同意：如实填写导师资料，遵守平台规范为学生提供生涯咨询服务，"
                        + "妥善保管账号与密码；平台依法保护您的个人信息，仅用于提供服务。"});
        PAGES.put("/dist/myIntegral.js", new String[]{"我的积分", "每日签到可获得积分，积分可用于报名生涯活动。"});
        PAGES.put("/dist/mypj.js", new String[]{"学生评价", "学生对您的咨询服务的评价。"});
        PAGES.put("/dist/myEvedetails.js", new String[]{"生涯活动", "活动详情与报名。"});
    }

    static Server.Reply page(String path, Map<String, String> p) {
        if (path.equals("/dist/enroll")) return Server.Reply.json(Backend.api("expert/api/ActivityDetail/enroll", p));
        String[] page = PAGES.get(path);
        if (page == null) return Server.Reply.notFound();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + page[0] + "</title></head>"
                + "<body style=\"font-family:sans-serif;padding:12px\"><h2>" + page[0] + "</h2><p>" + page[1] + "</p>");
        if (path.equals("/dist/myEvedetails.js")) activity(html, p);
        html.append("<h4>参数</h4><table>");
        for (Map.Entry<String, String> param : new TreeMap<>(p).entrySet()) {
            if (!param.getKey().equals("token")) {
                html.append("<tr><td>").append(escape(param.getKey())).append("</td><td>").append(escape(param.getValue())).append("</td></tr>");
            }
        }
        return Server.Reply.html(html.append("</table></body></html>").toString());
    }

    /** The activity and an enrol button that asks /dist/enroll and tells the app the new state. */
    private static void activity(StringBuilder html, Map<String, String> p) {
        JSONObject a = Backend.row("activities", "activity_detail_id", p.get("activity_detail_id"));
        if (a == null) {
            html.append("<p>活动不存在</p>");
            return;
        }
        boolean enrolled = false;
        Integer user = Backend.TOKENS.get(p.get("token"));
        if (user != null) enrolled = Backend.order(Backend.row("users", "id", user), a.getIntValue("activity_detail_id")) != null;
        html.append("<h3>").append(escape(a.getString("title"))).append("</h3><p>").append(escape(a.getString("type")))
                .append(" · ").append(escape(a.getString("region"))).append(" · ")
                .append(a.getIntValue("fee") > 0 ? a.getIntValue("fee") + "积分" : "免费")
                .append("</p><p>已有<span id=\"num\">").append(a.getIntValue("participants")).append("</span>人参加</p>")
                .append("<button id=\"btn\" onclick=\"enroll()\">").append(enrolled ? "取消报名" : "报名").append("</button>")
                .append("<p id=\"msg\"></p><script>function enroll() {"
                        + " var x = new XMLHttpRequest(); x.open('POST', '/dist/enroll' + location.search);"
                        + " x.onload = function () { var r = JSON.parse(x.responseText);"
                        + "  if (r.code != 1) { document.getElementById('msg').textContent = r.msg; return; }"
                        + "  document.getElementById('num').textContent = r.data.participants;"
                        + "  document.getElementById('btn').textContent = r.data.is_reg ? '取消报名' : '报名';"
                        + "  document.getElementById('msg').textContent = r.data.is_reg ? '报名成功' : '已取消报名';"
                        + "  if (window.app) app.onEnroll(r.data.activity_detail_id, r.data.is_reg ? 2 : 1, r.data.participants); };"
                        + " x.send(); }</script>");
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
