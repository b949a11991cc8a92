package com.belnevia.solrifen.campus.im;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.module.basis.ui.view.widget.CircleImageView;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.AppInfo;
import com.belnevia.solrifen.campus.manager.AppMessageManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.CustomConversation;
import unnamed.CustomConversationBody;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.KitConversation;
import unnamed.SmilyManager;

/**
 *
 * <p>描述：自定义会话列表界面定制器，覆写IMConversationListUI，可以对会话列表界面自定义重新布局等等。 </p>
 */
public class ConversationListUICustomSample extends IMConversationListUI {

    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }


    @Override
    public void setCustomTitleProgressBar(Fragment fragment, View mCustomTitleView, boolean isVisible) {
        // 备注：设置自定义title中间的progress。
    }

    @Override
    public boolean needHideTitleView(Fragment fragment) {
        // true 隐藏会话列表页面的title。
        return true;
    }

    @Override
    public boolean needHideNullNetWarn(Fragment fragment) {
        // true可以隐藏当前会话列表无网络时的警告;false显示警告,建议修改布局采用自定义通知栏,而非隐藏。
        return false;
    }

    @Override
    public boolean getPullToRefreshEnabled() {
        // 是否支持下拉刷新会话列表。
        return true;
    }

    @Override
    public int getTribeConversationHead(Fragment fragment, KitConversation conversation) {
        // 设置当前群聊会话的默认头像
        return R.drawable.aliwx_tribe_head_default;
    }

    @Override
    public String getCustomTopConversationColor() {
        // 备注：自定义置顶会话背景颜色，格式以#开始。
        return "#e1f5fe";
    }

    @Override
    public boolean enableSearchConversations(Fragment fragment) {
        // 备注：在会话列表页面按返回键，退出搜索模式，返回会话列表页面。
        return false;//不开启下拉搜索
    }

    @Override
    public View getCustomView(Context context, KitConversation conversation, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.holder_im_item, parent, false);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are looked up on every bind, including reused rows, so the holder fields are
        // refreshed each call rather than relied on from the tag.
        holder.conversationName = (TextView) convertView.findViewById(R.id.name);
        holder.conversationContent = (TextView) convertView.findViewById(R.id.content);
        holder.conversationHead = (CircleImageView) convertView.findViewById(R.id.head);
        holder.conversationTime = (TextView) convertView.findViewById(com.module.basis.R.id.time);
        holder.conversationUnread = (TextView) convertView.findViewById(R.id.unread);

        // Every conversation reaching this method is treated as a CustomConversation. Any other
        // KitConversation subtype fails this cast with a ClassCastException.
        CustomConversation appConversation = (CustomConversation) conversation;
        String conversationId = appConversation.getConversationId();
        AppInfo appInfo = AppMessageManager.getInstance().getAppInfo(conversationId);
        // The name falls back in order: the conversation's own name, then the app name from
        // AppInfo, then "未知应用".
        if (TextUtils.isEmpty(appConversation.getConversationName())) {
            String name = "未知应用";
            if (appInfo != null && !TextUtils.isEmpty(appInfo.name)) {
                name = appInfo.name;
            }
            holder.conversationName.setText(name);
        } else {
            holder.conversationName.setText(appConversation.getConversationName());
        }

        // Content, time, badge and icon are set only when AppInfo exists for this conversation id.
        if (appInfo != null) {
            holder.conversationContent.setText(appInfo.lastMessage);
            // lastTime is in seconds. The 1000L makes the product a long, so 1,700,000,000 s
            // becomes 1,700,000,000,000 ms instead of overflowing an int.
            holder.conversationTime.setText(DateUtil.toFriendlyTime2(new Date(appInfo.lastTime * 1000L)));
            if (appInfo.messageSize != 0) {
                // Counts above 99 are capped for display: 150 shows "99+", while 42 shows "42".
                if (appInfo.messageSize > 99) {
                    holder.conversationUnread.setText("99+");
                } else {
                    holder.conversationUnread.setText(String.valueOf(appInfo.messageSize));
                }
            } else {
                // INVISIBLE keeps the badge's space in the row, so the name and time do not shift.
                holder.conversationUnread.setVisibility(View.INVISIBLE);
            }

            // An empty icon URL uses the bundled default image instead of a remote load.
            if (TextUtils.isEmpty(appInfo.iconUrl)) {
                holder.conversationHead.setImageResource(R.drawable.default_app_3x);
            } else {
                ImageLoader.getInstance().display(appInfo.iconUrl, holder.conversationHead, ImageOptions.defaultOptions);
            }
        }

        return convertView;
    }

    @Override
    public void onDestroy(Fragment fragment) {
        super.onDestroy(fragment);
        //ConversationFragment生命周期onDestroy
    }


    /**
     * These smiley fields stay unset until initSmilyManager first runs.
     */
    int defaultSmilySize = 0;
    private Map<String, CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();
    SmilyManager smilyManager;
    private int contentWidth;

    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
        super.onActivityCreated(savedInstanceState, fragment);
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
        //ConversationFragment生命周期onResume
    }

    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        //可以自己inflate自定义的空视图布局，如没数据的默认提示、开始聊天按钮等。该空视图布局可以设置点击事件监听器。
        return UIUtils.inflate( R.layout.im_empty_hint);
    }

    @Override
    public int getCustomBackgroundResId() {
        // 备注：设置自定义背景图（默认：透明色或者白色），支持颜色和图片。
        // return IMConversationListUI#INVALID 不使用氛围图
        // Resources.NOT_FOUND 默认为透明色或者白色
        // 也可以返回颜色值或图片id：例如 R.drawable.black， R.color.transparent， android.R.color.white
        return R.color.bg_lv2;
    }

    /**
     * 声明自定义的item type id 一定要从0开始编号，编号间不能有断点
     * 可以返回多种类型，如果是多种类型，在getCustomItemViewType中返回的值就是这些数组中的值的index
     */
    private final int[] viewTypeArray={0};

    @Override
    public int getCustomItemViewTypeCount() {
        // 备注：自定义item类型为1种。
        return viewTypeArray.length;
    }

    @Override
    public int getCustomItemViewType(KitConversation conversation) {
        // Only Custom conversations use custom type 0. All others keep the kit's own view type.
        if(conversation.getConversationType()== YWConversationType.Custom){
            return viewTypeArray[0];
        }
        return super.getCustomItemViewType(conversation);
    }

    /**
     *
     * <p>描述：ViewHolder复用 </p>
     */
    static class ViewHolder {
        CircleImageView conversationHead;
        TextView conversationName;
        TextView conversationContent;
        TextView conversationTime;
        TextView conversationUnread;
    }

    /**
     * 如果只有一种自定义样式，则viewType一定是0
     */
    public class ViewHolder1{
        TextView name;
        TextView unread;
        ImageView head;
    }
    @Override
    public View getCustomItemView(Fragment fragment, KitConversation conversation, View convertView, int viewType, YWContactHeadLoadHelper loadHelper, ViewGroup defaultParent) {
        // viewType 0 matches viewTypeArray[0]. Any other value is drawn by the kit's default item.
        if(viewType==viewTypeArray[0]){
            /**
             * 这个实例中可以简写，viewType的值0，可以理解为都是同一种样式
             */
            ViewHolder1 holder1;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
                holder1 = new ViewHolder1();
                convertView = inflater.inflate(R.layout.demo_custom_conversation_item_1, defaultParent, false);
                holder1.head = (ImageView) convertView.findViewById(R.id.head);
                holder1.name = (TextView)convertView. findViewById(R.id.name);
                holder1.unread = (TextView) convertView.findViewById(R.id.unread);
                convertView.setTag(holder1);
            }
            // The holder is read from the tag on both paths, so fresh and reused rows share one
            // lookup.
            holder1 = (ViewHolder1)convertView.getTag();

            //自定义样式名称 此处displayName=“这是一个自定义会话”
            String displayName = "";
            // Only when the body is a CustomConversationBody are the default head and the label
            // applied. Otherwise the name text stays empty.
            if(conversation.getConversationBody() instanceof CustomConversationBody){
                //如果是自定义会话，使用默认头像
                loadHelper.setDefaultHeadView(holder1.head);
                displayName = "这是一个自定义会话";
            }
            //加载联系人头像
            loadHelper.setHeadView(holder1.head, conversation);
            //显示自定义样式名称
            holder1. name.setText((displayName));
            // The badge is hidden first so a reused row does not keep an old badge. It is shown
            // again only for a positive count.
            holder1.unread.setVisibility(View.GONE);

            int unreadCnt = conversation.getUnreadCount();
            if (unreadCnt > 0) {
                holder1.unread.setVisibility(View.VISIBLE);
                if (unreadCnt > 99) {
                    holder1.unread.setText("99+");
                } else {
                    holder1.unread.setText(String.valueOf(unreadCnt));
                }
            }
        }else{
            convertView=super.getCustomItemView(fragment, conversation,  convertView,viewType,loadHelper,defaultParent);
        }



        return convertView;
    }


    public class ViewHolder2{
        TextView name;
        TextView unread;
        ImageView head;
        TextView content;
        TextView time;
        TextView draftNotify;
        TextView atMsgNotify;
    }

    /**
     * Results are cached by raw text and never evicted, so repeated text skips both ellipsizing
     * and smiley conversion.
     */
    private void setSmilyContent(final Context context, String text,ViewHolder2 holder) {
        initSmilyManager(context);
        if(text!=null && holder.content.getPaint()!=null){
            CharSequence result = mSmilyContentCache.get(text);
            if (result != null) {
                holder.content.setText(result);
            } else {

                // Ellipsizing runs before smiley conversion, so truncation measures the raw
                // characters against contentWidth.
                CharSequence ellipsizeString = TextUtils.ellipsize(text, holder.content.getPaint(), contentWidth,
                        holder.content.getEllipsize());
                result = smilyManager.getSmilySpan(context, String.valueOf(ellipsizeString), defaultSmilySize, false);
                mSmilyContentCache.put(text, result);
                holder.content.setText(result);
            }
        } else {
            // Without text or paint, the text is converted without shortening, and the cache keeps
            // that full result under its key.
            CharSequence result = mSmilyContentCache.get(text);
            if (result != null) {
                holder.content.setText(result);
            } else {
                result = smilyManager.getSmilySpan(context, text, defaultSmilySize, false);
                mSmilyContentCache.put(text, result);
                holder.content.setText(result);
            }
        }
    }
    /**
     * The body runs only once per instance, on first use. smilyManager being non-null marks it as
     * done.
     */
    private void initSmilyManager(Context context){
        if(smilyManager == null) {
            smilyManager = SmilyManager.getInstance();
            // getDimension returns float pixels, and the cast drops the fraction.
            defaultSmilySize = (int) context.getResources().getDimension(R.dimen.aliwx_smily_column_width);
            // This is the width left for content: screen width minus two side margins, the head
            // size and the right margin. For example, 1080 - 2*16 - 96 - 40 = 912 px.
            contentWidth = context.getResources().getDisplayMetrics().widthPixels -
                    context.getResources().getDimensionPixelSize(R.dimen.aliwx_column_up_unit_margin) * 2 -
                    context.getResources().getDimensionPixelSize(R.dimen.aliwx_common_head_size) -
                    context.getResources().getDimensionPixelSize(R.dimen.aliwx_message_content_margin_right);
        }
    }
}
