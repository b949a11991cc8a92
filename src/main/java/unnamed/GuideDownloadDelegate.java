/*
 * Renders a guide element whose type is "download" as a row with a file icon and a name. Tapping
 * the row opens an action sheet that offers to open or download the attachment, or to forward it
 * by email. The adapter picks this delegate through isForViewType, and convert then passes the row
 * to bindDownload, which sets the click handler. Every dialog is shown on the activity that
 * ActivityTracker reports as top at the moment of the click.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.BoyaGuide;
import com.belnevia.solrifen.user.widget.DialogUtils;
import com.belnevia.solrifen.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

/**
 * 下载代理
 *
 */
public class GuideDownloadDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {
    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        bindDownload(holder, entity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_download;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        return isDownloadEntity(entity, position);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    public boolean isDownloadEntity(BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        // Matching ignores case, so "Download" or "DOWNLOAD" also selects this row layout;
        // position plays no part.
        return "download".equalsIgnoreCase(entity.getType());
    }

    public void bindDownload(ViewHolder holder, final BoyaGuide.SectionListEntity.ElementListEntity entity, int position) {
        if (holder == null || entity == null) {
            return;
        }
        CommonUtils.setFileIconAlt(entity.getUrl(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name, entity.getContentStr())
                .setOnClickListener(R.id.ll_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is looked up on each click rather than at bind time; with
                        // no top activity the tap does nothing.
                        Activity activity = ActivityTracker.getTopActivity();
                        if (activity != null) {
                            String downloadUrl = entity.getUrl();
                            if (!TextUtils.isEmpty(downloadUrl) && !downloadUrl.startsWith("http")) {
                                downloadUrl = "http://" + downloadUrl;
                            }
                            final String fileName = entity.getContentStr();
                            String btnText;
                            // The label says open (打开附件) when the file already exists for this URL
                            // and name, and download (下载附件) otherwise; both labels lead to the
                            // same downloadAttachment call below.
                            if (CommonUtils.isFileDownloaded(downloadUrl, fileName)) {
                                btnText = "打开附件";
                            } else {
                                btnText = "下载附件";
                            }

                            // A final copy is needed because downloadUrl is reassigned above, and
                            // the anonymous listener can only capture an unchanging local.
                            final String dUrl = downloadUrl;
                            new ActionSheetDialog(activity).builder()
                                    .setTitle("选择操作")
                                    .setMessage(entity.getContentStr())
                                    .addSheetItem(btnText, ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (!TextUtils.isEmpty(dUrl)) {
                                                CommonUtils.downloadAttachment(activity, dUrl, fileName);
                                            } else {
                                                Toast.makeText(activity, "没有下载地址", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })
                                    .addSheetItem("将附件转发到邮箱", ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            DialogUtils.showForwardMailDialog(activity, null, new String[]{entity.getUrl()}).show();
                                        }
                                    })
                                    .setCancelTextColor(Color.parseColor("#333333"))
                                    .show();
                        }
                    }
                });
    }
}
