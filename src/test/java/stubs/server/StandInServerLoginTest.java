package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerLoginTest {
    private StandInServer server;
    private final HttpClient http = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server = new StandInServer().start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPhoneLogsInWithTheCodeItWasSentAndNotWithAnother() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertEquals(1, post("api.example/api/v1/sms/send", "{\"mobile\":\"13800000000\",\"biz\":\"LOGIN\"}", null).get("code").getAsInt());
        } finally {
            System.setOut(out);
        }
        Matcher sent = Pattern.compile("SMS code for 13800000000 \\(LOGIN\\): (\\d+)").matcher(printed.toString("UTF-8"));
        assertTrue(sent.find());
        String code = sent.group(1);
        String wrong = code.equals("0000") ? "1111" : "0000";

        JsonObject refused = post("api.example/api/v1/login/mobile", "{\"mobile\":\"13800000000\",\"code\":\"" + wrong + "\"}", null);
        assertEquals(400, refused.get("code").getAsInt());

        JsonObject login = post("api.example/api/v1/login/mobile", "{\"mobile\":\"13800000000\",\"code\":\"" + code + "\"}", null);
        assertEquals(1, login.get("code").getAsInt());
        String token = login.getAsJsonObject("data").get("accessToken").getAsString();
        JsonObject user = get("api.example/api/v1/user/info", token).getAsJsonObject("data");
        assertEquals("13800000000", user.get("mobile").getAsString());
        assertEquals(0, user.get("fillFlag").getAsInt());
    }

    private JsonObject post(String hostAndPath, String json, String token) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.baseUrl(hostAndPath)))
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(json));
        return send(request, token);
    }

    private JsonObject get(String hostAndPath, String token) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(server.baseUrl(hostAndPath))).GET(), token);
    }

    private JsonObject send(HttpRequest.Builder request, String token) throws Exception {
        if (token != null) {
            request.header("accessToken", token);
        }
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }
}
