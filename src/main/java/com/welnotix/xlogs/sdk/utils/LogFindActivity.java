/*
 * Debug screen for a remote user picked by uid. It lists buttons built from registered config
 * classes, tracks the uid and date typed in two fields, and sends command messages for an online
 * check or a log upload. Status lines are shown newest-first. Incoming status text arrives through
 * the static iReceiveStateMsg hook, which onCreate installs and onDestroy clears. An online query
 * arms a 5-second offline notice that an arriving status message cancels. Lifecycle overrides also
 * report to the NBS and Sensors analytics agents.
 */
package com.welnotix.xlogs.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotix.xlogs.sdk.AutoFindClass;
import com.welnotix.xlogs.sdk.commonMeassage.CommonCmdReceiver;
import com.welnotix.xlogs.sdk.commonMeassage.CommonMessageSender;
import com.welnotix.xlogs.sdk.rongCloud.XCmdReceiver;
import com.welnotix.xlogs.sdk.xlog.LogFinder;
import com.welnotix.xlogs.xlogannotationapi.R;
import com.welnotix.xlogs.xlogannotationapi.api.SendImConfigUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import json.JMessage;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@NBSInstrumented
public class LogFindActivity extends Activity {

    /**
     * Target uid, replaced from edit_id on every text change; static, so it outlives the activity
     * instance, and empty means no target has been typed.
     */
    public static String uid = "";
    /**
     * Raw edit_params text, used as the date only when it passes getCurrentDate's length and
     * numeric check.
     */
    public static String params = "";
    public NBSTraceUnit _nbs_trace;
    /**
     * Main-looper handler created in onCreate; addMsg posts all view work through it, so addMsg
     * works from any thread but not before onCreate.
     */
    private Handler msgHandler;
    /**
     * Set in onCreate after setContentView; dp2px reads it, so conversions must come after that
     * point.
     */
    private DisplayMetrics displayMetrics;
    private StringBuilder msgList = new StringBuilder();
    /**
     * Static hook for status messages: onCreate sets it to cancel the pending offline notice and
     * show the text, and onDestroy nulls it so a destroyed activity is no longer reached.
     */
    public static XCmdReceiver.IReceiveStateMsg iReceiveStateMsg;
    /**
     * Shown when no status message arrives within 5000 ms of an online query; postDelayed and
     * removeCallbacks use this same instance, which is how the cancellation matches it.
     */
    private Runnable offlineRunable = () -> addMsg("当前用户不在线", false);

    /**
     * Accepts an optional minus sign, digits and an optional fractional part: "12345678" and
     * "-3.5" match, "1." and "" do not, and null gives false.
     */
    public static boolean isNumeric2(String str) {
        if (str != null && str.matches("-?\\d+(\\.\\d+)?")) {
            return true;
        } else {
            return false;
        }
    }

    public void addMsg(String msg, Boolean isList) {
        // The posted task runs on the main looper and inserts one TextView at index 0, so the
        // newest line appears on top.
        msgHandler.post(() -> {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The timestamp is taken when the posted task runs, not when addMsg is called.
            String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
            if (isList) {
                msgList.append("\n").append("$time : $msg");
            }

            LinearLayout llContent = findViewById(R.id.llContent);
            final TextView textView = new TextView(this);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(dp2px(16), dp2px(4), dp2px(16), 0);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(timeString + ":" + msg);
            // A long press copies the line's full text, timestamp included, to the clipboard and
            // toasts it; returning false leaves the long click unconsumed.
            ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            textView.setOnLongClickListener(view -> {
                ClipData clip = ClipData.newPlainText("", textView.getText().toString());
                systemService.setPrimaryClip(clip);
                showToast("复制信息成功 内容" + textView.getText());
                return false;
            });
            llContent.addView(textView, 0);
        });
    }

    public String getCurrentDate() {
        // Eight characters that pass isNumeric2 are used as given, anything else falls back to
        // LogFinder's today string; e.g. "12345678" is used, "1234567" falls back, and "1234.567"
        // also passes because isNumeric2 accepts decimals.
        if (params.length() == 8 && isNumeric2(params)) {
            return params;
        } else {
            return LogFinder.getTodayString();
        }
    }

