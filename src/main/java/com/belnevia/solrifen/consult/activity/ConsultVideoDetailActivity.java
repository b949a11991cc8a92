/*
 * Plays one news video at the top of the screen and lists up to three related videos beneath it.
 * onCreate binds the views, runs initData, and through initConsultVideo asks ConsultVideoPresenter
 * for recommendations, which arrive in showConsultVideoList; the item itself arrives in
 * showFreshDetail. An OrientationEventListener, enabled in onResume and disabled in onStop, turns
 * device tilt into portrait or fullscreen landscape while the system auto-rotate setting is on.
 * Video resources are released in onStop or onDestroy, depending on whether playback
 * auto-completed.
 */
package com.belnevia.solrifen.consult.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshResource;
import com.belnevia.solrifen.consult.video.ConsultVideoContract;
import com.belnevia.solrifen.consult.video.JZCustomVideoPlayer;
import com.belnevia.solrifen.plus.utils.ShareUtils;
import com.belnevia.solrifen.user.bean.ShareConsultEvent;
import com.belnevia.solrifen.widget.DividerDecoration;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.ConsultRouter;
import unnamed.ConsultVideoPresenter;
import unnamed.ImageHelper;
import unnamed.JzMediaInterface;
import unnamed.PrefsStore;
import unnamed.VideoPlayerManager;

public class ConsultVideoDetailActivity extends ConsultDetailBaseActivity implements ConsultVideoContract.View {

