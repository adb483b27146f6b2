/*
 * An ImageButton that, while unClock is true, paints only unClockImage at its position in place of
 * its normal images.
 */
package com.syrovia.jblq;

public class UnClockButton extends ImageButton {

	public boolean unClock;

	public ImageManage unClockImage;

	/**
	 * The first two PNGs go to ImageButton, the third becomes the no-click image and the fourth
	 * the unClock image.
	 */
	public UnClockButton(String path, String path2, String path3, String path4, int x, int y) {
		super(ResLoader.loadPng(path), ResLoader.loadPng(path2), x, y);
		setNoClickBitmap(ResLoader.loadPng(path3));
		unClockImage = ResLoader.loadPng(path4);
	}

	/**
	 * Leaves unClockImage unset.
	 */
	public UnClockButton(ImageManage bitmap, ImageManage bitmap2) {
		super(bitmap, bitmap2);
	}

	@Override
	public void paint(Graphics2D g) {
		if (this.unClock) {
			g.drawImage(unClockImage, getX(), getY(), 0);
		} else {
			super.paint(g);
		}
	}

}
