/*
 * Hosts a drawing surface for marking shared content with a pencil or eraser in one of eight
 * colors, and lays out its tool and color palette differently in portrait and landscape.
 * onCreateView creates and adds the WhiteBoardView in initValues, then wires listeners and the
 * ordered color list in initListeners; that order matters because initListeners uses the board.
 * Two fields, colorId and tool, hold the palette state. The color and tool listeners update them
 * and the board, then call setPaletteForState, which rebuilds margins, rows and drawables from
 * them for the current orientation. Showing the fragment re-attaches the presenter's whiteboard
 * and resets the palette to a black pencil.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dajia.view.fydj.R;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IMarkWhiteBoardContract;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.view.MarkFragmentGuidePopupWindow;
import com.drabefen.manager.share.WhiteBoardView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of the mark contract: the presenter supplies the whiteboard model, and
 * this fragment drives a WhiteBoardView from palette controls and answers refresh and stop-draw
 * calls.
 */
public class MarkWhiteBoardFragment extends BaseFragment implements IMarkWhiteBoardContract.IMarkWhiteBoardView, View.OnClickListener {

    @BindView(R.id.iv_mark_view)
    LinearLayout whiteBoardLinearLayout;

    @BindView(R.id.rb_black)
    RadioButton blackRadioButton;
    @BindView(R.id.rb_gray)
    RadioButton grayRadioButton;
    @BindView(R.id.rb_blue)
    RadioButton blueRadioButton;
    @BindView(R.id.rb_blue2)
    RadioButton blue2RadioButton;
    @BindView(R.id.rb_green)
    RadioButton greenRadioButton;
    @BindView(R.id.rb_yellow)
    RadioButton yellowRadioButton;
    @BindView(R.id.rb_orange)
    RadioButton orangeRadioButton;
    @BindView(R.id.rb_red)
    RadioButton redRadioButton;

    private WhiteBoardView whiteBoardView;

    @BindView(R.id.ll_color)
    LinearLayout colorLinearLayout;
    @BindView(R.id.ll_first_color_row)
    LinearLayout firstColorRowLinearLayout;
    @BindView(R.id.ll_second_color_row)
    LinearLayout secondColorRowLinearLayout;

    @BindView(R.id.btn_complete)
    Button completeButton;


    @BindView(R.id.ll_operation)
    LinearLayout operationLinearLayout;

    @BindView(R.id.rb_pencil)
    CheckBox pencilCheckBox;
    @BindView(R.id.rb_eraser)
    CheckBox eraserCheckBox;

    IMarkWhiteBoardContract.IMarkWhiteBoardPresenter markWhiteBoardPresenter;

    /**
     * Holds a color resource id such as R.color.whiteBoardBlack, not a resolved ARGB value; it is
     * turned into a color with getResources().getColor whenever it is applied to the board, and
     * the drawable switches key on it.
     */
    int colorId;

    /**
     * Tool code written by toolsCheckedListener and initPaletteState: 7 while the pencil is
     * checked, 4 while the eraser is checked, and 0 when neither is; setPaletteForState reads it
     * to pick the pencil drawable.
     */
    int tool;

    /**
     * Color buttons in a fixed order; portrait layout puts the first half (black, gray, blue,
     * blue2) in the first row and the rest in the second, so reordering this list reorders the
     * palette.
     */
    private ArrayList<RadioButton> rbColors;

    /**
     * Stays null until the guide has been shown once, which is why onConfigurationChanged checks
     * it before updating the guide image.
     */
    MarkFragmentGuidePopupWindow markFragmentGuidPopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initValues must run before initListeners, since initListeners sets the board's touch
        // listener and would fail on a null whiteBoardView.
        initViews(view);
        initValues();
        initListeners();

