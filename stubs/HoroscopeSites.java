// Stand-in for the nine horoscope sites that the searchers fetch, which can't be reached here:
// astroloji.mahmure.com, astrostyle.com, astroscope.ru, www.hola.com, www.vogue.de, www.elle.fr,
// madamefigaro.jp, www.d1xz.net and www.al-abraj.com. The searchers keep their URLs; the JVM
// settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> send their requests here. It tells
// the site by the Host header and answers each searcher's URL with a page in the markup that the
// searcher reads, holding a reading made from the requested sign and today's date; any other path
// gets a 404. JDK only:   java stubs/HoroscopeSites.java [port]   (8089 when none is given)

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HoroscopeSites {
    // Per host: the URL pattern (group 1 is the sign's slug) and the page around the reading (%s).
    static final Map<String, String[]> SITES = Map.of(
            "astroloji.mahmure.com", new String[]{"/burclar/([a-z]+)",
                    "<div class=\"burcDetail\"><grafik class=\"yorum\">%s</grafik> Dr.Astrolog Sema Ornek KAYA</div>"},
            "astrostyle.com", new String[]{"/daily-horoscopes/([a-z]+)-daily-horoscope/", "%s"},
            "astroscope.ru", new String[]{"/horoskop/ejednevniy_goroskop/([a-z]+)\\.html",
                    "<div class=\"goroskop\"><p>%s</p></div>"},
            "www.hola.com", new String[]{"/horoscopo/([a-z]+)",
                    "<div id=\"resultados\"><h2>Hoy</h2><p>Horóscopo diario</p><p>%s</p></div>"},
            "www.vogue.de", new String[]{"/horoskope/tageshoroskop/tageshoroskop-([a-z]+)",
                    "<div class=\"article-content\"><p>Tageshoroskop</p><p>%s</p></div>"},
            "www.elle.fr", new String[]{"/Astro/Horoscope/Quotidien/([A-Z][a-z]+)",
                    "<div class=\"zone-resultat\"><h2>Horoscope du jour</h2><div>Publicité</div><p>%s</p></div>"},
            "madamefigaro.jp", new String[]{"/horoscope/([a-z]+)", "<div class=\"mainTxt\"><p>%s</p></div>"},
            "www.d1xz.net", new String[]{"/yunshi/today/([A-Z][a-z]+)",
                    "<div class=\"xzys_con\"><p>今日运势</p><p>%s</p></div>"},
            "www.al-abraj.com", new String[]{"/Abraj/Daily/General/([A-Z][a-z]+)/Today",
                    "<div class=\"HoroDailyText\">%s</div>"});

    static final String[] MOODS = {"calm", "bold", "curious", "patient", "lucky", "restless", "generous"};
    static final String[] THEMES = {"work", "love", "money", "friends", "health", "travel", "family"};

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            String[] site = SITES.get(host);
            Matcher path = site == null ? null : Pattern.compile(site[0]).matcher(exchange.getRequestURI().getPath());
            int status = path != null && path.matches() ? 200 : 404;
            String page = status == 200 ? "<html><body>" + page(host, site[1], path.group(1)) + "</body></html>" : "Not found";
            byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Horoscope sites stand-in on 127.0.0.1:" + port);
    }

    // astrostyle.com has one element per weekday, its id the day's name; the others one reading.
    static String page(String host, String markup, String sign) {
        LocalDate today = LocalDate.now();
        if (!host.equals("astrostyle.com")) {
            return String.format(markup, reading(sign, today));
        }
        StringBuilder days = new StringBuilder();
        for (DayOfWeek day : DayOfWeek.values()) {
            String id = day.name().toLowerCase();
            days.append("<div id=\"").append(id).append("\">").append(reading(sign, today.with(day))).append("</div>");
        }
        return days.toString();
    }

    static String reading(String sign, LocalDate date) {
        int pick = Math.floorMod((sign.toLowerCase() + date).hashCode(), MOODS.length * THEMES.length);
        return "Reading for " + sign + " on " + date + ": a " + MOODS[pick % MOODS.length]
                + " day; put " + THEMES[pick / MOODS.length] + " first.";
    }
}
