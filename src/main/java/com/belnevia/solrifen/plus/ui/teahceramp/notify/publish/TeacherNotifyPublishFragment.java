/*
 * The compose state lives in three places: the text field, the files list shared with the
 * attachment adapter, and the recipient selection in the ContactGroupCache singleton, which
 * showReceivers re-reads on every resume. A picked file goes through onActivityResult, then
 * upload, then attached, and joins files only once its upload reports success. send checks the
 * text and the recipients, flattens all three into one map for the presenter and sets sending,
 * which a success or error callback clears. Each path in this class that finishes the activity
 * clears the cache first.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.model.Group;
import com.belnevia.solrifen.plus.model.NotifyEvent;
import com.belnevia.solrifen.plus.model.SendInformData;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.EditTextWithScrollView;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.AcceptMainFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.Contact;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FilesParam;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.NestLinearLayout;
import com.alibaba.fastjson.JSON;
import com.solrifen.pluginimpl.UploadFileImpl;
import com.solrifen.pluginimpl.ossupload.AliYunOSSHelper;
import com.solrifen.pluginimpl.ossupload.aliyunoss.AliYunOSSUploadSimpleListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ContactGroupCache;
import unnamed.ImageFileUtils;
import unnamed.PublishPresenter;

/**
 * Writes and sends a notice (AMP3 informHandle/sendInform): the text (up to 500 characters), the
 * files picked as attachments (uploaded to the AMP file storage as they are picked) and the
 * recipients chosen on the recipient screens, which keep them in ContactGroupCache as the
 * selection. Contacts who need authorisation first are pointed out. Leaving with text asks first.
 */
public class TeacherNotifyPublishFragment extends MvpFragment implements PublishNotificationContract.View {

    /**
     * Compared with s.length(), so the limit counts UTF-16 chars, and a character outside the
     * basic plane uses two of the 500.
     */
    private static final int MAX_WORDS = 500;
    private static final int REQUEST_ATTACHMENT = 1;

