/*
 * Screen that shows a message string passed to it through the "message" intent extra, under a
 * back-button title bar. Callers open it with start(), which puts the text into the intent.
 */
package com.solvelor.hyrun.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvelor.hyrun.R;
import com.solvelor.hyrun.ui.HYRunBaseActivity;

public class HYRunErrorActivity extends HYRunBaseActivity {

    /**
     * The message given here is read back by initDate through the same "message" key.
     */
    public static void start(Context context,String message){
        Intent starter = new Intent(context, HYRunErrorActivity.class);
        starter.putExtra("message",message);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyrun_error);
        initStatusBar(R.id.top_view);
        initBackTitle("校园跑操");
        initDate();
    }

    private void initDate() {
        TextView tvMessage = (TextView)findViewById(R.id.tv_message);
        tvMessage.setText(getIntent().getStringExtra("message"));
    }
}
