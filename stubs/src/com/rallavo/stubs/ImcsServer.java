/*
 * STAND-IN for the app's own server ("IMCS"), which can't be had here: a small working
 * replacement that answers the calls ImcsClient and core/request make (../shared/JOBS.md,
 * "The server the app calls"). HTTPS on 8443 for IMCS/rest/..., plain HTTP on 8080 for the image
 * and APK files under stubs/files. Starting data: stubs/data.json (products, ads, latest version);
 * TLS key pair: stubs/imcs.p12, whose certificate is src/main/assets/imcs.cer. Users, tokens,
 * closets, carts, models, adjust counts, feedback and logs are kept in memory and can be read back
 * with stored("users"), stored("models"), stored("logs") ...
 * Plain sockets, one request per connection: the JDK's com.sun.net.httpserver answers 400 to the
 * app's uploads, whose query carries raw JSON.
 * Start: ImcsServer.start() (tests; idempotent) or main (README, "Stand-ins").
 */
package com.rallavo.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ImcsServer {
    public static final int HTTPS_PORT = 8443, HTTP_PORT = 8080;
    static final String JSON = "application/json; charset=UTF-8", THREAD = "imcs-stand-in-";
    static final char[] PASS = "imcsstub".toCharArray();
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final AtomicInteger SEQ = new AtomicInteger(100);
    /** The class that runs the server (another class loader's copy when Robolectric has several). */
    static Class<?> owner;
    static File dir;
    static List<Map<String, Object>> products, adverts;
    static Map<String, Object> version;
    static final List<ServerSocket> sockets = new CopyOnWriteArrayList<>();
    static final List<Thread> listeners = new CopyOnWriteArrayList<>();
    // Stored by the calls (JDK types only, so any class loader can read them).
    static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static final Map<String, List<String>> closets = new ConcurrentHashMap<>(), carts = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> models = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> adjustCounts = new CopyOnWriteArrayList<>(),
            feedback = new CopyOnWriteArrayList<>(), logs = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("IMCS stand-in: https://www.fitting-server.example:" + HTTPS_PORT
                + "/IMCS/rest/ and http://www.fitting-server.example:" + HTTP_PORT + "/ (data in " + dir + ")");
        Thread.currentThread().join();
    }

    /** Starts both ports once per JVM; later calls (from any class loader) return at once. */
    public static synchronized void start() {
        if (owner != null) return;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(THREAD + HTTPS_PORT) && t.isAlive()) {
                try {
                    owner = Class.forName(ImcsServer.class.getName(), true, t.getContextClassLoader());
                    return;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        try {
            dir = new File(System.getProperty("imcs.stubs", "stubs")).getAbsoluteFile();
            Map<?, ?> data = GSON.fromJson(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                    StandardCharsets.UTF_8), Map.class);
            products = cast(data.get("products"));
            adverts = cast(data.get("adverts"));
            version = cast(data.get("version"));
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "imcs.p12"))) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, PASS);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            listen(tls.getServerSocketFactory().createServerSocket(HTTPS_PORT), true);
            listen(new ServerSocket(HTTP_PORT), false);
            owner = ImcsServer.class;
        } catch (Exception e) {
            throw new IllegalStateException("IMCS stand-in could not start", e);
        }
    }

    /** Closes both ports (for "no connection"); start() opens them again, keeping what is stored. */
    public static synchronized void stop() throws Exception {
        if (owner != null && owner != ImcsServer.class) owner.getMethod("stop").invoke(null);
        for (ServerSocket s : sockets) s.close();
        for (Thread t : listeners) t.join();
        sockets.clear();
        listeners.clear();
        owner = null;
    }

    /** A stored table by its field name: users, tokens, closets, carts, models, adjustCounts, feedback, logs. */
    public static Object stored(String name) {
        try {
            start();
            return owner.getDeclaredField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    static void listen(final ServerSocket server, final boolean api) {
        sockets.add(server);
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        Thread c = new Thread(new Runnable() {
                            public void run() {
                                serve(s, api);
                            }
                        });
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        // closed by stop(), or one connection failed
                    } catch (Throwable e) {
                        e.printStackTrace(); // cannot accept: close, so callers get "no connection", not a hang
                        try {
                            server.close();
                        } catch (IOException x) {
                            // already closed
                        }
                    }
                }
            }
        }, THREAD + server.getLocalPort());
        t.setDaemon(true);
        t.setContextClassLoader(ImcsServer.class.getClassLoader());
        listeners.add(t);
        t.start();
    }

    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    static final class Req {
        String method, path, user;
        Map<String, String> headers = new HashMap<>(), query, form = new HashMap<>();
        byte[] body;
    }

    static void serve(Socket socket, boolean api) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            Req r = new Req();
            r.method = line[0];
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            r.body = in.readNBytes(Integer.parseInt(r.headers.getOrDefault("content-length", "0")));
            int q = line[1].indexOf('?');
            r.path = (q < 0 ? line[1] : line[1].substring(0, q)).replaceAll("/+", "/");
            r.query = params(q < 0 ? "" : line[1].substring(q + 1));
            if (r.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                r.form = params(new String(r.body, StandardCharsets.UTF_8));
            }
            int code = 200;
            String type = JSON;
            byte[] out;
            try {
                if (api) {
                    out = GSON.toJson(api(r)).getBytes(StandardCharsets.UTF_8);
                } else {
                    File f = new File(dir, "files" + r.path).getCanonicalFile();
                    if (!f.getPath().startsWith(dir.getPath() + File.separator + "files") || !f.isFile()) {
                        throw new Fail(404, "no file " + r.path);
                    }
                    out = Files.readAllBytes(f.toPath());
                    String n = f.getName();
                    type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg"
                            : "application/vnd.android.package-archive";
                }
            } catch (Fail f) {
                code = f.code;
                out = GSON.toJson(Collections.singletonMap("reason", f.getMessage())).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 400;
                out = GSON.toJson(Collections.singletonMap("reason", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            }
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new IOException("closed");
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8.name());
    }

    static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        for (String p : s.split("&")) {
            int e = p.indexOf('=');
            if (e > 0) m.put(p.substring(0, e), decode(p.substring(e + 1)));
        }
        return m;
    }

    static String decode(String v) {
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return v; // the uploads put raw JSON in the query
        }
    }

    static int num(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---- the calls -------------------------------------------------------------------------

    static Object api(Req r) {
        if (!r.path.startsWith("/IMCS/rest/")) throw new Fail(404, "no such call " + r.path);
        String p = r.path.substring("/IMCS/rest/".length());
        String token = r.headers.get("authorization");
        if (token != null) {
            r.user = tokens.get(token);
            if (r.user == null) throw new Fail(401, "unknown token");
        }
        boolean post = r.method.equals("POST");
        if (p.equals("product.json")) return page(search(r), r);
        if (p.startsWith("product/")) return flagged(product(p.substring(8, p.length() - 5)), r.user);
        if (p.equals("advert.json")) return page(adverts, r);
        if (p.equals("version.json")) return version(r);
        if (p.equals("logon.json") && post) return logon(r.form.get("userName"), r.form.get("password"));
        if (p.equals("register.json") && post) return register(r.form);
        if (p.startsWith("model/")) return modelProperty(p.substring(6, p.length() - 5));
        if (p.equals("model.json") && post) return upload(r, true);
        if (p.equals("log.json") && post) return upload(r, false);
        if (p.equals("modelcloth.json") && post) {
            List<Map<String, Object>> items = cast(GSON.fromJson(r.form.get("items"), List.class));
            adjustCounts.addAll(items);
            return result(0, items.size() + " adjust counts stored");
        }
        if (p.equals("suggestion") && post) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("contact", r.form.get("contact"));
            f.put("content", r.form.get("content"));
            feedback.add(f);
            return result(0, "feedback stored");
        }
        if (r.user == null) throw new Fail(401, "login needed");
        Map<String, String> u = users.get(r.user);
        if (p.startsWith("closet/") && !post) {
            owns(u, "closetId", p.substring(7, p.length() - 5));
            List<Object> list = new ArrayList<>();
            for (String id : closets.get(r.user)) list.add(flagged(product(id), r.user));
            return page(list, r);
        }
        if (p.equals("closet.json") && post) return keep(closets, u, "closetId", r.form, true);
        if (p.startsWith("closet/") && "DELETE".equals(r.query.get("_method"))) {
            r.form.put("id", p.substring(7));
            return keep(closets, u, "closetId", r.form, false);
        }
        if (p.equals("cart.json") && post) return keep(carts, u, "cartId", r.form, true);
        throw new Fail(404, "no such call " + r.method + " " + p);
    }

    static Map<String, Object> result(int result, String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("reason", reason);
        return m;
    }

    static List<?> page(List<?> all, Req r) {
        int n = num(r.query.get("pageNum"), 0), size = num(r.query.get("pageSize"), 0);
        if (n <= 0 || size <= 0) return all;
        int from = Math.min(all.size(), (n - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static long price(Map<String, Object> p) {
        return ((Number) p.get("price")).longValue();
    }

    /** nameLike (part of the name, any case), spriceMin/spriceMax (fen, inclusive), sortBy priceasc/pricedesc. */
    static List<Object> search(Req r) {
        String like = r.query.getOrDefault("nameLike", "").toLowerCase();
        int min = num(r.query.get("spriceMin"), -1), max = num(r.query.get("spriceMax"), -1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : products) {
            if (((String) p.get("productName")).toLowerCase().contains(like)
                    && (min < 0 || price(p) >= min) && (max < 0 || price(p) <= max)) found.add(p);
        }
        String sort = r.query.getOrDefault("sortBy", "");
        if (sort.startsWith("price")) {
            final int sign = sort.equals("pricedesc") ? -1 : 1;
            found.sort(new Comparator<Map<String, Object>>() {
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return sign * Long.compare(price(a), price(b));
                }
            });
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : found) out.add(flagged(p, r.user));
        return out;
    }

    static Map<String, Object> product(String id) {
        for (Map<String, Object> p : products) if (p.get("productId").equals(id)) return p;
        throw new Fail(404, "no product " + id);
    }

    /** The product as the given user sees it: closetflag tells whether it is in their closet. */
    static Map<String, Object> flagged(Map<String, Object> p, String user) {
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.put("closetflag", user != null && closets.get(user).contains(p.get("productId")));
        return m;
    }

    static Map<String, Object> version(Req r) {
        Map<String, Object> v = new LinkedHashMap<>(version);
        boolean newer = num((String) version.get("newVersionCode"), 0) > num(r.query.get("myVersionCode"), 0);
        v.put("forceFlag", newer ? "1" : "0");
        return v;
    }

    static Map<String, String> logon(String name, String password) {
        Map<String, String> u = name == null ? null : users.get(name);
        if (u == null || !u.get("password").equals(password)) throw new Fail(401, "wrong user name or password");
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        Map<String, String> m = new LinkedHashMap<>(u);
        m.remove("password");
        m.put("token", token);
        return m;
    }

    static Map<String, Object> register(Map<String, String> f) {
        String name = f.getOrDefault("userName", "").trim(), password = f.getOrDefault("password", "");
        if (name.isEmpty() || password.isEmpty()) return result(2, "用户名和密码不能为空");
        Map<String, String> u = new LinkedHashMap<>();
        u.put("userName", name);
        u.put("password", password);
        u.put("emailaddr", f.get("emailaddr"));
        u.put("mobile", f.get("mobile"));
        int n = SEQ.incrementAndGet();
        u.put("cartId", "cart" + n);
        u.put("closetId", "closet" + n);
        if (users.putIfAbsent(name, u) != null) return result(1, "用户名已被注册");
        closets.put(name, new CopyOnWriteArrayList<String>());
        carts.put(name, new CopyOnWriteArrayList<String>());
        return result(0, "");
    }

    static void owns(Map<String, String> u, String key, String id) {
        if (!u.get(key).equals(id)) throw new Fail(403, key + " " + id + " is not yours");
    }

    /** Adds (once) or removes form productId in the user's closet or cart, form id naming it. */
    static Map<String, Object> keep(Map<String, List<String>> all, Map<String, String> u, String key,
                                    Map<String, String> form, boolean add) {
        owns(u, key, form.get("id"));
        String id = (String) product(form.get("productId")).get("productId");
        List<String> list = all.get(u.get("userName"));
        synchronized (list) {
            if (!add) list.remove(id);
            else if (!list.contains(id)) list.add(id);
        }
        return result(0, list.size() + " items");
    }

    /** A model photo or a log file, multipart part "upload"; query username, mode, property (JSON). */
    static Map<String, Object> upload(Req r, boolean model) {
        String ct = r.headers.getOrDefault("content-type", "");
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int start = body.indexOf(boundary), head = body.indexOf("\r\n\r\n", start), end = body.lastIndexOf("\r\n" + boundary);
        if (start < 0 || head < 0 || end < head) throw new Fail(400, "no upload part");
        String disposition = body.substring(start, head);
        int fn = disposition.indexOf("filename=\"");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", r.query.get("username"));
        m.put("mode", r.query.get("mode"));
        m.put("property", r.query.get("property"));
        m.put("fileName", fn < 0 ? "" : disposition.substring(fn + 10, disposition.indexOf('"', fn + 10)));
        byte[] data = Arrays.copyOfRange(r.body, head + 4, end);
        m.put("data", data);
        if (!model) {
            logs.add(m);
            return result(0, "log stored, " + data.length + " bytes");
        }
        String id = "m" + SEQ.incrementAndGet();
        m.put("modelId", id);
        m.put("property2", GSON.toJson(figure(data, r.query.get("property"))));
        models.put(id, m);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("modelId", id);
        return answer;
    }

    static Map<String, Object> modelProperty(String id) {
        Map<String, Object> m = models.get(id);
        if (m == null) throw new Fail(404, "no model " + id);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("modelId", id);
        answer.put("property2", m.get("property2"));
        return answer;
    }

    static final String[] FIGURE = {"left_m", "left_n", "middle_n", "right_m", "right_n"};

    /**
     * The figure points (m = row, n = column, left_n > middle_n > right_n as the app takes them)
     * of a model photo. Values the app sent (not all 0) are kept; otherwise the figure is the box
     * of pixels that differ from the corner colour (the whole photo when none do): shoulders on
     * the line at 1/5 of its height, 1/4 of its width in from each side, middle at its centre.
     * An unreadable photo gives 0s.
     */
    static Map<String, Object> figure(byte[] jpeg, String property) {
        Map<String, Object> sent = null;
        try {
            sent = cast(GSON.fromJson(property, Map.class));
        } catch (RuntimeException e) {
            // no usable property
        }
        Map<String, Object> f = new LinkedHashMap<>();
        boolean given = false;
        for (String k : FIGURE) {
            Object v = sent == null ? null : sent.get(k);
            long n = v instanceof Number ? ((Number) v).longValue() : num(v == null ? null : v.toString(), 0);
            f.put(k, n);
            given |= n != 0;
        }
        BufferedImage img = null;
        try {
            img = given ? null : ImageIO.read(new ByteArrayInputStream(jpeg));
        } catch (IOException e) {
            // not an image
        }
        if (img == null) return f;
        int w = img.getWidth(), h = img.getHeight(), bg = img.getRGB(0, 0);
        int x0 = w, y0 = h, x1 = -1, y1 = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = img.getRGB(x, y), d = Math.abs((c >> 16 & 255) - (bg >> 16 & 255))
                        + Math.abs((c >> 8 & 255) - (bg >> 8 & 255)) + Math.abs((c & 255) - (bg & 255));
                if (d > 60) {
                    x0 = Math.min(x0, x);
                    x1 = Math.max(x1, x);
                    y0 = Math.min(y0, y);
                    y1 = Math.max(y1, y);
                }
            }
        }
        if (x1 < 0) {
            x0 = 0;
            y0 = 0;
            x1 = w - 1;
            y1 = h - 1;
        }
        int bw = x1 - x0 + 1, shoulders = y0 + (y1 - y0 + 1) / 5;
        f.put("left_m", shoulders);
        f.put("left_n", x1 - bw / 4);
        f.put("middle_n", x0 + bw / 2);
        f.put("right_m", shoulders);
        f.put("right_n", x0 + bw / 4);
        return f;
    }
}
