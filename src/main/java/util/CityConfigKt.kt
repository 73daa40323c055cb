package util

import android.content.Context
import com.google.gson.Gson
import com.raltelio.framework.utils.data.BankChooseInfoConfig

/**
 * The provinces and their cities for the city pickers, read from the app's assets; null when there are none.
 */
fun loadCityConfig(context: Context): BankChooseInfoConfig? = runCatching {
    context.assets.open("city_config.json").bufferedReader().use {
        Gson().fromJson(it, BankChooseInfoConfig::class.java)
    }
}.getOrNull()
