/*
 * Builds the list of prompts shown when a run is stopped, then shows them one after another as
 * confirm dialogs and turns the user's choices into calls on HYRunTipListener. Each check returns
 * a message, or an empty string meaning no prompt, and the order the checks run in is the order of
 * the dialogs. Run type 1 gets an empty string from every task-related check, so only the
 * too-short prompt and the covered-distance prompt can apply to it.
 */
package com.solvelor.hyrun.tools.hyrun;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.taltevan.motion.runcore.HYMotionManager;
import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.utils.MotionUtil;
import com.solvelor.hyrun.entity.HYPathPoint;
import com.solvelor.hyrun.entity.HYRunTaskDetailEntity;
import com.solvelor.hyrun.tools.HYDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跑步结束相关提示
 */

public class HYRunRunEndTipsUtil {


    /**
     * Receives the dialogs' outcomes. stop ends the run normally, stopAndFinish follows the
     * too-short prompt, and toPhoto follows the end-photo prompt.
     */
    public interface HYRunTipListener {
        void stop();

        void stopAndFinish();

        void toPhoto();

        void gone();

    }


    /**
     * 结束跑步相关提示
     *
     * @param runtype 跑步类型
     * @param motion      跑步实体
     * @param task        任务实体
     */

    public static void toStopTips(Context context, int runtype, HYMotion motion, HYRunTaskDetailEntity task, Map<HYPathPoint, Boolean> pointsCheckedMap, HYRunTipListener listener) {
        // Without a motion nothing is shown and the listener is never called.
        if (motion == null) return;

        List<HYTipEntity> list = new ArrayList<>();
        String tip = checkTimeAndDistance(motion);
        if (!TextUtils.isEmpty(tip)) {
            list.add(new HYTipEntity(tip, HYTipAction.TimeAndDistance, "确认", "取消"));
        }

        String routeTip = checkRouteCompletion(runtype, motion);
        if (!TextUtils.isEmpty(routeTip)) {
            list.add(new HYTipEntity(routeTip, HYTipAction.RouteCompletion, "确认", "取消"));
        }

        tip = checkRequiredPoint(runtype, pointsCheckedMap);
        if (!TextUtils.isEmpty(tip)) {
            list.add(new HYTipEntity(tip, HYTipAction.RequiredPoint, "确认", "取消"));
        }

        // tip still holds the required-point result here. So the remaining-distance prompt is
        // considered only when neither the route prompt nor the required-point prompt was
        // produced.
        if (TextUtils.isEmpty(routeTip) && TextUtils.isEmpty(tip)) {
            String distanceTip = checkNeedDistance(runtype, motion, task);
            if (!TextUtils.isEmpty(distanceTip)) {
                list.add(new HYTipEntity(distanceTip, HYTipAction.NeedDistance, "结束", "继续"));
            }
        }

        tip = checkEndPhoto(runtype, task);
        if (!TextUtils.isEmpty(tip)) {
            list.add(new HYTipEntity(tip, HYTipAction.EndPhoto, "拍照打卡", "稍后再说"));
        }

        // Runs last because it reads the list. For run type 1 it always adds the covered-distance
        // prompt; for other types it adds it only when no other prompt was queued.
        tip = checkMotionDistance(runtype, motion, list);
        if (!TextUtils.isEmpty(tip)) {
            list.add(new HYTipEntity(tip, HYTipAction.MotionDistance, "确认", "取消"));
        }

        // 依次弹出提示
        showDialogs(context, list, 0, listener);

    }


