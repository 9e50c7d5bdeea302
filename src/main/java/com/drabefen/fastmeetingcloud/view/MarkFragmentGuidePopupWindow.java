/*
 * Shows a full-screen guide overlay for the mark screen, inflated from its own layout and bound
 * with ButterKnife before the init steps run. The overlay consumes every touch and dismisses
 * itself when the finger lifts. changeGuideImage switches the hand image between portrait and
 * landscape drawables and can be called again after a rotation.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BasePopWindow;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;

public class MarkFragmentGuidePopupWindow extends BasePopWindow implements View.OnTouchListener {

    private Context context;
    private View rootView;

    @BindView(R.id.guide_hand)
    ImageView guideHand;

    @BindView(R.id.guide_tip)
    TextView guideTip;

    public MarkFragmentGuidePopupWindow(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.guide_mark_fragment, null);
        setContentView(rootView);

        // changeGuideImage uses guideHand, so binding must happen before it can be called.
        ButterKnife.bind(this, rootView);

        initViews();
        initValues();
        initListeners();
    }

    @Override
    protected void initViews(Object... objects) {
        initWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    @Override
    protected void initValues(Object... objects) {


    }

    @Override
    protected void initListeners(Object... objects) {
        rootView.setOnTouchListener(this);
    }

    public void changeGuideImage() {
        if (ScreenUtils.isPortrait(context)) {
            guideHand.setImageResource(R.drawable.mark_guide_port);
        } else {
            guideHand.setImageResource(R.drawable.mark_guide_land);
        }
    }

    /**
     * Returning true for every action keeps the gesture coming to this view, so ACTION_UP arrives
     * here and nothing beneath the overlay receives the touch.
     */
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
