/*
 * Shows a message with left and right buttons in one of several layouts, passing button taps to an
 * IButtonClickListener and the back key to an optional OnBackClickListener. The layout is chosen
 * either by resource id or by a DialogLayout constant that maps to one, and the constructors bind
 * the views and run the init steps before any setter can be used. The buttons never dismiss the
 * dialog themselves; the listener must do so.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * 标准对话框
 */
public class StandardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 对话框布局
     */
    public enum DialogLayout {
        /**
         * 标准大小（113 dp 高度）
         */
        SMALL_113_HEIGHT {
            @Override
            int getLayoutResId() {
                return R.layout.dialog_standard_small_113_height;
            }
        },
        /**
         * 标准大小（134 dp 高度）
         */
        MIDDLE_134_HEIGHT {
            @Override
            int getLayoutResId() {
                return R.layout.dialog_standard_middle_134_height;
            }
        },
        /**
         * 标准大小（158 dp 高度）
         */
        LARGE_158_HEIGHT {
            @Override
            int getLayoutResId() {
                return R.layout.dialog_standard_large_158_height;
            }
        },
        /**
         * 宽度匹配父布局
         */
        LARGE_151_HEIGHT_MATCH_PARENT_WIDTH {
            @Override
            int getLayoutResId() {
                return R.layout.dialog_standard_middle_134_height_match_parent_width;
            }
        };

        /**
         * Each constant overrides this to return the layout resource that the constructor
         * inflates.
         */
        abstract int getLayoutResId();
    }

    protected IButtonClickListener listener;
    protected OnBackClickListener backClickListener;

    @BindView(R.id.msg_textview)
    TextView msgTextView;
    @BindView(R.id.left_button)
    protected Button leftButton;
    @BindView(R.id.right_button)
    protected Button rightButton;

    /**
     * Any layout passed here must hold views with the ids msg_textview, left_button and
     * right_button for binding to succeed.
     */
    public StandardDialog(Context context, int layoutResId) {
        super(context);
        setContentView(layoutResId);
        ButterKnife.bind(this);

        initViews();
        initValues();
        initListener();
    }

    /**
     * constructor of Dialog
     * 
     * @param context context
     */
    public StandardDialog(Context context, DialogLayout dialogLayout) {
        this(context, dialogLayout.getLayoutResId());
    }
    
    /**
     * disableLeft hides the left button with GONE so it takes no space; the right button is
     * unaffected.
     */
    public StandardDialog(Context context, DialogLayout dialogLayout, boolean disableLeft) {
        this(context, dialogLayout);
        if (disableLeft) {
            leftButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        // Fills the inherited context field from the dialog's own context.
        context = getContext();
    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_button) {
            // With no listener set, taps are ignored and the dialog stays open.
            if (null != listener) {
                listener.onLeftButtonClick(view);
            }

        } else if (id == R.id.right_button) {
            if (null != listener) {
                listener.onRightButtonClick(view);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When a back listener is set, the default back handling is skipped, so the dialog closes
        // only if the listener dismisses or cancels it.
        if (null != backClickListener) {
            backClickListener.onBackClick(this);
        } else {
            super.onBackPressed();
        }
    }

    public void setButtonClickListener(IButtonClickListener listener) {
        this.listener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setCancelButtonTextColor(int colorId) {
        // colorId is a color resource id, not a color value, and it is resolved through the
        // dialog's resources.
        leftButton.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setOkButtonTextColor(int colorId) {
        rightButton.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setCancelButtonText(int stringRes) {
        setViewText(leftButton, stringRes);
    }

    public void setOkButtonText(int stringRes) {
        setViewText(rightButton, stringRes);
    }

    /**
     * Returns this so it can be chained after construction, unlike the other text setters.
     */
    public StandardDialog setMsgText(int stringRes) {
        setViewText(msgTextView, stringRes);
        return this;
    }

    private void setViewText(TextView v, int stringRes) {
        // stringRes must be a string resource id; it is resolved before the text is set.
        v.setText(getContext().getResources().getString(stringRes));
    }

    /**
     * No-op adapter: subclass it and override only the button callback that is needed.
     */
    public static class SimpleButtonClickListener implements IButtonClickListener {

        @Override
        public void onLeftButtonClick(View view) {

        }

        @Override
        public void onRightButtonClick(View view) {

        }
    }

    /**
     * the listener for the left and right button
     */
    public interface IButtonClickListener {
        /**
         * left button is clicked
         * 
         * @param view button
         */
        void onLeftButtonClick(View view);

        /**
         * right button is clicked
         * 
         * @param view button
         */
        void onRightButtonClick(View view);
    }

    /**
     * on phone's back key is clicked
     */
    public interface OnBackClickListener {
        /**
         * Receives this dialog as the DialogInterface, so the listener can dismiss or cancel it.
         */
        void onBackClick(DialogInterface dialog);
    }

}
