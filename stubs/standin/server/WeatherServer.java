// Stand-in for the app's weather server, which cannot be had here: a small JDK HTTP server on loopback.
// POST /weather (form: province, city, area; or id) answers {code, message, data} with that day's weather of a
// city from cities.json beside this file, in the field names the app's beans read; POST /feedback keeps what
// it is sent; GET /files/NAME serves a file of files/ beside this file (the ad stand-in's picture). Started by the
// tests and by the README's start commands on a free port.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WeatherServer {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    /** Day-to-day change of the temperatures, by day of the year. */
    private static final int[] SWING = {0, 1, -1, 2, -2, 1, -1};

    /** Feedback texts received, oldest first. */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final List<City> cities;
    private final Gson gson = new Gson();

    static final class Condition {
        String text;
        int mojiId;
        int hfIcon;
    }

    static final class City {
        String id, province, city, district, provider, sunrise, sunset, windDir, alert;
        List<Condition> conditions;
        int high, low, humidity, pressure, windLevel, uvi, aqi, pm25, pm10, so2, no2, o3;
        double co;
    }

    private WeatherServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(WeatherServer.class.getResourceAsStream("cities.json"), StandardCharsets.UTF_8)) {
            cities = gson.fromJson(reader, new TypeToken<List<City>>() { }.getType());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/weather", this::weather);
        http.createContext("/feedback", this::feedback);
        http.createContext("/files/", this::file);
        http.start();
    }

    /** Starts a server on [port] of this machine; 0 takes a free port. */
    public static WeatherServer start(int port) throws IOException {
        return new WeatherServer(port);
    }

    /** The address to give the app. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("weather stand-in at " + server.url());
    }

    /**
     * The weather sent here is computed from the city's fixed row in cities.json rather than
     * observed, unlike a live weather service. The condition cycles through the row's list by day
     * of the year. Temperatures move by the seven-step SWING table and follow a cosine curve that
     * peaks at 14:00. AQI values move with the same table.
     */
    private void weather(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        City city = find(form);
        if (city == null) {
            answer(exchange, 404, "抱歉，该地区不在服务范围内", null);
            return;
        }
        Map<String, Object> weather = new LinkedHashMap<>();
        weather.put("weatherProvider", city.provider);
        weather.put("moji".equals(city.provider) ? "mojiData" : "hfData", "moji".equals(city.provider) ? moji(city) : hf(city));
        answer(exchange, 200, "success", weather);
    }

    private void feedback(HttpExchange exchange) throws IOException {
        Map<?, ?> bean = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
        feedback.add(String.valueOf(bean == null ? null : bean.get("content")));
        answer(exchange, 200, "success", "收到反馈");
    }

    /** GET /files/NAME: the file NAME of files/ beside this class; 404 when there is none. */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        try (InputStream in = name.contains("/") ? null : WeatherServer.class.getResourceAsStream("files/" + name)) {
            byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
            exchange.sendResponseHeaders(in == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private void answer(HttpExchange exchange, int code, String message, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * The city by id, else by district, else by city (a district it has no row for gets its city's
     * weather); by province only when no district or city was given.
     */
    private City find(Map<String, String> form) {
        boolean placeGiven = !form.getOrDefault("area", "").isEmpty() || !form.getOrDefault("city", "").isEmpty();
        for (String key : placeGiven ? new String[]{"id", "area", "city"} : new String[]{"id", "province"}) {
            String wanted = form.getOrDefault(key, "");
            for (City city : cities) {
                String name = key.equals("id") ? city.id : key.equals("area") ? city.district : key.equals("city") ? city.city : city.province;
                if (!wanted.isEmpty() && bare(name).equals(bare(wanted))) {
                    return city;
                }
            }
        }
        return null;
    }

    private static String bare(String name) {
        return name.replaceAll("[省市区县]$", "");
    }

    private static Condition condition(City city, LocalDate day) {
        return city.conditions.get(Math.floorMod(day.getDayOfYear(), city.conditions.size()));
    }

    private static int swing(LocalDate day) {
        return SWING[Math.floorMod(day.getDayOfYear(), SWING.length)];
    }

    /** The temperature at an hour: lowest before dawn, highest at 14:00. */
    private static double temperature(City city, LocalDateTime time) {
        int shift = swing(time.toLocalDate());
        double share = (Math.cos((time.getHour() - 14) / 12.0 * Math.PI) + 1) / 2;
        return city.low + shift + (city.high - city.low) * share;
    }

    private static LocalDateTime at(LocalDate day, String hourMinute) {
        return day.atTime(LocalTime.parse(hourMinute));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private Map<String, Object> moji(City city) {
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        Condition current = condition(city, today);
        List<Object> forecast = new ArrayList<>();
        for (int d = -1; d < 15; d++) {
            LocalDate day = today.plusDays(d);
            Condition condition = condition(city, day);
            forecast.add(map("predictDate", DAY.format(day), "conditionDay", condition.text, "conditionNight", condition.text,
                    "conditionIdDay", String.valueOf(condition.mojiId), "conditionIdNight", String.valueOf(condition.mojiId),
                    "tempDay", String.valueOf(city.high + swing(day)), "tempNight", String.valueOf(city.low + swing(day)),
                    "windDirDay", city.windDir, "windLevelDay", String.valueOf(city.windLevel),
                    "sunrise", TIME.format(at(day, city.sunrise)), "sunset", TIME.format(at(day, city.sunset)),
                    "moonrise", TIME.format(at(day, city.sunset).plusMinutes(50L * (d + 2))), "moonset", TIME.format(at(day, city.sunrise).plusMinutes(50L * (d + 2))),
                    "moonphase", moonPhase(day), "updatetime", TIME.format(day.atTime(now.toLocalTime()))));
        }
        List<Object> hourly = new ArrayList<>();
        LocalDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
        for (int h = 0; h < 24; h++, hour = hour.plusHours(1)) {
            Condition condition = condition(city, hour.toLocalDate());
            hourly.add(map("hour", String.format("%02d", hour.getHour()), "temp", String.valueOf(Math.round(temperature(city, hour))),
                    "condition", condition.text, "iconDay", String.valueOf(condition.mojiId), "iconNight", String.valueOf(condition.mojiId),
                    "windDir", city.windDir, "windlevel", String.valueOf(city.windLevel), "updatetime", TIME.format(hour)));
        }
        List<Object> aqiForecast = new ArrayList<>();
        for (int d = -1; d < 5; d++) {
            aqiForecast.add(map("date", DAY.format(today.plusDays(d)), "value", city.aqi + 5 * swing(today.plusDays(d))));
        }
        List<Object> indices = new ArrayList<>();
        boolean rain = current.text.contains("雨");
        int[] codes = {5, 12, 14, 18, 20, 21, 26, 32};
        String[] names = {"晾晒指数", "运动指数", "防晒指数", "空气污染扩散指数", "感冒指数", "紫外线指数", "过敏指数", "化妆指数"};
        for (int i = 0; i < codes.length; i++) {
            String status = codes[i] == 21 || codes[i] == 14 ? (city.uvi >= 5 ? "强" : city.uvi >= 3 ? "中等" : "弱") : rain ? "不宜" : "适宜";
            indices.add(map("code", codes[i], "name", names[i], "status", status, "desc", names[i] + status + "，今天" + current.text));
        }
        List<Object> alerts = new ArrayList<>();
        if (city.alert != null) {
            alerts.add(map("title", "预警", "content", city.alert));
        }
        return map(
                "condition", map("condition", current.text, "icon", String.valueOf(current.mojiId),
                        "temp", String.valueOf(Math.round(temperature(city, now))), "humidity", String.valueOf(city.humidity),
                        "pressure", String.valueOf(city.pressure), "uvi", String.valueOf(city.uvi), "windDir", city.windDir,
                        "windLevel", String.valueOf(city.windLevel), "sunRise", TIME.format(at(today, city.sunrise)),
                        "sunSet", TIME.format(at(today, city.sunset)),
                        "tips", "今天" + current.text + "，" + (city.low + swing(today)) + "~" + (city.high + swing(today)) + "°C",
                        "updatetime", TIME.format(now)),
                "forecast", forecast, "hourly", hourly,
                "aqi", map("value", String.valueOf(city.aqi), "pm25C", String.valueOf(city.pm25), "pm10C", String.valueOf(city.pm10),
                        "so2C", String.valueOf(city.so2), "no2C", String.valueOf(city.no2), "o3C", String.valueOf(city.o3),
                        "coC", String.valueOf(city.co), "pubtime", TIME.format(now.truncatedTo(ChronoUnit.HOURS))),
                "aqiForecast", aqiForecast,
                "liveIndex", map(DAY.format(today), indices),
                "alert", alerts);
    }

    private Map<String, Object> hf(City city) {
        ZoneId zone = ZoneId.systemDefault();
        OffsetDateTime now = OffsetDateTime.now(zone);
        LocalDate today = now.toLocalDate();
        Condition current = condition(city, today);
        LocalTime time = now.toLocalTime();
        boolean daytime = !time.isBefore(LocalTime.parse(city.sunrise)) && time.isBefore(LocalTime.parse(city.sunset));
        double windSpeed = city.windLevel * 3.5;
        List<Object> daily = new ArrayList<>();
        for (int d = 0; d < 10; d++) {
            LocalDate day = today.plusDays(d);
            Condition condition = condition(city, day);
            Map<String, Object> wind = map("speed", map("value", windSpeed, "unit", "km/h"), "direction", map("degrees", 0, "localized", city.windDir));
            daily.add(map("date", iso(day.atTime(7, 0), zone),
                    "sun", map("rise", iso(at(day, city.sunrise), zone), "set", iso(at(day, city.sunset), zone)),
                    "temperature", map("minimum", map("value", fahrenheit(city.low + swing(day)), "unit", "F"),
                            "maximum", map("value", fahrenheit(city.high + swing(day)), "unit", "F")),
                    "day", map("icon", condition.hfIcon, "iconPhrase", condition.text, "wind", wind),
                    "night", map("icon", condition.hfIcon + 32, "iconPhrase", condition.text, "wind", wind),
                    "airAndPollen", List.of(map("name", "AirQuality", "value", city.aqi + 5 * swing(day), "category", quality(city.aqi + 5 * swing(day))))));
        }
        List<Object> hourly = new ArrayList<>();
        LocalDateTime hour = now.toLocalDateTime().truncatedTo(ChronoUnit.HOURS);
        for (int h = 0; h < 24; h++, hour = hour.plusHours(1)) {
            Condition condition = condition(city, hour.toLocalDate());
            hourly.add(map("dateTime", iso(hour, zone), "weatherIcon", condition.hfIcon, "iconPhrase", condition.text,
                    "temperature", map("value", fahrenheit(temperature(city, hour)), "unit", "F"),
                    "wind", map("speed", map("value", windSpeed, "unit", "km/h"), "direction", map("degrees", 0, "localized", city.windDir))));
        }
        List<Object> indices = new ArrayList<>();
        int[] ids = {-2, 11, 12, 13, 23, 25, 29, 40};
        String[] names = {"综合指数", "感冒指数", "穿衣指数", "出游指数", "户外指数", "紫外线指数", "过敏指数", "运动指数"};
        for (int i = 0; i < ids.length; i++) {
            indices.add(map("id", ids[i], "name", names[i], "category", current.text.contains("雨") ? "较差" : "良好",
                    "text", names[i] + "：今天" + current.text, "localDateTime", iso(today.atTime(7, 0), zone)));
        }
        List<Object> alerts = new ArrayList<>();
        if (city.alert != null) {
            alerts.add(map("area", List.of(map("text", city.alert))));
        }
        List<Object> airForecast = new ArrayList<>();
        for (int d = 0; d < 5; d++) {
            airForecast.add(air(city, today.plusDays(d), zone));
        }
        return map(
                "currentconditions", List.of(map("localObservationDateTime", iso(now.toLocalDateTime(), zone), "weatherText", current.text,
                        "weatherIcon", current.hfIcon, "isDayTime", daytime,
                        "temperature", map("metric", map("value", (double) Math.round(temperature(city, now.toLocalDateTime())), "unit", "C")))),
                "forecastsDaily", map("headline", map("text", "未来几天" + current.text + "，注意天气变化"), "dailyForecasts", daily),
                "forecastsHourly", hourly, "indices", indices, "alerts", alerts,
                "airquality", air(city, today, zone), "airquality1day", airForecast);
    }

    private static Map<String, Object> air(City city, LocalDate day, ZoneId zone) {
        int index = city.aqi + 5 * swing(day);
        return map("date", iso(day.atStartOfDay(), zone), "index", index, "category", quality(index), "pm25", city.pm25,
                "pm10", city.pm10, "so2", city.so2, "no2", city.no2, "o3", city.o3, "co", city.co);
    }

    private static String quality(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : "中度污染";
    }

    private static double fahrenheit(double celsius) {
        return Math.round((celsius * 1.8 + 32) * 10) / 10.0;
    }

    private static String iso(LocalDateTime time, ZoneId zone) {
        return time.atZone(zone).format(ISO);
    }

    /** The moon's phase from its age since a known new moon (2000-01-06). */
    private static String moonPhase(LocalDate day) {
        double age = Math.floorMod(ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 6), day) * 100, 2953) / 100.0;
        return age < 1.5 ? "新月" : age < 6.5 ? "蛾眉月" : age < 8.5 ? "上弦月" : age < 13.5 ? "盈凸月" : age < 16 ? "满月" : age < 21.5 ? "亏凸月" : age < 23.5 ? "下弦月" : "残月";
    }
}
