/*
 * Holds the data for one drawable item: a region (u,v,w,h) of a bitmap placed at x,y, a colored
 * rectangle, or a text string. Each item also carries group and type tags and drawing settings
 * such as alpha, scale, rotation, pivot and color filter. The constructors fill one kind of item,
 * and the setters adjust the drawing settings afterwards.
 */
package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;

/**
 * スプライトクラス
 *
 */
public final class adrw {
	public Bitmap m;	// グラフィックイメージ
	public int	x;
	public int	y;
	public int	u;
	public int	v;
	public int	w;
	public int	h;
	public int	c;
	public int	g;	// グループ
	public int	t;	// タイプ
	public int	alpha;	// 透明度
	public float	scalex;	// 拡大率
	public float	scaley;
	public float	rotation;	// 回転角度
	public LightingColorFilter	filter;	//色調整
	public int		cx;
	public int		cy;
	public int		w2;
	public int		h2;
	public String	s;
	public int		f;
	public int		c2;
	public int		t2;
	public int		alphaadd;
	
	public int	[]wrk;
	
	/**
	 * Bitmap constructors start fully opaque (alpha 255) at scale 1, with the source rectangle at
	 * (srcX,srcY) sized width by height.
	 */
	public adrw(Bitmap bitmap,int x,int y,int srcX,int srcY,int width,int height,int group,int type)
	{
		this.m = bitmap;
		this.x = x;
		this.y = y;
		this.u = srcX;
		this.v = srcY;
		this.w = width;
		this.h = height;
		this.g = group;
		this.t = type;
		alpha = 255;
		scaley = 1.0f;
		scalex = 1.0f;
	}

	public adrw(Bitmap bitmap,int x,int y,int srcX,int srcY,int width,int height,int width2,int height2,int group,int type)
	{
		this.m = bitmap;
		this.x = x;
		this.y = y;
		this.u = srcX;
		this.v = srcY;
		this.w = width;
		this.h = height;
		this.w2 = width2;
		this.h2 = height2;
		this.g = group;
		this.t = type;
		alpha = 255;
		scaley = 1.0f;
		scalex = 1.0f;
	}

	public adrw(Bitmap bitmap,int srcX,int srcY,int width,int height,int group,int type)
	{
		this.m = bitmap;
		this.x = 0;
		this.y = 0;
		this.u = srcX;
		this.v = srcY;
		this.w = width;
		this.h = height;
		this.g = group;
		this.t = type;
		alpha = 255;
		scaley = 1.0f;
		scalex = 1.0f;
	}

	public adrw(Bitmap bitmap,int width,int height,int group,int type)
	{
		this.m = bitmap;
		this.x = 0;
		this.y = 0;
		this.u = 0;
		this.v = 0;
		this.w = width;
		this.h = height;
		this.g = group;
		this.t = type;
		alpha = 255;
		scaley = 1.0f;
		scalex = 1.0f;
	}

	/**
	 * Color item with no bitmap; alpha and the scales are not set here and keep the default 0.
	 */
	public adrw(int x,int y,int srcX,int srcY,int width,int height,int group,int type,int color)
	{
		this.x = x;
		this.y = y;
		this.u = srcX;
		this.v = srcY;
		this.w = width;
		this.h = height;
		this.g = group;
		this.t = type;
		this.c = color;
	}

	public adrw(String text,int x,int y,int col,int fontHeight)
	{
		this.s = text;
		this.x = x;
		this.y = y;
		this.c = col;
		this.t2 = fontHeight;
		// f marks a text item: 1 for one color, while the two-color constructor below uses 9 and
		// keeps col2 in c2.
		f = 1;
	}

	public adrw(String text,int x,int y,int col,int col2,int fontHeight)
	{
		this.s = text;
		this.x = x;
		this.y = y;
		this.c = col;
		this.c2 = col2;
		this.t2 = fontHeight;
		f = 9;
	}
	
	
	void labclr()
	{
	}
	void setalpha(int par)
	{
		// Takes a percentage and maps it to 0-255, capping values over 100, so 50 gives 127 and
		// 150 gives 255.
		if(par > 100)	par = 100;
		alpha = 255 * par / 100;
	}
	
	void setscale(int ww,int hh)
	{
		// Derives scale from the target size over the source size: w 64 and ww 128 give scalex
		// 2.0, so w and h must be nonzero.
		scalex = (float)ww / (float)w;
		scaley = (float)hh / (float)h;
	}
	
	void setscale(float x,float y)
	{
		scalex = x;
		scaley = y;
	}
	
	void setrotation(float rot)
	{
		rotation = rot;
	}

	void settranslate(int x,int y)
	{
		cx = x;
		cy = y;
	}

	void setcolorfill(LightingColorFilter filter)
	{
		this.filter = filter;
	}
}
