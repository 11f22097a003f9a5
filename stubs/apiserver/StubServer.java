package apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Stand-in for the app's PHP API server and its SMS gateway, which can't be had here. It serves,
 * on a free loopback port, only the endpoints the app calls, keeps its tables in memory (drivers,
 * users, feedback, payments, SMS records, bookings; the last two start from stubs/seed.json, as no
 * screen makes them), answers lists as {"JSON":[rows]} and actions as {"message":...}, and prints
 * the OTP that registration makes instead of sending it by SMS.
 */
public class StubServer {
    private static StubServer instance;

    private static final Map<String, String> ID_KEYS = new HashMap<>();
    static {
        ID_KEYS.put("drivers", "ID");
        ID_KEYS.put("users", "uid");
        ID_KEYS.put("feedback", "UserId");
        ID_KEYS.put("payments", "pid");
        ID_KEYS.put("bookings", "BookID");
    }

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private int lastId;
    private int failure;

    /**
     * Starts the server once per JVM, points the app at it through "api.base.url", and (every
     * call) empties the tables and loads the seed file again.
     */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            instance = new StubServer();
            System.setProperty("api.base.url", "http://127.0.0.1:" + instance.server.getAddress().getPort() + "/");
        }
        instance.reset();
        return instance;
    }

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();

        routes.put("showdriver.php", q -> rows("drivers", null, null));
        routes.put("driverdetailbypaymentflag.php", q -> rows("drivers", "Paymentflag", q.get("Paymentflag")));
        routes.put("UpdateDriverinfo.php", q -> update("drivers", "ID", q.get("ID"), "Loginflag", q.get("Loginflag")));
        routes.put("Admin_add_driver.php", q -> register("drivers", "MobileNo", q, false));
        routes.put("DriverRegister.php", q -> register("drivers", "MobileNo", q, true));
        routes.put("DriverMobileNocheck.php", q -> registered("drivers", "MobileNo", q.get("MobileNo")));
        routes.put("CheckDriverOTP.php", q -> checkOtp(q.get("MobileNo"), q.get("OTPnumber")));
        routes.put("driversignin.php", q -> rows("drivers", "MobileNo", q.get("MobileNo")));
        routes.put("AllUser.php", q -> rows("users", null, null));
        routes.put("UserRegister.php", q -> register("users", "Mobile", q, true));
        routes.put("UserMobileNocheck.php", q -> registered("users", "Mobile", q.get("Mobile")));
        routes.put("CheckUserOTP.php", q -> checkOtp(q.get("Mobile"), q.get("OTPnumber")));
        routes.put("UserLogin.php", q -> rows("users", "Mobile", q.get("Mobile")));
        routes.put("allfeedback.php", q -> rows("feedback", null, null));
        routes.put("feedback.php", q -> insertAnswer("feedback", q));
        routes.put("AllSMSrecord.php", q -> rows("sms", null, null));
        routes.put("allpayment.php", q -> rows("payments", null, null));
        routes.put("paymentupdateInsert.php", q -> insertAnswer("payments", q));
        routes.put("paymentupdatebyid.php", q -> update("payments", "pid", q.get("pid"), "Amount", q.get("Amount"), "Type", q.get("Type")));
        routes.put("DeletePayment.php", q -> message(table("payments").removeIf(r -> r.get("pid").equals(q.get("pid"))) ? "Success" : "Payment not found"));
        routes.put("AddUserNotification.php", q -> rows("users", null, null));
        routes.put("AddDriverNotification.php", q -> rows("drivers", null, null));
        routes.put("feedbackNotification.php", q -> rows("feedback", null, null));
        routes.put("BookDriverNotification.php", q -> rows("bookings", null, null));
    }

    public synchronized void reset() throws IOException {
        tables.clear();
        otps.clear();
        failure = 0;
        try (Reader reader = new FileReader("stubs/seed.json")) {
            Map<String, List<Map<String, String>>> seed = gson.fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, String>>> entry : seed.entrySet()) {
                for (Map<String, String> row : entry.getValue()) {
                    insert(entry.getKey(), row);
                }
            }
        }
    }

    /** The rows of a table, live. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row, giving it the table's next id. */
    public synchronized Map<String, String> insert(String name, Map<String, String> values) {
        Map<String, String> row = new LinkedHashMap<>(values);
        if (ID_KEYS.containsKey(name)) {
            row.put(ID_KEYS.get(name), String.valueOf(++lastId));
        }
        table(name).add(row);
        return row;
    }

    /**
     * Until the next reset, answers every request with this HTTP status and no body, as a failing
     * server would, or with -1 drops each connection unanswered, as a lost network would.
     */
    public synchronized void fail(int status) {
        failure = status;
    }

    /** The OTP last made for a mobile number, as the SMS would carry it. */
    public synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (failure != 0) {
            if (failure > 0) {
                exchange.sendResponseHeaders(failure, -1);
            }
            exchange.close();
            return;
        }
        Function<Map<String, String>, Object> route = routes.get(path);
        byte[] body = (route == null ? "Not Found" : gson.toJson(route.apply(query))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(route == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> rows(String name, String key, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : table(name)) {
            if (key == null || String.valueOf(row.get(key)).equals(value)) {
                found.add(row);
            }
        }
        return Collections.singletonMap("JSON", found);
    }

    private static Map<String, String> message(String message) {
        return Collections.singletonMap("message", message);
    }

    private Object insertAnswer(String name, Map<String, String> values) {
        insert(name, values);
        return message("Success");
    }

    private Map<String, String> find(String name, String key, String value) {
        for (Map<String, String> row : table(name)) {
            if (String.valueOf(row.get(key)).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private Object registered(String name, String mobileKey, String mobile) {
        return message(find(name, mobileKey, mobile) != null ? "Success" : "Mobile Number not registered");
    }

    /** A new driver is unpaid and not yet valid; a second row for one mobile number is refused. */
    private Object register(String name, String mobileKey, Map<String, String> values, boolean sendOtp) {
        String mobile = values.get(mobileKey);
        if (find(name, mobileKey, mobile) != null) {
            return message("Mobile Number already exist");
        }
        Map<String, String> row = new LinkedHashMap<>(values);
        if (name.equals("drivers")) {
            row.put("Paymentflag", "0");
            row.put("Loginflag", "0");
            row.put("registrationdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        insert(name, row);
        if (sendOtp) {
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(mobile, otp);
            System.out.println("SMS to " + mobile + ": Your OTP is " + otp);
        }
        return message("Success");
    }

    private Object checkOtp(String mobile, String otp) {
        return message(otp != null && otp.equals(otps.get(mobile)) ? "Success" : "Invalid OTP");
    }

    /** Sets the given key/value pairs on the row whose idKey is id. */
    private Object update(String name, String idKey, String id, String... keyValues) {
        Map<String, String> row = find(name, idKey, id);
        if (row == null) {
            return message("Not found");
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put(keyValues[i], keyValues[i + 1]);
        }
        return message("Success");
    }
}