    /**
     * Gets the config class names by reflectively calling getAllClassNames on a new AutoFindClass,
     * which first instantiates the registered classes. It then instantiates each named class and
     * collects the TextViews SendImConfigUtils.once returns for it; onCreate calls initContext
     * before this. A class that fails to load or build is skipped, while a failure in the
     * reflective step returns null, which addTv2Lay treats as no configuration.
     */
    private ArrayList<TextView> autoAddComfig() {
        try {
            ArrayList<String> configList = AutoFindClass.list;

            Class findWifi = AutoFindClass.class;
            Object obj = findWifi.newInstance();
            Method method = findWifi.getDeclaredMethod("getAllClassNames");
            method.setAccessible(true);
            ArrayList<String> str = (ArrayList<String>) method.invoke(obj);

            ArrayList<TextView> list = new ArrayList<TextView>();
            for (int i = 0; i < str.size(); i++) {
                try {
                    Object objSend = Class.forName(str.get(i)).newInstance();
                    list.addAll(SendImConfigUtils.once(objSend));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LogFindActivity", e.getMessage());
        }
        return null;
    }

    /**
     * Each TextView goes into R.id.layout at 200dp wide, wrap-content high, with a 20dp top margin
     * and centered 15sp text; an empty list adds nothing, and null is only logged.
     */
    private void addTv2Lay(ArrayList<TextView> list) {
        if (list == null) {
            Log.e("LogFindActivity", "未找到配置项");
            return;
        }
        ViewGroup layout = (ViewGroup) findViewById(R.id.layout);

        for (int i = 0; i < list.size(); i++) {
            ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(dp2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
            param.topMargin = dp2px(20);
            list.get(i).setGravity(Gravity.CENTER);
            list.get(i).setTextSize(15);
            list.get(i).setTextColor(Color.parseColor("#cc0033"));
            list.get(i).setBackgroundColor(Color.parseColor("#0099ff"));
            layout.addView(list.get(i), param);
        }
    }

    /**
     * Converts dp to pixels using the screen density, rounding half up by adding 0.5 before the
     * cast; e.g. 5dp at density 1.5 is 7.5, plus 0.5 is 8.0, giving 8.
     */
    public int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics) + 0.5f);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // NBS tracing starts before super.onCreate, and activityCreateEndIns closes it at the end
        // of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        msgHandler = new Handler(Looper.getMainLooper());

        // Installing the hook before setContentView still works, because addMsg posts to the main
        // thread and posted tasks run only after onCreate returns.
        iReceiveStateMsg = new XCmdReceiver.IReceiveStateMsg() {
            @Override
            public void receiveStateMsg(String msg) {
                // Any status message cancels the pending offline notice, then is shown and added
                // to msgList.
                msgHandler.removeCallbacks(offlineRunable);
                addMsg(msg, true);
            }
        };


        setContentView(R.layout.log_find);

        // 获取屏幕分辨率
        displayMetrics = getResources().getDisplayMetrics();

        SendImConfigUtils.initContext(this);
        addTv2Lay(autoAddComfig());

        ((EditText) findViewById(R.id.edit_id)).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces the static uid with the whole field text; whitespace is kept,
                // so a space-only uid counts as not empty.
                uid = ((EditText) findViewById(R.id.edit_id)).getText().toString();
            }

        });

        ((EditText) findViewById(R.id.edit_params)).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // getCurrentDate reads params at upload-click time, not here.
                params = ((EditText) findViewById(R.id.edit_params)).getText().toString();
            }

        });

        findViewById(R.id.tvOnLineState).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // An empty uid stops with a toast; the Sensors click tracking call is made on both
                // paths.
                if (uid.isEmpty()) {
                    showToast("请先输入uid");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                addMsg("开始查询用户在线在线状态,在收到消息前，请勿有任何操作!!!", false);
                // Sends CMD_ONLINE to uid, then arms the 5-second offline notice; repeated clicks
                // post the same Runnable again, and one removeCallbacks clears every pending
                // posting of it.
                CommonMessageSender.sendCmdMessage(uid, CommonCmdReceiver.CMD_ONLINE, "当前用户在线吗？");
                msgHandler.postDelayed(offlineRunable, 5000);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        final TextView textView = findViewById(R.id.tvLocalLog);
        // The label shows LogFinder's today string as the expected format for the date field.
        textView.setText("上传本地日志（格式：" + LogFinder.getTodayString() + "，可手动输入）");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (uid.isEmpty()) {
                    showToast("请先输入uid");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The date is resolved at click time and echoed on the label, then a CMD_UPLOAD
                // command is sent whose JSON body carries CMD_LOG set to CMD_LOCAL plus that date.
                String param = getCurrentDate();
                textView.setText("上传本地日志（" + param + "）");
                addMsg("通知用户上传 " + param + " 日志.....", false);
                JMessage jsonObj = new JMessage();

                jsonObj.put(CommonCmdReceiver.CMD_LOG, CommonCmdReceiver.CMD_LOCAL);
                jsonObj.put("date", param);
                CommonMessageSender.sendCmdMessage(uid, CommonCmdReceiver.CMD_UPLOAD, jsonObj.toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static hook and every pending task, including the offline notice, keeps
        // later messages from touching this destroyed activity's views.
        iReceiveStateMsg = null;
        msgHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // Config buttons are removed only when the activity is finishing, not on an ordinary stop.
        if (isFinishing()) {
            ViewGroup layout = (ViewGroup) findViewById(R.id.layout);
            layout.removeAllViews();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are reported to NBS before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int param1, KeyEvent keyEvent) {
        return super.onKeyDown(param1, keyEvent);
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Sensors push tracking sees each new intent after the framework has handled it.
        PushAutoTrackHelper.onNewIntent(LogFindActivity.this, intent);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start each wrap super with NBS begin or state-monitor calls and an
        // end call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