  private void initConsultVideo() {
    // Nested scrolling is turned off so the list does not run its own nested scroll.
    consultList = findViewById(R.id.recommend_video_list);
    consultList.setNestedScrollingEnabled(false);
    layoutManager = new LinearLayoutManager(ConsultVideoDetailActivity.this);
    consultList.addItemDecoration(new DividerDecoration());
    consultList.setLayoutManager(layoutManager);
    list = new ArrayList();

    recommendAdapter = new RecommendAdapter(ConsultVideoDetailActivity.this, recommendList, false, consultList);
    recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && position < list.size()) {
          FreshItem item = recommendList.get(position);
          if (item != null) {
            FreshResource reference = item.reference;
            if (reference != null) {
              // localUrl wins over srcUrl; when both are empty, the tap does nothing.
              if (!TextUtils.isEmpty(reference.localUrl)) {
                ConsultRouter.openFreshDetail(ConsultVideoDetailActivity.this, reference.localUrl, item.freshId);
                // The displayed read count is bumped and the row redrawn only when
                // PrefsStore.putInfoReadBoolean returns true for this freshId.
                if (PrefsStore.putInfoReadBoolean(item.freshId, true)) {
                  item.readNum++;
                  adapter.notifyItemChanged(position);
                }
              } else if (!TextUtils.isEmpty(reference.srcUrl)) {
                ConsultRouter.openFreshDetail(ConsultVideoDetailActivity.this, reference.srcUrl, item.freshId);
                if (PrefsStore.putInfoReadBoolean(item.freshId, true)) {
                  item.readNum++;
                  adapter.notifyItemChanged(position);
                }
              }
            }
          }
        }
      }

      @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
    consultList.setAdapter(adapter);

    videoPresenter = new ConsultVideoPresenter(this);
    // Recommendations are requested only for a non-empty freshId; otherwise the list stays empty.
    if (!TextUtils.isEmpty(freshId)) {
      videoPresenter.getConsultVideoList(freshId);
    }
  }

  @Override public void showFreshDetail(FreshItem freshItem, String topName) {
    super.showFreshDetail(freshItem, topName);
    if (freshItem != null) {
      freshItem.setConsultVideo(true);
      FreshResource reference = freshItem.getReference();
      if (reference != null) {
        // The title is the player's only extra parameter, with a null title replaced by an empty
        // string.
        Object[] params = new Object[] { TextUtils.isEmpty(reference.getTitle()) ? "" : reference.getTitle() };
        jzVideoPlayerStandard.setUp(reference.videoAddress, JZCustomVideoPlayer.SCREEN_WINDOW_NORMAL, params);
        ImageHelper.load(reference.consultImg, jzVideoPlayerStandard.thumbImageView, 0);
        consultTitle.setText("" + reference.title);
        // E.g. circleName "A" and readNum 12 give "A 12阅读".
        consultVideoOrigin.setText(freshItem.circleName + " " + freshItem.readNum + "阅读");
        // Playback starts without user input by clicking the start button 200 ms after setup.
        UIUtils.postDelayed(new Runnable() {
          @Override public void run() {
            jzVideoPlayerStandard.startButton.performClick();
          }
        }, 200);
      }
    }
  }

  @Override
  public void showConsultVideoList(List<FreshItem> freshItemList) {
    // An empty list leaves the current recommendations as they are.
    if (!CollectionUtils.isEmpty(freshItemList)) {
      recommendList.clear();
      List<FreshItem> items = freshItemList;
      // Lists of four or more are cut to the first three via subList(0, 3); shorter lists are used
      // whole, so 5 items give 3 and 2 items give 2.
      if (freshItemList.size() >= 4) {
        items = freshItemList.subList(0, 3);
      }
      recommendList.addAll(items);
      adapter.notifyDataSetChanged();

    }
  }

  @Override public void onResume() {
    super.onResume();
    if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
      orientationEventListener.enable();
    }
    // The player's media interface is set through a static call on every resume, before any
    // playback restarts.
    JZVideoPlayer.setMediaInterface(new JzMediaInterface());
  }

  @Override public void onStop() {
    super.onStop();
    if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
      orientationEventListener.disable();
    }
    // Because the release happens in onStop rather than onPause, the video is not released while
    // the activity is merely paused; an auto-completed video is released in onDestroy instead.
    if (jzVideoPlayerStandard.currentState != JZCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
      JZCustomVideoPlayer.releaseAllVideos();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
      JZCustomVideoPlayer.releaseAllVideos();
    }
  }

  @Override protected int getRotationStatus() {
    // Returns the system auto-rotate flag (1 on, 0 off); a failed read returns 0, which makes the
    // orientation listener ignore all tilt.
    int isOpen = 0;
    try {
      isOpen = Settings.System.getInt(UIUtils.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isOpen;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_consult_video_detail);
    getView();
    consultVideoBack = findViewById(R.id.consult_video_back);
    consultVideoBack.setOnClickListener(this);

    jzVideoPlayerStandard = findViewById(R.id.video_player);
    consultTitle = findViewById(R.id.consult_video_title);
    relativeShare = findViewById(R.id.relative_share);
    consultVideoOrigin = findViewById(R.id.consult_video_origin);
    consultVideoAuthor = findViewById(R.id.consult_video_author);
    wechatCircle = findViewById(R.id.wechat_circle);
    wechatCircle.setOnClickListener(this);
    qzoneRoom = findViewById(R.id.qzone_room);
    qzoneRoom.setOnClickListener(this);

    // initConsultVideo, which reads freshId for the recommendation request, runs after initData.
    initData();
    initConsultVideo();

    // The listener is only created here; onResume enables it and onStop disables it, each only if
    // the sensor can report orientation.
    orientationEventListener = new OrientationEventListener(ConsultVideoDetailActivity.this) {
      @Override public void onOrientationChanged(int orientation) {
        if (getRotationStatus() == 0) {
          return;
        }
        // Tilt only matters while the player is playing or in its normal state; any other state is
        // left alone.
        if (jzVideoPlayerStandard != null && (jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_PLAYING
            || jzVideoPlayerStandard.currentState == JZCustomVideoPlayer.CURRENT_STATE_NORMAL)) {

          // Angles of 340–359 count as upright: the activity goes portrait and the player quits
          // fullscreen. E.g. 350 turns portrait, while 10 falls through to the final branch and is
          // ignored.
          if (orientation >= 340) {
            onOrientationPortrait();
            if (VideoPlayerManager.getCurrentPlayer() != null) {
              VideoPlayerManager.getCurrentPlayer().autoQuitFullscreen();
            }
          } else if (orientation >= 260 && orientation <= 280) { //只检测是否有四个角度的改变
            // Angles of 260–280 (e.g. 270) lock landscape and put the player in fullscreen at
            // scale 1.
            onOrientationLandscape();
            if (VideoPlayerManager.getCurrentPlayer() != null) {
              VideoPlayerManager.getCurrentPlayer().autoFullscreen(1f);
            }
          } else if (orientation >= 70 && orientation <= 90) {//只检测是否有四个角度的改变
            // Angles of 70–90 (e.g. 80) lock reverse landscape and also go fullscreen; any other
            // angle, including -1, which is reported when the device lies flat, changes nothing.
            onOrientationReverseLandscape();
            if (VideoPlayerManager.getCurrentPlayer() != null) {
              VideoPlayerManager.getCurrentPlayer().autoFullscreen(1f);
            }
          } else {
            return;
          }
        }
      }
    };
  }

  @Override public boolean isNeedEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onShareEvent(ShareConsultEvent shareConsultEvent) {
    if (freshItem != null) {
      ShareUtils.shareFreshItem(this, freshItem, true);
    }
  }

  protected void onOrientationPortrait() {
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  protected void onOrientationLandscape() {
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  protected void onOrientationReverseLandscape() {
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    // Unlike the article screen, the back button here always finishes the activity, even in
    // fullscreen.
    if (v.getId() == R.id.consult_video_back) {
      finish();
    }
  }

  @Override public boolean isNeedStatusBarDarkMode() {
    return false;
  }
}
