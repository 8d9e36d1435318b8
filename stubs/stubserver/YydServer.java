/*
 * Stand-in for the hospital server, which is not available here. A small HTTP server on 127.0.0.1
 * that answers the app's open-API requests (/openapi/rest, signed) and its REST report requests
 * (/yyt/reports/inspectList, /yyt/reports/inspectDetail) from a sample data set (data.json beside
 * this file, or the file named by the system property yyd.server.data). Bound mobiles, reset
 * passwords and issued verification codes are kept in memory. It uses only the JDK and Gson, not
 * the app's classes, so it checks the app's encoding on its own.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class YydServer {
    private static final String AES_KEY = "AES_KEY_16_CHARS";
    private static final String AES_IV = "AES_IV_16_CHARS_";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] APK = "YydServer stand-in app package\n".repeat(64).getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> pending = new HashMap<>();   // mobile -> code not yet used
    private final Map<String, String> sent = new HashMap<>();      // mobile -> last code sent
    private final Random random = new Random();

    private YydServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static YydServer start(int port) {
        try {
            String file = System.getProperty("yyd.server.data", "stubs/stubserver/data.json");
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            YydServer s = new YydServer(http, data);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 最后一次发到该手机的验证码（测试用） */
    public synchronized String codeSentTo(String mobile) {
        return sent.get(mobile);
    }

    public static void main(String[] args) {
        YydServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("YydServer listening on " + s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/download/app.apk")) {
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                send(ex, 200, APK);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject a;
            int status = 200;
            synchronized (this) {
                if (path.equals("/openapi/rest")) {
                    a = openApi(q);
                } else if (path.endsWith("/yyt/reports/inspectList")) {
                    a = restInspectList(q);
                } else if (path.endsWith("/yyt/reports/inspectDetail")) {
                    a = restInspectDetail(q);
                } else {
                    a = error("404", "接口不存在");
                    status = 404;
                }
            }
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            send(ex, status, GSON.toJson(a).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            send(ex, 500, GSON.toJson(error("500", "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i < 0) continue;
            q.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** MD5(Base64(AES(k=v&k=v...))) over the parameters other than sign, keys sorted */
    static String sign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        String b64 = Base64.getEncoder().encodeToString(c.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(b64.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    // ---------------------------------------------------------------- open API

    private JsonObject openApi(Map<String, String> q) throws Exception {
        if (q.get("sign") == null || !q.get("sign").equals(sign(q))) return error("1001", "签名错误");
        JsonObject r;
        try {
            r = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(q.getOrDefault("data", "")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("1002", "参数错误");
        }
        String method = q.getOrDefault("method", "");
        if (method.equals("yyt.base.app.version.get")) {
            JsonObject v = data.getAsJsonObject("version"), a = ok();
            a.addProperty("version", s(v, "version"));
            a.addProperty("download_url", url() + "/download/app.apk");
            a.addProperty("is_force_update", s(v, "is_force_update"));
            return a;
        }
        switch (method) {   // methods that need no hospital
            case "yyt.base.wards.Account.isduplicate.check": return isDuplicate(r);
            case "yyt.base.wards.is.need.remind.again.update": return remindUpdate(r);
            case "yyt.base.wards.mobile.has.binded.check": {
                JsonObject a = ok();
                a.addProperty("is_binded", doctorsByMobile(s(r, "mobile")).isEmpty() ? 0 : 1);
                return a;
            }
            case "yyt.base.wards.verification.code.send": return codeSend(s(r, "mobile"));
            case "yyt.base.wards.verification.code.check":
                return useCode(s(r, "mobile"), s(r, "verification_code")) ? ok() : error("1004", "验证码错误");
            case "yyt.base.wards.mobile.bind": return mobileBind(r);
            case "yyt.base.wards.password.reset": return passwordReset(r);
            default:
        }
        JsonObject h = hospital(s(r, "hospital_code"));
        if (h == null) return error("1002", "医院编码错误");
        switch (method) {
            case "yyt.base.wards.login": return login(h, r);
            case "yyt.base.wards.doctor.get": return doctorGet(h, r);
            case "yyt.base.wards.patient.list.get": return patientList(h, r);
            case "yyt.base.wards.pat.hospital.record.get": return admissions(h, s(r, "admission_no"), "in_hospital_items");
            case "yyt.base.wards.med.record.list.get": return admissions(h, s(r, "admission_no"), "record_items");
            case "yyt.base.wards.in.hospital.record.get": return record(h, s(r, "record_id"), "in_record");
            case "yyt.base.wards.pre.surgery.record.get": return record(h, s(r, "record_id"), "pre_surgery");
            case "yyt.base.wards.surgery.record.get": return record(h, s(r, "record_id"), "surgery");
            case "yyt.base.wards.out.hospital.record.get": return record(h, s(r, "record_id"), "out_record");
            case "yyt.base.wards.course.list.get": return courseList(h, r);
            case "yyt.base.wards.advice.list.get": return adviceList(h, r);
            case "yyt.hquery.inspect.list": {
                JsonObject a = ok();
                JsonArray rows = new JsonArray();
                for (JsonObject rep : reports(h, s(r, "admission_no"), s(r, "pat_card_no"), s(r, "pat_card_type"), s(r, "begin_date"), s(r, "end_date"))) {
                    JsonObject adm = find(h, "admissions", "admission_no", s(rep, "admission_no"));
                    JsonObject row = new JsonObject();
                    row.addProperty("inspect_id", s(rep, "inspect_id"));
                    row.addProperty("inspect_name", s(rep, "inspect_name"));
                    row.addProperty("order_dept_name", deptName(h, s(adm, "dept_code")));
                    row.addProperty("order_doctor_code", s(adm, "doctor_code"));
                    row.addProperty("order_doctor_name", s(find(h, "doctors", "doctor_code", s(adm, "doctor_code")), "name"));
                    row.addProperty("order_time", s(rep, "report_time"));
                    row.addProperty("inspect_doctor_name", s(rep, "checker"));
                    row.addProperty("inspect_time", s(rep, "report_time"));
                    row.addProperty("verify_doctor_name", s(rep, "checker"));
                    row.addProperty("verify_time", s(rep, "report_time"));
                    row.addProperty("report_time", s(rep, "report_time"));
                    row.addProperty("file_address", "");
                    rows.add(row);
                }
                a.add("result", rows);
                return a;
            }
            case "yyt.hquery.inspect.detail.list": return inspectItems(h, s(r, "inspect_id"), "item_name", "ref_range");
            case "yyt.base.wards.hospital.report.get": return hospitalReport(h, r);
            default: return error("1000", "不支持的接口：" + method);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject isDuplicate(JsonObject r) {
        JsonArray rows = new JsonArray();
        for (JsonElement he : data.getAsJsonArray("hospitals")) {
            JsonObject h = he.getAsJsonObject();
            if (account(h, s(r, "doctor_code"), s(r, "password")) != null) {
                JsonObject row = new JsonObject();
                row.addProperty("hospitalName", s(h, "name"));
                row.addProperty("hospitalCode", s(h, "code"));
                rows.add(row);
            }
        }
        if (rows.size() == 0) return error("1002", "帐号或密码错误");
        JsonObject a = ok();
        a.add("result", rows);
        return a;
    }

    private JsonObject login(JsonObject h, JsonObject r) {
        JsonObject d = account(h, s(r, "doctor_code"), s(r, "password"));
        if (d == null) return error("1002", "帐号或密码错误");
        String[] codes = s(d, "dept_code").split(",");
        List<String> names = new ArrayList<>();
        for (String c : codes) names.add(deptName(h, c));
        JsonObject a = ok();
        a.addProperty("id", s(d, "id"));
        a.addProperty("doctor_code", s(d, "doctor_code"));
        a.addProperty("name", s(d, "name"));
        a.addProperty("password", s(d, "password"));
        a.addProperty("mobile", s(d, "mobile"));
        a.addProperty("is_remind_again", d.get("is_remind_again").getAsInt());
        a.addProperty("department_id", codes[0]);
        a.addProperty("department_name", names.get(0));
        a.addProperty("hospital_code", s(h, "code"));
        a.addProperty("hospital_name", s(h, "name"));
        a.addProperty("doctor_title", s(d, "doctor_title"));
        a.addProperty("dept_code", s(d, "dept_code"));
        a.addProperty("dept_name", String.join(",", names));
        a.addProperty("permission", s(d, "permission"));
        return a;
    }

    private JsonObject remindUpdate(JsonObject r) {
        JsonObject d = doctorById(s(r, "id"));
        if (d == null) return error("1003", "用户不存在");
        d.addProperty("is_remind_again", s(r, "is_remind_again").equals("0") ? 0 : 1);
        return ok();
    }

    private JsonObject codeSend(String mobile) {
        if (!mobile.matches("1\\d{10}")) return error("1002", "手机号码格式错误");
        String code = String.format("%06d", random.nextInt(1000000));
        pending.put(mobile, code);
        sent.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok();
    }

    private boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(pending.get(mobile))) return false;
        pending.remove(mobile);
        return true;
    }

    private JsonObject mobileBind(JsonObject r) {
        String mobile = s(r, "mobile");
        JsonObject d = doctorById(s(r, "id"));
        if (d == null) return error("1003", "用户不存在");
        for (JsonObject o : doctorsByMobile(mobile)) {
            if (o != d) return error("1005", "该手机号码已经被绑定");
        }
        if (!useCode(mobile, s(r, "verification_code"))) return error("1004", "验证码错误");
        d.addProperty("mobile", mobile);
        d.addProperty("is_remind_again", 1);
        return ok();
    }

    private JsonObject passwordReset(JsonObject r) {
        List<JsonObject> ds = doctorsByMobile(s(r, "mobile"));
        if (ds.isEmpty()) return error("1003", "帐号手机号不存在");
        if (s(r, "password").isEmpty()) return error("1002", "密码不能为空");
        for (JsonObject d : ds) d.addProperty("password", s(r, "password"));
        return ok();
    }

    // ---------------------------------------------------------------- wards

    private JsonObject doctorGet(JsonObject h, JsonObject r) {
        String dept = s(r, "dept_code"), code = s(r, "doctor_code");
        JsonArray rows = new JsonArray();
        for (JsonObject d : list(h, "doctors")) {
            if (!(("," + s(d, "dept_code") + ",").contains("," + dept + ","))) continue;
            if (!code.isEmpty() && !code.equals(s(d, "doctor_code"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("dept_code", dept);
            row.addProperty("dept_name", deptName(h, dept));
            row.addProperty("doctor_code", s(d, "doctor_code"));
            row.addProperty("doctor_name", s(d, "name"));
            row.addProperty("doctor_no", s(d, "id"));
            row.addProperty("doctor_sex", s(d, "sex"));
            row.addProperty("doctor_birth", s(d, "birth"));
            row.addProperty("doctor_skill", s(d, "skill"));
            row.addProperty("doctor_title", s(d, "doctor_title"));
            rows.add(row);
        }
        JsonObject a = ok();
        a.add("result", rows);
        return a;
    }

    /** 在日期范围内住过院的该医生（和科室）的病人，新入院在前 */
    private JsonObject patientList(JsonObject h, JsonObject r) {
        String doctor = s(r, "doctor_code"), dept = s(r, "dept_code"), begin = s(r, "begin_date"), end = s(r, "end_date");
        List<JsonObject> adms = new ArrayList<>();
        for (JsonObject adm : list(h, "admissions")) {
            if (!doctor.isEmpty() && !doctor.equals(s(adm, "doctor_code"))) continue;
            if (!dept.isEmpty() && !dept.equals(s(adm, "dept_code"))) continue;
            if (!end.isEmpty() && day(s(adm, "in_date")).compareTo(end) > 0) continue;
            if (!begin.isEmpty() && !s(adm, "out_date").isEmpty() && day(s(adm, "out_date")).compareTo(begin) < 0) continue;
            adms.add(adm);
        }
        adms.sort((x, y) -> s(y, "in_date").compareTo(s(x, "in_date")));
        JsonArray rows = new JsonArray();
        for (JsonObject adm : adms) {
            JsonObject p = find(h, "patients", "id", s(adm, "patient"));
            JsonObject row = new JsonObject();
            row.addProperty("admission_no", s(adm, "admission_no"));
            row.addProperty("pat_name", s(p, "name"));
            row.addProperty("pat_sex", s(p, "sex"));
            row.addProperty("pat_birth", s(p, "birth"));
            row.addProperty("pat_card_type", s(p, "card_type"));
            row.addProperty("pat_card_no", s(p, "card_no"));
            row.addProperty("bed_no", s(adm, "bed_no"));
            row.addProperty("in_date", s(adm, "in_date"));
            row.addProperty("out_date", s(adm, "out_date"));
            row.addProperty("medical_status", s(adm, "status"));
            rows.add(row);
        }
        JsonObject a = ok();
        a.add("result", rows);
        return a;
    }

    /** 该次住院在前，其后是同一病人的其他住院（新的在前） */
    private JsonObject admissions(JsonObject h, String admissionNo, String listKey) {
        JsonObject cur = find(h, "admissions", "admission_no", admissionNo);
        if (cur == null) return error("1003", "住院记录不存在");
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject adm : list(h, "admissions")) {
            if (adm != cur && s(adm, "patient").equals(s(cur, "patient"))) others.add(adm);
        }
        others.sort((x, y) -> s(y, "in_date").compareTo(s(x, "in_date")));
        others.add(0, cur);
        JsonArray rows = new JsonArray();
        for (JsonObject adm : others) {
            JsonObject row = new JsonObject();
            row.addProperty("record_id", s(adm, "record_id"));
            row.addProperty("dept_name", deptName(h, s(adm, "dept_code")));
            if (listKey.equals("in_hospital_items")) {
                row.addProperty("doctor_name", s(find(h, "doctors", "doctor_code", s(adm, "doctor_code")), "name"));
                row.addProperty("bed_no", s(adm, "bed_no"));
            } else {
                row.addProperty("record_date", day(s(adm, "in_date")));
            }
            row.addProperty("in_date", s(adm, "in_date"));
            row.addProperty("out_date", s(adm, "out_date"));
            rows.add(row);
        }
        JsonObject a = ok();
        a.add(listKey, rows);
        return a;
    }

    /** 病人和住院信息 + 该病历的各字段；没有该病历 → 1003 */
    private JsonObject record(JsonObject h, String recordId, String kind) {
        JsonObject adm = find(h, "admissions", "record_id", recordId);
        if (adm == null) return error("1003", "病历不存在");
        if (!adm.has(kind)) return error("1003", "没有相关记录");
        JsonObject a = header(h, adm);
        for (Map.Entry<String, JsonElement> e : adm.getAsJsonObject(kind).entrySet()) a.add(e.getKey(), e.getValue());
        return a;
    }

    private JsonObject courseList(JsonObject h, JsonObject r) {
        JsonObject adm = find(h, "admissions", "record_id", s(r, "record_id"));
        if (adm == null) return error("1003", "病历不存在");
        JsonArray rows = new JsonArray();
        if (adm.has("courses")) {
            for (JsonElement ce : adm.getAsJsonArray("courses")) {
                JsonObject c = ce.getAsJsonObject();
                if (!s(c, "type").equals(s(r, "course_type"))) continue;
                JsonObject row = c.deepCopy();
                row.remove("type");
                rows.add(row);
            }
        }
        JsonObject a = header(h, adm);
        a.add("course_items", rows);
        return a;
    }

    private JsonObject adviceList(JsonObject h, JsonObject r) {
        JsonObject adm = find(h, "admissions", "admission_no", s(r, "admission_no"));
        if (adm == null) return error("1003", "住院记录不存在");
        String begin = s(r, "begin_date"), end = s(r, "end_date");
        JsonArray rows = new JsonArray();
        if (adm.has("advices")) {
            for (JsonElement ae : adm.getAsJsonArray("advices")) {
                JsonObject g = ae.getAsJsonObject();
                String d = day(s(g, "advice_time"));
                if (!s(g, "type").equals(s(r, "advice_type"))) continue;
                if ((!begin.isEmpty() && d.compareTo(begin) < 0) || (!end.isEmpty() && d.compareTo(end) > 0)) continue;
                JsonObject row = g.deepCopy();
                row.remove("type");
                rows.add(row);
            }
        }
        JsonObject a = ok();
        a.addProperty("pat_name", s(find(h, "patients", "id", s(adm, "patient")), "name"));
        a.addProperty("admission_no", s(adm, "admission_no"));
        a.add("advice_list", rows);
        return a;
    }

    private JsonObject header(JsonObject h, JsonObject adm) {
        JsonObject p = find(h, "patients", "id", s(adm, "patient"));
        JsonObject a = ok();
        a.addProperty("pat_name", s(p, "name"));
        a.addProperty("admission_no", s(adm, "admission_no"));
        a.addProperty("pat_card_type", s(p, "card_type"));
        a.addProperty("pat_card_no", s(p, "card_no"));
        a.addProperty("pat_sex", s(p, "sex"));
        a.addProperty("pat_birth", s(p, "birth"));
        a.addProperty("dept_name", deptName(h, s(adm, "dept_code")));
        a.addProperty("bed_no", s(adm, "bed_no"));
        a.addProperty("in_date", s(adm, "in_date"));
        a.addProperty("out_date", s(adm, "out_date"));
        return a;
    }

    // ---------------------------------------------------------------- test reports

    /** 按住院号（或就诊卡的所有住院）和报告日期取报告，新的在前 */
    private List<JsonObject> reports(JsonObject h, String admissionNo, String cardNo, String cardType, String begin, String end) {
        List<String> adms = new ArrayList<>();
        if (!admissionNo.isEmpty()) {
            adms.add(admissionNo);
        } else if (!cardNo.isEmpty()) {
            for (JsonObject p : list(h, "patients")) {
                if (!cardNo.equals(s(p, "card_no")) || !cardType.equals(s(p, "card_type"))) continue;
                for (JsonObject adm : list(h, "admissions")) {
                    if (s(adm, "patient").equals(s(p, "id"))) adms.add(s(adm, "admission_no"));
                }
            }
        }
        begin = day(begin);
        end = day(end);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rep : list(h, "reports")) {
            String d = day(s(rep, "report_time"));
            if (!adms.contains(s(rep, "admission_no"))) continue;
            if ((!begin.isEmpty() && d.compareTo(begin) < 0) || (!end.isEmpty() && d.compareTo(end) > 0)) continue;
            out.add(rep);
        }
        out.sort((x, y) -> s(y, "report_time").compareTo(s(x, "report_time")));
        return out;
    }

    private JsonObject inspectItems(JsonObject h, String inspectId, String nameKey, String rangeKey) {
        JsonObject rep = find(h, "reports", "inspect_id", inspectId);
        if (rep == null) return error("1003", "报告不存在");
        JsonArray rows = new JsonArray();
        for (JsonElement ie : rep.getAsJsonArray("items")) {
            JsonObject i = ie.getAsJsonObject(), row = new JsonObject();
            row.addProperty(nameKey, s(i, "name"));
            row.addProperty("result", s(i, "result"));
            row.addProperty("unit", s(i, "unit"));
            row.addProperty(rangeKey, s(i, "range"));
            rows.add(row);
        }
        JsonObject a = ok();
        a.add("result", rows);
        return a;
    }

    private JsonObject restInspectList(Map<String, String> q) {
        JsonObject h = hospital(q.getOrDefault("hospitalCode", ""));
        if (h == null) return error("1002", "医院编码错误");
        JsonArray rows = new JsonArray();
        for (JsonObject rep : reports(h, q.getOrDefault("admissionNo", ""), q.getOrDefault("patCardNo", ""),
                q.getOrDefault("patCardType", ""), q.getOrDefault("beginDate", ""), q.getOrDefault("endDate", ""))) {
            JsonObject row = new JsonObject();
            row.addProperty("inspectId", s(rep, "inspect_id"));
            row.addProperty("inspectName", s(rep, "inspect_name"));
            row.addProperty("reportTime", s(rep, "report_time"));
            rows.add(row);
        }
        JsonObject a = ok();
        a.add("result", rows);
        return a;
    }

    private JsonObject restInspectDetail(Map<String, String> q) {
        JsonObject h = hospital(q.getOrDefault("hospitalCode", ""));
        if (h == null) return error("1002", "医院编码错误");
        return inspectItems(h, q.getOrDefault("inspectId", ""), "itemName", "refRange");
    }

    // ---------------------------------------------------------------- director report

    /**
     * 日期范围内每日数据之和（科室或全院）。在院人数 zyrs 与 cydsrs 取范围内最后一天的值；比例由汇总后的分子分母算出；
     * 环比 hb 与前一等长时段比，同比 tb 与去年同期比，无数据时为空。范围内没有数据时各项为空。
     */
    private JsonObject hospitalReport(JsonObject h, JsonObject r) {
        LocalDate b, e;
        try {
            b = LocalDate.parse(s(r, "begin_date"));
            e = LocalDate.parse(s(r, "end_date"));
        } catch (RuntimeException ex) {
            return error("1002", "日期格式错误");
        }
        String dept = s(r, "dept_code");
        Map<String, Double> m = sums(h, dept, b, e);
        String[] keys = {"mzrc", "jzrc", "czzs", "ryrs", "cyrs", "zyrs", "cydsrs", "pjzyr", "bcsyl", "yyl", "mzf", "zyf", "zfy",
                "zlf", "yf", "jcf", "qtf", "yfzs", "zycjfy", "zyhcb", "zyyfzb", "mzyfzb", "cjzs", "cjyfzs",
                "cztb", "czhb", "cjtb", "cjhb", "cjyftb", "cjyfhb", "yftb", "yfhb"};
        JsonObject a = ok();
        for (String k : keys) a.addProperty(k, "");
        if (m == null) return a;
        double czzs = m.get("mzrc") + m.get("jzrc");
        a.addProperty("mzrc", count(m.get("mzrc")));
        a.addProperty("jzrc", count(m.get("jzrc")));
        a.addProperty("czzs", count(czzs));
        a.addProperty("ryrs", count(m.get("ryrs")));
        a.addProperty("cyrs", count(m.get("cyrs")));
        a.addProperty("zyrs", count(m.get("zyrs_now")));
        a.addProperty("cydsrs", count(m.get("cydsrs_now")));
        a.addProperty("pjzyr", m.get("cyrs") > 0 ? String.format(Locale.ROOT, "%.1f", m.get("cyzyts") / m.get("cyrs")) : "");
        a.addProperty("bcsyl", percent(m.get("occupied"), m.get("bed_days")));
        a.addProperty("yyl", percent(m.get("yyrc"), m.get("mzrc")));
        a.addProperty("mzf", money(m.get("mzf")));
        a.addProperty("zyf", money(m.get("zyf")));
        a.addProperty("zfy", money(m.get("mzf") + m.get("zyf")));
        a.addProperty("zlf", money(m.get("zlf")));
        a.addProperty("yf", money(m.get("zyyf")));
        a.addProperty("jcf", money(m.get("jcf")));
        a.addProperty("qtf", money(m.get("zyf") - m.get("zlf") - m.get("zyyf") - m.get("jcf")));
        a.addProperty("yfzs", money(m.get("mzyf") + m.get("zyyf")));
        a.addProperty("zycjfy", m.get("cyrs") > 0 ? money(m.get("zyf") / m.get("cyrs")) : "");
        a.addProperty("zyhcb", percent(m.get("hcf"), m.get("zyf")));
        a.addProperty("zyyfzb", percent(m.get("zyyf"), m.get("zyf")));
        a.addProperty("mzyfzb", percent(m.get("mzyf"), m.get("mzf")));
        a.addProperty("cjzs", czzs > 0 ? money(m.get("mzf") / czzs) : "");
        a.addProperty("cjyfzs", czzs > 0 ? money(m.get("mzyf") / czzs) : "");
        long days = ChronoUnit.DAYS.between(b, e) + 1;
        double[] cur = compared(m);
        double[] hb = compared(sums(h, dept, b.minusDays(days), b.minusDays(1)));
        double[] tb = compared(sums(h, dept, b.minusYears(1), e.minusYears(1)));
        String[][] names = {{"cztb", "czhb"}, {"cjtb", "cjhb"}, {"cjyftb", "cjyfhb"}, {"yftb", "yfhb"}};
        for (int i = 0; i < names.length; i++) {
            a.addProperty(names[i][0], tb == null ? "" : percent(cur[i] - tb[i], tb[i]));
            a.addProperty(names[i][1], hb == null ? "" : percent(cur[i] - hb[i], hb[i]));
        }
        return a;
    }

    /** 同比/环比所比较的四项：门急诊人次、次均费用、次均药费、药费总数 */
    private static double[] compared(Map<String, Double> m) {
        if (m == null) return null;
        double czzs = m.get("mzrc") + m.get("jzrc");
        return new double[]{czzs, czzs > 0 ? m.get("mzf") / czzs : 0, czzs > 0 ? m.get("mzyf") / czzs : 0, m.get("mzyf") + m.get("zyyf")};
    }

    /** figures 数组下标 0 = 今天，1 = 昨天 … ；范围内一天数据都没有时返回 null */
    private Map<String, Double> sums(JsonObject h, String dept, LocalDate b, LocalDate e) {
        Map<String, Double> m = new HashMap<>();
        LocalDate today = LocalDate.now();
        boolean any = false;
        for (JsonObject d : list(h, "depts")) {
            if ((!dept.isEmpty() && !dept.equals(s(d, "code"))) || !d.has("figures")) continue;
            JsonObject f = d.getAsJsonObject("figures");
            int size = f.getAsJsonArray("zyrs").size(), last = -1;
            LocalDate from = b.isBefore(today.minusDays(size)) ? today.minusDays(size) : b;
            for (LocalDate day = from; !day.isAfter(e) && !day.isAfter(today); day = day.plusDays(1)) {
                int i = (int) ChronoUnit.DAYS.between(day, today);
                if (i < 0 || i >= size) continue;
                any = true;
                for (String k : f.keySet()) m.merge(k, f.getAsJsonArray(k).get(i).getAsDouble(), Double::sum);
                m.merge("occupied", f.getAsJsonArray("zyrs").get(i).getAsDouble(), Double::sum);
                m.merge("bed_days", d.get("beds").getAsDouble(), Double::sum);
                if (last < 0 || i < last) last = i;
            }
            if (last >= 0) {
                m.merge("zyrs_now", f.getAsJsonArray("zyrs").get(last).getAsDouble(), Double::sum);
                m.merge("cydsrs_now", f.getAsJsonArray("cydsrs").get(last).getAsDouble(), Double::sum);
            }
        }
        return any ? m : null;
    }

    private static String count(double v) {
        return String.valueOf(Math.round(v));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "" : String.format(Locale.ROOT, "%.2f%%", part * 100 / whole);
    }

    // ---------------------------------------------------------------- data helpers

    private static JsonObject ok() {
        JsonObject a = new JsonObject();
        a.addProperty("code", "OK");
        a.addProperty("message", "");
        return a;
    }

    private static JsonObject error(String code, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("message", message);
        return a;
    }

    /** 字段的字符串值，没有时为 "" */
    private static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        return o.get(key).getAsString();
    }

    /** "yyyy-MM-dd HH:mm:ss" 的日期部分 */
    private static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static List<JsonObject> list(JsonObject h, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (h.has(key)) {
            for (JsonElement e : h.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject find(JsonObject h, String listKey, String key, String value) {
        for (JsonObject o : list(h, listKey)) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private static String deptName(JsonObject h, String code) {
        return s(find(h, "depts", "code", code), "name");
    }

    private JsonObject hospital(String code) {
        return find(data, "hospitals", "code", code);
    }

    private static JsonObject account(JsonObject h, String doctorCode, String password) {
        for (JsonObject d : list(h, "doctors")) {
            if (s(d, "doctor_code").equals(doctorCode) && s(d, "password").equals(password)) return d;
        }
        return null;
    }

    private JsonObject doctorById(String id) {
        for (JsonObject h : list(data, "hospitals")) {
            JsonObject d = find(h, "doctors", "id", id);
            if (d != null) return d;
        }
        return null;
    }

    private List<JsonObject> doctorsByMobile(String mobile) {
        List<JsonObject> out = new ArrayList<>();
        if (mobile.isEmpty()) return out;
        for (JsonObject h : list(data, "hospitals")) {
            for (JsonObject d : list(h, "doctors")) {
                if (s(d, "mobile").equals(mobile)) out.add(d);
            }
        }
        return out;
    }
}
