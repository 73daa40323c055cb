package stubs.server;

/**
 * Home screen (api.partyapp.example/api/, RaltelioApi): banners so far.
 */
public class HomeRoutes {
    public static void register(StandInServer server) {
        server.route("GET", "api/v1/activity/banners", call -> State.array(call.state.banners));
    }
}
