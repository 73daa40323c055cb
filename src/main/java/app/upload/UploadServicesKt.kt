/*
 * Extension on RetrofitManager that builds the UploadServices interface against the base URL from
 * ApiConfig.
 */
package app.upload

import app.net.RetrofitManager
import com.raltelio.framework.utils.network.services.UploadServices
import app.network.ApiConfig

fun RetrofitManager.createUploadServices() =
    getService(
        ApiConfig.buildBaseUrl("service.example/api/"),
        UploadServices::class.java
    )
