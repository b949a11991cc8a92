/*
 * Feedback form screen that collects a category, a title, a description and up to four photos,
 * then files them as a ticket through TicketManager. The arguments set by newInstance decide, at
 * view creation, which header parts show and whether a category is preset. Photos are kept in two
 * lists. imgList drives the grid and ends with an empty-url placeholder that acts as the add
 * button; new photos are inserted before it and it is never deleted. fileList holds the picked
 * files that exist on disk. Submitting with files first uploads them and passes the returned
 * attachment tokens to createTicket; without files, createTicket runs directly. Network callbacks
 * switch back to the main thread before touching views or dialogs.
 */
package com.belnevia.solrifen.user.feedback;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.kf5.sdk.helpcenter.entity.Attachment;
import com.kf5.sdk.im.ui.BaseChatActivity;
import com.kf5.sdk.system.entity.Result;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.ticket.entity.AttachmentsObj;
import com.kf5.sdk.ticket.entity.RequesterObj;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.plus.base.MvpFragment;
import com.belnevia.solrifen.plus.ui.kf5.KF5SDKManager;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.user.adapter.PublishGridAdapter;
import com.belnevia.solrifen.user.bean.MediaBean;
import com.belnevia.solrifen.user.listener.OnDelListener;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.MessageDialog;
import unnamed.TicketManager;

/**
 *  反馈信息 的Fragment
 */
