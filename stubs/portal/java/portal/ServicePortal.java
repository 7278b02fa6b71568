// ServicePortal: a stand-in for the company's service portal (the HTTP server behind
// AppConfig.BASE_URL + "/Engapi/..."), for running and testing the app here. It is not the real
// portal: it serves the Engapi paths the app calls from a small in-memory data set loaded from
// stubs/portal/seed.json, computes every answer from the request and that data, and keeps changes
// while it runs (nothing is written back to the seed).
//   Run:   java -cp <gson.jar>:<classes> portal.ServicePortal [port (0 = free)] [seed.json]
//   Tests: ServicePortal p = ServicePortal.start(0, seed); p.baseUrl(); p.stop();
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServicePortal {

    // ---- data, as in the seed file (missing keys stay "" / empty thanks to the initialisers) ----

    static class Engineer { String user_id = "", emp_id = "", name = "", username = "", password = ""; }

    static class Branch {
        String id = "", branch_name = "", contact_name = "", mobile = "", email_id = "", landline = "", address = "",
                address1 = "", area_name = "", pincode = "", service_loc = "", service_zone_loc = "", zone_coverage = "",
                emp_details = "";
    }

    static class Customer { String id = "", company_name = ""; List<Branch> branches = new ArrayList<>(); }

    static class Problem { String prob_cat_val = "", prob_category = ""; }

    static class Spare { String spare_id = "", spare_name = "", sales_price = "0", stock = "0"; }

    static class Qc { String qc_master_id = "", qc_param = "", qc_value = ""; }

    static class Model {
        String id = "", model = "", category = "", product_category = "", subcategory = "", subcat_name = "",
                brand = "", brand_name = "";
        List<Problem> problems = new ArrayList<>();
        List<Spare> spares = new ArrayList<>();
        List<Qc> qc_params = new ArrayList<>();
    }

    static class Machine {
        String order_id = "", serial_no = "", customer_id = "", branch_id = "", model_id = "", warranty_date = "",
                machine_status = "";
    }

    static class RecordedSpare {
        String spare_id = "", spare_qty = "", amt = "", warranty_claim_status = "", desc_failure = "", why_failure = "",
                correct_action = "", spare_status = "";
    }

    static class Call {
        String id = "", request_id = "", request_date = "", serial_no = "", branch_id = "", service_type_id = "",
                priority = "", emp_id = "", eng_ack = "", status = "1", coordinator_instructions = "", image = "",
                contact_mobile = "", email_id = "", address = "", address1 = "";
        List<Problem> problems = new ArrayList<>();
        List<Map<String, String>> cust_remarks = new ArrayList<>(), co_notes = new ArrayList<>(),
                eng_notes = new ArrayList<>(), eng_solutions = new ArrayList<>(), on_hold = new ArrayList<>();
        List<RecordedSpare> spares = new ArrayList<>();
        Map<String, String> qc_results = new LinkedHashMap<>();
    }

    static class Data {
        List<Engineer> engineers = new ArrayList<>();
        List<Customer> customers = new ArrayList<>();
        List<Model> models = new ArrayList<>();
        List<Machine> machines = new ArrayList<>();
        List<Map<String, String>> service_types = new ArrayList<>(), priorities = new ArrayList<>();
        List<Call> requests = new ArrayList<>();
    }

    static final String COMPLETED = "16", ON_HOLD = "9";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Data data;
    private final Map<String, String> otps = new HashMap<>();          // username -> pending OTP
    private final Map<String, Boolean> otpVerified = new HashMap<>();  // username -> OTP verified
    private final Map<String, byte[]> uploads = new HashMap<>();       // stored name -> bytes
    private final Map<String, String> uploadTypes = new HashMap<>();   // stored name -> content type
    private int uploadCounter = 0;
    private HttpServer server;
    private ExecutorService executor;

    private ServicePortal(Data data) { this.data = data; }

    // ---- public API ----

    /** Starts a portal on 127.0.0.1:port (0 = a free port) with a fresh copy of the seed file. */
    public static ServicePortal start(int port, Path seed) {
        try {
            Data d = GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Data.class);
            if (d == null) throw new IllegalArgumentException("empty seed " + seed);
            ServicePortal p = new ServicePortal(d);
            p.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            p.executor = Executors.newFixedThreadPool(4);
            p.server.setExecutor(p.executor);
            p.server.createContext("/", p::exchange);
            p.server.start();
            return p;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the service portal stand-in: " + e, e);
        }
    }

    /** e.g. http://127.0.0.1:PORT/service (what AppConfig.BASE_URL stands for). */
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/service"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/portal/seed.json");
        ServicePortal p = start(port, seed);
        System.out.println(p.baseUrl());
        System.out.flush();
    }

    // ---- HTTP plumbing ----

    private static final class Reply {
        final int code; final Map<String, Object> json;
        Reply(int code, Map<String, Object> json) { this.code = code; this.json = json; }
    }

    private static final class Part {
        String name = "", filename = null, contentType = ""; byte[] data = new byte[0];
        String text() {
            Matcher m = Pattern.compile("(?i)charset=\"?([^;\"\\s]+)").matcher(contentType);
            Charset cs = StandardCharsets.UTF_8;
            if (m.find()) { try { cs = Charset.forName(m.group(1)); } catch (Exception ignored) { } }
            return new String(data, cs);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase();
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = header(ex, "Content-Type");
            if (path.startsWith("/service/uploads/") && method.equals("GET")) {
                serveUpload(ex, path.substring("/service/uploads/".length()));
                return;
            }
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if (ctype.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            Reply r;
            String prefix = "/service/Engapi/";
            if (!path.startsWith(prefix)) {
                r = new Reply(404, fail("Unknown path " + path));
            } else {
                String ep = path.substring(prefix.length());
                if (ep.endsWith("/")) ep = ep.substring(0, ep.length() - 1);
                synchronized (this) {
                    r = dispatch(ep, method, params, body, ctype);
                }
            }
            send(ex, r.code, "application/json; charset=utf-8", GSON.toJson(r.json).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        byte[] bytes; String type;
        synchronized (this) { bytes = uploads.get(name); type = uploadTypes.get(name); }
        if (bytes == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    GSON.toJson(fail("No such upload " + name)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException bad) {
                out.put(k, v); // malformed %-escape: keep the raw text
            }
        }
        return out;
    }

    /** Splits a multipart/form-data body at its boundary; file bytes are kept as they are. */
    static Map<String, Part> parseMultipart(byte[] body, String ctype) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher bm = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)").matcher(ctype);
        if (!bm.find()) return parts;
        String boundary = bm.group(2) != null ? bm.group(2) : bm.group(1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlfDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int p = pos + delim.length;
            if (p + 1 < body.length && body[p] == '-' && body[p + 1] == '-') break; // closing delimiter
            while (p < body.length && (body[p] == ' ' || body[p] == '\t')) p++;
            if (p + 1 < body.length && body[p] == '\r' && body[p + 1] == '\n') p += 2;
            int he = indexOf(body, headEnd, p);
            if (he < 0) break;
            int next = indexOf(body, crlfDelim, he + 4);
            if (next < 0) break;
            Part part = new Part();
            for (String line : new String(body, p, he - p, StandardCharsets.UTF_8).split("\r\n")) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                String hn = line.substring(0, c).trim().toLowerCase(), hv = line.substring(c + 1).trim();
                if (hn.equals("content-disposition")) {
                    Matcher n = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"").matcher(hv);
                    if (n.find()) part.name = n.group(1);
                    Matcher f = Pattern.compile("(?i)(?:^|;)\\s*filename=\"([^\"]*)\"").matcher(hv);
                    if (f.find()) part.filename = f.group(1);
                } else if (hn.equals("content-type")) {
                    part.contentType = hv;
                }
            }
            int start = he + 4;
            part.data = java.util.Arrays.copyOfRange(body, start, next);
            parts.put(part.name, part);
            pos = next + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- answers ----

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", "1");
        m.put("Response", msg);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", "0");
        m.put("Response", msg);
        return m;
    }

    private static String s(String v) { return v == null ? "" : v; }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], s(kv[i + 1]));
        return m;
    }

    private static String today() { return LocalDate.now().toString(); }

    private static boolean blank(String v) { return v == null || v.trim().isEmpty(); }

    private Reply dispatch(String ep, String method, Map<String, String> q, byte[] body, String ctype) {
        boolean post = method.equals("POST");
        switch (ep) {
            case "login": return new Reply(200, login(q));
            case "forgotPassword": return new Reply(200, forgotPassword(q));
            case "verifyOtp": return new Reply(200, verifyOtp(q));
            // a new password comes in a form body, never in the URL
            case "changePwdFromForgot":
                return post ? new Reply(200, changePwdFromForgot(q)) : new Reply(405, fail("changePwdFromForgot needs POST"));
            case "changePassword":
                return post ? new Reply(200, changePassword(q)) : new Reply(405, fail("changePassword needs POST"));
            case "workin_prog_list": return new Reply(200, callList(q, false));
            case "job_done_list": return new Reply(200, callList(q, true));
            case "service_request_detail": return new Reply(200, detail(q));
            case "update_service_request":
                return post ? new Reply(200, update(q, body, ctype)) : new Reply(405, fail("update_service_request needs POST"));
            case "qc_parameter_master": return new Reply(200, qcParams(q));
            case "spareMasters": return new Reply(200, spareMasters(q));
            case "history_engg_solutions": return new Reply(200, history(q, ep));
            case "history_engg_notes": return new Reply(200, history(q, ep));
            case "history_on_hold": return new Reply(200, history(q, ep));
            case "history_customer_remarks": return new Reply(200, history(q, ep));
            case "history_coodinator_notes": return new Reply(200, history(q, ep));
            case "customer_list": return new Reply(200, customerList());
            case "list_serialnos": return new Reply(200, serialList());
            case "servicetype_list": return new Reply(200, plainList("StypeDetails", data.service_types, "id", "type", "service types"));
            case "ServicePriority_list":
                return new Reply(200, plainList("ServicePriorityDetails", data.priorities, "id", "servicepriority", "service priorities"));
            case "get_branch_list": return new Reply(200, branchList(customer(q.get("cust_id"))));
            case "get_branch_list_byserialno": return new Reply(200, branchListByOrder(q.get("orderid")));
            case "get_branch_details": return new Reply(200, branchDetails(q.get("branch_id")));
            case "get_details_bymodelid": return new Reply(200, detailsByModel(q.get("model_id"), q.get("cust_id")));
            case "get_warrentydate_machinestatus": return new Reply(200, warranty(q.get("serialno")));
            case "service_request":
                return post ? new Reply(200, newRequest(q)) : new Reply(405, fail("service_request needs POST"));
            default: return new Reply(404, fail("Unknown path /service/Engapi/" + ep));
        }
    }

    // -- lookups --

    private Engineer engineerByUsername(String u) {
        for (Engineer e : data.engineers) if (e.username.equals(s(u).trim())) return e;
        return null;
    }

    private Engineer engineerByEmpId(String id) {
        for (Engineer e : data.engineers) if (e.emp_id.equals(s(id).trim())) return e;
        return null;
    }

    private Customer customer(String id) {
        for (Customer c : data.customers) if (c.id.equals(s(id).trim())) return c;
        return null;
    }

    private Branch branch(String id) {
        for (Customer c : data.customers) for (Branch b : c.branches) if (b.id.equals(s(id).trim())) return b;
        return null;
    }

    private Customer customerOfBranch(String branchId) {
        for (Customer c : data.customers) for (Branch b : c.branches) if (b.id.equals(s(branchId).trim())) return c;
        return null;
    }

    private Model model(String id) {
        for (Model m : data.models) if (m.id.equals(s(id).trim())) return m;
        return null;
    }

    private Machine machineBySerial(String serial) {
        for (Machine m : data.machines) if (m.serial_no.equals(s(serial).trim())) return m;
        return null;
    }

    private Machine machineByOrder(String order) {
        for (Machine m : data.machines) if (m.order_id.equals(s(order).trim())) return m;
        return null;
    }

    private Call call(String id) {
        for (Call c : data.requests) if (c.id.equals(s(id).trim())) return c;
        return null;
    }

    private Spare spare(Model m, String spareId) {
        if (m != null) for (Spare sp : m.spares) if (sp.spare_id.equals(s(spareId).trim())) return sp;
        for (Model any : data.models) for (Spare sp : any.spares) if (sp.spare_id.equals(s(spareId).trim())) return sp;
        return null;
    }

    private String serviceTypeName(String id) {
        for (Map<String, String> t : data.service_types) if (s(t.get("id")).equals(s(id))) return s(t.get("type"));
        return "";
    }

    private Model modelOfCall(Call c) {
        Machine m = machineBySerial(c.serial_no);
        return m == null ? null : model(m.model_id);
    }

    // -- login and passwords --

    private Map<String, Object> login(Map<String, String> q) {
        String u = s(q.get("username")).trim(), p = s(q.get("password"));
        if (u.isEmpty() || p.isEmpty()) return fail("Enter username and password");
        Engineer e = engineerByUsername(u);
        if (e == null || !e.password.equals(p)) return fail("Invalid username or password");
        Map<String, Object> r = ok("Login successful. Welcome " + e.name);
        r.put("ID", e.user_id);
        r.put("emp_id", e.emp_id);
        return r;
    }

    private Map<String, Object> forgotPassword(Map<String, String> q) {
        String u = s(q.get("username")).trim();
        Engineer e = engineerByUsername(u);
        if (u.isEmpty() || e == null) return fail("Mobile number " + u + " is not registered");
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        otps.put(e.username, otp);
        otpVerified.put(e.username, false);
        Map<String, Object> r = ok("OTP sent to " + e.username);
        r.put("otpcode", otp);
        return r;
    }

    private Map<String, Object> verifyOtp(Map<String, String> q) {
        String u = s(q.get("username")).trim(), code = s(q.get("otp_code")).trim();
        String kept = otps.get(u);
        if (kept == null) return fail("No OTP was requested for " + u);
        if (!kept.equals(code)) return fail("Invalid OTP");
        otpVerified.put(u, true);
        return ok("OTP verified");
    }

    private Map<String, Object> changePwdFromForgot(Map<String, String> q) {
        String u = s(q.get("username")).trim(), np = s(q.get("new_password")), cp = s(q.get("confirm_password"));
        Engineer e = engineerByUsername(u);
        if (e == null) return fail("Mobile number " + u + " is not registered");
        if (!Boolean.TRUE.equals(otpVerified.get(u))) return fail("Verify the OTP first");
        if (np.isEmpty()) return fail("Enter the new password");
        if (!np.equals(cp)) return fail("New password and confirm password do not match");
        e.password = np;
        otps.remove(u);
        otpVerified.remove(u);
        return ok("Password changed successfully");
    }

    private Map<String, Object> changePassword(Map<String, String> q) {
        String u = s(q.get("username")).trim(), op = s(q.get("old_password")), np = s(q.get("new_password")),
                cp = s(q.get("confirm_password"));
        Engineer e = engineerByUsername(u);
        if (e == null) return fail("Unknown user " + u);
        if (!e.password.equals(op)) return fail("Old password is incorrect");
        if (np.isEmpty()) return fail("Enter the new password");
        if (!np.equals(cp)) return fail("New password and confirm password do not match");
        e.password = np;
        return ok("Password changed successfully");
    }

    // -- calls --

    private Map<String, String> callRow(Call c) {
        Customer cu = customerOfBranch(c.branch_id);
        Model m = modelOfCall(c);
        return row("id", c.id, "request_id", c.request_id, "request_date", c.request_date,
                "company_name", cu == null ? "" : cu.company_name, "model", m == null ? "" : m.model);
    }

    private Map<String, Object> callList(Map<String, String> q, boolean completed) {
        String emp = s(q.get("employeeid")).trim();
        if (engineerByEmpId(emp) == null) return fail("Unknown employee " + emp);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Call c : data.requests) {
            if (c.emp_id.equals(emp) && COMPLETED.equals(c.status) == completed) rows.add(callRow(c));
        }
        if (rows.isEmpty()) return fail(completed ? "No completed calls" : "No works pending");
        Map<String, Object> r = ok(rows.size() + (completed ? " completed call(s)" : " pending call(s)"));
        r.put(completed ? "joblist" : "worklist", rows);
        return r;
    }

    private Map<String, Object> detail(Map<String, String> q) {
        Call c = call(q.get("id"));
        if (c == null) return fail("Service request " + s(q.get("id")) + " not found");
        Machine mc = machineBySerial(c.serial_no);
        Model m = mc == null ? null : model(mc.model_id);
        Branch b = branch(c.branch_id);
        Customer cu = customerOfBranch(c.branch_id);
        Engineer e = engineerByEmpId(c.emp_id);
        List<String> probs = new ArrayList<>();
        for (Problem p : c.problems) probs.add(p.prob_category);
        List<Map<String, String>> spares = new ArrayList<>();
        for (RecordedSpare rs : c.spares) {
            Spare sp = spare(m, rs.spare_id);
            spares.add(row("spare_name", sp == null ? rs.spare_id : sp.spare_name, "spare_id", rs.spare_id,
                    "spare_qty", rs.spare_qty, "amt", rs.amt, "warranty_claim_status", rs.warranty_claim_status,
                    "desc_failure", rs.desc_failure, "why_failure", rs.why_failure, "correct_action", rs.correct_action,
                    "spare_status", rs.spare_status));
        }
        Map<String, Object> r = ok("Service request " + c.request_id);
        r.put("eng_ack", s(c.eng_ack));
        r.put("order_row_id", mc == null ? "" : mc.order_id);
        r.put("request_id", c.request_id);
        r.put("service_type", serviceTypeName(c.service_type_id));
        r.put("company_name", cu == null ? "" : cu.company_name);
        r.put("contact_name", b == null ? "" : b.contact_name);
        r.put("prob_category", String.join(", ", probs));
        r.put("request_date", c.request_date);
        r.put("serial_no", c.serial_no);
        r.put("pincode", b == null ? "" : b.pincode);
        r.put("branch_name", b == null ? "" : b.branch_name);
        r.put("emp_id", c.emp_id);
        r.put("Spare_Details", spares);
        r.put("modelid", m == null ? "" : m.id);
        r.put("brand_name", m == null ? "" : m.brand_name);
        r.put("model", m == null ? "" : m.model);
        r.put("machine_status", mc == null ? "" : mc.machine_status);
        r.put("cust_mobile", !blank(c.contact_mobile) ? c.contact_mobile : b == null ? "" : b.mobile);
        r.put("emp_name", e == null ? "" : e.name);
        r.put("service_loc", b == null ? "" : b.service_loc);
        r.put("address", !blank(c.address) ? c.address : b == null ? "" : b.address);
        r.put("landline", b == null ? "" : b.landline);
        r.put("Coordinator_Instructions", s(c.coordinator_instructions));
        r.put("area_name", b == null ? "" : b.area_name);
        r.put("service_image_name", blank(c.image) ? "" : baseUrl() + "/uploads/" + c.image);
        r.put("status", s(c.status));
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        if (v == null || v.isJsonNull()) return "";
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static String wholeNumber(String v) {
        try { return String.valueOf(Long.parseLong(s(v).trim())); } catch (NumberFormatException e) { }
        try { return String.valueOf(Math.round(Double.parseDouble(s(v).trim()))); } catch (NumberFormatException e) { }
        return null;
    }

    private Map<String, Object> update(Map<String, String> q, byte[] body, String ctype) {
        String json;
        Part file = null;
        if (ctype.toLowerCase().startsWith("multipart/form-data")) {
            Map<String, Part> parts = parseMultipart(body, ctype);
            Part upd = parts.get("update_req");
            if (upd == null) return fail("Missing update_req");
            json = upd.text();
            file = parts.get("inv_file");
            if (file != null && file.data.length == 0 && blank(file.filename)) file = null;
        } else if (q.containsKey("update_req")) {
            json = q.get("update_req");
        } else {
            json = new String(body, StandardCharsets.UTF_8);
        }
        JsonObject o;
        try {
            JsonElement el = JsonParser.parseString(json);
            if (!el.isJsonObject()) return fail("The update must be a JSON object");
            o = el.getAsJsonObject();
        } catch (Exception e) {
            return fail("Invalid JSON in the update");
        }
        Call c = call(str(o, "req_id"));
        if (c == null) return fail("Service request " + str(o, "req_id") + " not found");
        String ack = str(o, "eng_ack").trim(), status = str(o, "status").trim();
        String holdDate = str(o, "on_hold").trim(), holdReason = str(o, "onhold_reason").trim();
        if (!ack.isEmpty() && !ack.equals("accept") && !ack.equals("reject") && !ack.equals("later"))
            return fail("eng_ack must be accept, reject or later");
        if (!status.isEmpty() && !status.equals(ON_HOLD) && !status.equals(COMPLETED))
            return fail("status must be 9 (on hold), 16 (completed) or empty");
        if (status.equals(ON_HOLD) && holdReason.isEmpty()) return fail("Enter the on hold reason");
        // validate the spares before anything changes
        Model m = modelOfCall(c);
        List<RecordedSpare> newSpares = new ArrayList<>();
        JsonArray sl = o.has("Spares_list") && o.get("Spares_list").isJsonArray() ? o.getAsJsonArray("Spares_list") : new JsonArray();
        for (JsonElement el : sl) {
            if (!el.isJsonObject()) continue;
            JsonObject so = el.getAsJsonObject();
            String id = str(so, "spare_name").trim();
            if (id.isEmpty()) id = str(so, "spare_id").trim();
            Spare sp = spare(m, id);
            if (sp == null) return fail("Unknown spare " + id);
            String qty = wholeNumber(str(so, "spare_qty"));
            if (qty == null || Long.parseLong(qty) <= 0) return fail("Invalid quantity for spare " + sp.spare_name);
            String amt = wholeNumber(str(so, "amt"));
            // recorded at its unit price: the amount sent is quantity x unit price (paise kept)
            amt = amt == null ? sp.sales_price : new BigDecimal(str(so, "amt").trim())
                    .divide(new BigDecimal(qty), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            RecordedSpare rs = new RecordedSpare();
            rs.spare_id = sp.spare_id;
            rs.spare_qty = qty;
            rs.amt = amt;
            rs.warranty_claim_status = str(so, "warranty_claim_status");
            rs.desc_failure = str(so, "desc_failure");
            rs.why_failure = str(so, "why_failure");
            rs.correct_action = str(so, "correct_action");
            rs.spare_status = "";
            newSpares.add(rs);
        }
        // apply
        if (!ack.isEmpty()) c.eng_ack = ack;
        if (status.equals(ON_HOLD)) {
            c.status = ON_HOLD;
            c.on_hold.add(row("onhold_date", holdDate.isEmpty() ? today() : holdDate, "onhold_reason", holdReason));
        } else if (status.equals(COMPLETED)) {
            c.status = COMPLETED;
        }
        String notes = str(o, "eng_notess").trim(), soln = str(o, "cust_solution").trim();
        if (!notes.isEmpty()) c.eng_notes.add(row("eng_notess", notes, "created_on", today()));
        if (!soln.isEmpty()) c.eng_solutions.add(row("eng_soln", soln, "created_on", today()));
        c.spares.addAll(newSpares);
        JsonArray qcs = o.has("QC_Parameters") && o.get("QC_Parameters").isJsonArray() ? o.getAsJsonArray("QC_Parameters") : new JsonArray();
        int qcCount = 0;
        for (JsonElement el : qcs) {
            if (!el.isJsonObject()) continue;
            String id = str(el.getAsJsonObject(), "QC_Master_Id").trim();
            if (id.isEmpty()) continue;
            c.qc_results.put(id, str(el.getAsJsonObject(), "Result_qc_value").trim());
            qcCount++;
        }
        if (file != null) {
            String fname = blank(file.filename) ? "photo.jpg" : Paths.get(file.filename.replace('\\', '/')).getFileName().toString();
            String name = c.request_id + "_" + (++uploadCounter) + "_" + fname.replaceAll("[^A-Za-z0-9._-]", "_");
            String type = file.contentType.isEmpty() || file.contentType.toLowerCase().startsWith("application/octet-stream")
                    ? URLConnection.guessContentTypeFromName(fname) : file.contentType;
            uploads.put(name, file.data);
            uploadTypes.put(name, type == null ? "application/octet-stream" : type);
            c.image = name;
        }
        String state = COMPLETED.equals(c.status) ? "completed" : ON_HOLD.equals(c.status) ? "on hold"
                : c.eng_ack.isEmpty() ? "new" : c.eng_ack.equals("accept") ? "accepted" : c.eng_ack;
        Map<String, Object> r = ok("Service request " + c.request_id + " updated (" + state + ")");
        r.put("spares_recorded", String.valueOf(newSpares.size()));
        r.put("qc_recorded", String.valueOf(qcCount));
        r.put("service_image_name", blank(c.image) ? "" : baseUrl() + "/uploads/" + c.image);
        return r;
    }

    private static String wholeNumberOr0(String v) {
        String w = wholeNumber(v);
        return w == null ? "0" : w;
    }

    private Map<String, Object> qcParams(Map<String, String> q) {
        Model m = model(q.get("modelid"));
        if (m == null) return fail("Model " + s(q.get("modelid")) + " not found");
        if (m.qc_params.isEmpty()) return fail("No QC parameters for model " + m.model);
        Call c = call(q.get("id"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Qc p : m.qc_params) {
            rows.add(row("qc_master_id", p.qc_master_id, "qc_param", p.qc_param, "qc_value", p.qc_value,
                    "result_qc_value", c == null ? "" : c.qc_results.get(p.qc_master_id)));
        }
        Map<String, Object> r = ok(rows.size() + " QC parameter(s) for " + m.model);
        r.put("qc_parameter_details", rows);
        return r;
    }

    private Map<String, Object> spareMasters(Map<String, String> q) {
        Model m = model(q.get("modelid"));
        if (m == null) return fail("Model " + s(q.get("modelid")) + " not found");
        if (m.spares.isEmpty()) return fail("No spares for model " + m.model);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Spare sp : m.spares) {
            long used = 0;
            for (Call c : data.requests) for (RecordedSpare rs : c.spares)
                if (rs.spare_id.equals(sp.spare_id)) used += Long.parseLong(wholeNumberOr0(rs.spare_qty));
            rows.add(row("spare_id", sp.spare_id, "spare_name", sp.spare_name, "sales_price", sp.sales_price,
                    "spare_qty", wholeNumberOr0(sp.stock), "used_spare", String.valueOf(used)));
        }
        Map<String, Object> r = ok(rows.size() + " spare(s) for " + m.model);
        r.put("spare_details", rows);
        return r;
    }

    private Map<String, Object> history(Map<String, String> q, String key) {
        Call c = call(q.get("req_id"));
        if (c == null) return fail("Service request " + s(q.get("req_id")) + " not found");
        List<Map<String, String>> list;
        String[] keys;
        String what;
        switch (key) {
            case "history_engg_solutions": list = c.eng_solutions; keys = new String[]{"eng_soln", "created_on"}; what = "engineer solutions"; break;
            case "history_engg_notes": list = c.eng_notes; keys = new String[]{"eng_notess", "created_on"}; what = "engineer notes"; break;
            case "history_on_hold": list = c.on_hold; keys = new String[]{"onhold_date", "onhold_reason"}; what = "on hold history"; break;
            case "history_customer_remarks": list = c.cust_remarks; keys = new String[]{"cust_remark", "updated_on"}; what = "customer remarks"; break;
            default: list = c.co_notes; keys = new String[]{"co_notess", "updated_on"}; what = "coordinator notes"; break;
        }
        if (list.isEmpty()) return fail("No " + what + " for " + c.request_id);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : list) rows.add(row(keys[0], e.get(keys[0]), keys[1], e.get(keys[1])));
        Map<String, Object> r = ok(rows.size() + " " + what + " for " + c.request_id);
        r.put(key, rows);
        return r;
    }

    // -- masters for a new request --

    private Map<String, Object> customerList() {
        if (data.customers.isEmpty()) return fail("No customers");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Customer c : data.customers) rows.add(row("id", c.id, "company_name", c.company_name));
        Map<String, Object> r = ok(rows.size() + " customer(s)");
        r.put("CustomerDetails", rows);
        return r;
    }

    private Map<String, Object> serialList() {
        if (data.machines.isEmpty()) return fail("No machines");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Machine m : data.machines) rows.add(row("order_id", m.order_id, "serial_no", m.serial_no));
        Map<String, Object> r = ok(rows.size() + " serial number(s)");
        r.put("SerialnoDetails", rows);
        return r;
    }

    private static Map<String, Object> plainList(String key, List<Map<String, String>> src, String k1, String k2, String what) {
        if (src.isEmpty()) return fail("No " + what);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : src) rows.add(row(k1, e.get(k1), k2, e.get(k2)));
        Map<String, Object> r = ok(rows.size() + " " + what);
        r.put(key, rows);
        return r;
    }

    private static Map<String, Object> branchList(Customer c) {
        if (c == null) return fail("Customer not found");
        if (c.branches.isEmpty()) return fail("No branches for " + c.company_name);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Branch b : c.branches) rows.add(row("id", b.id, "branch_name", b.branch_name));
        Map<String, Object> r = ok(rows.size() + " branch(es) of " + c.company_name);
        r.put("id", c.id);
        r.put("company_name", c.company_name);
        r.put("BranchDetails", rows);
        return r;
    }

    private Map<String, Object> branchListByOrder(String orderId) {
        Machine m = machineByOrder(orderId);
        if (m == null) return fail("Order " + s(orderId) + " not found");
        return branchList(customer(m.customer_id));
    }

    private Map<String, Object> branchDetails(String branchId) {
        Branch b = branch(branchId);
        if (b == null) return fail("Branch " + s(branchId) + " not found");
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (Machine m : data.machines) if (m.branch_id.equals(b.id)) ids.add(m.model_id);
        List<Map<String, String>> models = new ArrayList<>();
        for (String id : ids) {
            Model m = model(id);
            if (m != null) models.add(row("id", m.id, "model", m.model));
        }
        Map<String, Object> r = ok("Branch " + b.branch_name);
        r.put("mobile", b.mobile);
        r.put("email_id", b.email_id);
        r.put("address", b.address);
        r.put("address1", b.address1);
        r.put("service_loc", b.service_loc);
        r.put("service_zone_loc", b.service_zone_loc);
        r.put("zone_coverage", b.zone_coverage);
        r.put("emp_details", b.emp_details);
        r.put("ModelDetails", models);
        return r;
    }

    private Map<String, Object> detailsByModel(String modelId, String custId) {
        Model m = model(modelId);
        if (m == null) return fail("Model " + s(modelId) + " not found");
        String cust = s(custId).trim();
        List<Map<String, String>> serials = new ArrayList<>();
        for (Machine mc : data.machines)
            if (mc.model_id.equals(m.id) && (cust.isEmpty() || mc.customer_id.equals(cust)))
                serials.add(row("serial_no", mc.serial_no));
        List<Map<String, String>> probs = new ArrayList<>();
        for (Problem p : m.problems) probs.add(row("prob_cat_val", p.prob_cat_val, "prob_category", p.prob_category));
        Map<String, Object> r = ok("Details of model " + m.model);
        r.put("category", m.category);
        r.put("subcategory", m.subcategory);
        r.put("brand", m.brand);
        r.put("product_category", m.product_category);
        r.put("subcat_name", m.subcat_name);
        r.put("brand_name", m.brand_name);
        r.put("ProblemDetails", probs);
        r.put("SerialDetails", serials);
        return r;
    }

    private Map<String, Object> warranty(String serial) {
        Machine m = machineBySerial(serial);
        if (m == null) return fail("Serial number " + s(serial) + " not found");
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row("prev_main", m.warranty_date, "machine_status", m.machine_status));
        Map<String, Object> r = ok("Warranty and machine status of " + m.serial_no);
        r.put("OrderDetails", rows);
        return r;
    }

    private Map<String, Object> newRequest(Map<String, String> q) {
        String[][] required = {{"customer_name", "Customer name"}, {"br_name", "Branch"}, {"service_type", "Service type"},
                {"modelid", "Model"}, {"serial_no", "Serial number"}, {"skills", "Problem"},
                {"service_priority", "Service priority"}, {"notes", "Notes"}, {"user_id", "User id"}};
        for (String[] f : required) if (blank(q.get(f[0]))) return fail(f[1] + " is required");
        Branch b = branch(q.get("br_name"));
        if (b == null) return fail("Branch " + q.get("br_name") + " not found");
        Customer cu = customerOfBranch(b.id);
        if (!blank(q.get("customer_id")) && !cu.id.equals(q.get("customer_id").trim()))
            return fail("Branch " + b.branch_name + " does not belong to customer " + q.get("customer_id"));
        if (serviceTypeName(q.get("service_type").trim()).isEmpty()) return fail("Unknown service type " + q.get("service_type"));
        boolean priorityKnown = false;
        for (Map<String, String> p : data.priorities)
            if (s(p.get("servicepriority")).equals(q.get("service_priority").trim()) || s(p.get("id")).equals(q.get("service_priority").trim()))
                priorityKnown = true;
        if (!priorityKnown) return fail("Unknown service priority " + q.get("service_priority"));
        Model m = model(q.get("modelid"));
        if (m == null) return fail("Model " + q.get("modelid") + " not found");
        Machine mc = machineBySerial(q.get("serial_no"));
        if (mc == null) return fail("Serial number " + q.get("serial_no") + " not found");
        if (!mc.model_id.equals(m.id)) return fail("Serial number " + mc.serial_no + " is not a " + m.model);
        if (!mc.customer_id.equals(cu.id)) return fail("Serial number " + mc.serial_no + " does not belong to " + cu.company_name);
        Engineer e = engineerByEmpId(q.get("user_id"));
        if (e == null) return fail("Unknown engineer " + q.get("user_id"));
        List<Problem> probs = new ArrayList<>();
        for (String token : q.get("skills").split(",")) {
            token = token.trim();
            if (token.isEmpty()) continue;
            int dash = token.indexOf('-');
            Problem p = new Problem();
            p.prob_cat_val = dash < 0 ? "" : token.substring(0, dash).trim();
            p.prob_category = dash < 0 ? token : token.substring(dash + 1).trim();
            probs.add(p);
        }
        if (probs.isEmpty()) return fail("Problem is required");
        // next ids
        long maxId = 0, maxReq = 0;
        String prefix = "SR";
        for (Call c : data.requests) {
            try { maxId = Math.max(maxId, Long.parseLong(c.id)); } catch (NumberFormatException ignored) { }
            Matcher mm = Pattern.compile("^(\\D*)(\\d+)$").matcher(c.request_id);
            if (mm.find() && Long.parseLong(mm.group(2)) >= maxReq) { maxReq = Long.parseLong(mm.group(2)); prefix = mm.group(1); }
        }
        Call c = new Call();
        c.id = String.valueOf(maxId + 1);
        c.request_id = prefix + (maxReq + 1);
        String date = s(q.get("request_date")).trim();
        c.request_date = date.isEmpty() ? LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")) : date;
        c.serial_no = mc.serial_no;
        c.branch_id = b.id;
        c.service_type_id = q.get("service_type").trim();
        c.priority = q.get("service_priority").trim();
        c.emp_id = e.emp_id;
        c.eng_ack = "";
        c.status = "1";
        c.problems = probs;
        c.contact_mobile = s(q.get("mobile")).trim();
        c.email_id = s(q.get("email_id")).trim();
        c.address = s(q.get("address")).trim();
        c.address1 = s(q.get("address1")).trim();
        c.cust_remarks.add(row("cust_remark", q.get("notes").trim(), "updated_on", c.request_date));
        data.requests.add(c);
        Map<String, Object> r = ok("Service request " + c.request_id + " created and assigned to " + e.name);
        r.put("id", c.id);
        r.put("request_id", c.request_id);
        return r;
    }
}
