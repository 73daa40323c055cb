// Stand-in for the app's backend: reporting a user.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Framework jobs (api.partyapp.example/api/): reporting a user (ReportApi). The update check reads its config
 * through {@link ConfigRoutes}.
 */
public class FrameworkRoutes {
    public static void register(StandInServer server) {
        server.route("POST", "api/v1/user/report", FrameworkRoutes::report);
    }

    /** {targetId, reportType}: kept with the signed-in reporter; an unknown target is 404. */
    static Object report(Call call) {
        State.User reporter = call.user();
        String targetId = call.required("targetId");
        int reportType = call.integer("reportType", -1);
        if (reportType < 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "缺少参数 reportType");
        }
        State.User target;
        try {
            target = call.state.users.get(Long.parseLong(targetId));
        } catch (NumberFormatException e) {
            target = null;
        }
        if (target == null) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        JsonObject report = new JsonObject();
        report.addProperty("reporter", reporter.id);
        report.addProperty("targetId", target.id);
        report.addProperty("reportType", reportType);
        call.state.userReports.add(report);
        return null;
    }
}