public class FeedBackFragment extends MvpFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RadioGroup.OnCheckedChangeListener,
        OnDelListener {
	/**
	 * Argument key whose value selects the form variant; the other keys carry the app fields used
	 * only by the app-feedback variant.
	 */
	public static final String FEED_TYPE = "feed_type";
	public static final String APP_ID = "appId";
	public static final String APP_NAME = "appName";
	/**
	 * FEED_TYPE value for app feedback: the header is hidden, the category is preset and the app
	 * name, id and version are sent as an extra custom field.
	 */
	public static final String APP_STATUS = "app_status";
	public static final String APP_VERSION = "appVersion";
	public static final String REPLY_STATUS = "reply_status"; //回复
	public static final String COMPLETE_STATUS = "complete_status"; //解决

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.linear_header)
	LinearLayout linearHeader;
	@BindView(R.id.feedback_grid_view)
	DragGridView dragGridView;
	@BindView(R.id.submit_feed_back)
	TextView submitFeedBack;
	@BindView(R.id.kf5c_feed_back_content)
	EditText kf5cFeedBackContent;
	@BindView(R.id.caton_radiobtn)
	RadioButton catonRadiobtn;
	@BindView(R.id.flash_back_radiobtn)
	RadioButton flashBackRadiobtn;
	@BindView(R.id.crash_radiobtn)
	RadioButton crashRadiobtn;
	@BindView(R.id.other_radiobtn)
	RadioButton otherRadiobtn;
	@BindView(R.id.feedback_radio_group)
	RadioGroup radioGroup;
	@BindView(R.id.content_num)
	TextView contentNum;
	@BindView(R.id.feed_back_scrollview)
	ScrollView scrollView;
	@BindView(R.id.feed_back_stub)
	ViewStub feedBackStub;
	@BindView(R.id.linear_submit_feed_back)
	LinearLayout linearSubmitFeedBack;

	@BindView(R.id.kf5c_feed_back_title)
	EditText kf5cFeedBackTitle;
	@BindView(R.id.linear_feed_back_title)
	LinearLayout linearFeedBackTitle;
	@BindView(R.id.linear_feed_back_content)
	LinearLayout linearFeedBackContent;
	@BindView(R.id.linear_photo)
	LinearLayout linearPhoto;

	/**
	 * Created on the first back press that has unsaved input, then reused for later presses.
	 */
	private MessageDialog alertDialog;
	private String feedType, appId, appName;
	private String appVersion = ""; //应用版本

	/**
	 * Grid item list, always ending with the placeholder entry; its size minus one is the photo
	 * count.
	 */
	PublishGridAdapter publishAdapter;
	List<MediaBean> imgList;
	/**
	 * Upload list; it can be shorter than the photo count because paths whose file does not exist
	 * are skipped.
	 */
	List<File> fileList;
	/**
	 * An empty value means no category is chosen; createTicket rejects that outside app feedback,
	 * and editAlertDialog treats it as nothing entered.
	 */
	private String categoryName = ""; //分类名称

	/**
	 * General feedback entry point; only FEED_TYPE is set, so the app fields read back as null.
	 */
	public static FeedBackFragment newInstance(String feedType) {
		FeedBackFragment feedBackFragment = new FeedBackFragment();
		Bundle bundle = new Bundle();
		bundle.putString(FEED_TYPE, feedType);
		feedBackFragment.setArguments(bundle);
		return feedBackFragment;
	}

	/**
	 * 应用反馈
	 */
	public static FeedBackFragment newInstance(String feedType, String appId, String appName, String appVersion) {
		// App feedback entry point; pass APP_STATUS as feedType for the app fields to be sent with
		// the ticket.
		FeedBackFragment feedBackFragment = new FeedBackFragment();
		Bundle bundle = new Bundle();
		bundle.putString(FEED_TYPE, feedType);
		bundle.putString(APP_ID, appId);
		bundle.putString(APP_NAME, appName);
		bundle.putString(APP_VERSION, appVersion);
		feedBackFragment.setArguments(bundle);
		return feedBackFragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_feed_back;
	}

	@Override
	public void inject() {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The login success callback does nothing; this form does not wait for the login to finish
		// before accepting input.
		KF5SDKManager.loginKf5(mActivity, new KF5SDKManager.LoginListener() {
			@Override
			public void onSuccess() {
			}
		});

		// Arguments are applied before listeners are attached, so the preset category is already
		// in place when the user starts typing.
		initByStatus();
		initListener();

		fileList = new ArrayList<>();
		imgList = new ArrayList<>();

		// Seeds the placeholder entry that the grid shows as the add tile; operationImage and
		// delImg rely on it staying last.
		imgList.add(new MediaBean("", false));
		publishAdapter = new PublishGridAdapter(getActivity(), this);
		// MAX_NUM is static, so setting it here changes the limit for every PublishGridAdapter
		// user. With 4, the grid holds at most five items: four photos plus the placeholder.
		PublishGridAdapter.MAX_NUM = 4;
		publishAdapter.setListInfo(imgList);
		dragGridView.setAdapter(publishAdapter);
	}

	/**
	 * Reads the arguments and adapts the layout. With no arguments the full form stays visible and
	 * no category is preset.
	 */
	private void initByStatus() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			feedType = bundle.getString(FEED_TYPE);
			appId = bundle.getString(APP_ID);
			appName = bundle.getString(APP_NAME);
			appVersion = bundle.getString(APP_VERSION);
			if (TextUtils.equals(feedType, APP_STATUS)) {
				//应用反馈
				linearHeader.setVisibility(View.GONE);
				// Preset so the category check in createTicket passes even though the header is
				// hidden. It also makes editAlertDialog always ask before leaving in this variant.
				categoryName = "服务";
			} else if (TextUtils.equals(feedType, REPLY_STATUS)) {
				//回复
				linearHeader.setVisibility(View.GONE);
				linearFeedBackTitle.setVisibility(View.GONE);
			}
		}
	}

	private void initListener() {
		titleBar.setOnBackClickListener(this);
		linearPhoto.setOnClickListener(this);
		submitFeedBack.setOnClickListener(this);
		dragGridView.setOnItemClickListener(this);
		dragGridView.setOnItemLongClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);

		// The title is capped at 15 characters by TextLimitWatcher, which is given the message to
		// show at the limit.
		kf5cFeedBackTitle.addTextChangedListener(new TextLimitWatcher(kf5cFeedBackTitle, 15, "标题最多%d个字哦~"));
		// Counter text is the current length in color over 100. For example, 37 typed characters
		// show 37/100; the listener below refreshes it on each edit.
		contentNum.setText(Html.fromHtml("<font color=#52C7CA>0</font>/100"));
		kf5cFeedBackContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				contentNum.setText(Html.fromHtml("<font color=#52C7CA>" + s.length() + "</font>/100"));
			}
		});

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.caton_radiobtn) {
			//账号
			categoryName = "账号";
		} else if (checkedId == R.id.crash_radiobtn) {
			//系统
			categoryName = "系统";
		} else if (checkedId == R.id.flash_back_radiobtn) {
			//服务
			categoryName = "服务";
		} else if (checkedId == R.id.other_radiobtn) {
			//其他
			categoryName = "其他";
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MediaBean mediaBean = (MediaBean) publishAdapter.getItem(position);
		if (mediaBean != null) {
			if (TextUtils.equals(mediaBean.url, "")) {
				initChooseSheetDialog();
			} else {
				// More than one item means at least one photo exists next to the placeholder.
				if (imgList.size() > 1) {
					List<String> liseImg = new ArrayList<>();
					for (int i = 0; i < imgList.size(); i++) {
						String localPath = imgList.get(i).url;
						if (!TextUtils.isEmpty(localPath)) {
							liseImg.add(localPath);
						}
					}
					PhotoActivity.openPhotoAlbum(getActivity(), liseImg, null, position, false);
				}
			}
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != imgList.size() - 1) {
			// True only when the grid is full; for example, four photos plus the placeholder gives
			// size 5, which equals MAX_NUM + 1.
			if (imgList.size() == PublishGridAdapter.MAX_NUM + 1) {
				dragGridView.setAllCanDrag(true);
			} else {
				dragGridView.setAllCanDrag(false);
			}
			dragGridView.startDrag(position);
		}
		return true;
	}

	@Override
	public void delImg(int position) {
		if (position < 0) {
			return;
		}
		MediaBean mediaBean = imgList.get(position);
		if (mediaBean != null) {
			String path = mediaBean.url;
			if (TextUtils.isEmpty(path)) {
				return;
			}
			imgList.remove(mediaBean);
			// fileList is removed by path, since its order and size can differ from imgList.
			fileList.remove(new File(path));
			publishAdapter.setListInfo(imgList);
			// Only the placeholder is left, so the grid is swapped back for the add-photo row.
			if (imgList.size() == 1) {
				linearPhoto.setVisibility(View.VISIBLE);
				dragGridView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 创建工单
	 */
	private void createTicket(Map<String, String> tokenMap) {
		// Validation order: the category (skipped for app feedback), then the title, then the
		// content. The first failure shows a warning and stops before the progress dialog appears.
		if (!TextUtils.equals(feedType, APP_STATUS)) {
			//应用反馈不需要选择分类
			if (TextUtils.isEmpty(categoryName)) {
				alertWarn("问题类型不能为空");
				return;
			}
		}
		if (TextUtils.isEmpty(kf5cFeedBackTitle.getText())) {
			alertWarn("标题不能为空");
			return;
		}
		if (TextUtils.isEmpty(kf5cFeedBackContent.getText())) {
			alertWarn("问题不能为空");
			return;
		}

		MessageManager.showProgressDialog("正在提交");

		// Null when no photos were uploaded; otherwise the map already holds the uploads entry
		// from uploadAttachment.
		if (tokenMap == null) {
			tokenMap = new HashMap<>();
		}
		tokenMap.put("title", kf5cFeedBackTitle.getText().toString());
		tokenMap.put("content", kf5cFeedBackContent.getText().toString());

		//自定义字段 一级分类
		try {
			// The custom fields are the base parameters returned here plus the category and
			// feed-type entries. If any step throws, the exception is printed and the ticket is
			// sent without custom_fields.
			JSONArray jsonArray = BaseChatActivity.getCustomParams(true);
			JSONObject categoryField = new JSONObject();
			categoryField.put("name", "field_1006421");
			categoryField.put("value", categoryName);
			jsonArray.put(categoryField);
			JSONObject feedTypeField = new JSONObject();
			feedTypeField.put("name", "field_1006356");
			feedTypeField.put("value", TextUtils.equals(feedType, APP_STATUS) ? "应用反馈" : "帮助与反馈");
			jsonArray.put(feedTypeField);
			if (TextUtils.equals(feedType, APP_STATUS)) {
				//应用名称、ID 与版本
				JSONObject appField = new JSONObject();
				appField.put("name", "field_1006410");
				// The app entry is formatted as name (id)【version】; for example, name Mail, id 12
				// and version 1.0 give Mail (12)【1.0】.
				appField.put("value", appName + " (" + appId + ")【" + appVersion + "】");
				jsonArray.put(appField);
			}
			tokenMap.put("custom_fields", jsonArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		TicketManager.getInstance().createTicket(tokenMap, new HttpRequestCallBack() {
			@Override
			public void onSuccess(final String data) {
				UIUtils.runInMainThread(new Runnable() {
					@Override
					public void run() {
						MessageManager.closeProgressDialog();
						try {
							Result<RequesterObj> result = Result.fromJson(data, RequesterObj.class);
							if (data != null) {
								// A code of 0 is success. The form and submit row are hidden, the
								// inputs are cleared and the success view is inflated from the
								// stub. A ViewStub inflates only once, and with the submit row
								// hidden it cannot be triggered again.
								if (result.getCode() == 0) {
									scrollView.setVisibility(View.GONE);
									linearSubmitFeedBack.setVisibility(View.GONE);
									categoryName = "";
									kf5cFeedBackTitle.setText("");
									kf5cFeedBackContent.setText("");
									TextView tvSuccess = (TextView) feedBackStub.inflate().findViewById(R.id.commit_sucess);
									tvSuccess.getPaint().setFakeBoldText(true);
								} else {
									// Any other code shows the server message; a parse error falls
									// to the catch and shows a generic failure.
									alertWarn(result.getMessage());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							alertWarn("提交失败");
						}
					}
				});
			}

			@Override
			public void onFailure(String msg) {
				UIUtils.runInMainThread(new Runnable() {
					@Override
					public void run() {
						MessageManager.closeProgressDialog();
						alertWarn("提交失败");
					}
				});
			}
		});
	}

	/**
	 * 上传图片
	 */
	private void uploadAttachment() {
		// Every file in fileList is sent in one request with an empty parameter map.
		MessageManager.showProgressDialog("正在提交");
		ArrayMap<String, String> arrayMap = new ArrayMap<>();
		TicketManager.getInstance().uploadAttachment(arrayMap, fileList, new HttpRequestCallBack() {
			@Override
			public void onSuccess(final String data) {
				UIUtils.runInMainThread(new Runnable() {
					@Override
					public void run() {
						MessageManager.closeProgressDialog();
						try {
							Result<AttachmentsObj> result = Result.fromJson(data, AttachmentsObj.class);
							if (data != null) {
								if (result.getCode() == 0) {
									AttachmentsObj attachments = result.getData();
									List<Attachment> attachmentList = new ArrayList<>();
									if (attachments != null) {
										List<Attachment> list = attachments.getAttachments();
										if (list != null) {
											attachmentList.addAll(list);
										}
									}

									Map<String, String> tokenMap = new ArrayMap<>();
									JSONArray jsonArray = new JSONArray();
									// Tokens keep the order of the returned attachments. For
									// example, two attachments with tokens a and b give the JSON
									// array ["a","b"] under uploads.
									for (int i = 0; i < attachmentList.size(); i++) {
										jsonArray.put(i, attachmentList.get(i).getToken());
									}
									tokenMap.put("uploads", jsonArray.toString());

									// The upload dialog is already closed here; createTicket now
									// runs its own form checks and opens a new progress dialog if
									// they pass.
									createTicket(tokenMap);
								} else {
									alertWarn(result.getMessage());
								}
							}
						} catch (Exception e) {
							// A parse failure is only printed: no warning is shown and no ticket
							// is created.
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFailure(final String msg) {
				UIUtils.runInMainThread(new Runnable() {
					@Override
					public void run() {
						MessageManager.closeProgressDialog();
						alertWarn(msg);
					}
				});
			}
		});
	}

	/**
	 * Both choices request the matching permission first; nothing happens when it is denied. Each
	 * picker fills a local list, which is then passed to operationImage from its callback.
	 */
	private void initChooseSheetDialog() {
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).builder();
		actionSheetDialog.setTitle("选择");
		actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick(int which) {
				PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
					@Override
					public void onPermissionGranted() {
						final List<String> images = new ArrayList<>(1);
						PageHelper.openCamera(images, new Runnable() {
							@Override
							public void run() {
								operationImage(images);
							}
						});
					}
				}, new PermissionHelper.OnPermissionDeniedListener() {
					@Override
					public void onPermissionDenied() {
					}
				}, true, "相机", new String[]{Manifest.permission_group.CAMERA});
			}
		});

		actionSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				PermissionHelper.requestPermission(new PermissionHelper.OnPermissionGrantedListener() {
					@Override
					public void onPermissionGranted() {
						// Remaining slots: MAX_NUM minus the photos already present. For example,
						// with two photos imgList has size 3, so 4 - 3 + 1 = 2 more can be picked.
						int maxCount = PublishGridAdapter.MAX_NUM - imgList.size() + 1;
						final List<String> images = new ArrayList<>(maxCount);
						PageHelper.openAblum(false, maxCount, images, new Runnable() {
							@Override
							public void run() {
								operationImage(images);
							}
						});
					}
				}, new PermissionHelper.OnPermissionDeniedListener() {
					@Override
					public void onPermissionDenied() {
					}
				}, true, "相册访问", new String[]{Manifest.permission_group.STORAGE});
			}
		});
		actionSheetDialog.show();
	}

	/**
	 * Adds picked paths in front of the placeholder, keeping their order. For example, [A, +] with
	 * picks [B, C] becomes [A, B, C, +]. An empty or null pick leaves everything unchanged.
	 */
	private void operationImage(List<String> images) {
		if (CollectionUtils.isEmpty(images)) {
			return;
		}

		if (images.size() == 1) {
			MediaBean mediaBean = new MediaBean(images.get(0), false);
			imgList.add(imgList.size() - 1, mediaBean);
		} else if (images.size() > 1) {
			List<MediaBean> list = new ArrayList();
			for (int i = 0; i < images.size(); i++) {
				MediaBean mediaBean = new MediaBean(images.get(i), false);
				list.add(mediaBean);
			}
			imgList.addAll(imgList.size() - 1, list);
		}

		//添加文件类型
		for (String path : images) {
			File file = new File(path);
			if (file.exists()) {
				fileList.add(file);
			}
		}

		// The grid shows only when it holds at least one photo; otherwise the standalone add-photo
		// row is shown.
		if (imgList.size() == 1) {
			linearPhoto.setVisibility(View.VISIBLE);
			dragGridView.setVisibility(View.GONE);
		} else {
			linearPhoto.setVisibility(View.GONE);
			dragGridView.setVisibility(View.VISIBLE);
		}

		publishAdapter.setListInfo(imgList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 头部 关闭
			case R.id.title_bar_back:
				editAlertDialog();
				break;
			case R.id.linear_photo:
				initChooseSheetDialog();
				break;
			//提交反馈
			case R.id.submit_feed_back:
				// Submission with photos goes through the upload first, and the ticket is created
				// only from its success callback.
				if (fileList.size() > 0) {//有图片
					uploadAttachment();
				} else {
					createTicket(null);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Leaves at once when no category, title or content is set. Otherwise it asks for
	 * confirmation: the positive button finishes the activity, and the negative one only closes
	 * the dialog. Because the dialog cannot be cancelled, one of its buttons must be used to
	 * dismiss it.
	 */
	public void editAlertDialog() {
		if (TextUtils.isEmpty(categoryName)
		    && TextUtils.isEmpty(kf5cFeedBackTitle.getText())
		    && TextUtils.isEmpty(kf5cFeedBackContent.getText())) {
			getActivity().finish();
		} else {
			if (alertDialog == null) {
				alertDialog = new MessageDialog(getActivity());
				alertDialog.init();
				alertDialog.setTitle("取消反馈？");
				alertDialog.setPositiveButton("退出", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
				alertDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				alertDialog.setCancelable(false);
			}
			alertDialog.show();

		}
	}
}
