// Stand-in for the community's admin web service (https://portal.example/admin/), used by the tests and the README's run.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves the admin API paths the app calls, answering from the data file (system property
 * portal.data, default stubs/data.json) and from what the app posted while it runs. JSON calls
 * are written to compile against both Maven org.json and Android's (where JSONException is
 * checked), hence the "throws Exception" clauses.
 */
public final class AdminServer {
    private static final String[] BASIC_KEYS = {"wedding_date", "wedding_detail", "about", "history", "gotra",
            "ravji", "liability", "contact", "programs_date", "helpline", "motivational_quote", "donation_plans",
            "upcoming_plans", "other_info", "live_youtube", "matri_text"};
    private static final List<String> MEMBER_KEYS = new ArrayList<>(Arrays.asList("salutation", "name", "salary",
            "qualification", "age", "gender", "experience", "other", "current_job", "email", "mobile", "image",
            "resume", "address", "ontime", "birth_date", "birth_time", "anniversary_date", "birth_place", "address2",
            "city", "tehsil", "village", "pincode", "state", "country", "gotra", "mother_gotra", "sasur_gotra",
            "sasu_gotra", "job_details", "education", "job_type", "search_tags", "origin", "vidhva", "married",
            "father", "mother", "spouse", "hide_address", "hide_mobile", "dada", "dadi", "is_intercast", "is_manglik",
            "wife2", "height", "contact_person", "gallery"));

    static {
        for (String rel : new String[] {"brother", "sister", "son", "daughter"}) {
            MEMBER_KEYS.add(rel);
            for (int n = 2; n <= 10; n++) MEMBER_KEYS.add(rel + n);
        }
    }

    private static JSONObject data;
    private static byte[] placeholder;

    private AdminServer() {}

