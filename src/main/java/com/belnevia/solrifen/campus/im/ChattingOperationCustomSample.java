/*
 * Customizes the IM kit's chat page. Time labels pass through unchanged, tapped links open in an
 * external viewer, and tapped numbers start a call or open the dialer. Link messages are drawn as
 * a plain coloured text view.
 */
package com.belnevia.solrifen.campus.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;
import com.belnevia.widget.utils.permission.PermissionUtils;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;

import unnamed.Conversation;

public class ChattingOperationCustomSample extends IMChattingPageOperateion{

    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public String getCustomTimeString(Fragment fragment, Conversation conversation, String category) {
        // The category string is shown as the time text as it is; no formatting happens here.
        return category;
    }

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage msg, String url, Conversation conversation) {
        // 没有协议头的链接补上 http://
        String http = "http://";
        if (!url.startsWith("http")) {
            url = http + url;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // ACTION_VIEW with the parsed uri lets the system choose a handler such as a browser.
        fragment.startActivity(intent);
        // Returning true marks the click as consumed by this hook.
        return true;
    }

    @Override
    public boolean onNumberClick(Activity activity, String number, View widget) {
        // ACTION_CALL places the call at once instead of opening the dialer, so it needs the
        // CALL_PHONE permission; without it the dialer is opened.
        activity.startActivity(new Intent(PermissionUtils.isGranted(Manifest.permission.CALL_PHONE)
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        return true;
    }

    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage msg, String url, Conversation ywConversation) {
        // The view shows the whole message content, not only the url, in the link colour at 16 sp,
        // since setTextSize(float) uses scaled pixels.
        TextView textView = new TextView(fragment.getContext());
        textView.setText(msg.getContent());
        textView.setTextColor(UIUtils.getColor(R.color.link_color));
        textView.setTextSize(16);
        return textView;
    }
}
