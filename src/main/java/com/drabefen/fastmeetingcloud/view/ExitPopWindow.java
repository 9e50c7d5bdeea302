/*
 * Full-screen confirmation popup for leaving the meeting, drawn over a backdrop whose black alpha
 * animates in on show and out on dismiss. Cancel, a tap outside the message box, and exit all go
 * through dismiss(), which fades out for 100 ms and then closes the window if the activity is
 * still active. Exit additionally posts a BaseDto with code 213 on the EventBus.
 */
package com.drabefen.fastmeetingcloud.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BasePopWindow;
import com.drabefen.fastmeetingcloud.util.UiHelper;

import org.greenrobot.eventbus.EventBus;

public class ExitPopWindow extends BasePopWindow implements View.OnTouchListener {

    @BindView(R.id.msg_textview)
    TextView msgTextView;
    @BindView(R.id.right_button)
    Button exitButton;
    @BindView(R.id.parent_container)
    LinearLayout containerLinearLayout;
    @BindView(R.id.exit_view_container)
    LinearLayout exitViewContainer;
    @BindView(R.id.left_button)
    Button cancelButton;

    private Activity activity;

    public ExitPopWindow(Activity context) {
        this.activity = context;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; the popup window itself is sized to match parent in
        // initViews.
        View rootView = inflater.inflate(R.layout.exit_popwindow, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        initViews();
        initValues();
        initListeners();
    }

    @Override
    protected void initViews(Object... objects) {
        Resources res = activity.getResources();
        msgTextView.setText(res.getString(R.string.exitMeetingTip));
        exitButton.setText(res.getString(R.string.exit));
        cancelButton.setText(res.getString(R.string.cancel));
        exitButton.setTextColor(res.getColor(R.color.textColorRedLight));
        cancelButton.setTextColor(res.getColor(R.color.textColorBlackLight));

        initWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.NO_GRAVITY);
    }

    @Override
    protected void initValues(Object... objects) {
    }

    @Override
    protected void initListeners(Object... objects) {
        // The backdrop and the message box both get this listener; onTouch tells them apart.
        containerLinearLayout.setOnTouchListener(this);
        exitViewContainer.setOnTouchListener(this);
    }

    @Override
    public void dismiss() {
        // The real dismissal is delayed by the same 100 ms as the fade so the animation can
        // finish, and it is skipped if the activity is no longer active by then.
        startBackgroundTweenAnimation(false, 100);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UiHelper.isActivityActive(activity)) {
                    ExitPopWindow.super.dismiss();
                }
            }
        }, 100);
    }

    public void show() {
        // Prevents showing on an inactive activity or showing a second time while already visible.
        if (UiHelper.isActivityActive(activity) && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            startBackgroundTweenAnimation(true, 350);
        }
    }

    private void startBackgroundTweenAnimation(boolean show, int duration) {
        ValueAnimator animator;
        if (show) {
            // Alpha runs from 0 to 0x99 over the given duration; each update repaints the
            // container background as black with that alpha.
            animator = ValueAnimator.ofInt(0, 0x99);
        } else {
            animator = ValueAnimator.ofInt(0x99, 0);
        }
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                containerLinearLayout.setBackgroundColor(Color.argb(curValue, 0, 0, 0));
            }
        });
        animator.start();
    }

    @OnClick(R.id.left_button)
    void onCancelClick(View clickedView) {
        dismiss();
    }

    @OnClick(R.id.right_button)
    void onExitClick(View clickedView) {
        dismiss();
        // Posted right after dismiss() starts, while the window is still fading out.
        EventBus.getDefault().post(new BaseDto(213));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the message box are consumed without action, so they never reach the
        // backdrop; an ACTION_UP on the backdrop dismisses the popup.
        if (v != exitViewContainer) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes every touch on both views.
        return true;
    }
}
