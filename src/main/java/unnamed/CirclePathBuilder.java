/*
 * Builds a closed Path around the origin from four cubic Bezier segments running top, right,
 * bottom, left and back to top. The handle offset is 0.55191505 times the radius, the usual factor
 * for fitting a quarter circle. With all four ratios at 1 the points match that fit, so the shape
 * is close to a circle of that radius; other ratios move the side points, the lower handles and
 * the top point to bend it. computePoints fills the fields from the radius, and buildCirclePath
 * reads them right after.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * 用四段三次贝塞尔曲线拟合圆形路径，可通过比例参数调整各控制点位置
 */
public class CirclePathBuilder {

    // 左右两侧下方控制点 x 方向与半径的比值
    private final float mLrGroupCRatio;

    // 左右端点 x 方向与半径的比值
    private final float mLrGroupBRatio;

    // 底部两个控制点 y 方向与半径的比值
    private final float mBGroupACRatio;

    // 顶点 y 方向与半径的比值
    private final float handleScale;

    private PointF rightTopHandle;

    private PointF topPoint;
    private PointF rightPoint;

    private PointF rightBottomHandle;

    private PointF bottomLeftHandle;
    private PointF bottomPoint;

    private PointF bottomRightHandle1;
    private PointF leftTopHandle;
    private PointF topLeftHandle;
    private PointF leftPoint; // 最左端的点
    private PointF leftBottomHandle;
    private PointF rightBottomHandle1;

    public CirclePathBuilder(float lrGroupCRatio, float lrGroupBRatio, float bGroupACLen, float handleScale) {
        mLrGroupCRatio = lrGroupCRatio;
        mLrGroupBRatio = lrGroupBRatio;
        mBGroupACRatio = bGroupACLen;
        this.handleScale = handleScale;
    }

    private void computePoints(int r) {
        // 0.55191505 为三次贝塞尔曲线拟合圆时的控制点系数
        float mLrGroupALen = 0.55191505F * r;

        topLeftHandle = new PointF(-mLrGroupALen, -r);

        // Only the top point's y is scaled; the two handles beside it stay at y = -r, so a scale
        // above 1 pulls the top into a point.
        topPoint = new PointF(0, -r * handleScale);

        rightTopHandle = new PointF(mLrGroupALen, -r);

        leftTopHandle = new PointF(r, -mLrGroupALen);

        rightPoint = new PointF(mLrGroupBRatio * r, 0);

        rightBottomHandle = new PointF(mLrGroupCRatio * r, mLrGroupALen);

        bottomLeftHandle = new PointF(-mLrGroupALen, r * mBGroupACRatio);

        bottomPoint = new PointF(0, r);

        bottomRightHandle1 = new PointF(mLrGroupALen, 1.0f * r * mBGroupACRatio);

        leftPoint = new PointF(mLrGroupBRatio * -r, 0);

        leftBottomHandle = new PointF(-r * mLrGroupCRatio, mLrGroupALen);

        rightBottomHandle1 = new PointF(-r, -mLrGroupALen);
    }

    /**
     * Each call recomputes every point for this radius and returns a new Path centred on (0, 0);
     * the caller translates it into place.
     */
    public Path buildCirclePath(int radius) {
        computePoints(radius);
        Path path = new Path();
        path.moveTo(topPoint.x, topPoint.y);
        path.cubicTo(rightTopHandle.x, rightTopHandle.y, leftTopHandle.x, leftTopHandle.y, rightPoint.x, rightPoint.y);
        path.cubicTo(rightBottomHandle.x, rightBottomHandle.y, bottomRightHandle1.x, bottomRightHandle1.y, bottomPoint.x, bottomPoint.y);
        path.cubicTo(bottomLeftHandle.x, bottomLeftHandle.y, leftBottomHandle.x, leftBottomHandle.y, leftPoint.x, leftPoint.y);
        // The last segment ends on the starting top point, closing the outline without a call to
        // close().
        path.cubicTo(rightBottomHandle1.x, rightBottomHandle1.y, topLeftHandle.x, topLeftHandle.y, topPoint.x, topPoint.y);

        return path;
    }

}
