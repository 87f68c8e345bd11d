/*
 * Hosts the game on a SurfaceView. When the surface is created, it starts a worker thread whose
 * run loop first builds the acmn and agam objects. Each frame, the loop then paces itself, runs
 * one step of a state machine keyed by qa, and acts on flag bits in cm.fg. Touch input goes from
 * the UI thread straight to cm, and two-finger input also feeds a pinch-zoom listener that writes
 * scale values into cm. The activity drives Pause, Restart and Destroy: Pause sets a bit that
 * parks the loop in wait() on this view, and Restart clears it and calls notifyAll to wake it.
 */
package com.d3p.menyoshi2_en;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.d3p.yuukaku2.NDKLib;

/**
 * ゲーム処理をスレッドで実行するためのクラス
 *
 */
final class acan extends SurfaceView implements Runnable, SurfaceHolder.Callback,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	private	Thread	thread;
	public	acmn	cm;	// ゲームメインクラス
	public	Context	context;
	public	aman	am;
	
	public	agam	gm;
	/**
	 * qa selects what the run loop does each frame (5 builds the game objects, 2 runs the game, 6
	 * waits on the quit dialog, and so on); sqa holds the state to return to when a dialog or wait
	 * state ends.
	 */
	public	int		qa,sqa;
	private GestureDetector gestureDetector;
	
	private	ScaleGestureDetector	gesDetect;
	public	int		MenuOkFlg;
	
	public	int		menuinflg;	// 1の時にメニューモード
	/** リジューム時のBGM再開制御
	 *  0:再開未実行
	 *  1:再開
	 *  2:既に実行
	 */
	public	int		rebgmflg;	// 0は未実行、1で実行待ち、2は既に実行済み

	public	int		actcode;
	public	Intent	actdata;
	public	int		actreq;

	/**
	 * Timing fields hold milliseconds shifted left by 16, so one unit is 1/65536 ms.
	 */
	private long frameCount;
	private long fps;
	private long currentTime;
	private long lastFrameTime;
	private long lastFpsTime;

	/** コンストラクタ
	 * @param context	コンテキスト
	 * @param activity	アクティビティ
	 */
	public acan(Context context,Activity activity)
	{
		super(context);
		SurfaceHolder	holder = getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		gestureDetector = new GestureDetector (context,this);
		
		gesDetect = new ScaleGestureDetector(context, onScaleGestureListener);
		setFocusable(true);
		this.context = context;
		menuinflg = 0;
		// JNI接続
		NDKLib.create(activity);
		
		// 最初はゲームクラスの生成から始める
		qa = 5;
	}
	
	/* (非 Javadoc)
	 * @see android.view.SurfaceHolder$Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	public void surfaceChanged(SurfaceHolder holder,int format,int width,int height)
	{
	}
	
	/* (非 Javadoc)
	 * @see android.view.SurfaceHolder$Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Each new surface gets a new thread, and run keeps looping only while this field still
		// names the running thread.
		thread = new Thread(this);
		thread.start();
	}
	
	/* (非 Javadoc)
	 * @see android.view.SurfaceHolder$Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Clearing the field is the stop signal: the run loop compares thread with
		// Thread.currentThread() and exits after its current pass.
		thread = null;
	}
	
	/* (非 Javadoc)
	 * @see android.view.KeyEvent$Callback#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(cm != null){
		}
		return super.onKeyDown(keyCode,event);
	}
	
	/* (非 Javadoc)
	 * @see android.view.KeyEvent$Callback#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event)
	{
		if(cm != null){
		}
		return super.onKeyUp(keyCode,event);
	}

	/* (非 Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		if(cm != null){
			switch(event.getAction()){
			case	MotionEvent.ACTION_DOWN:
				if(event.getPointerCount() == 1)	cm.touch_start(event);
				break;
			case	MotionEvent.ACTION_MOVE:
				cm.touch_move(event);
				break;
			case	MotionEvent.ACTION_UP:
				cm.touch_end(event);
				break;
			case	MotionEvent.ACTION_CANCEL:
				cm.touch_cancel(event);
				break;
			}
			// Two or more pointers also go to the scale detector, which drives the pinch-zoom
			// listener below.
			if(event.getPointerCount() >= 2 && cm != null)	gesDetect.onTouchEvent(event);
		}

	    gestureDetector.onTouchEvent( event );
	    return true;

	}
	
	private float GetDistance(MotionEvent event)
	{
      // Needs at least two pointers; for pointers at (0,0) and (3,4) it returns 5.
      float x = event.getX(0) - event.getX(1);
      float y = event.getY(0) - event.getY(1);
      return (float)Math.sqrt(x * x + y * y);
	}
	
	private void GetCenterPoint(MotionEvent event,PointF pt)
	{
      // Midpoint of the first two pointers: (0,0) and (4,2) give (2,1).
      float x = event.getX(0) + event.getX(1);
      float y = event.getY(0) + event.getY(1);
      pt.x = 0.5f * x;
      pt.y = 0.5f * y;
	}

	
	private final ScaleGestureDetector.SimpleOnScaleGestureListener	onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener()
	{
		public	boolean	onScale(ScaleGestureDetector detector)
		{
			// 2: ピンチ操作中
			if (cm.PTouchMode == cm.P_TOUCH_ZOOM) {
				// Stores the factor the detector reports for this event; it is only folded into
				// StkScale at onScaleEnd.
				cm.OfsScale = detector.getScaleFactor();
			}
			return super.onScale(detector);
		}
		
		public boolean onScaleBegin(ScaleGestureDetector detector)
		{
			// Converts the screen focus point into game coordinates by removing the offset dx,dy
			// and dividing by smod.
			cm.ptPinchStart.x = (detector.getFocusX()-cm.dx)/cm.smod;
			cm.ptPinchStart.y = (detector.getFocusY()-cm.dy)/cm.smod;
			cm.PTouchMode = cm.P_TOUCH_ZOOM;
			return super.onScaleBegin(detector);
		}
		
		public void onScaleEnd(ScaleGestureDetector detector)
		{
			if (cm.PTouchMode == cm.P_TOUCH_ZOOM) {
				// Commits the last pinch factor into the accumulated scale, e.g. StkScale 1.5 with
				// OfsScale 1.2 becomes 1.8, then leaves zoom mode.
				cm.StkScale *= cm.OfsScale;
				cm.PTouchMode = cm.P_TOUCH_NONE;
			}
			super.onScaleEnd(detector);
		}
	};

	public boolean onDown (MotionEvent e)
	{
		return false;
	}
	public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
	public void onLongPress (MotionEvent e)
	{
	}
	public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}
	public void onShowPress (MotionEvent e)
	{
	}
	public boolean onSingleTapUp (MotionEvent e)
	{
		return false;
	}
	public boolean onDoubleTap (MotionEvent e)
	{
		return false;
	}
	public boolean onDoubleTapEvent (MotionEvent e)
	{
		return false;
	}
	public boolean onSingleTapConfirmed (MotionEvent e)
	{
		return false;
	}

	/**
	 * アクティビティからのデストロイイベント
	 */
	public void Destroy()
	{
		// Does nothing if the run thread has not yet built the game objects.
		if(cm != null){
			cm.clr_imgbitmap();
			if(gm != null){
				gm.freejob();
				gm.Game_Free();
			}
			if(cm.mplayer != null)	cm.ClrSound(null,0);
		}
	}
	
	/**
	 * アクティビティからのポーズイベント
	 */
	public void Pause()
	{
		if(cm != null){
			// 0x200: ポーズ中フラグ
			if((cm.fg&0x200)==0){
				// The 0x200 guard makes repeated Pause calls do nothing until Restart clears the
				// bit; the run loop sees the bit and blocks in wait().
				cm.fg |= 0x200;
				if(cm.mplayer != null)	cm.StopPlayer(-1);
				
				cm.http.stopflg = 1;
			}
		}
	}

	/**
	 * アクティビティからのレジュームイベント
	 */
	public void Restart()
	{
		if(cm != null){
			if ((cm.fg&0x200) != 0) {
				// Resetting rebgmflg to 0 lets the run loop restart the BGM once after the
				// keyguard is gone; bit 2 tells the loop to do that check.
				rebgmflg = 0;
				cm.fg |= 2;
				// Restarting the timers from now keeps the paused interval from counting as
				// elapsed frame time.
				currentTime = System.currentTimeMillis() << 16;
		        lastFpsTime = lastFrameTime = currentTime;
				cm.fg &= ~0x200;
				try {
					synchronized (this) {
						// Wakes the run thread blocked in wait() on this view; notifyAll must hold
						// the same monitor.
						notifyAll();
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	/* (非 Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		while(thread == Thread.currentThread()){
			// ゲームメイン処理クラスの生成
			if(qa == 5){
				cm = new acmn(this);
				gm = new agam(cm);
				
				qa = 2;
			}

	        // Pace ourselves to the frame rate (times are in 1/65536 ms).
	        do {
	        	// Yields when 5 ms or more have passed since the last frame, otherwise sleeps for
	        	// the elapsed whole milliseconds (>>16 turns the fixed-point value back into ms).
	        	if((currentTime - lastFrameTime) >= (5L<<16))	Thread.yield();
	        	else{
					try{
						Thread.sleep((currentTime - lastFrameTime)>>16);
					}catch (Exception e){
					}
	        	}
	        	/**
	        	 * ポーズ中は待ちになる
	        	 */
	        	if((cm.fg&0x200)!=0){
	        		synchronized(this){
	        			try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	        			continue;
	        		}
	        	}
	        	
	        	/**
	        	 * 再開する場合に行う
	        	 */
	        	else if((cm.fg&2) != 0){
	        		while(true){
		        		// While the lock screen is up, polls once a second; once it is gone, arms
		        		// the BGM restart if it was not armed and leaves the pacing loop so a
		        		// frame runs at once. am must be set before a resume reaches this point.
		        		KeyguardManager km = (KeyguardManager)am.getSystemService(Context.KEYGUARD_SERVICE);
		        		boolean keyguard = km.inKeyguardRestrictedInputMode();
		        		if(keyguard){
		        			try{
		        				Thread.sleep(1000L);
		        			}
		        			catch (Exception e){
		        			}
		        		}
		        		else{
			        		if(rebgmflg == 0)	rebgmflg = 1;
		        			break;
		        		}
	        		}
	        		
	        		break;
	        	}
	        	
	        	currentTime = System.currentTimeMillis() << 16;
	        	// Once a second, the frames counted so far become fps.
	        	if((currentTime - lastFpsTime) >= (1000L<<16)) {
	                lastFpsTime = currentTime;
	                fps = frameCount;
	                frameCount = 0;
	            }
	        	// Releases a frame at most every 50 ms (about 20 per second), and not while bit 8
	        	// of cm.fg is set.
	        	if((currentTime - lastFrameTime) >= (50L<<16)){
	        		if((cm.fg&8)==0){
			        	lastFrameTime = currentTime;
			        	frameCount++;
		                break;
	        		}
	        	}
		    } while (true);

			if(thread != Thread.currentThread())	break;
			// The frame step runs under this view's monitor, the same one Restart uses for
			// notifyAll.
			synchronized(this){
				// Plays the BGM once after a resume: 1 becomes 2 so it is not repeated, and
				// playback is skipped in menu mode or when BgmOff is set.
				if(rebgmflg == 1){
					rebgmflg = 2;
					if(cm.mplayer != null){
						if(menuinflg == 0 && gm != null && gm.workdata != null){
							if(gm.workdata.BgmOff == 0)	gm.playbgm(cm.bgmno);
						}
					}
				}
				
				cm.clr();
				if(qa == 2){
					cm.touch_chk();
					gm.main();
				}
				else if(qa == 3){
					cm.touch_chk();
				}
				else if(qa == 4){
					// ゲーム終了
					am.finish();
				}
				else if(qa == 6){
					// Quit dialog answer: 1 moves to state 4, which finishes the activity on the
					// next frame; 2 clears the dialog bit 0x800 and restores the saved state.
					if(cm.dialogok == 1){
						qa = 4;
					}
					else if(cm.dialogok == 2){
						cm.fg &= ~0x800;
						qa = sqa;
					}
				}
				else if(qa == 7){
					cm.touch_chk();
					// Stays in this state until bit 2 of cm.kt is set, then returns to the saved
					// state.
					if((cm.kt&2)!=0){
						cm.fg &= ~0x800;
						qa = sqa;
					}
				}
				else if(qa == 9){
					// 処理なし
				}
				else if(qa == 10){
					cm.fg &= ~0x800;
					if(cm.backkey!=0)	cm.backkeydi = 0;
					cm.backkey = 0;
					qa = 2;
				}
				cm.dl_exec();
			}

			// Bit 0x80 requests one garbage collection outside the locked step.
			if((cm.fg&0x80) != 0) {
				cm.fg &= ~0x80;
				System.gc();
			}
			// Bit 0x400 requests the quit dialog. While 0x800 is set, a second request is dropped.
			// With 0x1000 set, no dialog is shown and qa is kept, though 0x800 is still set.
			if((cm.fg&0x400) != 0) {
				cm.fg &= ~0x400;
				if((cm.fg&0x800) == 0){
					cm.fg |= 0x800;
					if((cm.fg&0x1000)==0){
						sqa = qa;
						qa = 6;
						cm.showseldialog(cm.st[59], cm.st[111]);
					}
				}
			}
		}
	}
}
