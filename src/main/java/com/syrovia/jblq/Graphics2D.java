/*
 * Base of the drawing layer. It owns an off-screen ARGB bitmap, a Canvas that draws into it, and
 * the Paint, Matrix and Path that subclasses reuse on every call. The constructor records the size
 * in the static screenWidth/screenHeight, clears the bitmap to black and sets the colour to white.
 * setCanvas retargets drawing to another canvas without touching the bitmap. The colour lives only
 * in the Paint, and the component getters read it back from there.
 */
package com.syrovia.jblq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class Graphics2D {
	/**
	 * These are static and shared by all instances, so each constructor call overwrites them with
	 * its own size.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 320;

	/**
	 * Each anchor is a separate bit so anchors can be combined with |; HCENTER|TOP is 0x11.
	 */
	public static final int HCENTER = 0x1;

	public static final int VCENTER = 0x2;

	public static final int LEFT = 0x4;

	public static final int RIGHT = 0x8;

	public static final int TOP = 0x10;

	public static final int BOTTOM = 0x20;

	public static final int BASELINE = 0x40;
	Canvas canvas;
	Bitmap mBitmap;

	/**
	 * Thickness in pixels used by Graphics.drawLine; it is 0 until setLineWidth is called.
	 */
	int lineWidht;

	public void setLineWidth(int width) {
		this.lineWidht = width;
	}

	Paint mPaint;
	protected Matrix mMatrix;
	Path mPath;

	protected int drawColor = 0xFFFFFF;

	public Graphics2D(int width, int height) {
		screenWidth = width;
		screenHeight = height;

		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(mBitmap);
		canvas.drawRGB(0, 0, 0);
		// setAttribute must run before setColor because it creates the Paint that setColor writes
		// to.
		setAttribute(width, height);
		setColor(drawColor);
	}

	public void setAttribute(int width, int height) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPath = new Path();
		mMatrix = new Matrix();
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public Paint getmPaint() {
		return mPaint;
	}

	public void setmPaint(Paint mPaint) {
		this.mPaint = mPaint;
	}

	/**
	 * Takes 0xRRGGBB. Any top byte is dropped and Color.rgb makes the result fully opaque;
	 * 0x80FF8000 gives r=255, g=128, b=0.
	 */
	public void setColor(int pColor) {

		int r = (pColor >> 16) & 0xff;
		int g = (pColor >> 8) & 0xff;
		int b = (pColor) & 0xff;

		setColor(r, g, b);
	}

	public void setColor(int red, int green, int blue) {
		int color = Color.rgb(red, green, blue);
		mPaint.setColor(color);
	}

	/**
	 * Unpacks the Paint's ARGB int with the same byte layout that setColor(int) reads.
	 */
	public int getBlueComponent() {
		return (mPaint.getColor()) & 0xff;
	}

	public int getGreenComponent() {
		return (mPaint.getColor() >> 8) & 0xff;
	}

	public int getRedComponent() {
		return (mPaint.getColor() >> 16) & 0xff;
	}

	public void setTextSize(int textSize) {
		mPaint.setTextSize(textSize);
	}
	
	
	public float getTextSize()
	{
		return mPaint.getTextSize();
	}

	public abstract void drawImage(ImageManage ibitmap, int x, int y, int mode);

	// (0 ~ 360)
	public abstract void drawImageAngle(ImageManage ibitmap, int x, int y,
			double pangle);

	public abstract void drawRect(int originX, int originY, int offsetX,
			int offsetY);

	public abstract void fillRect(int originX, int originY, int offsetX,
			int offsetY);

	// fillRect with alpha value 0-1
	public abstract void fillRect(int originX, int originY, int offsetW,
			int offsetH, double alpha);
	
	public abstract void drawCircle(int cx, int cy, float radius);

	public abstract void fillCircle(int cx, int cy, float radius);

	public abstract void setClip(int AimX, int AimY, int width, int height);

	public abstract void drawString(String str, int x, int y, int anchor);

	public abstract void drawLine(float x1, float y1, float x2, float y2);

	public abstract void drawNumber(int count, ImageManage iBitmap, int x,
			int y, double cellwidth, double cellheight);
	
	//绘制圆角矩形
	public abstract void drawRoundRect(int x, int y, int width, int height, int radius);
	
	//绘制圆角填充矩形
	public abstract void fillRoundRect(int x, int y, int width, int height, int radius);

}
