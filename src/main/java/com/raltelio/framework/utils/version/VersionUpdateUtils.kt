/*
 * Checks a remote endpoint for a newer Android build and leads the user through downloading and
 * installing it. checkUpdate parses the response into VersionUpdateData and posts
 * showUpdateDialog. The dialog's positive button calls downloadApk, which either reuses an APK
 * already saved under PathConfig.filesDir or downloads it, then hands the path to installApk. The
 * button TextView is the shared state: it shows progress, is disabled while a download runs, and
 * is re-enabled on failure or when install starts.
 */
package com.raltelio.framework.utils.version

import android.content.Context
import android.widget.TextView
import api.AppApi
import com.raltelio.framework.R
import com.raltelio.framework.utils.download.DownLoader
import com.raltelio.framework.utils.ext.setVisible
import com.liulishuo.okdownload.DownloadTask
import app.network.ApiConfig
import app.config.DebugConfig
import config.PathConfig
import ui.dialog.AlertDialogBuilder
import app.ext.post
import app.ext.showToastOnMain
import install.ApkInstaller
import app.download.listener.BaseDownloadListener
import app.api.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.json.JsonParser
import java.io.File

// 版本更新
object VersionUpdateUtils {

    @JvmStatic
    fun checkUpdate(context: Context) {
        ApiService.create(ApiConfig.buildUrl("service.example/api/v1/apps"), AppApi::class.java)
            .withParams("party", "android", "party_update_version")
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // A body that does not parse into VersionUpdateData yields null, and no dialog
                    // is shown.
                    if (JsonParser.parse<VersionUpdateData>(
                            response.body().toString(),
                            VersionUpdateData::class.java,
                        ) != null
                    ) {
                        val data = JsonParser.parse<VersionUpdateData>(
                            response.body().toString(),
                            VersionUpdateData::class.java,
                        )
                        if (data != null) {
                            post {
                                showUpdateDialog(data, context)
                            }
                        }
                    }
                }

                // A failed request shows nothing to the user.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    // ignore
                }
            })
    }


    /**
     * Returns true only when a dialog was shown. A null channel list matches every channel,
     * because null != false is true. Only equality with the running version name is tested, so any
     * other version string, older or newer, shows the dialog.
     */
    @JvmStatic
    fun showUpdateDialog(data: VersionUpdateData, context: Context): Boolean {
        if (data.channel?.contains(DebugConfig.getChannel()) != false) {
            if (data.androidVersion == DebugConfig.getVersionName()) {
                return false
            }
            if (data.androidApkUrl.isNullOrEmpty()) {
                return false
            }
            // isClose controls both dismissal by touching outside and whether the cancel button
            // appears; when it is false, only the positive button remains.
            val normalDialog = AlertDialogBuilder(context)
                .setCancelableOnTouchOutside(data.isClose)
                .setTitle("版本更新")
                .setMessage("检测到新版本，是否立即更新？")
                .apply {
                    // 主按钮的设置
                    setPositiveButtonText("立即更新")
                    // 取消按钮的设置
                    setNegativeButtonText("下次再说")
                    if (!data.isClose) {
                        // 不可取消
                        showSinglePositiveButton()
                    }
                }
                .apply {
                    findViewById<TextView>(R.id.tvPositiveBut).setOnClickListener {
                        // Turning clicks off stops a second tap from starting a second download
                        // while one runs.
                        it.isClickable = false
                        downloadApk(data, it as TextView)
                    }
                    if (data.isClose) {
                        findViewById<TextView>(R.id.tvNegativeBut).setVisible()
                        setNegativeButtonText("下次再说")
                    }
                }.apply {
                    show()
                }

            return true
        }
        return false
    }

    /**
     * The APK is saved as filesDir/<version>, for example filesDir/2.1.0, so a file left from an
     * earlier run of the same version is installed without downloading again.
     */
    fun downloadApk(
        data: VersionUpdateData, view: TextView
    ) {
        val tempName = File(PathConfig.filesDir, data.androidVersion).absolutePath
        if (File(tempName).exists()) {
            installApk(view, tempName)
        } else {
            view.text = "当前进度 0%"
            DownLoader.downLoad {
                url = data.androidApkUrl
                fileName = data.androidVersion
                path = PathConfig.filesDir
                listener = (object : BaseDownloadListener() {
                    override fun onProgressPercent(task: DownloadTask, percent: Int) {
                        post { view.text = "当前进度 $percent%" }
                    }

                    override fun onCompletedFile(task: DownloadTask, file: File?) {
                        // Installs from tempName, the same filesDir-plus-version path, rather than
                        // the file the listener passes.
                        installApk(view, tempName)
                    }

                    // Restores the original text and clickability so the user can retry.
                    override fun onFailed(task: DownloadTask, e: Exception) {
                        "下载失败，请检查配置".showToastOnMain()
                        post {
                            view.isClickable = true
                            view.text = "立即更新"
                        }
                    }
                })
            }
        }
    }

    /**
     * The button stays clickable, so a tap reruns downloadApk, which finds the saved file and
     * calls installApk again.
     */
    private fun installApk(view: TextView, tempName: String) {
        view.isClickable = true
        view.text = "点击安装"
        ApkInstaller.install(view.context, tempName)
    }

}
