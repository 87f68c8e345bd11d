/*
 * Mutable record of integer fields, all starting at 0, that can be chained into a singly linked
 * list through nxt.
 */
package com.d3p.menyoshi2_en;

class TOUCH_LIST {
	public int h    = 0;
	public int w    = 0;
    public int y    = 0;
	public int x    = 0;
    public int id   = 0;
    public int used = 0;
    public int time = 0;
    public TOUCH_LIST nxt = null;

    public TOUCH_LIST() {
    }
}
