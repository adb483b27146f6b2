/*
 * A clickable image at a set position with three looks: normal, pressed (hightBitmap), and
 * disabled (noClickBitmap, or the normal image if that is null). isClick true means the button is
 * enabled. Callers hit-test with contains, mark a press with setClickDown, and call paint every
 * frame. The pressed look ends after five paints or, through gameLogic, once more than 30 ms have
 * passed since the press.
 */
package com.syrovia.jblq;

import android.graphics.Rect;

public class ImageButton {

	/** 默认图片 **/
	private ImageManage defaultBitmap;
	/** 重点图片 **/
	private ImageManage hightBitmap;
	
	private ImageManage noClickBitmap;

	/** 没有点击 */
	private boolean isClick = true;
	/** 点击状态 */
	private boolean clickDown = false;

	private int x = 0;
	private int y = 0;
	
	/**
	 * Counts the paints made while pressed; paint resets it to 0 when the pressed look ends.
	 */
	private int clickDownIndex = 0;

	/** 方块 **/
	private Rect rect;
	
	/**
	 * Milliseconds at the last setClickDown on an enabled button; gameLogic sets it back to 0.
	 */
	private long clickTime;

	public ImageButton(ImageManage defaultBitmap, ImageManage hightBitmap) {
		this.defaultBitmap = defaultBitmap;
		this.hightBitmap = hightBitmap;
	}

	/**
	 * Loads both images by asset name; the hit rectangle is sized from the default image.
	 */
	public ImageButton(String defaultBitmap, String hightBitmap, int x, int y) {
		this(ResLoader.loadPng(defaultBitmap), ResLoader.loadPng(hightBitmap), x, y);		
	}
	
	public ImageButton(String defaultBitmap, String hightBitmap, String undisable, int x, int y) {
		this(ResLoader.loadPng(defaultBitmap), ResLoader.loadPng(hightBitmap), ResLoader.loadPng(undisable), x, y);
	}

	public ImageButton(ImageManage defauImageManage, ImageManage hightBitmap,ImageManage undisable, int x, int y) {
		this(defauImageManage, hightBitmap,x, y);
		this.noClickBitmap=undisable;
	}
	
	/**
	 * The hit area is fixed here from the normal image's size at (x, y). setX and setY later move
	 * where the image is drawn, but they do not move this rectangle.
	 */
	public ImageButton(ImageManage defaultBitmap, ImageManage hightBitmap,int x, int y) {
		this(defaultBitmap, hightBitmap);
		this.x = x;
		this.y = y;
		rect=new Rect(getX(), getY(), getX()+defaultBitmap.getDefauleWidth(), getY()+defaultBitmap.getDefauleHeight());
	}

	public void gameLogic()
	{
		// clickTime is only refreshed for enabled buttons. When it is 0, the press is cleared on
		// the next call.
		if(clickDown&&System.currentTimeMillis()-clickTime>30){
			clickTime=0;
        	clickDown=false;
        }
	}
	
	public void paint(Graphics2D g) {
		if (!isClick) {
			if (noClickBitmap == null) {
				g.drawImage(defaultBitmap, x, y, 0);
			} else {
				g.drawImage(noClickBitmap, x, y, 0);
			}
		} else {
			// The pressed image stays up for at most five paints. The fifth call resets the
			// counter and clears clickDown, but still draws the pressed image that frame.
			if (clickDown) 
			{
				clickDownIndex ++;
				if(clickDownIndex >=5){
					clickDownIndex  = 0;
					clickDown = false;
				}
				g.drawImage(hightBitmap, x, y, 0);
			}
			else
				g.drawImage(defaultBitmap, x, y, 0);
		}
	}

	/**
	 * 判断点X,Y是否在矩形内
	 */
	public boolean contains(int x, int y) {
		// rect is null after the two-image constructor or setRect(null), and in that case no point
		// is hit.
		if (rect != null) {
			return rect.contains(x, y);
		}
		return false;
	}

	public ImageManage getDefaultBitmap() {
		return defaultBitmap;
	}

	public void setDefaultBitmap(ImageManage defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public ImageManage getHightBitmap() {
		return hightBitmap;
	}

	public void setHightBitmap(ImageManage hightBitmap) {
		this.hightBitmap = hightBitmap;
	}

	public ImageManage getNoClickBitmap() {
		return noClickBitmap;
	}

	public void setNoClickBitmap(ImageManage noClickBitmap) {
		this.noClickBitmap = noClickBitmap;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public boolean isClickDown() {
		return clickDown;
	}

	public void setClickDown(boolean clickDown) {
		this.clickDown = clickDown;
		if(isClick){
			clickTime=System.currentTimeMillis();
		}
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}
	
	/**
	 * Always measured from defaultBitmap, even while another image is shown.
	 */
	public int getWidth(){
		return this.defaultBitmap.getWidth();
	}
	
	public int getHeight(){
		return this.defaultBitmap.getHeight();
	}

}