    /** Starts the server once per JVM, whichever class loader calls it; a port already bound counts as started. */
    public static synchronized void start() {
        if (System.getProperty("portal.started") != null) return;
        int port = Integer.parseInt(System.getProperty("portal.port", "443"));
        try {
            load();
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.createContext("/", AdminServer::handle);
            server.start();
        } catch (BindException e) {
            System.err.println("portal: port " + port + " already in use, taken as already started");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("portal: cannot load the data file or the key store", e);
        }
        System.setProperty("portal.started", "true");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /** TLS with the key pair the build makes (-Dportal.keystore, PKCS12); the test JVM trusts it as its trust store. */
    private static SSLContext tls() throws Exception {
        char[] password = "portal-test".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("portal.keystore", "target/portal.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void load() throws Exception {
        File file = new File(System.getProperty("portal.data", "stubs/data.json"));
        data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (String name : new String[] {"clients", "matrimonial_requests", "enquiries", "orders"})
            if (data.optJSONArray(name) == null) data.put(name, new JSONArray());
        File png = new File(file.getAbsoluteFile().getParentFile(), "placeholder.png");
        placeholder = Files.readAllBytes((png.exists() ? png : new File("stubs/placeholder.png")).toPath());
    }

    // ---- HTTP plumbing

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JSONObject o) {
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String body) {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"></head><body>\n" + body + "</body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            try (InputStream in = ex.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
            }
            r = route(ex.getRequestURI().getPath(), p);
        } catch (Exception e) {
            r = new Reply(500, "text/plain; charset=utf-8", ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    /** Query strings and form bodies alike; a later value replaces an earlier one. */
    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Missing, empty and "null" all read as "". */
    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.equals("null") ? "" : v;
    }

    // ---- routing

    private static synchronized Reply route(String path, Map<String, String> p) throws Exception {
        if (!path.startsWith("/admin/")) return notFound();
        String name = path.substring("/admin/".length());
        switch (name) {
            case "api/get-basic-detail.php": {
                JSONObject b = data.optJSONObject("basic_detail"), o = new JSONObject();
                for (String k : BASIC_KEYS) o.put(k, b == null ? "" : b.optString(k));
                return json(one("Basic_detail", o));
            }
            case "api/get-verify-detail.php": return verify(arg(p, "mobile"), arg(p, "device_id"));
            case "api/login-client.php": return login(p);
            case "api/add-client.php": return addClient(p);
            case "api/add-matrimonial-client.php": {
                String paycode = arg(p, "paycode"), user = arg(p, "user_id");
                if (find("matrimonial_requests", "user_id", user) != null) return text("-1");
                if (paycode.isEmpty() || user.isEmpty()) return text("Failed");
                arr("matrimonial_requests").put(new JSONObject().put("paycode", paycode).put("user_id", user));
                return text("OK");
            }
            case "api/get-directory-detail.php": return members(list(find("members", "id", arg(p, "resume_id"))));
            case "api/get-matrimony-directory-detail.php":
                return members(list(find("matrimony", "id", arg(p, "resume_id"))));
            case "api/get-my-directory-data.php": {
                String user = arg(p, "user_id");
                return members(select("members", r -> !user.isEmpty() && user.equals(r.optString("user_id"))));
            }
            case "api/get-directory-data-by-category-id.php": return members(search("members", arg(p, "keyword")));
            case "api/get-matrimony-directory-data-by-category-id.php":
                return members(search("matrimony", arg(p, "keyword")));
            case "api/get-blood-directory-data-by-category-id.php": {
                String group = arg(p, "blood_group");
                return members(select("members", r -> !group.isEmpty() && group.equalsIgnoreCase(r.optString("vidhva"))));
            }
            case "api/get-directory-data-birthday.php": return members(onToday("birth_date"));
            case "api/get-directory-data-anniversary.php": return members(onToday("anniversary_date"));
            case "api/get-product-data-by-category-id.php": {
                List<String> ids = new ArrayList<>();
                for (String id : arg(p, "category_id").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
                return menus(select("items", r -> ids.contains(r.optString("category_id"))));
            }
            case "api/get-all-category-data.php": return menus(select("categories", r -> true));
            case "api/get-news-data-by-category-id.php": return menus(select("news", r -> true));
            case "api/get-gallery-category-data.php": return menus(select("gallery_categories", r -> true));
            case "api/get-video-contest-gallery-category-data.php":
                return menus(select("video_contest_categories", r -> true));
            case "api/get-product-detail.php": {
                String id = arg(p, "menu_id");
                return detail(find("items", "id", id) != null ? "items" : "news", id, "Description", "description");
            }
            case "api/get-ad-detail.php": return detail("ads", arg(p, "menu_id"), "Description", "description");
            case "api/get-popup-detail.php": return detail("popups", arg(p, "menu_id"), "Description", "description");
            case "api/get-video-gallery-detail.php": return detail("videos", arg(p, "menu_id"), "Video", "video");
            case "api/add-enquiry.php": {
                String resume = arg(p, "resume_id"), company = arg(p, "company_id"), message = arg(p, "message");
                if (resume.isEmpty() || company.isEmpty() || message.isEmpty()
                        || (find("members", "id", resume) == null && find("matrimony", "id", resume) == null))
                    return text("Failed");
                arr("enquiries").put(new JSONObject().put("resume_id", resume).put("company_id", company)
                        .put("message", message));
                return text("OK");
            }
            case "api/add-order.php": return addOrder(p);
            case "api/get-slider3.php": return links("slider");
            case "api/get-ad-popup.php": return links("ads");
            case "api/get-ad-inner.php": {
                JSONObject ad = find("ads", "id", arg(p, "id"));
                if (ad == null) return notFound();
                return html("<a href=\"ad:" + esc(ad.optString("id")) + "\"><img src=\"/admin/"
                        + esc(ad.optString("image")) + "\"></a> " + esc(ad.optString("name")) + "\n");
            }
            default:
                return isImage(name) ? new Reply(200, "image/png", placeholder) : notFound();
        }
    }

    // ---- clients

    private static Reply verify(String mobile, String device) throws Exception {
        JSONObject c = find("clients", "phone", mobile);
        if (c == null) return json(new JSONObject().put("data", new JSONArray()));
        String bound = c.optString("device_id");
        String verified = !"1".equals(c.optString("active")) ? "0"
                : !bound.isEmpty() && !bound.equals(device) ? "22" : "1";
        return json(one("Basic_detail", new JSONObject().put("is_verified", verified)
                .put("is_matrimonial", c.optString("is_matrimonial")).put("is_reporter", c.optString("is_reporter"))));
    }

    private static Reply login(Map<String, String> p) throws Exception {
        if (!System.getProperty("portal.accesskey", "YOUR_ACCESS_KEY").equals(arg(p, "accesskey"))) return text("-1");
        JSONObject c = find("clients", "phone", arg(p, "phone"));
        String password = arg(p, "password"), device = arg(p, "device_id");
        if (c == null || password.isEmpty() || !password.equals(c.optString("password"))
                || !"1".equals(c.optString("active"))) return text("");
        String bound = c.optString("device_id");
        if (!bound.isEmpty() && !bound.equals(device)) return text("22");
        c.put("device_id", device);
        JSONObject d = new JSONObject();
        for (String k : new String[] {"id", "name", "phone", "password", "address", "is_matrimonial"})
            d.put(k, c.optString(k));
        return json(new JSONObject().put("data", d));
    }

    private static Reply addClient(Map<String, String> p) throws Exception {
        if (find("clients", "phone", arg(p, "phone")) != null) return text("-1");
        JSONObject c = new JSONObject();
        long id = 0;
        for (JSONObject r : select("clients", r -> true)) id = Math.max(id, Long.parseLong(r.optString("id", "0")));
        c.put("id", String.valueOf(id + 1));
        for (String k : new String[] {"name", "phone", "password", "address", "city"}) {
            if (arg(p, k).isEmpty()) return text("Failed");
            c.put(k, arg(p, k));
        }
        c.put("active", "0").put("device_id", "").put("is_matrimonial", "0").put("is_reporter", "0");
        arr("clients").put(c);
        return text("OK");
    }

    private static Reply addOrder(Map<String, String> p) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[] {"category_id", "name", "phone", "amount"}) {
            if (arg(p, k).isEmpty()) return text("Failed");
            o.put(k, arg(p, k));
        }
        try {
            if (new BigDecimal(arg(p, "amount").trim()).signum() <= 0) return text("Failed");
        } catch (NumberFormatException e) {
            return text("Failed");
        }
        arr("orders").put(o);
        return text("OK");
    }

