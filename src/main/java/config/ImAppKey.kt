package config

import app.config.AppConfig

/** The IM (NetEase NIM) app key the IM login is made under: the app's own key. */
fun imAppKey(): String = AppConfig.getAppKey()
