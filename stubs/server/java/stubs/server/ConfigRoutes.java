// Stand-in for the app's backend: the app config and the log sink.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * App config under .../api/v1/apps (flint.example, config.example and service.example serve the same store):
 * FlintService (getConfigStatus, getConfigData), AppApi.withParams (party_update_version) and
 * ApiService.getEffectConfig (byte_dance_effect_resource); also the ELK log sink of log.service.example.
 */
public class ConfigRoutes {
    public static void register(StandInServer server) {
        server.route("GET", "api/v1/apps/{app}/status", ConfigRoutes::status);
        server.route("GET", "api/v1/apps/{app}/configs", ConfigRoutes::configs);
        server.route("GET", "api/v1/apps/{app}/{configName}/{key}", ConfigRoutes::value);
    }

    /** ?names=a,b: {"code":1,"message":"success","state":N,"data":{"state":N}}; N changes whenever config does. */
    static Object status(Call call) {
        JsonObject state = new JsonObject();
        state.addProperty("state", call.state.configState);
        JsonObject json = StandInServer.envelope(1, "success", state);
        json.addProperty("state", call.state.configState);
        return Reply.json(json);
    }

    /** ?names=app_public,android,hybrid: the keys of those configs as one flat object (no envelope). */
    static Object configs(Call call) {
        return Reply.json(call.state.configs(call.params.get("app"), call.string("names")));
    }

    /** One key's value as it was put (no envelope); 404 when it was never set. */
    static Object value(Call call) {
        JsonElement value = call.state.config(call.params.get("app"), call.params.get("configName"), call.params.get("key"));
        if (value == null) {
            return Reply.json(404, StandInServer.envelope(ApiError.NOT_FOUND, "no config " + call.path, null));
        }
        return Reply.json(value);
    }

    /** ElkServices: a batch of events posted to log.service.example/. */
    static Object logEvents(Call call) {
        JsonElement events = call.json();
        if (events.isJsonArray()) {
            events.getAsJsonArray().forEach(call.state.logEvents::add);
        } else {
            call.state.logEvents.add(events);
        }
        return null;
    }
}
