/*
 * Activity that shows the test_activity_java layout and toasts on creation, after scheduling a
 * delayed task that looks up the R.id.content view group.
 */
package com.welnotix.xlogs.sdk.elk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welnotix.xlogs.sdk.R;
import com.welnotix.xlogs.xlogannotationapi.api.ContentActivity;

public class UserControlActivity extends ContentActivity {


    private void autoAddComfig(){
        // Looper.myLooper() is the calling thread's looper, the main thread when called from
        // onCreate, so run executes on the UI thread 3000 ms later.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup viewGroup = (ViewGroup) findViewById(R.id.content);
            }
        }, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_java);
        autoAddComfig();
        Toast.makeText(UserControlActivity.this,"自动读取配置",Toast.LENGTH_SHORT).show();

    }


}
