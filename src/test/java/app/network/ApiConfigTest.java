/*
 * Checks how ApiConfig builds URLs from host-first strings. With the server system property set,
 * every host is rebased under that one server and kept as the first path segment. Without it, the
 * chosen environment decides the scheme and any host prefix. ApiConfig.INSTANCE is shared, so the
 * @After method puts both settings back after every test.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.raltelio.framework.utils.config.ServiceType;
import org.junit.After;
import org.junit.Test;

public class ApiConfigTest {
    @After
    public void clearSetting() {
        // Both resets are needed because the singleton and the system property outlive a test: a
        // later test would otherwise still see the server setting or the test environment.
        System.clearProperty(ApiConfig.SERVER_PROPERTY);
        ApiConfig.INSTANCE.setEnvironment(ServiceType.RELEASE);
    }

    @Test
    public void theServerSettingPointsEveryPlaceholderHostAtOneServerWithTheHostAsFirstSegment() {
        System.setProperty(ApiConfig.SERVER_PROPERTY, "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/api.partyapp.example/api/", ApiConfig.INSTANCE.baseUrl("api.partyapp.example/api/"));
        assertEquals("http://127.0.0.1:8123/flint.example/api/v1/apps", ApiConfig.INSTANCE.buildUrl("flint.example/api/v1/apps"));
        assertEquals("http://127.0.0.1:8123/api.example", ApiConfig.INSTANCE.getHost());
    }

    @Test
    public void withoutTheSettingTheEnvironmentPrefixesTheHost() {
        // toServiceType(1) gives the environment under which the host gains a "test-" prefix and
        // https, as the next assertion expects.
        ApiConfig.INSTANCE.setEnvironment(ApiConfig.INSTANCE.toServiceType(1));
        assertEquals("https://test-api.example/api/", ApiConfig.INSTANCE.buildUrl("api.example/api/"));
        ApiConfig.INSTANCE.setEnvironment(ServiceType.RELEASE);
        assertEquals("https://api.example/api/", ApiConfig.INSTANCE.buildUrl("api.example/api/"));
    }
}
