/*
 * Shows a full-screen guide overlay above the meeting video area and raises its guide block from
 * the bottom by an amount derived from the screen width. The placement is computed once, in the
 * constructor through initViews, using the orientation at that moment. showAtViewCenter defers
 * showing to the anchor view's message queue and skips it if the activity is no longer active.
 * Lifting a finger anywhere dismisses the overlay.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BasePopWindow;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.UiHelper;

public class MeetingGuidePopWindow extends BasePopWindow implements View.OnTouchListener {
    private Context context;

    private View rootView;

    @BindView(R.id.guide_relative_layout)
    RelativeLayout guideRelativeLayout;


    public MeetingGuidePopWindow(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.video_guide, null);
        setContentView(rootView);

        ButterKnife.bind(this, rootView);

        initViews();
        initValues();
        initListeners();
    }

    @Override
    protected void initViews(Object... objects) {
        initWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        setGuideViewPosition();

    }

    @Override
    protected void initValues(Object... objects) {

    }

    @Override
    protected void initListeners(Object... objects) {
        rootView.setOnTouchListener(this);
    }

    /**
     * Posting makes the popup show only after the anchor is attached and laid out. The context
     * must be an Activity, or the cast fails.
     */
    public void showAtViewCenter(View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (UiHelper.isActivityActive((Activity)context)) {
                    showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * The video height is one third of the screen width, scaled by 0.75 in portrait or 0.5625 in
     * landscape, and the bottom margin is two thirds of that. Example: width 1080 in portrait
     * gives 360 × 0.75 = 270 and a margin of 180; width 1920 in landscape gives 640 × 0.5625 = 360
     * and a margin of 240.
     */
    private void setGuideViewPosition() {

        int videoViewHeight;
        if (ScreenUtils.isPortrait(context)) {
            videoViewHeight = (int) (ScreenUtils.getScreenWidth(context) / 3 * 0.75);

        } else {
            videoViewHeight = (int) (ScreenUtils.getScreenWidth(context) / 3 * 0.5625F);

        }

        int bottomMargin = (int) (videoViewHeight * (2.0 / 3));
        // This cast requires the guide block's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideRelativeLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        guideRelativeLayout.setLayoutParams(layoutParams);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP :
                dismiss();
                break;
        }
        return true;
    }
}