    /**
     * Shows the tip at index i. The next tip is shown only from the confirm button of a tip that
     * allows going on, so clicks drive the chain, not a loop. An index past the end does nothing.
     */
    private static void showDialogs(Context context, List<HYTipEntity> list, int i, HYRunTipListener listener) {
        if (list == null || list.size() <= i) {
            return;
        }

        HYTipEntity data = list.get(i);

        final int nextIndex = i + 1;
        final HYTipEntity tip = data;
        HYDialogUtils.showCommonAlertDialog(context, data.getContent(), data.getPositiveStr(), data.getNegativeStr()
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming one of these check prompts moves to the next tip, or calls
                        // stop after the last one. TimeAndDistance and EndPhoto end the chain
                        // whatever follows them. For [RequiredPoint, EndPhoto], confirming the
                        // first shows the second, and confirming that calls toPhoto.
                        switch (tip.getAction()) {
                            case MotionDistance:
                            case NeedDistance:
                            case RequiredPoint:
                            case RouteCompletion://后续判断
                                if (nextIndex < list.size()) {
                                    showDialogs(context, list, nextIndex, listener);
                                } else {
                                    listener.stop();
                                }
                                break;
                            case TimeAndDistance://结束该类型task
                                listener.stopAndFinish();
                                break;
                            case EndPhoto://拍照打卡
                                listener.toPhoto();
                                break;
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel acts only for the end-photo prompt, where it stops the run.
                        // Cancelling any other prompt makes no listener call.
                        switch (tip.getAction()) {
                            case EndPhoto://拍照打卡
                                listener.stop();
                                break;
                        }
                    }
                });
    }

    private static String checkTimeAndDistance(HYMotion motion) {
        String tip = "";
        // Any one of these is enough: distance under 100, duration under 60 000 ms, or no recorded
        // track points. A five-minute run covering 80 still gets this prompt.
        boolean pointizeCheckFlag = (motion.motion_distance < 100) ||//100m 以下
                motion.motion_duration < 60 * 1000L || //时长小于60s
                HYMotionManager.getInstance().getMotionPointsCount(motion.motion_id) < 1;//轨迹点个数小于1
        if (pointizeCheckFlag) {
            tip = "您的运动距离过短，无法保存确定结束本次运动吗？";
        }
        return tip;
    }

    private static String checkMotionDistance(int runType, HYMotion motion, List<HYTipEntity> list) {
        String tip = "";
        if (runType != 1 && list.size() > 0) {
            return "";
        }
        tip = "您当前已经运动" + MotionUtil.toKM2(motion.motion_distance) + "km，确定结束运动吗";
        return tip;

    }

    private static String checkRouteCompletion(int runtype, HYMotion motion) {
        String tip = "";
        if (runtype == 1) {
            return "";
        }
        return tip;
    }

    private static String checkRequiredPoint(int runType, Map<HYPathPoint, Boolean> points) {
        String tip = "";
        boolean pointSubFlag = true;
        if (runType == 1) {
            return "";
        }
        if (points == null || points.size() == 0) {
            return "";
        }
        // A point whose value is null or false counts as not passed, and the first such point is
        // enough. A null or empty map produces no prompt.
        for (Map.Entry<HYPathPoint, Boolean> entry : points.entrySet()) {
            if (entry.getValue() == null || !entry.getValue()) {
                pointSubFlag = false;
                break;
            }
        }
        if (!pointSubFlag) {
            tip = "还有任务跑步必经点未通过，确定结束跑步吗？";
        }
        return tip;
    }

    private static String checkNeedDistance(int runType, HYMotion motion, HYRunTaskDetailEntity task) {
        String tip = "";
        if (runType == 1) {
            return "";
        }
        if (task == null) {
            return "";
        }
        // The target is the task's mileage, unless a positive per-run mileage is set. For task
        // type 1 the mileage already completed is subtracted. With mileage 5000, per-run mileage
        // 0, type 1 and 3000 complete, 2000 remain. A run of 1500 then gets a prompt saying 500
        // are missing, both shown through MotionUtil.toKM2.
        double needdistance = task.getMileage();
        if (task.getOnceMileage() > 0) {
            needdistance = task.getOnceMileage();
        }
        if (task.getTaskType() == 1) {
            needdistance = needdistance - task.getCompleteMileage();
        }
        // Reaching or passing the target produces no prompt.
        if (needdistance <= motion.motion_distance) {
            return "";
        }
        tip = "您当前已经运动" + MotionUtil.toKM2(motion.motion_distance) + "km，距离您完成" + task.getName() + "只差" + MotionUtil.toKM2(needdistance - motion.motion_distance) + "km，确定结束运动吗？";
        return tip;
    }

    private static String checkEndPhoto(int runType, HYRunTaskDetailEntity task) {
        String tip = "";
        if (runType == 1) return "";
        // A null task produces no photo prompt.
        if (task != null && task.isPhotoEnd()) {
            tip = "您的" + task.getName() + "任务需在跑步结束后拍照打卡才能有效完成任务。";
        }
        return tip;
    }


    /**
     * The text, action and two button labels of one queued prompt.
     */
    static class HYTipEntity {
        private String content;
        private HYTipAction action;
        private String positiveStr;
        private String negativeStr;

        public String getPositiveStr() {
            return positiveStr;
        }

        public void setPositiveStr(String positiveStr) {
            this.positiveStr = positiveStr;
        }

        public String getNegativeStr() {
            return negativeStr;
        }

        public void setNegativeStr(String negativeStr) {
            this.negativeStr = negativeStr;
        }

        public HYTipEntity(String content, HYTipAction action, String positiveStr, String negativeStr) {
            this.content = content;
            this.action = action;
            this.positiveStr = positiveStr;
            this.negativeStr = negativeStr;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public HYTipAction getAction() {
            return action;
        }

        public void setAction(HYTipAction action) {
            this.action = action;
        }
    }

    /**
     * Decides what each dialog's buttons do in showDialogs.
     */
    enum HYTipAction {
        TimeAndDistance,
        MotionDistance,
        RouteCompletion,
        RequiredPoint,
        NeedDistance,
        EndPhoto
    }

}
