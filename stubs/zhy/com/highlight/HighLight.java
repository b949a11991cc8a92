// Stand-in for the HighLight guide-overlay library (fork, not served by a registry): dims the anchor view, cuts out the highlighted views and places a tip layout beside each, all at once or one after another (next mode).
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {

    /** Where a tip layout goes, in pixels from the anchor's edges; 0 means "not set". */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places the tip of one highlighted view. */
    public interface OnPosCallback {
        /**
         * @param left   left edge of the highlighted view in the anchor
         * @param top    top edge of the highlighted view in the anchor
         * @param rectF  the highlighted view's bounds in the anchor
         * @param marginInfo to fill in with the tip's margins
         */
        void getPos(float left, float top, RectF rectF, MarginInfo marginInfo);
    }

    /** Draws the cut-out of one highlighted view onto the mask bitmap. */
    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    /** One highlighted view with its tip. */
    public static class ViewPosInfo {
        public int layoutId = -1;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
        int clickViewId;
        View.OnClickListener clickListener;
    }

    private final Context context;
    private final List<ViewPosInfo> viewRects = new ArrayList<>();
    private View anchor;
    private boolean intercept = true;
    private boolean autoRemove = true;
    private boolean next;
    private int maskColor = 0xCC000000;
    private int position = -1;
    private MaskView maskView;
    private HighLightInterface.OnClickCallback clickCallback;
    private HighLightInterface.OnRemoveCallback removeCallback;

    public HighLight(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            anchor = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    /** The view the overlay covers; it must be a FrameLayout or RelativeLayout-like ViewGroup. */
    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** Whether a tap on the overlay removes it. */
    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /** Shows the highlights one at a time; next() moves on. */
    public HighLight enableNext() {
        this.next = true;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight setOnRemoveCallback(HighLightInterface.OnRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        View view = anchor == null ? null : anchor.findViewById(viewId);
        return addHighLight(view, decorLayoutId, onPosCallback, lightShape);
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        return addHighLight(view, decorLayoutId, 0, null, onPosCallback, lightShape);
    }

    /** As above; the tip layout's view clickViewId gets the click listener (e.g. an "I know" button). */
    public HighLight addHighLight(int viewId, int decorLayoutId, int clickViewId, View.OnClickListener listener,
                                  OnPosCallback onPosCallback, LightShape lightShape) {
        View view = anchor == null ? null : anchor.findViewById(viewId);
        return addHighLight(view, decorLayoutId, clickViewId, listener, onPosCallback, lightShape);
    }

    public HighLight addHighLight(View view, int decorLayoutId, int clickViewId, View.OnClickListener listener,
                                  OnPosCallback onPosCallback, LightShape lightShape) {
        if (view == null) {
            return this;
        }
        ViewPosInfo info = new ViewPosInfo();
        info.view = view;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        info.clickViewId = clickViewId;
        info.clickListener = listener;
        viewRects.add(info);
        return this;
    }

    public boolean isNext() {
        return next;
    }

    public boolean isShowing() {
        return maskView != null && maskView.getParent() != null;
    }

    public void show() {
        if (isShowing() || !(anchor instanceof ViewGroup) || viewRects.isEmpty()) {
            return;
        }
        maskView = new MaskView(context);
        ((ViewGroup) anchor).addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        position = next ? 0 : -1;
        // Bounds are taken once the overlay is laid out, so the highlighted views are too.
        maskView.post(new Runnable() {
            @Override
            public void run() {
                maskView.showInfos(current());
            }
        });
    }

    /** In next mode, shows the next highlight, or removes the overlay after the last one. */
    public void next() {
        if (!isShowing()) {
            return;
        }
        if (position + 1 >= viewRects.size()) {
            remove();
            return;
        }
        position++;
        maskView.showInfos(current());
    }

    public void remove() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (removeCallback != null) {
            removeCallback.onRemove();
        }
    }

    /** Forgets the highlights added so far, so the next show starts from an empty list. */
    public void clearView() {
        viewRects.clear();
        position = -1;
        if (maskView != null) {
            maskView.removeAllViews();
        }
    }

    private List<ViewPosInfo> current() {
        List<ViewPosInfo> infos = new ArrayList<>();
        if (position >= 0 && position < viewRects.size()) {
            infos.add(viewRects.get(position));
        } else if (position < 0) {
            infos.addAll(viewRects);
        }
        return infos;
    }

    private RectF boundsInAnchor(View view) {
        int[] anchorLoc = new int[2];
        int[] viewLoc = new int[2];
        anchor.getLocationInWindow(anchorLoc);
        view.getLocationInWindow(viewLoc);
        float left = viewLoc[0] - anchorLoc[0];
        float top = viewLoc[1] - anchorLoc[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    private class MaskView extends FrameLayout {
        private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap mask;
        private List<ViewPosInfo> shown = new ArrayList<>();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            if (intercept) {
                setClickable(true);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickCallback != null) {
                            clickCallback.onClick();
                        }
                        if (autoRemove) {
                            remove();
                        }
                    }
                });
            }
        }

        void showInfos(List<ViewPosInfo> infos) {
            shown = infos;
            removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ViewPosInfo info : infos) {
                info.rectF = boundsInAnchor(info.view);
                info.marginInfo = new MarginInfo();
                if (info.onPosCallback != null) {
                    info.onPosCallback.getPos(info.rectF.left, info.rectF.top, info.rectF, info.marginInfo);
                } else {
                    info.marginInfo.leftMargin = info.rectF.left;
                    info.marginInfo.topMargin = info.rectF.bottom;
                }
                if (info.layoutId <= 0) {
                    continue;
                }
                View tip = inflater.inflate(info.layoutId, this, false);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                MarginInfo m = info.marginInfo;
                int horizontal = m.rightMargin != 0 && m.leftMargin == 0 ? Gravity.RIGHT : Gravity.LEFT;
                int vertical = m.bottomMargin != 0 && m.topMargin == 0 ? Gravity.BOTTOM : Gravity.TOP;
                lp.gravity = horizontal | vertical;
                lp.leftMargin = (int) m.leftMargin;
                lp.topMargin = (int) m.topMargin;
                lp.rightMargin = (int) m.rightMargin;
                lp.bottomMargin = (int) m.bottomMargin;
                addView(tip, lp);
                if (info.clickViewId != 0 && info.clickListener != null) {
                    View clickView = tip.findViewById(info.clickViewId);
                    if (clickView != null) {
                        clickView.setOnClickListener(info.clickListener);
                    }
                }
            }
            buildMask();
            invalidate();
        }

        private void buildMask() {
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
                mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            mask.eraseColor(maskColor);
            Canvas canvas = new Canvas(mask);
            Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            clear.setColor(Color.TRANSPARENT);
            for (ViewPosInfo info : shown) {
                if (info.lightShape != null) {
                    info.lightShape.shape(mask, info);
                } else if (info.rectF != null) {
                    canvas.drawRect(info.rectF, clear);
                }
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            buildMask();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mask != null) {
                canvas.drawBitmap(mask, 0, 0, bitmapPaint);
            }
        }
    }
}
