/*
 * Shows a full-screen dialog with an image and a styled button, both taken from the ModelView
 * stored in the "data" argument. onCreateView hands its work to the static onCreateViewBody, which
 * inflates the layout and sets up the window. onActivityCreated runs afterwards and binds the data
 * to the views that body created. The close area only dismisses the dialog, while the button
 * dismisses it and then opens the model's link through UrlRouter.
 */
package com.belnevia.solrifen.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.model.ModelView;

import org.aspectj.lang.JoinPoint;

import unnamed.ImageHelper;
import unnamed.UrlRouter;

public class HomeModelViewDialog extends DialogFragment {
    private View mRootView;
    private Button mClickBtn;
    private ImageView mModel_view_iv;

    /**
     * Read from the "data" argument. Its fields supply the button text, colors and link, and the
     * image.
     */
    private ModelView mModelView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateViewBody, so setLayout replaces the wrap-content height set
        // there and the window fills the screen in both directions.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mModelView = getArguments().getParcelable("data");
        mRootView.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mClickBtn = (Button) mRootView.findViewById(R.id.clickBtn);
        mClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before routing the link. The state-loss variant avoids the exception a
                // plain dismiss throws once the fragment's state has been saved.
                dismissAllowingStateLoss();
                if (mModelView != null) {
                    UrlRouter.handleMampUrl(getContext(), mModelView.getBtnLinkUrl());
                }
            }
        });
        mModel_view_iv = (ImageView) mRootView.findViewById(R.id.model_view_iv);
        // Colors are stored without the leading "#". A bad color string, or a button background
        // that is not a GradientDrawable, is caught and logged, and the button keeps its layout
        // colors.
        try {
            ((GradientDrawable) mClickBtn.getBackground()).setColor(Color.parseColor("#" + mModelView.getBtnColor()));
            mClickBtn.setTextColor(Color.parseColor("#" + mModelView.getBtnTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mClickBtn.setText(mModelView.getBtnText());
        ImageHelper.loadImage(ImageHelper.buildImageUrl(mModelView.getImg()), mModel_view_iv, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes a null join point, which the body never reads.
        return onCreateViewBody(this, inflater, container, savedInstanceState, null);
    }

    /** The body of onCreateView; the woven around advice runs it through HomeModelViewCreateBody. */
    public static View onCreateViewBody(HomeModelViewDialog dialog, LayoutInflater inflater, ViewGroup container,
                                                Bundle savedInstanceState, JoinPoint joinPoint) {
        // The no-title feature must be requested before the dialog's content is set, so it happens
        // here while the view is being created.
        dialog.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the window leaves the dialog open.
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.mRootView = inflater.inflate(R.layout.dialog_home_model_view, container, false);
        Window window = dialog.getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog is centred and made full width by the settings applied below.
        wlp.gravity = Gravity.CENTER;
        // 设置宽度
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置高度
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog.mRootView;
    }
}
