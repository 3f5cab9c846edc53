/*
 * FeedServer: a stand-in for the horoscope feed server that the app can't
 * reach here. It answers the daily horoscope feeds (XML) and the
 * compatibility texts (HTML) from its own small data set, computed for the
 * sign, language and day asked. Only JDK classes are used.
 *
 * Run alone:  java stubs/feed/feedserver/FeedServer.java [port]   (default 80)
 * From tests: HttpServer s = FeedServer.start(port); ... s.stop(0);
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class FeedServer {

    private static final List<String> SIGNS = List.of(
            "aries", "taurus", "gemini", "cancer", "leo", "virgo",
            "libra", "scorpio", "sagittarius", "capricorn", "aquarius", "pisces");

    /** Sign names per language, in the order of SIGNS. */
    private static final Map<String, String[]> NAMES = Map.of(
            "en", new String[] {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                    "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"},
            "es", new String[] {"Aries", "Tauro", "G\u00e9minis", "C\u00e1ncer", "Leo", "Virgo",
                    "Libra", "Escorpio", "Sagitario", "Capricornio", "Acuario", "Piscis"},
            "fr", new String[] {"B\u00e9lier", "Taureau", "G\u00e9meaux", "Cancer", "Lion", "Vierge",
                    "Balance", "Scorpion", "Sagittaire", "Capricorne", "Verseau", "Poissons"},
            "de", new String[] {"Widder", "Stier", "Zwillinge", "Krebs", "L\u00f6we", "Jungfrau",
                    "Waage", "Skorpion", "Sch\u00fctze", "Steinbock", "Wassermann", "Fische"},
            "it", new String[] {"Ariete", "Toro", "Gemelli", "Cancro", "Leone", "Vergine",
                    "Bilancia", "Scorpione", "Sagittario", "Capricorno", "Acquario", "Pesci"});

    /** Start month and day, end month and day of each sign. */
    private static final int[][] RANGES = {
            {3, 21, 4, 19}, {4, 20, 5, 20}, {5, 21, 6, 20}, {6, 21, 7, 22},
            {7, 23, 8, 22}, {8, 23, 9, 22}, {9, 23, 10, 22}, {10, 23, 11, 21},
            {11, 22, 12, 21}, {12, 22, 1, 19}, {1, 20, 2, 18}, {2, 19, 3, 20}};

    private static final String[] ELEMENTS = {"fire", "earth", "air", "water"};
    private static final String[] QUALITIES = {"cardinal", "fixed", "mutable"};
    private static final String[] PLANETS = {"Mars", "Venus", "Mercury", "the Moon", "the Sun",
            "Mercury", "Venus", "Pluto", "Jupiter", "Saturn", "Uranus", "Neptune"};
    private static final String[] KEYWORDS = {"courage", "patience", "curiosity", "care",
            "confidence", "precision", "sense of balance", "intensity", "optimism",
            "discipline", "originality", "intuition"};

    private static final String[] POOL = {
            "Today favours clear conversations: say what you mean and listen closely.",
            "A small practical task brings more satisfaction than you expect.",
            "Money matters ask for a calm look rather than a quick decision.",
            "An old friend or an old idea comes back with something new to offer.",
            "Your energy is high; put it into one thing instead of scattering it.",
            "Rest is productive today; a quiet evening recharges you.",
            "Someone close needs your attention more than your advice.",
            "A chance to learn something shows up in an ordinary moment.",
            "Plans made now have good staying power, so think a step ahead.",
            "Let go of a minor worry; it is smaller than it looks.",
            "Creativity flows easily; try a different way of doing a familiar thing.",
            "Teamwork goes well when everyone knows their part."};

    private static final String[] DECAN_NUMERALS = {"I", "II", "III"};
    private static final String[] DECAN_HINTS = {
            "in the first part of the day", "around midday", "as the evening comes"};
    private static final DateTimeFormatter DAY_FORMAT =
            DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH);
    private static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    private FeedServer() {
    }

    /** Binds 127.0.0.1:port, starts serving and returns the server. */
    public static HttpServer start(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", FeedServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "feed-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        HttpServer server = start(port);
        System.out.println("FeedServer listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            switch (path) {
                case "/freehoroscope_android/freehoroapp.php":
                    horoscope(exchange, query, LocalDate.now());
                    break;
                case "/freehoroscope_android/freehoroapp_yesterday.php":
                    horoscope(exchange, query, LocalDate.now().minusDays(1));
                    break;
                case "/daily/yesterday.php":
                    // Read by the app's "2 Days Ago" page alone, which dates and shares it as
                    // two days ago: the readings of the day before yesterday.
                    horoscope(exchange, query, LocalDate.now().minusDays(2));
                    break;
                case "/compatibilitymobile.php":
                    compatibility(exchange, query);
                    break;
                default:
                    notFound(exchange, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=UTF-8",
                    ("Server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void horoscope(HttpExchange exchange, Map<String, String> query, LocalDate day)
            throws IOException {
        int sign = signIndex(query.get("zodiac"));
        if (sign < 0) {
            notFound(exchange, "Unknown sign: " + query.getOrDefault("zodiac", ""));
            return;
        }
        String name = localName(query.get("lang"), sign);
        String[] decanates = decanates(sign, name);
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<horoscope>\n<item>\n");
        element(xml, "zodiacnamelang", name);
        for (int i = 0; i < 3; i++) {
            element(xml, "decanate" + (i + 1), decanates[i]);
            element(xml, "content" + (i + 1), reading(sign, i, day));
        }
        xml.append("</item>\n</horoscope>\n");
        send(exchange, 200, "text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void compatibility(HttpExchange exchange, Map<String, String> query)
            throws IOException {
        int first = signIndex(query.get("sign1"));
        int second = signIndex(query.get("sign2"));
        if (first < 0 || second < 0) {
            notFound(exchange, "Unknown sign pair: " + query.getOrDefault("sign1", "")
                    + " / " + query.getOrDefault("sign2", ""));
            return;
        }
        String[] english = NAMES.get("en");
        String a = english[first];
        String b = english[second];
        int elementA = first % 4;
        int elementB = second % 4;
        int qualityA = first % 3;
        int qualityB = second % 3;

        int elementScore;
        String elementText;
        if (elementA == elementB) {
            elementScore = 6;
            elementText = "Both are " + ELEMENTS[elementA] + " signs, so they share the same"
                    + " temperament and understand each other's pace without many words.";
        } else if (elementA + elementB == 2 || elementA + elementB == 4) {
            elementScore = 5;
            elementText = capitalise(ELEMENTS[elementA]) + " and " + ELEMENTS[elementB]
                    + " complement each other: each feeds what the other needs.";
        } else {
            elementScore = 2;
            elementText = capitalise(ELEMENTS[elementA]) + " meets " + ELEMENTS[elementB]
                    + ": different temperaments that need patience and goodwill to blend.";
        }
        int qualityScore;
        String qualityText;
        if (qualityA == qualityB) {
            qualityScore = 2;
            qualityText = "As two " + QUALITIES[qualityA] + " signs they tend to want the same"
                    + " role, which can lead to friction unless they take turns.";
        } else {
            qualityScore = 4;
            qualityText = "One is " + QUALITIES[qualityA] + ", the other " + QUALITIES[qualityB]
                    + ", so their ways of acting fit together rather than collide.";
        }
        int score = elementScore + qualityScore;

        StringBuilder html = new StringBuilder();
        html.append("<p><b>").append(a).append(" and ").append(b).append("</b></p>\n");
        html.append("<p>").append(elementText).append("</p>\n");
        html.append("<p>").append(qualityText).append("</p>\n");
        html.append("<p>").append(a).append(" brings ").append(KEYWORDS[first]).append(", ")
                .append(b).append(" brings ").append(KEYWORDS[second]).append(".</p>\n");
        html.append("<p><b>Compatibility: ").append(score).append("/10</b></p>\n");
        send(exchange, 200, "text/html; charset=ISO-8859-1", html.toString().getBytes(LATIN1));
    }

    /** The three decanates of a sign: first 10 days, next 10 days, the rest. */
    private static String[] decanates(int sign, String name) {
        int[] range = RANGES[sign];
        LocalDate start = LocalDate.of(2023, range[0], range[1]);
        LocalDate end = LocalDate.of(2023, range[2], range[3]);
        if (end.isBefore(start)) {
            end = end.plusYears(1);
        }
        LocalDate[] starts = {start, start.plusDays(10), start.plusDays(20)};
        LocalDate[] ends = {start.plusDays(9), start.plusDays(19), end};
        String[] result = new String[3];
        for (int i = 0; i < 3; i++) {
            result[i] = name + " " + DECAN_NUMERALS[i] + ": "
                    + DAY_FORMAT.format(starts[i]) + " - " + DAY_FORMAT.format(ends[i]);
        }
        return result;
    }

    /** A reading built from the sign's traits and a pool entry chosen by the day. */
    private static String reading(int sign, int decanate, LocalDate day) {
        String theme = POOL[(day.getDayOfYear() + sign + decanate) % POOL.length];
        String element = ELEMENTS[sign % 4];
        String article = "aeiou".indexOf(element.charAt(0)) >= 0 ? "an " : "a ";
        return theme + " As " + article + element + " sign ruled by " + PLANETS[sign]
                + ", let your " + KEYWORDS[sign] + " lead the way " + DECAN_HINTS[decanate] + ".";
    }

    private static int signIndex(String value) {
        return value == null ? -1 : SIGNS.indexOf(value.trim().toLowerCase(Locale.ROOT));
    }

    private static String localName(String lang, int sign) {
        String code = lang == null ? "" : lang.trim().toLowerCase(Locale.ROOT);
        if (code.length() > 2) {
            code = code.substring(0, 2);
        }
        return NAMES.getOrDefault(code, NAMES.get("en"))[sign];
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(decode(key).toLowerCase(Locale.ROOT), decode(value));
        }
        return result;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static void element(StringBuilder xml, String tag, String text) {
        xml.append('<').append(tag).append('>').append(escape(text))
                .append("</").append(tag).append(">\n");
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static String capitalise(String word) {
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    private static void notFound(HttpExchange exchange, String message) throws IOException {
        send(exchange, 404, "text/plain; charset=UTF-8", (message + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
