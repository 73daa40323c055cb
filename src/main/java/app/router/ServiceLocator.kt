/*
 * Looks up module services through ARouter by their interface class. Every property and function
 * does a fresh lookup and nothing is cached here, so any call may return null and callers must
 * check it. The many function names are @JvmStatic aliases that Java can call on the class
 * directly.
 */
package app.router

import com.alibaba.android.arouter.launcher.ARouter
import com.raltelio.framework.router.service.HomeModuleService
import com.raltelio.framework.router.service.ImModuleService
import com.raltelio.framework.router.service.LoginModuleService
import com.raltelio.framework.router.service.PayModuleService
import com.raltelio.framework.router.service.RoomModuleService

/**
 * The module services that each module registers with ARouter as a provider; null while the
 * module (or its route table) is absent.
 */
object ServiceLocator {

    /**
     * ARouter's navigation(Class) returns the provider registered for that interface, or null.
     */
    private fun <T> service(clazz: Class<T>): T? = ARouter.getInstance().navigation(clazz)

    val roomModuleService: RoomModuleService?
        get() = service(RoomModuleService::class.java)

    /**
     * Without this rename the getter would compile to getImModuleService(), the same JVM signature
     * as the function below.
     */
    @get:JvmName("imModuleServiceProperty")
    val imModuleService: ImModuleService?
        get() = service(ImModuleService::class.java)

    val payModuleService: PayModuleService?
        get() = service(PayModuleService::class.java)

    @JvmStatic
    fun roomModuleService(): RoomModuleService? = roomModuleService

    @JvmStatic
    fun getRoomService(): RoomModuleService? = roomModuleService

    @JvmStatic
    fun roomService(): RoomModuleService? = roomModuleService

    @JvmStatic
    fun getLiveService(): RoomModuleService? = roomModuleService

    @JvmStatic
    fun llConfig(): RoomModuleService? = roomModuleService

    @JvmStatic
    fun getImModuleService(): ImModuleService? = imModuleService

    @JvmStatic
    fun imModule(): ImModuleService? = imModuleService

    @JvmStatic
    fun homeModuleService(): HomeModuleService? = service(HomeModuleService::class.java)

    @JvmStatic
    fun getHomeModuleService(): HomeModuleService? = homeModuleService()

    @JvmStatic
    fun homeService(): HomeModuleService? = homeModuleService()

    @JvmStatic
    fun getService(): HomeModuleService? = homeModuleService()

    @JvmStatic
    fun loginModule(): LoginModuleService? = service(LoginModuleService::class.java)

    @JvmStatic
    fun getLoginModuleService(): LoginModuleService? = loginModule()

    @JvmStatic
    fun getLoginService(): LoginModuleService? = loginModule()
}