        return view;
    }


    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflating with a null root means the root element's own layout_ attributes are not
        // applied until the parent attaches the view.
        return inflater.inflate(R.layout.activity_mark, null);
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initValues() {

        // The board is built in code rather than inflated, so it must be added to its container
        // before its layout params can be read and widened to fill it.
        whiteBoardView = new WhiteBoardView(getActivity());
        whiteBoardLinearLayout.addView(whiteBoardView);
        // The cast relies on the container being a LinearLayout, which addView gives the child
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams whiteBoardLayoutParam = (LinearLayout.LayoutParams) whiteBoardView.getLayoutParams();
        whiteBoardLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        whiteBoardLayoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        whiteBoardView.setLayoutParams(whiteBoardLayoutParam);

    }

    @Override
    protected void initListeners() {
        blackRadioButton.setOnCheckedChangeListener(colorCheckListener);
        grayRadioButton.setOnCheckedChangeListener(colorCheckListener);
        blueRadioButton.setOnCheckedChangeListener(colorCheckListener);
        blue2RadioButton.setOnCheckedChangeListener(colorCheckListener);
        greenRadioButton.setOnCheckedChangeListener(colorCheckListener);
        yellowRadioButton.setOnCheckedChangeListener(colorCheckListener);
        orangeRadioButton.setOnCheckedChangeListener(colorCheckListener);
        redRadioButton.setOnCheckedChangeListener(colorCheckListener);
        completeButton.setOnClickListener(this);
        pencilCheckBox.setOnCheckedChangeListener(toolsCheckedListener);
        eraserCheckBox.setOnCheckedChangeListener(toolsCheckedListener);

        // The list is filled only after the listeners are attached; no setChecked happens in
        // between, so no listener sees it empty.
        rbColors = new ArrayList<>();
        rbColors.add(blackRadioButton);
        rbColors.add(grayRadioButton);
        rbColors.add(blueRadioButton);
        rbColors.add(blue2RadioButton);
        rbColors.add(greenRadioButton);
        rbColors.add(yellowRadioButton);
        rbColors.add(orangeRadioButton);
        rbColors.add(redRadioButton);

        // The board listens to its own touches, so drawing input is handled inside WhiteBoardView
        // itself.
        whiteBoardView.setOnTouchListener(whiteBoardView);
    }


    @Override
    public void setPresenter(IMarkWhiteBoardContract.IMarkWhiteBoardPresenter presenter) {
        markWhiteBoardPresenter = presenter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation keeps the same views, so the palette is rebuilt for the new orientation from
        // the current colorId and tool, and any stroke in progress is ended with isSendMsg false.
        setPaletteForState();
        stopDraw(false);

        if (markFragmentGuidPopupWindow != null) {
            markFragmentGuidPopupWindow.changeGuideImage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A null board means onCreateView has not run yet, so there is nothing to rebind or reset.
        if (whiteBoardView != null) {
            // The presenter's whiteboard is re-attached on both hide and show, so the view always
            // draws the latest model the presenter holds.
            if(markWhiteBoardPresenter.getWhiteBoard() != null) {
                whiteBoardView.setWhiteBoard(markWhiteBoardPresenter.getWhiteBoard());
            }
            if (!hidden) {
                // The guide popup appears at most once, since MeetingUtils records that it was
                // shown before it is displayed.
                if (MeetingUtils.shouldShowMarkGuide()) {
                    MeetingUtils.setMarkGuideHaveShow();
                    markFragmentGuidPopupWindow = new MarkFragmentGuidePopupWindow(getContext());
                    markFragmentGuidPopupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
                }
                // Each time the fragment becomes visible the palette returns to a black pencil,
                // discarding the tool and color chosen before it was hidden.
                initPaletteState();
            }
        }
    }


    /**
     * Reacts only when a color button becomes checked; the unchecks that resetUnCheckedRadioButton
     * causes re-enter this listener with isChecked false and are ignored.
     */
    private CompoundButton.OnCheckedChangeListener colorCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_black:
                        colorId = R.color.whiteBoardBlack;
                        break;
                    case R.id.rb_gray:
                        colorId = R.color.whiteBoardGray;
                        break;
                    case R.id.rb_blue:
                        colorId = R.color.whiteBoardBlue;
                        break;
                    case R.id.rb_blue2:
                        colorId = R.color.whiteBoardBlue2;
                        break;
                    case R.id.rb_green:
                        colorId = R.color.whiteBoardGreen;
                        break;
                    case R.id.rb_yellow:
                        colorId = R.color.whiteBoardYellow;
                        break;
                    case R.id.rb_orange:
                        colorId = R.color.whiteBoardOrange;
                        break;
                    case R.id.rb_red:
                        colorId = R.color.whiteBoardRed;
                        break;
                    // An unknown id leaves colorId unchanged, so the board is re-set to the
                    // previous color.
                    default:
                        break;
                }
                whiteBoardView.setColor(getResources().getColor(colorId));
                // Redrawing the palette also unchecks the other color buttons and swaps the pencil
                // drawable to the chosen color, e.g. checking red gives mark_pencil_red in
                // portrait.
                setPaletteForState();
            }
        }
    };

    /**
     * Keeps exactly one color button checked by unchecking every other button in rbColors; a null
     * argument does nothing.
     */
    private void resetUnCheckedRadioButton(CompoundButton checkedRadioButton) {
        if (checkedRadioButton != null) {
            for (int i = 0; i < rbColors.size(); i++) {
                RadioButton radioButton = rbColors.get(i);
                if (!radioButton.equals(checkedRadioButton)) {
                    radioButton.setChecked(false);
                }
            }
        }
    }

    /**
     * 设置选取颜色按钮可用状态
     */
    private void setColorRadioButtonStatus(boolean enabled) {

        // Pencil off disables every color button and pencil on enables them all; the eraser branch
        // never calls this, so the buttons keep whatever state the pencil left.
        for (int i = 0; i < rbColors.size(); i++) {
            RadioButton radioButton = rbColors.get(i);
            radioButton.setEnabled(enabled);

        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_complete) {
            // The complete button only posts a BaseDto built with 216 on the default EventBus;
            // whoever subscribes decides what follows.
            EventBus.getDefault().post(new BaseDto(216));
        }
    }

    /**
     * Makes pencil and eraser mutually exclusive while still allowing both to be off. Trace eraser
     * to pencil: checking the pencil unchecks the eraser, which re-enters here with eraser false;
     * that nested call changes no tool, sees the pencil checked, and redraws with tool still 4.
     * Back in the outer call, tool becomes 7, the color buttons are enabled, and the palette is
     * redrawn with the colored pencil.
     */
    private CompoundButton.OnCheckedChangeListener toolsCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_pencil:
                    if (isChecked) {
                        if (eraserCheckBox.isChecked()) {
                            eraserCheckBox.setChecked(false);
                        }
                        tool = 7;
                        setColorRadioButtonStatus(true);
                    } else {
                        setColorRadioButtonStatus(false);
                    }
                    break;
                case R.id.rb_eraser:
                    if (isChecked) {
                        if (pencilCheckBox.isChecked()) {
                            pencilCheckBox.setChecked(false);
                        }
                        tool = 4;
                    }
                    break;
                default:
                    break;
            }
            // Runs after either branch, so unchecking whichever tool was on drops tool to 0 and
            // changeDrawMode switches the board to view mode.
            if (!pencilCheckBox.isChecked() && !eraserCheckBox.isChecked()) {
                tool = 0;
            }

            setPaletteForState();
            changeDrawMode();
        }
    };

    /**
     * Maps the two checkboxes to the board's mode: eraser alone gives an eraser draw model, pencil
     * alone a pencil draw model, neither gives view mode; if both were checked, no branch applies
     * and the mode stays as it was.
     */
    private void changeDrawMode() {
        if (eraserCheckBox.isChecked() && !pencilCheckBox.isChecked()) {
            whiteBoardView.setMode(WhiteBoardView.MODE_DRAW);
            whiteBoardView.setDrawModel(WhiteBoardView.DRAW_MODEL_ERASER);
        } else if (!eraserCheckBox.isChecked() && pencilCheckBox.isChecked()) {
            whiteBoardView.setMode(WhiteBoardView.MODE_DRAW);
            whiteBoardView.setDrawModel(WhiteBoardView.DRAW_MODEL_PENCIL);
        } else if (!eraserCheckBox.isChecked() && !pencilCheckBox.isChecked()) {
            whiteBoardView.setMode(WhiteBoardView.MODE_VIEW);
        }
    }


    @Override
    public void refreshWhiteBoardView() {
        // A null board means the views are not built yet, so the refresh is skipped.
        if (whiteBoardView != null) {
            whiteBoardView.invalidate();
        }
    }

    @Override
    public void stopDraw(boolean isSendMsg) {
        whiteBoardView.stopDraw(isSendMsg);
    }


    /**
     * 初始化画板模式状态
     */
    private void initPaletteState() {
        // setChecked notifies the listeners only when the state actually changes, so the fields
        // and the board are also set directly below to reach the same state either way.
        eraserCheckBox.setChecked(false);
        pencilCheckBox.setChecked(true);
        blackRadioButton.setChecked(true);

        colorId = R.color.whiteBoardBlack;
        tool = 7;
        whiteBoardView.setMode(WhiteBoardView.MODE_DRAW);
        whiteBoardView.setDrawModel(WhiteBoardView.DRAW_MODEL_PENCIL);
        whiteBoardView.setColor(getResources().getColor(R.color.whiteBoardBlack));
        whiteBoardView.invalidate();

        setPaletteForState();
    }

    /**
     * 根据状态设置画板样式
     */
    private void setPaletteForState() {
        // Orientation is read live each time, so every caller gets the layout that matches the
        // screen now, not the one when the fragment was made.
        if (ScreenUtils.isPortrait(getContext())) {
            setPortraitLayoutParam();
            setPortraitPaletteDrawable();
            // Tool 0 or 4 overrides the colored pencil drawable just chosen by the palette
            // drawable method with a plain pencil drawable; tool 7 keeps the colored one.
            switch (tool) {
                case 0:
                    pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil);
                    break;
                case 4:
                    pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil);
                    break;
                default:
                    break;
            }
        } else {
            setLandscapeLayoutParam();
            setLandscapePaletteDrawable();
            switch (tool) {
                case 0:
                    pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil);
                    break;
                case 4:
                    pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置竖版画板布局
     */
    private void setPortraitLayoutParam() {
        // Pencil and eraser get a left margin of marginMid here and marginMax_ss in landscape; the
        // cast assumes both sit in a LinearLayout.
        LinearLayout.LayoutParams pencilLayoutParam = (LinearLayout.LayoutParams) pencilCheckBox.getLayoutParams();
        pencilLayoutParam.setMargins((int) getResources().getDimension(R.dimen.marginMid), 0, 0, 0);
        pencilCheckBox.setLayoutParams(pencilLayoutParam);

        LinearLayout.LayoutParams eraserLayoutParam = (LinearLayout.LayoutParams) eraserCheckBox.getLayoutParams();
        eraserLayoutParam.setMargins((int) getResources().getDimension(R.dimen.marginMid), 0, 0, 0);
        eraserCheckBox.setLayoutParams(eraserLayoutParam);

        // The cast assumes the tool bar's parent is a RelativeLayout; in portrait it spans the
        // full width with a fixed height and the toolbar background.
        RelativeLayout.LayoutParams operationLayoutParm = (RelativeLayout.LayoutParams) operationLinearLayout.getLayoutParams();
        operationLayoutParm.height = (int) getResources().getDimension(R.dimen.mark_palette_height_portrait);
        operationLayoutParm.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        operationLinearLayout.setLayoutParams(operationLayoutParm);
        operationLinearLayout.setBackgroundColor(getResources().getColor(R.color.toolbarBackground));

        LinearLayout.LayoutParams colorLayoutParam = (LinearLayout.LayoutParams) colorLinearLayout.getLayoutParams();
        colorLayoutParam.setMargins((int) getResources().getDimension(R.dimen.margin_min), 0, 0, 0);
        colorLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        colorLinearLayout.setLayoutParams(colorLayoutParam);

        // Both rows are emptied first because a button may sit in either row, and adding a view
        // that still has a parent throws IllegalStateException.
        firstColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < rbColors.size(); i++) {
            // With eight buttons, size()/2 is 4, so indices 0 to 3 go to the first row and 4 to 7
            // to the second; an odd count would put the extra button in the second row.
            if (i < rbColors.size() / 2) {
                firstColorRowLinearLayout.addView(rbColors.get(i));
            } else {
                secondColorRowLinearLayout.addView(rbColors.get(i));
            }
            // Params are read after addView so they are the LinearLayout.LayoutParams the new row
            // assigned.
            LinearLayout.LayoutParams rbColorLayoutParam = (LinearLayout.LayoutParams) rbColors.get(i).getLayoutParams();
            rbColorLayoutParam.setMargins((int) getResources().getDimension(R.dimen.marginMin_x), 0, 0, 0);
            rbColors.get(i).setLayoutParams(rbColorLayoutParam);
        }

    }

    /**
     * 设置横版画板布局
     */
    private void setLandscapeLayoutParam() {
        LinearLayout.LayoutParams pencilLayoutParam = (LinearLayout.LayoutParams) pencilCheckBox.getLayoutParams();
        pencilLayoutParam.setMargins((int) getResources().getDimension(R.dimen.marginMax_ss), 0, 0, 0);
        pencilCheckBox.setLayoutParams(pencilLayoutParam);

        LinearLayout.LayoutParams eraserLayoutParam = (LinearLayout.LayoutParams) eraserCheckBox.getLayoutParams();
        eraserLayoutParam.setMargins((int) getResources().getDimension(R.dimen.marginMax_ss), 0, 0, 0);
        eraserCheckBox.setLayoutParams(eraserLayoutParam);

        // Landscape gives the tool bar a fixed width and height from dimens and a transparent
        // background instead of the portrait full-width bar.
        RelativeLayout.LayoutParams operationLayoutParm = (RelativeLayout.LayoutParams) operationLinearLayout.getLayoutParams();
        operationLayoutParm.height = (int) getResources().getDimension(R.dimen.mark_palette_height_landscape);
        operationLayoutParm.width = (int) getResources().getDimension(R.dimen.mark_palette_width_landscape);
        operationLinearLayout.setLayoutParams(operationLayoutParm);
        operationLinearLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

        LinearLayout.LayoutParams colorLayoutParam = (LinearLayout.LayoutParams) colorLinearLayout.getLayoutParams();
        colorLayoutParam.setMargins((int) getResources().getDimension(R.dimen.margin_min), 0, 0, 0);
        colorLinearLayout.setLayoutParams(colorLayoutParam);

        // All eight buttons go into the first row and the emptied second row is set to GONE so it
        // takes no space.
        firstColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.removeAllViews();
        secondColorRowLinearLayout.setVisibility(View.GONE);
        for (int i = 0; i < rbColors.size(); i++) {
            firstColorRowLinearLayout.addView(rbColors.get(i));
            LinearLayout.LayoutParams rbColorLayoutParam = (LinearLayout.LayoutParams) rbColors.get(i).getLayoutParams();
            rbColorLayoutParam.setMargins((int) getResources().getDimension(R.dimen.margin_min), 0, 0, 0);
            // Each button is centered vertically in the single row, which the portrait path does
            // not do.
            rbColorLayoutParam.gravity = Gravity.CENTER_VERTICAL;
            rbColors.get(i).setLayoutParams(rbColorLayoutParam);
        }

    }

    /**
     * 设置竖版画板图样式
     */
    private void setPortraitPaletteDrawable() {
        // Button backgrounds are reset before the switch; the switch then picks the pencil
        // drawable from colorId and makes the matching button the only checked one.
        setPortraitColorCheckButtonDrawable();
        eraserCheckBox.setBackgroundResource(R.drawable.mark_eraser_background);
        switch (colorId) {
            case R.color.whiteBoardBlack:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_black);
                resetUnCheckedRadioButton(blackRadioButton);
                break;
            case R.color.whiteBoardGray:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_gray);
                resetUnCheckedRadioButton(grayRadioButton);
                break;
            case R.color.whiteBoardBlue:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_blue);
                resetUnCheckedRadioButton(blueRadioButton);
                break;
            case R.color.whiteBoardBlue2:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_blue2);
                resetUnCheckedRadioButton(blue2RadioButton);
                break;
            case R.color.whiteBoardGreen:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_green);
                resetUnCheckedRadioButton(greenRadioButton);
                break;
            case R.color.whiteBoardYellow:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_yellow);
                resetUnCheckedRadioButton(yellowRadioButton);
                break;
            case R.color.whiteBoardOrange:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_orange);
                resetUnCheckedRadioButton(orangeRadioButton);
                break;
            case R.color.whiteBoardRed:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil_red);
                resetUnCheckedRadioButton(redRadioButton);
                break;
            // Reached for colorId 0 or any id not listed; the pencil falls back to its plain
            // drawable and no color button is unchecked.
            default:
                pencilCheckBox.setBackgroundResource(R.drawable.mark_pencil);
                break;
        }
    }

    /**
     * 设置横版画板图样式
     */
    private void setLandscapePaletteDrawable() {
        // Same order as the portrait version, using the land_ drawable set.
        setLandscapeColorCheckButtonDrawable();
        eraserCheckBox.setBackgroundResource(R.drawable.land_mark_eraser_background);
        switch (colorId) {
            case R.color.whiteBoardBlack:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_black);
                resetUnCheckedRadioButton(blackRadioButton);
                break;
            case R.color.whiteBoardGray:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_gray);
                resetUnCheckedRadioButton(grayRadioButton);
                break;
            case R.color.whiteBoardBlue:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_blue);
                resetUnCheckedRadioButton(blueRadioButton);
                break;
            case R.color.whiteBoardBlue2:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_blue2);
                resetUnCheckedRadioButton(blue2RadioButton);
                break;
            case R.color.whiteBoardGreen:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_green);
                resetUnCheckedRadioButton(greenRadioButton);
                break;
            case R.color.whiteBoardYellow:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_yellow);
                resetUnCheckedRadioButton(yellowRadioButton);
                break;
            case R.color.whiteBoardOrange:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_orange);
                resetUnCheckedRadioButton(orangeRadioButton);
                break;
            case R.color.whiteBoardRed:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil_red);
                resetUnCheckedRadioButton(redRadioButton);
                break;
            // As in portrait, an unmatched colorId gives the plain landscape pencil and leaves the
            // color buttons' checked state alone.
            default:
                pencilCheckBox.setBackgroundResource(R.drawable.land_mark_pencil);
                break;
        }

    }

    /**
     * Sets each color button's portrait background; the drawable set is the only difference from
     * the landscape method.
     */
    private void setPortraitColorCheckButtonDrawable() {
        blackRadioButton.setBackgroundResource(R.drawable.mark_color_black_background);
        grayRadioButton.setBackgroundResource(R.drawable.mark_color_gray_background);
        blueRadioButton.setBackgroundResource(R.drawable.mark_color_blue_background);
        blue2RadioButton.setBackgroundResource(R.drawable.mark_color_blue2_background);
        greenRadioButton.setBackgroundResource(R.drawable.mark_color_green_background);
        orangeRadioButton.setBackgroundResource(R.drawable.mark_color_orange_background);
        redRadioButton.setBackgroundResource(R.drawable.mark_color_red_background);
        yellowRadioButton.setBackgroundResource(R.drawable.mark_color_yellow_background);

    }

    /**
     * Sets the land_ backgrounds for all eight color buttons, called each time the landscape
     * palette is drawn.
     */
    private void setLandscapeColorCheckButtonDrawable() {
        blackRadioButton.setBackgroundResource(R.drawable.land_mark_color_black_background);
        grayRadioButton.setBackgroundResource(R.drawable.land_mark_color_gray_background);
        blueRadioButton.setBackgroundResource(R.drawable.land_mark_color_blue_background);
        blue2RadioButton.setBackgroundResource(R.drawable.land_mark_color_blue2_background);
        greenRadioButton.setBackgroundResource(R.drawable.land_mark_color_green_background);
        orangeRadioButton.setBackgroundResource(R.drawable.land_mark_color_orange_background);
        redRadioButton.setBackgroundResource(R.drawable.land_mark_color_red_background);
        yellowRadioButton.setBackgroundResource(R.drawable.land_mark_color_yellow_background);

    }


}
