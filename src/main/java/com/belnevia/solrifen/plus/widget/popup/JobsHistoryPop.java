/*
 * A popup whose close image, when tapped, calls the confirm listener inherited from BasePopup if
 * one is set. The static block describes onClick's signature once. Each click turns that
 * description into a join point, which goes to the analytics click tracker in a finally block, so
 * tracking runs even when the listener throws. Any throwable from either step is rethrown
 * unchecked.
 */
package com.belnevia.solrifen.plus.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.belnevia.solrifen.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;


public class JobsHistoryPop extends BasePopup<JobsHistoryPop> implements View.OnClickListener {

    ImageView close;

    Context mCt;

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * Runs once from the static block. onClick reads onClickStaticPart, so it is ready before any
     * click can arrive.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("JobsHistoryPop.java", JobsHistoryPop.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.belnevia.solrifen.plus.widget.popup.JobsHistoryPop", "android.view.View", "v", "", "void"), 44);
    }

    /**
     * 构造方法
     *
     * @param context context
     */
    protected JobsHistoryPop(Context context) {
        this.mCt = context;
        setContext(context);
    }

    public static JobsHistoryPop create(Context context) {
        return new JobsHistoryPop(context);
    }

    @Override
    protected void initAttributes() {
    }

    /**
     * Registers this popup as the close image's listener, which routes its taps to onClick.
     */
    @Override
    protected void initViews(View view, JobsHistoryPop dialog) {

        close = (ImageView) view.findViewById(R.id.id_jobs_his_close);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            try {
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm();
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
