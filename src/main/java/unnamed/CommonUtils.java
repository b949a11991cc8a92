/*
 * Shared static Android helpers: drawable tinting, package lookups, an attachment
 * download-and-open flow, per-user boolean flags in SPCacheUtil, link-span replacement, capped
 * de-duplication of id lists, pinyin-aware search matching, file-type icons and short text
 * formatting. The methods keep no state of their own. The attachment methods share the folder from
 * getAttachmentDir, one naming rule and the isInsideFolder check, so isFileDownloaded and
 * downloadAttachment agree on which file a URL maps to. downloadAttachment hands the transfer to
 * ModuleCommImpl's worker thread and posts toasts and dialogs back through
 * UIUtils.runInMainThread. Clicks on the nested LinkSpan go to UrlRouter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.DownloadSuccess;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.file.FileDisplayActivity;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.activity.chooseSchool.CharacterParser;
import com.belnevia.solrifen.campus.manager.SystemManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Tint给定的Drawable，生成新的Drawable
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // DrawableCompat.wrap returns a drawable that accepts a tint list on older platforms too,
        // so callers must use the returned object rather than the one passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Tint给定TextView的已经设置的Drawable
     */
    public static void tintCompoundDrawables(TextView textView, ColorStateList colors) {
        Drawable[] drawables = textView.getCompoundDrawables();

        // getCompoundDrawables yields left, top, right and bottom in that order; when all four are
        // null the view is left untouched.
        if (drawables.length == 4 && (drawables[0] != null || drawables[1] != null ||
                                      drawables[2] != null || drawables[3] != null)) {

            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    // Each slot is replaced in place by its tinted wrapper, so the array now holds
                    // what must be put back on the view.
                    drawables[i] = tintDrawable(drawables[i], colors);
                }
            }

            // The wrappers only take effect once set back on the view; intrinsic bounds give each
            // one its own natural size.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    drawables[2], drawables[3]);
        }
    }

    public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();

        // MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which are
        // the ones startActivity could pick for this intent.
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static String getAppLabel(Context mContext, String packageName) {
        // Stays empty when the package is not installed, so callers get "" rather than null.
        String label = "";

        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            label = applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return label;
    }

    public static GradientDrawable getGradientDrawable(int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        // Rounded corners of 4dp, converted to pixels for the current screen density.
        drawable.setCornerRadius(UIUtils.dip2px(4f));
        return drawable;
    }

    /**
     * 判断文件是否已经下载过
     */
    public static boolean isFileDownloaded(final String downloadUrl, final String fileName) {
        // Same naming rule as downloadAttachment: a fileName without a dot is replaced by the
        // decoded last URL segment, e.g. ".../a%20b.pdf" with a null fileName gives "a b.pdf".
        String attName = TextUtils.isEmpty(fileName) || fileName.lastIndexOf(".") == -1 ? Uri.decode(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)) : fileName;

        final String saveFullPath = getAttachmentDir() + File.separator + attName;
        final File saveFile = new File(saveFullPath);

        // A name such as "../x" would resolve outside the attachment folder; such paths count as
        // not downloaded.
        if (!isInsideFolder(new File(getAttachmentDir()), saveFile)) {
            return false;
        }

        // An empty file left by an interrupted write is treated as not downloaded.
        if (saveFile.exists() && saveFile.length() > 0) {
            return true;
        }

        return false;
    }

    /**
     * 附件下载功能
     */
    public static void downloadAttachment(final Activity activity, final String downloadUrl, @Nullable final String fileName) {
        final File attFolder = new File(getAttachmentDir());
        // The folder is created on first use; the download stops here only if it is missing and
        // cannot be made.
        if (!attFolder.exists() && !attFolder.mkdirs()) {
            Toast.makeText(activity, "无法创建文件，下载失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        // A URL with no "/" has no last segment to name the file after.
        if (TextUtils.isEmpty(downloadUrl) || downloadUrl.lastIndexOf("/") < 0) {
            Toast.makeText(activity, "地址无效，无法下载附件", Toast.LENGTH_SHORT).show();
            return;
        }

        String attName = TextUtils.isEmpty(fileName) || fileName.lastIndexOf(".") == -1 ? Uri.decode(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)) : fileName;

        final String saveFullPath = getAttachmentDir() + File.separator + attName;
        final File saveFile = new File(saveFullPath);

        // Stops names such as "../" taken from the URL or the caller from writing outside the
        // attachment folder.
        if (!isInsideFolder(attFolder, saveFile)) {
            Toast.makeText(activity, "地址无效，无法下载附件", Toast.LENGTH_SHORT).show();
            return;
        }

        // A non-empty file already on disk is opened at once with no network call, and any open
        // dialog is closed.
        if (saveFile.exists() && saveFile.length() > 0) {
            openFile(activity, saveFile, null);

            ModuleCommImpl.getInstance().closeCrrentDialog();
            return;
        }

        // 配置动画进度条对话框
        ModuleCommImpl.getInstance().showProgressDialog(activity,
                "下载中..", false, null);

        // The transfer runs through ModuleCommImpl.runThread with the progress dialog shown above;
        // the first callback gets the final path, the second Runnable is the other outcome.
        ModuleCommImpl.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ModuleCommImpl.getInstance().download(downloadUrl, saveFullPath, new DownloadSuccess() {
                    @Override
                    public void success(final String finalSavePath, String fileName) {
                        // Toasts need the main thread, so the saved-path message is posted there
                        // from the callback.
                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                String message = activity.getString(R.string.public_download_path) +
                                        "\n" + finalSavePath;
                                Toast.makeText(activity, message,
                                        Toast.LENGTH_LONG).show();
                            }
                        });

                        // 自动打开该文件
                        openFile(activity, new File(finalSavePath), fileName);

                        // Closes the progress dialog after the viewer has been started.
                        ModuleCommImpl.getInstance().closeCrrentDialog();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Closes the progress dialog first, then posts a non-cancelable dialog
                        // offering to open downloadUrl in a browse page.
                        ModuleCommImpl.getInstance().closeCrrentDialog();

                        UIUtils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                new MessageDialog(activity).builder()
                                        .setTitle("下载失败")
                                        .setMessage("是否直接打开地址\"" + downloadUrl + "\"尝试下载？")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only the positive button acts; the negative button
                                                // just dismisses.
                                                BrowsePageActivity.open("下载临时页面", downloadUrl);
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * 附件下载路径
     */
    public static String getAttachmentDir() {
        // Every attachment path in this class is built from this one folder.
        return ModuleCommImpl.getInstance().getFileJsAppPath() + "/attachment";
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Compares canonical paths, so "..", "." and symlinks are resolved first; the appended
            // separator keeps "/a/attachment2/x" from passing for base "/a/attachment". The folder
            // itself does not count as inside, and any IOException yields false.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static void openFile(Activity activity, File saveFile, String fileName) {
        // Opens the file in FileDisplayActivity by absolute path and the file's own name.
        FileDisplayActivity.actionStart(activity, saveFile.getAbsolutePath(), saveFile.getName());
    }

    /**
     * 获取打赏成功后应该现实的内容
     */
    public static String getRewardMessage(String userName) {
        String message;

        // With no user name the message omits it.
        if (!TextUtils.isEmpty(userName)) {
            message = "成功打赏 " + userName + " 1今币";
        } else {
            message = "成功打赏1今币";
        }

        return message;
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isQqInstalled() {
        String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
        boolean flag = false;
        PackageManager pm = UIUtils.getContext().getPackageManager();
        // 获取设备已安装程序列表
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        // Walks every installed package and stops at the first exact match of the fixed name.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                // 将设备已安装的程序列表的名称的一个个字符串取出来与指定程序包名称进行比对
                String pn = pinfo.get(i).packageName;
                if (pn.equals(QQ_PACKAGE_NAME)) {
                    // 说明设备已安装
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 获取标志位
     * 默认: true
     */
    public static boolean getAndClearFlag(String flagKey, boolean clear) {
        // The key is prefixed with the current person id so each user has a separate flag; an
        // unset flag reads as true. With clear=true the first call returns true and stores false,
        // and every later call returns false.
        String personFlagKey = SystemManager.getInstance().getPersonId() + flagKey;

        boolean isUserGuide = SPCacheUtil.getBoolean(personFlagKey, true);

        if (isUserGuide && clear) {
            SPCacheUtil.putBoolean(personFlagKey, false);
        }

        return isUserGuide;
    }

    /**
     * 将标志位置为false
     */
    public static void resetFlag(String flagKey) {
        String personFlagKey = SystemManager.getInstance().getPersonId() + flagKey;
        // Writes false under the same per-user key, so later getAndClearFlag calls return false.
        SPCacheUtil.putBoolean(personFlagKey, false);
    }

    public static void replaceUrlSpans(TextView textView) {
        CharSequence text = textView.getText();

        // Text that is not Spannable holds no URLSpans and is left as is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) text;
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            // Spans and their ranges are read from the original text while edits go to this copy,
            // so removing spans cannot disturb the array being iterated.
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

            for (URLSpan urlSpan : urlSpans) {
                // Each LinkSpan replaces its URLSpan over the same range in the copy, so the link gets
                // LinkSpan's color and click handling.
                spannableBuilder.setSpan(new LinkSpan(urlSpan.getURL()), spannable.getSpanStart(urlSpan),
                                         spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableBuilder.removeSpan(urlSpan);
            }

            // The view gets the copy, in which every URLSpan has become a LinkSpan.
            textView.setText(spannableBuilder);
        }
    }

    /**
     * 按逗号拆分并去重，最多返回前八个
     */
    public static ArrayList<String> splitUniqueStrings(String strPersonIds) {
        ArrayList<String> splitUniqueStrings = new ArrayList<>(8);

        if (TextUtils.isEmpty(strPersonIds)) {
            return splitUniqueStrings;
        }

        final String SPLIT_SYSTEM_ID_FLAG = ",";
        // String.split drops trailing empty strings but keeps inner ones: "a,,b" gives "a", "",
        // "b", and "a,b,a,c" de-duplicates to a, b, c.
        String[] ids = strPersonIds.split(SPLIT_SYSTEM_ID_FLAG);
        for (String id : ids) {
            if (!splitUniqueStrings.contains(id)) {
                splitUniqueStrings.add(id);
            }
        }

        // Order of first appearance is kept, so the result is the first eight distinct values.
        if (splitUniqueStrings.size() <= 8) {
            return splitUniqueStrings;
        }

        ArrayList<String> strings = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            strings.add(splitUniqueStrings.get(i));
        }

        return strings;
    }

    /**
     * @param ids 只截取前八个
     */
    public static ArrayList<String> uniqueFirstEight(@NonNull List<String> ids) {
        ArrayList<String> idsFromInput = new ArrayList<>(8);

        // Same first-occurrence de-duplication as splitUniqueStrings, applied to a list; null
        // elements are de-duplicated too.
        for (String id : ids) {
            if (!idsFromInput.contains(id)) {
                idsFromInput.add(id);
            }
        }

        if (idsFromInput.size() <= 8) {
            return idsFromInput;
        }

        ArrayList<String> strings = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            strings.add(idsFromInput.get(i));
        }

        return strings;
    }

    /**
     * 包名为测试包名时为debug版本，其他为release版本.
     */
    public static boolean isDebugMode() {
        return "com.solrifen.cpdaily.znmzdx".equalsIgnoreCase("com.solrifen.cpdaily.test");
    }

    public static boolean isFuzzyMatch(final String inputKey, final String originalStr) {
        return isPinyinMatch(inputKey, originalStr, true);
    }

    /**
     * 是否匹配
     *
     * @param inputKey    输入框字符
     * @param originalStr 原始字符串
     * @param pinyinFuzzy 是否允许拼音模糊检索？
     * @return 是否匹配
     */
    public static boolean isPinyinMatch(final String inputKey, final String originalStr, boolean pinyinFuzzy) {
        // Empty input on either side never matches.
        if (TextUtils.isEmpty(inputKey) || TextUtils.isEmpty(originalStr)) {
            return false;
        }

        final String key = inputKey.toLowerCase();
        final String originalStrExt = originalStr.toLowerCase();
        // Both sides are lowercased first so matching ignores case; the pinyin of the whole
        // original serves the pinyinContains test.
        final String originalPinyinExt = CharacterParser.getInstance().getSellingOrEmpty(originalStrExt);

        //包含输入关键字
        boolean contains = originalStrExt.contains(key);
        // Together with contains, a direct substring hit on the text or on its pinyin is enough to
        // match.
        boolean pinyinContains = originalPinyinExt.contains(key);

        //拼音，除去非汉字字符
        final String regex = "\\S";
        // \S matches one non-whitespace character at a time; each character whose pinyin is
        // non-empty adds its first letter to the initials list and string.
        List<String> words = RegexUtils.findAll(regex, originalStrExt);
        List<String> wordsInitialsList = new ArrayList<>(words.size());
        StringBuilder wordsInitials = new StringBuilder();
        for (String word : words) {
            String pinYin = CharacterParser.getInstance().getSellingOrEmpty(word);
            if (!TextUtils.isEmpty(pinYin)) {
                String initials = pinYin.substring(0, 1);
                wordsInitialsList.add(initials);
                wordsInitials.append(initials);
            }
        }

        //包含所有输入关键字
        boolean isMatchKeys = true;
        //拼音首字母能否匹配上key
        boolean initialMatchKeys = true;
        // Each non-whitespace key character must appear somewhere in the original (isMatchKeys)
        // and be one of the initials (initialMatchKeys), in any order, so key "ab" matches "ba". A
        // key made only of spaces gives no characters, so both flags stay true.
        words = RegexUtils.findAll(regex, key);
        for (String word : words) {
            isMatchKeys = isMatchKeys && originalStrExt.contains(word);
            initialMatchKeys = initialMatchKeys && wordsInitialsList.contains(word);
        }
        if (pinyinFuzzy) {
            // With fuzzy matching the whole key must also appear as a run of the joined initials;
            // with initials "bjdx", key "bj" passes and "bd" does not.
            initialMatchKeys = initialMatchKeys && wordsInitials.toString().contains(key);
        }

        // Any one of the four tests is enough for a match.
        return contains || pinyinContains || isMatchKeys || initialMatchKeys;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity context, final EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden twice, once with the decor view's window token and once with the
        // EditText's token, so it closes whichever window holds it.
        if (imm != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 根据不同的文档格式给出不同的图标
     *
     * @return 文件名
     */
    public static String setFileIcon(String file, ImageView imageView) {
        String filename;
        // The string is lowercased, then decoded, then parsed, so the returned name is lowercase
        // and excludes any query; ".../Report%20A.PDF?x=1" gives "report a.pdf" and the pdf icon.
        String name = Uri.decode(file.toLowerCase());
        Uri uri = Uri.parse(name);
        filename = uri.getLastPathSegment();
        if (filename != null) {
            // 图片
            if (filename.endsWith(".png")) {
                imageView.setImageResource(R.drawable.ft_png);
            } else if (filename.endsWith(".jpeg") || filename.endsWith(".jpg")) {
                imageView.setImageResource(R.drawable.ft_jpg);
            } else if (filename.endsWith(".pdf")) {// pdf
                imageView.setImageResource(R.drawable.ft_pdf);
            } else if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
                imageView.setImageResource(R.drawable.ft_xls);
            } else if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
                imageView.setImageResource(R.drawable.ft_doc);
            } else if (filename.endsWith(".ppt") || filename.endsWith(".pptx")) {
                imageView.setImageResource(R.drawable.ft_ppt);
            } else if (filename.endsWith(".zip") || filename.endsWith(".rar")) {
                imageView.setImageResource(R.drawable.ft_zip);
            } else {
                imageView.setImageResource(R.drawable.ft_default);
            }
        } else {
            imageView.setImageResource(R.drawable.ft_default);
        }
        // Null when the URI has no path segment; the default icon was set in that case.
        return filename;
    }

    /**
     * Same name handling as setFileIcon with the alternate icon set, in which png and jpg share
     * one image icon; nothing is returned.
     */
    public static void setFileIconAlt(String file, ImageView imageView) {
        String filename;
        String name = Uri.decode(file.toLowerCase());
        Uri uri = Uri.parse(name);
        filename = uri.getLastPathSegment();
        if (filename != null) {
            // 图片
            if (filename.endsWith(".png")) {
                imageView.setImageResource(R.drawable.icon_ft_img);
            } else if (filename.endsWith(".jpeg") || filename.endsWith(".jpg")) {
                imageView.setImageResource(R.drawable.icon_ft_img);
            } else if (filename.endsWith(".pdf")) {// pdf
                imageView.setImageResource(R.drawable.icon_ft_pdf);
            } else if (filename.endsWith(".xls") || filename.endsWith(".xlsx")) {
                imageView.setImageResource(R.drawable.icon_ft_xls);
            } else if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
                imageView.setImageResource(R.drawable.icon_ft_doc);
            } else if (filename.endsWith(".ppt") || filename.endsWith(".pptx")) {
                imageView.setImageResource(R.drawable.icon_ft_ppt);
            } else if (filename.endsWith(".zip") || filename.endsWith(".rar")) {
                imageView.setImageResource(R.drawable.icon_ft_zip);
            } else {
                imageView.setImageResource(R.drawable.icon_ft_default);
            }
        } else {
            imageView.setImageResource(R.drawable.icon_ft_default);
        }
    }

    /**
     * 获取字符串的后面部分，不超过给定的最大长度
     */
    public static String getTailString(String str, int max) {
        String tailStr;

        if (!TextUtils.isEmpty(str)) {
            //原始字符串大于指定的长度，取后指定的长度个字符
            if (str.length() > max) {
                // Keeps the last max characters, e.g. "abcdef" with max 3 gives "def".
                tailStr = str.substring(str.length() - max);
            } else {
                //就用原始字符串
                tailStr = str;
            }
        } else {
            // "?" stands in for a null or empty string.
            tailStr = "?";
        }

        return tailStr;
    }

    /**
     * 格式化数量，最大显示99+
     */
    public static String getFormatCount(long num) {
        String formatCount;

        // Zero and negative counts both show "0"; 100 and above show "99+".
        if (num <= 0) {
            formatCount = String.valueOf(0);
        } else if (num < 100) {
            formatCount = String.valueOf(num);
        } else {
            formatCount = "99+";
        }

        return formatCount;
    }

    /**
     * Clickable span that replaces URLSpan in replaceUrlSpans, keeping the URL to route on click.
     */
    static class LinkSpan extends ClickableSpan {

        private String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Fixed link color with no underline, applied whenever the text is drawn.
            ds.setColor(Color.parseColor("#FF52C7CA"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Clicks go to UrlRouter.handleMampUrl with the clicked view's context instead of the
            // default URLSpan behaviour.
            UrlRouter.handleMampUrl(widget.getContext(), url);
        }
    }
}
