/*
 * An EditText that reports the Back key to a registered listener before the input method sees it,
 * then lets the key continue as usual.
 */
package com.belnevia.solrifen.campus.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 自定义edittext 监听退出
 */
public class BackEditText extends EditText {
    private BackListener listener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //声明接口
    public interface BackListener{
        void back();
    }

    public void setBackListener(BackListener backListener){
        listener = backListener;
    }

    /**
     * Returning false in every case lets Back still reach the input method; the key action is not
     * checked, so a press and a release each call back().
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(listener!=null){
                listener.back();
                return false;
            }
        }
        return false;
    }
}
