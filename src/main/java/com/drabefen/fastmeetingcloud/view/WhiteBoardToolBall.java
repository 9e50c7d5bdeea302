package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The floating ball over whiteboards and shares, with the mark and switch buttons. Shares are not
 * marked on: over a screen or media share the mark button hides.
 */
public class WhiteBoardToolBall extends LinearLayout implements View.OnClickListener {
    private boolean shareScreenIsMark = true;
    private boolean mediaShareIsMark = true;

    public WhiteBoardToolBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.ball_mark_button).setOnClickListener(this);
        findViewById(R.id.ball_switch_button).setOnClickListener(this);
    }

    public void setShareScreenIsMark(boolean isMark) {
        shareScreenIsMark = isMark;
        updateMarkButton();
    }

    public void setMediaShareIsMark(boolean isMark) {
        mediaShareIsMark = isMark;
        updateMarkButton();
    }

    private void updateMarkButton() {
        findViewById(R.id.ball_mark_button).setVisibility(shareScreenIsMark && mediaShareIsMark ? VISIBLE : GONE);
    }

    /** Puts the ball at the middle of the screen's right edge. */
    public void setVerticalCenter() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        setLayoutParams(params);
    }

    /** Mark (205) opens the marking of the whiteboard, switch (202) the list of whiteboards. */
    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new BaseDto(view.getId() == R.id.ball_mark_button ? 205 : 202));
    }
}
