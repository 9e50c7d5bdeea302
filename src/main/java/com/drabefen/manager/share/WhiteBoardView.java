/*
 * Renders one WhiteBoardData and turns touches into strokes for it. onTouch collects x, y pairs in
 * the 0 to 1 space into points. When the finger lifts, stopDraw either sends a new stroke to the
 * engine or asks it to remove every stroke the eraser path passed near. The view never adds to the
 * board's stroke list itself; it redraws from whiteBoard.strokes each time. area() maps between
 * view pixels and the 0 to 1 space and also decodes and caches the board's picture, so touch
 * handling and drawing use the same rectangle.
 */
package com.drabefen.manager.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.drabefen.nativeapi.adaptor.WhiteBoardData;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a whiteboard: its picture, its strokes and the stroke being drawn. In draw mode (1) a
 * touch draws with the pencil (draw model 7) or erases strokes it crosses (draw model 2); in
 * mode 2 touches are not taken. Strokes are kept in coordinates from 0 to 1 of the board's picture
 * as drawn, or of the view on a board without one, so they stay on their spot in every view.
 */
public class WhiteBoardView extends View implements View.OnTouchListener {
    public static final int MODE_DRAW = 1;
    public static final int MODE_VIEW = 2;
    public static final int DRAW_MODEL_ERASER = 2;
    public static final int DRAW_MODEL_PENCIL = 7;
    private static final float STROKE_WIDTH = 6f;
    /**
     * Measured in the 0 to 1 space, so on an 800 px wide area it reaches 24 px sideways; on an
     * area that isn't square, the reach differs along x and y.
     */
    private static final float ERASER_RADIUS = 0.03f;

    private WhiteBoardData whiteBoard;
    private int color = Color.BLACK;
    private int mode = MODE_VIEW;
    private int drawModel = DRAW_MODEL_PENCIL;
    /**
     * The stroke being drawn, as x, y, x, y in the 0 to 1 space.
     */
    private final List<Float> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap background;
    private String backgroundPath;

    public WhiteBoardView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setWhiteBoard(WhiteBoardData board) {
        whiteBoard = board;
        invalidate();
    }

    public WhiteBoardData getWhiteBoard() {
        return whiteBoard;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDrawModel(int drawModel) {
        this.drawModel = drawModel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no size, the area would be zero wide and the division below would give infinite or
        // NaN coordinates.
        if (mode != MODE_DRAW || whiteBoard == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // A new touch starts a new stroke; move and up events keep adding to it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            points.clear();
        }
        Rect area = area();
        // For an area from x 100 to 900, a touch at x 500 gives (500 - 100) / 800 = 0.5.
        points.add((event.getX() - area.left) / area.width());
        points.add((event.getY() - area.top) / area.height());
        // The lift point is already in points, so it ends the stroke.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            stopDraw(true);
        }
        invalidate();
        // Taking the down event is what makes the later move and up events arrive here.
        return true;
    }

    /**
     * Ends the stroke being drawn; when isSendMsg, a pencil stroke goes to the room's whiteboard
     * and an eraser stroke removes the strokes it crossed.
     */
    public void stopDraw(boolean isSendMsg) {
        // Two floats make one point, so even a tap is sent.
        if (isSendMsg && whiteBoard != null && points.size() >= 2) {
            float[] path = new float[points.size()];
            for (int i = 0; i < path.length; i++) {
                path[i] = points.get(i);
            }
            if (drawModel == DRAW_MODEL_ERASER) {
                // Walks a copy, so the loop is not disturbed if removing a stroke changes the
                // board's list.
                for (WhiteBoardData.Stroke stroke : new ArrayList<>(whiteBoard.strokes)) {
                    if (crosses(stroke.points, path)) {
                        MeetingCore.getInstance().removeStroke(whiteBoard.id, stroke);
                    }
                }
            } else {
                WhiteBoardData.Stroke stroke = new WhiteBoardData.Stroke();
                stroke.color = color;
                stroke.width = STROKE_WIDTH;
                stroke.points = path;
                MeetingCore.getInstance().addStroke(whiteBoard.id, stroke);
            }
        }
        // Also runs when isSendMsg is false, which drops the stroke unsent.
        points.clear();
        invalidate();
    }

    private static boolean crosses(float[] stroke, float[] eraser) {
        for (int i = 0; i + 1 < stroke.length; i += 2) {
            for (int j = 0; j + 1 < eraser.length; j += 2) {
                // Only points are compared, not the segments between them, so an eraser crossing a
                // long straight segment away from its points misses it.
                if (Math.hypot(stroke[i] - eraser[j], stroke[i + 1] - eraser[j + 1]) < ERASER_RADIUS) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (whiteBoard == null) {
            return;
        }
        Rect area = area();
        // A picture that failed to decode is skipped, and the strokes then use the whole view.
        if (whiteBoard.imagePath != null && background != null) {
            canvas.drawBitmap(background, null, area, null);
        }
        for (WhiteBoardData.Stroke stroke : whiteBoard.strokes) {
            drawPath(canvas, area, stroke.points, stroke.color, stroke.width);
        }
        float[] current = new float[points.size()];
        for (int i = 0; i < current.length; i++) {
            current[i] = points.get(i);
        }
        // Drawn last, so the stroke in progress sits over the saved ones; an eraser path shows in
        // light gray.
        drawPath(canvas, area, current, drawModel == DRAW_MODEL_ERASER ? Color.LTGRAY : color, STROKE_WIDTH);
    }

    /** Where the board's picture is drawn, fitted into the view; the whole view without one. */
    private Rect area() {
        // Decodes only when the path differs from the last one. A failed decode leaves background
        // null and isn't retried until the path changes.
        if (whiteBoard.imagePath != null && !whiteBoard.imagePath.equals(backgroundPath)) {
            backgroundPath = whiteBoard.imagePath;
            background = BitmapFactory.decodeFile(backgroundPath);
        }
        if (whiteBoard.imagePath == null || background == null) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        // Fits the picture inside the view and keeps its shape. A 500x500 picture in a 1000x600
        // view gives scale min(2, 1.2) = 1.2, a 600x600 rectangle, left 200 and top 0.
        float scale = Math.min((float) getWidth() / background.getWidth(), (float) getHeight() / background.getHeight());
        int w = (int) (background.getWidth() * scale);
        int h = (int) (background.getHeight() * scale);
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private void drawPath(Canvas canvas, Rect area, float[] path, int pathColor, float width) {
        if (path.length < 2) {
            return;
        }
        Path line = new Path();
        line.moveTo(area.left + path[0] * area.width(), area.top + path[1] * area.height());
        for (int i = 2; i + 1 < path.length; i += 2) {
            line.lineTo(area.left + path[i] * area.width(), area.top + path[i + 1] * area.height());
        }
        // A one-point stroke gets a half-pixel segment, so the round cap draws it as a dot.
        if (path.length == 2) {
            line.lineTo(area.left + path[0] * area.width() + 0.5f, area.top + path[1] * area.height());
        }
        paint.setColor(pathColor);
        // The width is in dp: 6 at density 2 draws 12 px.
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        canvas.drawPath(line, paint);
    }
}
