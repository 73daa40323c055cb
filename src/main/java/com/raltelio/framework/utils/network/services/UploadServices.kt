package com.raltelio.framework.utils.network.services

import com.raltelio.framework.utils.network.RetrofitRequest
import com.raltelio.framework.utils.network.data.DataResult
import com.raltelio.framework.utils.network.data.QiniuToken

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 上传相关服务
 */
interface UploadServices {
    /**
     * 获取七牛Token
     */
    @GET("v1/qiniu/token")
    fun getFileToken(@Query("fileType") fileType: String): RetrofitRequest<DataResult<QiniuToken>>
}
