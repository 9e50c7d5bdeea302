/*
 * A title bar inflated from its own layout into itself. The title text is set from outside, a
 * click on the back image calls the registered listener, and setToolBarHeight switches the bar's
 * height between the portrait and landscape dimensions.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;

/**
 * A title bar with a back button.
 */
public class BackToolBar extends RelativeLayout {
    private final TextView titleTextView;
    private BackListener backListener;

    public BackToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_back_tool_bar, this, true);
        titleTextView = findViewById(R.id.title_textview);
        findViewById(R.id.back_imageview).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setBackListener is called, or after it is given null, the back click does
                // nothing.
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
    }

    public void setTitleTextView(String title) {
        titleTextView.setText(title);
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    /** The bar is higher in portrait than in landscape. */
    public void setToolBarHeight() {
        // getLayoutParams is null until the bar has layout params from a parent or its XML, so
        // call this only after that.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) getResources().getDimension(ScreenUtils.isPortrait(getContext())
                ? R.dimen.toolbarHeight : R.dimen.toolbarHeightLand);
        // Setting the params back requests a new layout with the new height.
        setLayoutParams(params);
    }

    public interface BackListener {
        void onBack();
    }
}
