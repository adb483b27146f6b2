/*
 * Implements the Graphics2D drawing calls on the inherited Canvas, Paint, Matrix and Path. All
 * calls share those objects, so each one sets the paint style or resets the matrix itself instead
 * of relying on what the previous call left. Images are placed by building a translate matrix,
 * with an optional rotate, and passing it to drawImage(ImageManage, Matrix). Lines are drawn as
 * filled, rotated rectangles whose thickness is lineWidht. Numbers are cut out of a strip image by
 * clipping one digit slot at a time.
 */
package com.syrovia.jblq;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class Graphics extends Graphics2D {

	public Graphics(int width, int height) {
		super(width, height);
	}

	/**
	 * Resets the shared matrix to a pure translation, so the image's top-left corner lands at (x,
	 * y).
	 */
	public void drawImage(ImageManage ibitmap, int x, int y, int mode) {
		mMatrix.reset();
		mMatrix.postTranslate(x, y);	
		drawImage(ibitmap,mMatrix);		
	}

	// (0 ~ 360)
	public void drawImageAngle(ImageManage ibitmap, int x, int y, double pangle) {

		float tempangle = (float) pangle;

		mMatrix.reset();
		canvas.save();
		// The rotation is about the image centre in its own coordinates and is applied before the
		// translation, so the image turns in place and then moves to (x, y). An angle of exactly 0
		// skips the rotate.
		if (tempangle != 0.00f) {
			mMatrix.postRotate(tempangle, ibitmap.getWidth() / 2,ibitmap.getHeight() / 2);
		}
		mMatrix.postTranslate(x, y);

		if (ibitmap.getBitmap() != null) {
			drawImage(ibitmap,mMatrix);
		}

		canvas.restore();
	}

	/**
	 * offsetX and offsetY act as width and height. For example, (10, 20, 30, 40) becomes Rect(10,
	 * 20, 40, 60).
	 */
	public void drawRect(int originX, int originY, int offsetX, int offsetY) {
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(new Rect(originX, originY, originX + offsetX, originY
				+ offsetY), mPaint);
	}

	public void fillRect(int originX, int originY, int offsetX, int offsetY) {
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(originX, originY, originX + offsetX, originY
				+ offsetY), mPaint);
	}
	
	/**
	 * alpha is a fraction from 0 to 1, scaled to the paint's 0..255 range; 0.5 gives (int)127.5 =
	 * 127. The previous alpha is restored afterwards so later draws are not faded.
	 */
	public void fillRect(int originX, int originY, int offsetW, int offsetH,double alpha) {
		int preal=mPaint.getAlpha();
		mPaint.setAlpha((int) (255*alpha));
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(originX, originY, originX + offsetW, originY
				+ offsetH), mPaint);
		mPaint.setAlpha(preal);
	}
	
	

	public void drawCircle(int cx, int cy, float radius) {
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(cx, cy, radius, mPaint);
	}

	public void fillCircle(int cx, int cy, float radius) {
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, radius, mPaint);
	}

	/**
	 * REPLACE throws away any earlier clip, so this rectangle becomes the whole drawable area
	 * instead of being intersected with the current clip.
	 */
	public void setClip(int AimX, int AimY, int width, int height) {
		canvas.clipRect(new Rect(AimX, AimY, AimX + width, AimY + height),
				Region.Op.REPLACE);
	}

	public void drawString(String str, int x, int y, int anchor) {
		canvas.drawText(str, x, y, mPaint);
	}

	public void drawImage(ImageManage iBitmap, Matrix mMatrix) {
		canvas.drawBitmap(iBitmap.getBitmap(), mMatrix, mPaint);
	}

	/**
	 * Uses only as many points as the shorter array holds. The path is closed back to the first
	 * point and then stroked.
	 */
	public void drawPolygon(int[] x, int[] y) {

		int length;
		if (x.length >= y.length)
			length = y.length;
		else
			length = x.length;

		mPath.reset();

		for (int i = 0; i < length; i++) {

			if (i == 0) {
				mPath.moveTo(x[i], y[i]);
			} else {
				mPath.lineTo(x[i], y[i]);
			}
		}
		mPath.close();
		drawPath(mPath);
	}

	public void drawPath(Path mPath) {
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(mPath, mPaint);
	}

	public void fillPath(Path mPath) {
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(mPath, mPaint);
	}

	public void drawSysLine(float x1, float y1, float x2, float y2) {
		canvas.drawLine(x1, y1, x2, y2, mPaint);
	}

	/**
	 * Draws the line as a lineWidht-thick filled rectangle that starts at (x1, y1) and runs the
	 * line's length. The rectangle is then rotated about (x1, y1) by the line's direction in whole
	 * degrees, measured clockwise because screen y grows downward.
	 */
	public void drawLine(float x1, float y1, float x2, float y2) {

		int lineLenght;
		int pangle = 0;
		if (y1 == y2) {
			lineLenght = (int) Math.abs(x1 - x2);

			if (x1 < x2) {
				pangle = 0;
			} else {
				pangle = 180;
			}
		} else if (x1 == x2) {
			if (y1 >= y2) {
				pangle = 270;
			} else {
				pangle = 90;
			}
			lineLenght = (int) Math.abs(y1 - y2);
		} else {

			// The length is truncated to an int; (0,0) to (3,4) gives hypot(3, 4) = 5.
			lineLenght = (int) Math.hypot(Math.abs(x1 - x2), Math.abs(y1 - y2));

			// Example: (0,0) to (10,-10) has x1<x2 and y1>y2, and atan2(10, 10) is 45 degrees, so
			// pangle becomes 360 - 45 = 315.
			if (x1 < x2) {

				if (y1 < y2) {
					double atan2 = Math.atan2(Math.abs(y1 - y2), Math.abs(x1
							- x2));
					pangle = (int) Math.toDegrees(atan2);
				} else {
					double atan2 = Math.atan2(Math.abs(y1 - y2), Math.abs(x1
							- x2));
					pangle = 360 - (int) Math.toDegrees(atan2);
				}
			} else {
				if (y1 < y2) {
					double atan2 = Math.atan2(Math.abs(y1 - y2), Math.abs(x1
							- x2));
					pangle = 180 - (int) Math.toDegrees(atan2);
				} else {
					double atan2 = Math.atan2(Math.abs(y1 - y2), Math.abs(x1
							- x2));
					pangle = 180 + (int) Math.toDegrees(atan2);
				}
			}
		}

		int rectx = (int) x1;
		// Shifting up by half the width centres the band on the line; a width of 4 spans y1-2 to
		// y1+2.
		int recty = (int) y1 - lineWidht / 2;
		int rectWidth = lineLenght;
		int rectHeight = lineWidht;
		mMatrix.reset();
		canvas.save();
		if (pangle != 0) {
			mMatrix.postRotate(pangle, x1, y1);
		}
		// setMatrix replaces the canvas's whole transform. The save/restore pair around it puts
		// the previous transform back.
		canvas.setMatrix(mMatrix);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(rectx, recty, rectx + rectWidth, recty
				+ rectHeight), mPaint);

		canvas.restore();
	}

	/**
	 * Each character of count, minus 0x30, gives its digit 0..9. For the digit d in slot i, the
	 * strip is drawn shifted left by d*cellwidth, so its d-th cell shows through the clip at
	 * x+i*cellwidth. For example, 42 with cellwidth 10 draws the strip at x-40 for slot 0 and at
	 * x+10-20 = x-10 for slot 1.
	 */
	public void drawNumber(int count, ImageManage iBitmap, int x, int y,
			double cellwidth, double cellheight) {

		String numberString = "" + count;
		Rect tempClipRect = canvas.getClipBounds();
		char[] bytes = numberString.toCharArray();
		for (int i = 0; i < bytes.length; i++) {
			
			canvas.clipRect(new Rect((int)(x + i * cellwidth),
					y,
					(int)(x + i * cellwidth + cellwidth),
					(int)(y + cellheight)),Region.Op.REPLACE);
			mMatrix.reset();
			mMatrix.postTranslate((int)(x + i * cellwidth
							- (bytes[i] - 0x30) * cellwidth), y);
			drawImage(iBitmap, mMatrix);
		}

		// Puts back the clip saved before the loop, undoing the per-digit clips.
		canvas.clipRect(tempClipRect,Region.Op.REPLACE);
	}

	/**
	 * 绘制圆角矩形
	 * 
	 */
	public void drawRoundRect(int x, int y, int width, int height, int radius) {
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(new RectF(new Rect(x,y, x + width, y + height)), radius, radius, mPaint);
	}
	
	/**
	 * 绘制圆角填充矩形
	 * 
	 */
	public void fillRoundRect(int x, int y, int width, int height, int radius) {
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(new Rect(x,y, x + width, y + height)), radius, radius, mPaint);
	}
}
