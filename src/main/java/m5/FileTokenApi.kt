package m5

import app.net.RetrofitManager
import app.upload.createUploadServices
import com.raltelio.framework.utils.network.services.UploadServices

/**
 * The upload service, for a Qiniu upload token (v1/qiniu/token).
 */
object FileTokenApi {
    fun create(manager: RetrofitManager): UploadServices = manager.createUploadServices()
}