    // ---- records

    private interface Test {
        boolean ok(JSONObject r);
    }

    private static JSONArray arr(String name) {
        JSONArray a = data.optJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    private static List<JSONObject> select(String name, Test t) {
        JSONArray a = arr(name);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.optJSONObject(i);
            if (r != null && t.ok(r)) out.add(r);
        }
        return out;
    }

    private static JSONObject find(String name, String key, String value) {
        List<JSONObject> l = select(name, r -> !value.isEmpty() && value.equals(r.optString(key)));
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<JSONObject> list(JSONObject r) {
        List<JSONObject> l = new ArrayList<>();
        if (r != null) l.add(r);
        return l;
    }

    private static List<JSONObject> search(String name, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        return select(name, r -> (r.optString("name") + "\n" + r.optString("city") + "\n" + r.optString("gotra"))
                .toLowerCase(Locale.ROOT).contains(k));
    }

    private static List<JSONObject> onToday(String key) {
        String today = System.getProperty("portal.today", "");
        String monthDay = (today.isEmpty() ? LocalDate.now() : LocalDate.parse(today)).toString().substring(5);
        return select("members", r -> r.optString(key).length() == 10 && r.optString(key).substring(5).equals(monthDay));
    }

    private static boolean isImage(String name) {
        if (name.isEmpty()) return false;
        if (name.equals(data.optString("splash"))) return true;
        for (String list : new String[] {"members", "matrimony", "categories", "items", "news", "ads", "popups",
                "gallery_categories", "video_contest_categories", "videos"})
            if (find(list, "image", name) != null) return true;
        return false;
    }

    /** {"data":[{key: o}]} */
    private static JSONObject one(String key, JSONObject o) throws Exception {
        return new JSONObject().put("data", new JSONArray().put(new JSONObject().put(key, o)));
    }

    /** Member or matrimony records with every key the detail screens read, missing ones given their empty value. */
    private static Reply members(List<JSONObject> records) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : records) {
            JSONObject m = new JSONObject();
            for (java.util.Iterator<String> it = r.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, r.optString(k));
            }
            for (String k : MEMBER_KEYS) if (!m.has(k)) m.put(k, emptyValue(k));
            out.put(new JSONObject().put("Job_detail", m));
        }
        return json(new JSONObject().put("data", out));
    }

    private static String emptyValue(String key) {
        if (key.equals("birth_date") || key.equals("anniversary_date")) return "0000-00-00";
        if (key.matches("is_intercast|is_manglik|hide_address|hide_mobile|father|mother|spouse"
                + "|(brother|sister|son|daughter)([2-9]|10)?")) return "0";
        return "";
    }

    private static Reply menus(List<JSONObject> records) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject r : records)
            out.put(new JSONObject().put("Menu", new JSONObject().put("Menu_ID", r.optString("id"))
                    .put("Menu_name", r.optString("name")).put("Menu_image", r.optString("image"))));
        return json(new JSONObject().put("data", out));
    }

    private static Reply detail(String name, String id, String outKey, String key) throws Exception {
        JSONObject r = find(name, "id", id);
        if (r == null) return json(new JSONObject().put("data", new JSONArray()));
        return json(one("Menu_detail", new JSONObject().put("Menu_ID", r.optString("id"))
                .put("Menu_name", r.optString("name")).put("Menu_image", r.optString("image"))
                .put(outKey, r.optString(key))));
    }

    private static Reply links(String name) {
        StringBuilder b = new StringBuilder();
        for (JSONObject r : select(name, r -> true))
            b.append("<a href=\"").append(esc(r.optString("link"))).append("\">").append(esc(r.optString("name")))
                    .append("</a><br>\n");
        return html(b.toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
