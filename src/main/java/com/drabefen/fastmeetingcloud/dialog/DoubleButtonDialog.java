/*
 * Shows a title, a message and two labelled buttons, and passes each button click to the
 * IOnClickListener set on it. Both constructors end in the String one, which sets the layout and
 * runs the init hooks in order. The dialog never dismisses itself, so the listener decides what
 * each button does, including closing.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * A dialog with a title, a message and two buttons, whose clicks go to its IOnClickListener.
 */
public class DoubleButtonDialog extends BaseDialog implements View.OnClickListener {
    private final String title;
    private final String msg;
    private final String leftText;
    private final String rightText;
    private IOnClickListener listener;

    /**
     * Resource ids are resolved through the activity before delegating, so both constructors build
     * the dialog the same way.
     */
    public DoubleButtonDialog(Activity activity, int titleRes, int msgRes, int leftRes, int rightRes) {
        this(activity, activity.getString(titleRes), activity.getString(msgRes), activity.getString(leftRes),
                activity.getString(rightRes));
    }

    public DoubleButtonDialog(Activity activity, String title, String msg, String leftText, String rightText) {
        super(activity);
        // BaseDialog leaves context unset, so it is filled here.
        this.context = activity;
        this.title = title;
        this.msg = msg;
        this.leftText = leftText;
        this.rightText = rightText;
        // The layout must be set before initViews, whose findViewById calls would otherwise find
        // nothing.
        setContentView(R.layout.dialog_double_button);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_textview)).setText(title);
        ((TextView) findViewById(R.id.msg_textview)).setText(msg);
        ((Button) findViewById(R.id.left_button)).setText(leftText);
        ((Button) findViewById(R.id.right_button)).setText(rightText);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);
    }

    public void setOnClickListener(IOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener a click does nothing, and the dialog stays open.
        if (listener == null) {
            return;
        }
        // Only the two buttons are wired, so any id other than the left button counts as the right
        // one.
        if (view.getId() == R.id.left_button) {
            listener.leftButtonClick(this);
        } else {
            listener.rightButtonClick(this);
        }
    }

    public interface IOnClickListener {
        /**
         * The dialog itself is passed so the listener can dismiss it.
         */
        void leftButtonClick(android.app.Dialog dialog);

        void rightButtonClick(android.app.Dialog dialog);
    }
}
