package com.EVTALIA.conne;

/**
 * 广告尺寸（像素）
 */
public class AdSize {

	public static final AdSize SIZE_0x0 = new AdSize(0, 0);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getAdWidth() {
		return width;
	}

	public int getAdHeight() {
		return height;
	}
}
