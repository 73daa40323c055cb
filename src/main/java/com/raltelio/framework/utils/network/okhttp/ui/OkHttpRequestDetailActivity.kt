/*
 * Builds its view in code: a selectable text view inside a ScrollView. The request is looked up in
 * DataCollector.requests by the "requestId" extra, so only requests recorded in this process are
 * found. A missing extra or an unknown id shows the not-found line, with "null" in place of an
 * absent id.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.raltelio.framework.utils.network.okhttp.DataCollector
import com.raltelio.framework.utils.time.TimeUtils

/**
 * One request of the debug panel, named by the "requestId" extra: its address, method, status,
 * content type, size, start time and cost.
 */
class OkHttpRequestDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = TextView(this)
        textView.setTextIsSelectable(true)
        // Converts 12 dp to pixels; at density 3.0 the padding is 36 px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        val requestId = intent.getStringExtra("requestId")
        val data = requestId?.let { DataCollector.requests?.get(it) }
        textView.text = if (data == null) {
            "请求不存在：$requestId"
        } else {
            """requestId: ${data.requestId}
url: ${data.url}
method: ${data.method}
status: ${data.status}
ContentType: ${data.contentType}
size: ${data.size} B
请求时间: ${TimeUtils.formatDate(data.createTime, TimeUtils.DateFormat.YYYYMMDDHHMMSS)}
耗时: ${data.costTime} ms"""
        }
        setContentView(ScrollView(this).apply { addView(textView) })
    }
}
