/*
 * Server environments; type follows declaration order from 0 to 3, and RELEASE alone has an empty
 * prefix.
 */
package com.raltelio.framework.utils.config

enum class ServiceType(val type: Int, val desc: String, val prefix: String) {

    DEV(0, "开发环境", "dev-"),

    TEST(1, "测试环境", "test-"),

    GREY(2, "灰度环境", "grey-"),

    RELEASE(3, "正式环境", "")

}