    @BindView(R.id.publish_product_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.tv_words_count)
    TextView tvWordsCount;
    @BindView(R.id.tao_nest_linear)
    NestLinearLayout taoNestLinear;
    @BindView(R.id.attachment_num)
    TextView attachmentNum;
    @BindView(R.id.linear_attachment)
    LinearLayout linearAttachment;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.img_arrow_right_grey)
    ImageView imgArrowRightGrey;
    @BindView(R.id.tao_scrollview)
    ScrollView taoScrollview;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.id_accept_un_auth_tip)
    TextView selUnAuthTip;

    PublishPresenter presenter;
    /**
     * The adapter receives this same list instance, so each change here must be followed by
     * notifyDataSetChanged and showAttachmentNum to keep the rows and the count in step.
     */
    final List<FilesParam> files = new ArrayList<>();
    AttachmentAdapter attachmentAdapter;
    /**
     * Built on the first leave that finds text, then reused on later ones.
     */
    Dialog leaveDialog;
    /**
     * True from the moment send hands the map to the presenter until a success or error callback,
     * so taps in between do nothing.
     */
    boolean sending;

    @Override
    public void inject() {
        presenter = new PublishPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_notify_publish;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting past the limit trims the tail, so 520 chars become the first 500. The
                // delete fires this callback again, which then sees 500 and only refreshes the
                // counter.
                if (s.length() > MAX_WORDS) {
                    s.delete(MAX_WORDS, s.length());
                    toast(String.format(Locale.CHINA, "最多输入%d字", MAX_WORDS));
                }
                tvWordsCount.setText(String.format(Locale.CHINA, "%d/%d", s.length(), MAX_WORDS));
            }
        });
        tvWordsCount.setText(String.format(Locale.CHINA, "0/%d", MAX_WORDS));

        attachmentAdapter = new AttachmentAdapter(getActivity(), files, new AttachmentAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClick(View childView, int action, String actionStr) {
                // The adapter passes the row index as action, and the range check drops stale or
                // negative indices instead of throwing.
                if (action >= 0 && action < files.size()) {
                    files.remove(action);
                    attachmentAdapter.notifyDataSetChanged();
                    showAttachmentNum();
                }
            }
        });
        recyclerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerList.setNestedScrollingEnabled(false);
        recyclerList.setAdapter(attachmentAdapter);
        // files is still empty here, so the count starts blank and the list hidden.
        showAttachmentNum();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recipient screens change the selection while this screen waits below them.
        showReceivers();
    }

    private void showReceivers() {
        // Read from the cache on each call rather than kept in a field, so changes made by the
        // recipient screens show up.
        Map<Long, Contact> contacts = ContactGroupCache.getInstance().getContactMap(1);
        Map<Integer, Group> groups = ContactGroupCache.getInstance().getGroupMap(1);
        // With nothing chosen, the text is cleared so the hint shows through.
        if (contacts.isEmpty() && groups.isEmpty()) {
            tv_count.setText("");
            tv_count.setHint("请选择接收人");
        } else {
            // For example, 3 contacts and 2 groups give 3人，2个群组. When only one kind is present,
            // the separator is left out.
            StringBuilder text = new StringBuilder();
            if (!contacts.isEmpty()) {
                text.append(String.format(Locale.CHINA, "%d人", contacts.size()));
            }
            if (!groups.isEmpty()) {
                if (text.length() > 0) {
                    text.append("，");
                }
                text.append(String.format(Locale.CHINA, "%d个群组", groups.size()));
            }
            tv_count.setText(text);
        }
        // The tip looks only at the chosen contacts, never at the groups.
        selUnAuthTip.setVisibility(ContactGroupCache.getInstance().hasApplyContact(contacts.values())
                ? View.VISIBLE : View.GONE);
    }

    private void showAttachmentNum() {
        // An empty list shows no number at all rather than 0.
        attachmentNum.setText(files.isEmpty() ? "" : String.valueOf(files.size()));
        recyclerList.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_bar_back:
                leave();
                break;
            case R.id.id_bar_right_text:
                send();
                break;
            case R.id.ll_add_recivicer:
                hideKeyboard();
                // the recipient screen edits a pending copy of the selection
                ContactGroupCache.getInstance().addPendingContacts(ContactGroupCache.getInstance().getContactMap(1).values());
                ContactGroupCache.getInstance().addPendingGroups(ContactGroupCache.getInstance().getGroupMap(1).values());
                // Started without expecting a result; the new selection is picked up by onResume
                // when this screen returns to the front.
                startActivity(ContainerActivity.getIntent(getContext(), AcceptMainFragment.class));
                break;
            case R.id.linear_attachment:
                hideKeyboard();
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                try {
                    startActivityForResult(pick, REQUEST_ATTACHMENT);
                } catch (ActivityNotFoundException e) {
                    toast("没有可用的文件管理器");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a null intent all leave the list unchanged.
        if (requestCode != REQUEST_ATTACHMENT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = ImageFileUtils.getRealFilePath(getActivity(), data.getData());
        // A URI that cannot be mapped to a file path stops here, with no upload.
        if (TextUtils.isEmpty(path)) {
            toast("无法读取该文件");
            return;
        }
        upload(new File(path));
    }

    /** Uploads the picked file to the AMP file storage, then lists it as an attachment. */
    private void upload(final File file) {
        // Taken before the upload starts so the callbacks can post back to the main thread through
        // it.
        final Activity activity = getActivity();
        // The path list is sent as a JSON array holding just this one file, so index 0 of the
        // results belongs to it.
        new UploadFileImpl(JSON.toJSONString(Collections.singletonList(file.getPath())), null, activity, new AliYunOSSUploadSimpleListener() {
            List<UploadFileImpl.UploadFileResult> results;

            @Override
            public void start(List<UploadFileImpl.UploadFileResult> uploadFileResults) {
                // Kept for end(), which receives no results of its own.
                results = uploadFileResults;
            }

            @Override
            public void end() {
                activity.runOnUiThread(() -> attached(file, results.get(0)));
            }

            @Override
            public void error(String message) {
                // A failed upload also goes through attached, with null, which shows the failure
                // toast.
                activity.runOnUiThread(() -> attached(file, null));
            }
        }).ampUploadFile(null, null);
    }

    private void attached(File file, UploadFileImpl.UploadFileResult result) {
        // The fragment may have been detached by the time the upload returns; the result is then
        // dropped.
        if (getActivity() == null) {
            return;
        }
        if (result == null || !result.success) {
            toast("附件上传失败");
            return;
        }
        String extension = extension(file.getName());
        // Images become IMG; other extensions lose one trailing x and are upper-cased, so docx
        // gives DOC, xlsx gives XLS and pdf gives PDF.
        String type = extension.matches("png|jpe?g|gif") ? "IMG" : extension.replaceAll("x$", "").toUpperCase(Locale.ROOT);
        // The stored URL joins the storage base address with the remote path the upload reported.
        files.add(new FilesParam(file.getName(), file.getPath(), type, AliYunOSSHelper.AMP_OSS_FILE_URL + result.remotePath,
                Formatter.formatShortFileSize(getActivity(), file.length())));
        attachmentAdapter.notifyDataSetChanged();
        showAttachmentNum();
    }

    private static String extension(String fileName) {
        // With no dot, lastIndexOf gives -1, so the whole name is returned lower-cased: README
        // gives readme, while a.tar.gz gives gz.
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private void leave() {
        // Whitespace alone counts as empty, so there is nothing to lose and the screen closes
        // without asking.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ContactGroupCache.getInstance().clear();
            getActivity().finish();
            return;
        }
        if (leaveDialog == null) {
            leaveDialog = DialogUtils.createConfirmDialog(getActivity(), "退出此次编辑？", "退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactGroupCache.getInstance().clear();
                    getActivity().finish();
                }
            });
        }
        leaveDialog.show();
    }

    private void send() {
        // A second tap while a request is in flight is ignored.
        if (sending) {
            return;
        }
        // The text is sent trimmed, and whitespace alone is rejected just below.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入通知内容");
            return;
        }
        Map<Long, Contact> contacts = ContactGroupCache.getInstance().getContactMap(1);
        Map<Integer, Group> groups = ContactGroupCache.getInstance().getGroupMap(1);
        if (contacts.isEmpty() && groups.isEmpty()) {
            toast("请选择接收人");
            return;
        }
        // The ids are the map keys, so each contact or group is sent only once.
        List<Long> userIds = new ArrayList<>(contacts.keySet());
        List<Integer> groupIds = new ArrayList<>(groups.keySet());
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("userIds", userIds);
        params.put("groupIds", groupIds);
        // each attachment as the notice detail lists it: name, URL, type (the extension) and size
        List<Map<String, String>> attachments = new ArrayList<>();
        for (FilesParam file : files) {
            Map<String, String> attachment = new HashMap<>();
            attachment.put("fileName", file.getFileName());
            attachment.put("fileUrl", file.getFileUrl());
            // fileType here is the lower-case extension, such as docx, not the type kept in
            // FilesParam, such as DOC.
            attachment.put("fileType", extension(file.getFileName()));
            attachment.put("fileSize", file.getFileSize());
            attachments.add(attachment);
        }
        params.put("attachments", attachments);
        // Set only after all checks pass, so a rejected tap does not block later sends.
        sending = true;
        presenter.sendInform(params);
    }

    @Override
    public boolean onBackPressed() {
        leave();
        // Returns true in every case; whether to close or ask first is left to leave.
        return true;
    }

    @Override
    public void onPublishSuccess(SendInformData data) {
        // Reset before the detached check so the flag is not left set when the screen is gone.
        sending = false;
        if (getActivity() == null) {
            return;
        }
        toast("发送成功");
        ContactGroupCache.getInstance().clear();
        // Posted before finishing, so EventBus subscribers learn that a notice was sent.
        EventBus.getDefault().post(new NotifyEvent());
        getActivity().finish();
    }

    @Override
    public void onPublishError() {
        // Clearing the flag lets the user tap send again; the text, files and recipients stay as
        // they were.
        sending = false;
        if (getActivity() != null) {
            toast("发送失败，请重试");
        }
    }
}
