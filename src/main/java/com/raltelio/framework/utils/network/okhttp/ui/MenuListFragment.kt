/*
 * Builds a debug menu that shows the app channel and, when tvOpenView is tapped, lists pages read
 * from stored JSON, each opening its address in a WebView dialog. onCreateView inflates
 * fragment_list_menu. onViewCreated fills the channel label and installs the click handler that
 * rebuilds the llFlint panel. The other overrides only call super, most of them with NBS and
 * Sensors tracking calls around that call.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.raltelio.framework.R
import com.raltelio.framework.utils.ext.clickDelay as setClickDelay
import com.raltelio.framework.utils.ext.setVisible
import com.raltelio.framework.utils.webview.container.WebViewBuilder
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

import app.config.DebugConfig

import app.ext.showToastOnMain

import org.json.JSONObject

import app.storage.AppStorage

@NBSInstrumented
class MenuListFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            MenuListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.MenuListFragment",
            container
        )
        val view: View = inflater.inflate(  R.layout.fragment_list_menu , container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            MenuListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.MenuListFragment"
        )
        return view
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The channel is read from DebugConfig once, when the view is created, and is not
        // refreshed afterwards.
        requireView().findViewById<TextView>(R.id.tvChannel).text =
            "渠道:" + DebugConfig.config.getChannel()
        requireView().findViewById<TextView>(R.id.tvOpenView).apply {
            setClickDelay {
                // The pages come from the "debug_pages" string in AppStorage, with an empty
                // default. When the value is null or empty, a toast is shown and the handler
                // returns before the panel is touched.
                val string = AppStorage.storage.getString("debug_pages", "")
                if (string.isNullOrEmpty()) {
                    "flint 未配置".showToastOnMain()
                    return@setClickDelay
                }
                // JSONObject throws JSONException if the stored text is not a JSON object, so
                // malformed data ends the handler here.
                val jsonObject = JSONObject(string)
                // The panel is made visible and then emptied, so each tap rebuilds the rows
                // instead of appending a second copy.
                requireView().findViewById<LinearLayout>(R.id.llFlint).apply { setVisible() }
                val llFlint = requireView().findViewById<LinearLayout>(R.id.llFlint)
                llFlint.removeAllViews()
                // Adds one centered black row per key, in the order keys() yields them; the key is
                // the label, and its value, read with optString, is the address. For
                // {"A":"x","B":"y"}, two rows appear: A opens x and B opens y.
                jsonObject.keys().forEach {
                    val textView = TextView(this@MenuListFragment.context)
                    val url = jsonObject.optString("$it")
                    textView.text = "$it"
                    textView.setTextColor(Color.BLACK)
                    textView.gravity = Gravity.CENTER
                    textView.textSize = 20f
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // url is captured per row, so each row opens its own address in a new
                    // WebViewBuilder shown as a dialog over the hosting activity. The click is
                    // then reported to the Sensors tracker.
                    textView.setOnClickListener {
                        val builder = WebViewBuilder()
                        builder.loadUrl = url
                        builder.showAsDialog(requireActivity())
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    requireView().findViewById<LinearLayout>(R.id.llFlint)
                        .addView(textView, layoutParams)
                }
            }
        }



        // View-creation tracking runs only after the click handler is installed.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)

    }

    /**
     * NBS tracing starts before super.onCreate and ends after it; onStart and onResume keep the
     * same begin, super, end order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(
            MenuListFragment::class.java.name
        )
        super.onCreate(savedInstanceState)
        NBSFragmentSession
            .fragmentOnCreateEnd(
                MenuListFragment::class.java.name
            )
    }

    override fun onDestroyView() {



        super.onDestroyView()

    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    /**
     * The NBS pause is recorded before super.onPause and the Sensors pause after it.
     */
    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(
            MenuListFragment::class.java.name,
            this
        )
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            MenuListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.MenuListFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            MenuListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.MenuListFragment"
        )
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            MenuListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.MenuListFragment",
            this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            MenuListFragment::class.java.name,
            "com.raltelio.framework.utils.network.okhttp.ui.MenuListFragment"
        )
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MenuListFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
