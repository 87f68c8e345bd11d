/*
 * Runs the shared services of a 1080x720 game view: drawing, input, sound, resource loading,
 * message text, choice menus and dialogs. Sprites are registered into six layered lists each frame
 * and dl_exec draws them to two off-screen bitmaps, then scales those onto two surfaces with black
 * letterbox bars. Touch and key events are buffered by the callbacks and turned into per-frame
 * trigger, repeat and hit-area results by touch_chk. Resources come from an archive whose offset
 * table him is read first, so SetResFile must run before ArcDecode, getimg or getdatbuf.
 * decbuf/decsiz hold the output of the latest decode and io_str the result of the java_ string
 * helpers, so each must be read before the next call.
 */
package com.d3p.menyoshi2_en;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Implements OnCompletionListener so players created in InitSound and PlayPlayer report to
 * onCompletion, which marks their slot idle for se_play.
 */
public class acmn implements MediaPlayer.OnCompletionListener {
	
	/**
	 * Scale of the design size dw x dh into the off-screen bitmap, the smaller of the two axis
	 * ratios; 1.0 with the constructor's equal sizes.
	 */
	public float gmod;
	/**
	 * Scale of the off-screen bitmap into the view, the smaller axis ratio, so the whole picture
	 * always fits; touch_chk divides by it to undo the scaling.
	 */
	public float smod;
	public float modloc;
	
	/**
	 * Output of ArcDecode/ArcDecodeMem; both reset it to null first, so callers copy or use it
	 * before the next decode.
	 */
	public byte[] decbuf;
	public int decsiz;

	/**
	 * Four archive readers; slots 0 and 1 are set in the constructor and SetResFile, and
	 * getdatbuf, setreshead and the decoders pick a slot by index.
	 */
	public filemg[] filebuf;
	
	/**
	 * In-memory save data; load fills it from save.dat and save writes it back whole.
	 */
	public byte[] savework;
	
	/**
	 * Set to 0 at the start of showhttpdialog.
	 */
	public int herr_ret;
	public int gethttpsize;
	/**
	 * Shared spinner or progress bar, created and changed only inside UI-thread runnables.
	 */
	public ProgressDialog progressDialog;
	/**
	 * When non-zero, showhttpdialog leaves the progress dialog open; closepdialog dismisses it and
	 * clears this.
	 */
	public int pdlgmflg;
	public Http http;
	/**
	 * Reset to 0 before each dialog; showretryhttpdialog waits for 1 (try again) or 2 (give up).
	 */
	public int dialogok;
	
	/**
	 * Raw touch point minus the letterbox offset dx,dy, still in view pixels; written by the
	 * touch_* callbacks and read once per frame by touch_chk.
	 */
	public boolean touched;
	public int stouchx;
	public int stouchy;
	
	/**
	 * Touch point in off-screen bitmap pixels, computed by touch_chk.
	 */
	public int touchx;
	public int touchy;
	/**
	 * Event bits gathered between frames: 1 start, 2 move, 4 end, 8 cancel.
	 */
	public int touchsts;
	/**
	 * This frame's copy of touchsts after filtering; touch_list_chk and touch_area_chk test it.
	 */
	public int touchchg;
	public int toucholdx;
	public int toucholdy;
	/**
	 * Last point accepted as a move; a new move must be at least 8 pixels away from it to count.
	 */
	public int touchmovx;
	public int touchmovy;
	private int[] sb;
	/**
	 * Per-frame hit results for start, move and end: null when that event did not happen,
	 * touch_dumy when it hit no registered area.
	 */
	public TOUCH_LIST tcl_start;
	public TOUCH_LIST tcl_move;
	public TOUCH_LIST tcl_end;
	/**
	 * Id of the area pressed and still held, or -1 once the finger leaves it or it is cancelled.
	 */
	public int touch_id_sel;
	/**
	 * Per-frame id state: 0 nothing, 1 pressed, 2 lost or cancelled, 3 released on the pressed
	 * area.
	 */
	public int touch_id_inf;
	/**
	 * Set by the first release on an area; a second release while touch_id_dcnt is running raises
	 * touch_id_infdbl.
	 */
	public int touch_id_dflg;
	/**
	 * Double-tap window countdown, reloaded to 20 on press and release and decreased once per
	 * touch_id_chk call.
	 */
	public int touch_id_dcnt;
	public int touch_id_infdbl;
	
	/**
	 * Fixed pool of 32 hit areas, refilled each frame through touch_list_set; touch_list_cnt is
	 * the number in use.
	 */
	public TOUCH_LIST[] touch_list;
	public int touch_list_cnt;

	/**
	 * Returned for events that hit no area; its id is -1 so callers can tell it from a real area.
	 */
	public TOUCH_LIST touch_dumy;
	
	public int backkeydi;
	public int backkey;
	public int backkeyon;
	
	public int msg_flg;
	/**
	 * Parameter block for msg_ctrl: [0] archive entry, [1]/[2] text and word file ids, [3]
	 * registered message number, [6]/[7] text and outline colors, [8] characters per frame, [9]
	 * sprite draw flags, [10] line count, [11] line gap, [12..15] window rectangle.
	 */
	public int[] msg_wrk;
	
	/**
	 * One text sprite per visible line, reused for every page.
	 */
	public adrw[] msgfn;
	/**
	 * Total lines built from the current message, including blank lines added for page breaks.
	 */
	public int msgline;
	/**
	 * Typewriter position: line index msgspL and characters shown msgspC on that line.
	 */
	private int msgspL;
	private int msgspC;
	/**
	 * Index of the first line of the page being shown.
	 */
	public int msglofs;
	/**
	 * Lines per page, from msg_wrk[10] or from the window height.
	 */
	public int msgmaxL;
	public int msgmaxC;
	/**
	 * Line width in pixels; req 4 wraps a line once its measured width reaches this.
	 */
	public int msgmaxw;
	/**
	 * NUL-separated strings; msg_ctrl req 7 copies one of them into insbuf.
	 */
	private byte[] wordbuf;
	/**
	 * 256-byte list of NUL-terminated pieces; each '@' in a message pulls in the next piece in
	 * order.
	 */
	private byte[] insbuf;
	/**
	 * NUL-separated messages; msg_wrk[3] picks one by its position.
	 */
	public byte[] txtbuf;
	public byte[] wordbuf2;
	/**
	 * String set by msg_ctrl req 11 and consumed by req 9.
	 */
	public String word_str;
	public String[] word_st;
	/**
	 * Full lines of the current message; msgst2 holds the partly revealed copies used while text
	 * types out.
	 */
	public String[] msgstr;
	private String[] msgst2;
	public int insofs;
	/**
	 * Shared result of the java_ string helpers and of java_byte2str.
	 */
	public String io_str;
	
	/**
	 * String table built by word_decode; several methods read fixed entries of it for labels and
	 * padding.
	 */
	public String[] st;
	
	private adrw msgbtndp;
	private aspr msgbtnsp;
	private adrw[] msgwindp;
	private int[] msgwinwk;
	
	private static int[][] msgbtnuv = {
		{  0, 40, 40, 60 },
		{  0,  0,  0,  0 },
	};
	/**
	 * Passed unchanged with msgbtnuv to the aspr built in msg_ctrl req 1.
	 */
	private static int[] msgbtnanm = { 8,0,  8,1, -8 };
	
	/**
	 * Substituted into messages where the text holds △ or ○.
	 */
	public String PcFName;
	public String PcLName;
	public String ua;
	
	/**
	 * Index picked in showradiodialog, updated live on each tap; selradiodialogok is 0 while open,
	 * 1 for the positive button and 2 for back or any other dismissal.
	 */
	public int selradiodialog;
	public int selradiodialogok;
	
	public final int P_TOUCH_NONE = 0;
	public final int P_TOUCH_DRAG = 1;
	public final int P_TOUCH_ZOOM = 2;
	/**
	 * Pinch state; init_ptouch resets the matrices, scales and mode.
	 */
	public int PTouchMode = P_TOUCH_NONE;
	public Matrix baseMatrix = new Matrix();
	public Matrix imgMatrix = new Matrix();
	public PointF po0 = new PointF();
	public float OfsScale = 1.0f;
	public float StkScale = 1.0f;
	public float BaseScale = 1.0f;
	public PointF ptPinchStart = new PointF();
	public float PinchStartDistance = 0.0f;
	public float PinchMoveX = 0;
	public float PinchMoveY = 0;
	public float PinchScale = 1.0f;

	/**
	 * Pairs of (raw resource, loop flag); bgm_play(n) uses entries 2n and 2n+1, and voice_play
	 * uses the same ids without looping.
	 */
	public static int[] bgmtbl = {
		R.raw.bgm_000, 1,
		R.raw.bgm_001, 1,
		R.raw.bgm_002, 1,
		R.raw.bgm_003, 1,
		R.raw.bgm_004, 1,
		R.raw.bgm_005, 1,
		R.raw.bgm_010, 1,
		R.raw.bgm_011, 1,
		R.raw.bgm_012, 1,
		R.raw.bgm_013, 1,
		R.raw.bgm_014, 1,
		R.raw.bgm_015, 1,
	};
	
	/**
	 * Pairs of (raw resource, unused value); InitSound creates one player per pair.
	 */
	public static int[] setbl = {
		R.raw.ok, 0,
		R.raw.can, 0,
	};

	/**
	 * Used for bitmaps and shapes; tpaint draws text sprites.
	 */
	private Paint paint = new Paint();
	public Paint tpaint = new Paint();
	public acan ca;

	private int windowX;
	private int windowY;
	/**
	 * View size in pixels, taken from the acan view.
	 */
	public int  ww;
	public int  wh;
	/**
	 * Design size that layouts use; the text window and menus assume a 1080 width.
	 */
	public int  dw;
	public int  dh;
	/**
	 * Letterbox offset of the scaled picture in the view, never negative.
	 */
	public int  dx;
	public int  dy;
	
	/**
	 * Size of the off-screen bitmaps.
	 */
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Main off-screen bitmap for all layers, or only layers 0..2 when layflg is set; sbitmap_t
	 * takes the rest and goes to the second surface.
	 */
	private Bitmap sbitmap;
	private Bitmap sbitmap_t;
	/**
	 * Solid color shown by fadeview, the view used for fades.
	 */
	private Bitmap fbitmap;
	public int fadereq;
	/**
	 * Set to 1 by fadeloop when the fade has reached its end.
	 */
	public int faderet;
	public int fadetype;
	/**
	 * Fade steps left; fadeadd is added to fadeval on each step.
	 */
	public int fadecnt;
	public int fadeadd;
	private adrw fadedp;
	/**
	 * Fade alpha times 256; its high byte is the alpha used on screen.
	 */
	public int fadeval;
	/**
	 * Set by fadeloop when fadeval changed; dl_exec applies it once and clears it.
	 */
	public int fadesetflg;
	public ImageView fadeview;
	
	/**
	 * Six layers of up to 512 sprites, drawn in layer order and within a layer in registration
	 * order.
	 */
	private adrw[][] drawLists;
	private int[] layerCount;
	
	/**
	 * Metrics for the five text sizes; fonttbl holds the pixel sizes that dl_draw selects by a
	 * text sprite's t2.
	 */
	public Paint.FontMetrics[] fo;
	private int[] fonttbl;
	public int fdT;
	public int faT;
	public int fhT;
	public int fwT;
	public int fdL,fwL,fhL;
	public int fdM,fwM,fhM;
	public int fdS,fwS,fhS;
	public int fdT2,fwT2,fhT2;
	public int faL,faM,faS,faT2;

	public webviewdialog webdialog;

	/**
	 * Message history, one line per entry, capped by SetMsgLog.
	 */
	public String MsgLogBuf;
	public int MsgLogCnt;
	public int MsgLogFlg;
	public int RingModeCnt;
	
	/**
	 * Sound is played only while this is 1.
	 */
	public int mld;
	/**
	 * Five playback slots: 0 music, 3 voice, the rest effects; slot 0 owns its player, the others
	 * may hold the shared se players.
	 */
	public MediaPlayer[] mplayer;
	public MediaPlayer[] bgm;
	public MediaPlayer[] se;
	/**
	 * 1 while a slot is playing; cleared by StopPlayer and onCompletion.
	 */
	public int[] isplay;
	/**
	 * Effect last started on each channel, so se_play can restart it instead of dropping it.
	 */
	public int[] seid;
	public int bgmplaypos;
	/**
	 * Track last asked for, recorded even when nothing was started; -1 means none.
	 */
	public int bgmno;
	public int bgmmax;
	public int bgmvol;
	public int semax;
	
	/**
	 * When non-zero, layers 3..5 are drawn to sbitmap_t instead of sbitmap.
	 */
	public int layflg;
	/**
	 * Status bits: 1 clear the canvas once, 8 drawing in progress, 0x10 music playing, 0x20 music
	 * allowed, 0x80 set when images or message sprites change, 0x100 antialias one frame, 0x2000
	 * set by scr_set.
	 */
	public int fg;
	/**
	 * Color used when fg bit 1 asks dl_exec to clear.
	 */
	public int cc;

	/**
	 * Blocks kept from dat_decode; getdat and clrdat index it by archive entry minus 174.
	 */
	public byte[][] dat;
	/**
	 * Per-file offset tables read by setreshead; entry i spans from him[h][i] to him[h][i + 1].
	 */
	public int[][] him;

	/**
	 * Key bits held now; touch_list_chk also writes touch results into it.
	 */
	public int kj;
	/**
	 * Keys newly pressed this frame.
	 */
	public int kt;
	/**
	 * Keys to act on this frame, with auto-repeat.
	 */
	public int kr;
	/**
	 * Key bits held on the previous frame.
	 */
	public int kd;
	/**
	 * Frames since the held keys last changed, which drives the repeat timing.
	 */
	private int keyWait;
	/**
	 * Keys released since the last frame; ky_mk removes them from kj after computing triggers.
	 */
	public int kj2;
	
	/**
	 * Soft-key state; cmd_ctrl treats the value 10 as cancel for the two soft keys.
	 */
	public int[] sk;
	public TOUCH_LIST[] sk_touch;

	public adrw[] skdp;
	public int[][] skwinwk;
	public adrw[][] skwindp;

	/**
	 * Images decoded by img_load; mim holds the same references.
	 */
	public Bitmap[] im;
	public Bitmap[] mim;
	
	public String WebLinkUrl;
	
	/**
	 * Holds the lno last passed to font_init; dl_draw switches the text typeface by it.
	 */
	public int fontlno;

	private Random rnd;
	
	private int savesize;
	
	/**
	 * Current time filled by java_dateget, month counted from 1.
	 */
	public int tk_year;
	public int tk_month;
	public int tk_day;
	public int tk_hour;
	public int tk_minute;
	public int tk_second;
	
	/**
	 * Setup order matters: sizes and bitmaps, fonts, touch pool, archives and their table, random
	 * seed, sound, then decodes that read the archive, and finally the save data.
	 */
	public acmn(acan aca) {
		ca = aca;
		WindowManager wmWindowManager = (WindowManager)ca.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wmWindowManager.getDefaultDisplay();
		windowX = 0;
		windowY = 0;
        // The display size is replaced right away by the view's own size.
        ww = display.getWidth();
        wh = display.getHeight();
        ww = ca.getWidth();
        wh = ca.getHeight();

		// Design and off-screen sizes are equal, so gmod is 1.0 and only smod scales.
		scr_set(1080, 720, 1080, 720);
		
		// View-sized black bitmap that fadeinit repaints with the fade color.
		fbitmap = Bitmap.createBitmap(ww, wh, Bitmap.Config.ARGB_4444);
		Canvas g = new Canvas(fbitmap);
		g.drawColor(Color.rgb(0, 0, 0));
		
		// Six layers of 512 slots, matching the limits in dl_set and fn_set.
		drawLists = new adrw[6][512];
		layerCount = new int[6];
		
		fo = new Paint.FontMetrics[5];
		fonttbl = new int[5];

	    mld = 1;
		bgmno = -1;
		bgmvol = 100;
		
		fg = 1;
		cc = Color.rgb(0, 0, 0);

		// Must come before any text drawing, since dl_draw reads fonttbl and fontlno.
		font_init(0);
		
		touch_list_clr();

		// Slot 0 is the main archive opened by SetResFile; slot 1 is a second archive that is not
		// read during construction.
		filebuf = new filemg[4];
		SetResFile(0);
		filebuf[1] = new filemg(ca.context);
		filebuf[1].set(2, "yuukaku2_sd.zip");
		filebuf[1].setaes(1);
		setrandseed();

		InitSound();
		http = new Http();
		
		// These read archive entries through him[0], which SetResFile has just filled.
		dat_decode();
		word_decode(0);
		img_load();
		
		// Reads save.dat, or creates and writes an 8192-byte zero buffer.
		load(8192);
	}

	//リソースファイルセット
	public void SetResFile(int lno) {
		// lno 0, 1 or 2 picks the archive name; any other value leaves the name empty.
		String hfile = "";
		if(lno == 0) {
			hfile = "yuukaku20.mp3";
		}
		if(lno == 1) {
			hfile = "yuukaku2_en0.mp3";
		}
		if(lno == 2) {
			hfile = "yuukaku2_ch0.mp3";
		}

		/* ---------- リソースファイルセット ----------*/
		filebuf[0] = new filemg(ca.context);
		filebuf[0].set(3, hfile);
		// The whole table array is replaced, so every earlier offset table is dropped; only him[0]
		// is filled here.
		him = new int[4][];
		setreshead(0);
	}
	
	//フォント初期化
	public void font_init(int lno) {
		// lno 0 and 2 use monospace for both paints; lno 1 uses bold monospace for sprites and
		// sans serif for text.
		if(lno == 0 || lno == 2) {
			paint.setTypeface(Typeface.MONOSPACE);
			tpaint.setTypeface(Typeface.MONOSPACE);
		} else {
			paint.setTypeface( Typeface.create(Typeface.MONOSPACE, Typeface.BOLD) );
			tpaint.setTypeface( Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL) );
		}
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(false);

		// Each block sets a size on paint, keeps its metrics in fo[k] and its pixel size in
		// fonttbl[k]; the width value is half the height. For an lno other than 0..2 the sizes are
		// unchanged but fo is still refreshed.
		if((lno == 0 || lno == 2) ) {
			paint.setTextSize(28);
			fwT = 14;
			fhT = 28;
		} else if(lno == 1) {
			paint.setTextSize(28);
			fwT = 14;
			fhT = 28;
		}
		fo[0] = paint.getFontMetrics();
		fdT = (int)fo[0].descent;
		faT = (int)fo[0].ascent;
		fonttbl[0] = fhT;

		// lno 1 uses 20, 38 and 24 pixels for sizes 1, 3 and 4 instead of 22, 42 and 28.
		if((lno == 0 || lno == 2) ) {
			paint.setTextSize(22);
			fwS = 11;
			fhS = 22;
		} else if(lno == 1) {
			paint.setTextSize(20);
			fwS  = 10;
			fhS = 20;
		}
		fo[1] = paint.getFontMetrics();
		fdS = (int)fo[1].descent;
		faS = (int)fo[1].ascent;
		fonttbl[1] = fhS;

		if((lno == 0 ||  lno == 2) ) {
			paint.setTextSize(36);
			fwM = 18;
			fhM = 36;
		} else if(lno == 1) {
			paint.setTextSize(36);
			fwM = 18;
			fhM = 36;
		}
		fo[2] = paint.getFontMetrics();
		fdM = (int)fo[2].descent;
		faM = (int)fo[2].ascent;
		fonttbl[2] = fhM;

		if((lno == 0 ||  lno == 2) ) {
			paint.setTextSize(42);
			fwL = 21;
			fhL = 42;
		} else if(lno == 1) {
			paint.setTextSize(38);
			fwL = 19;
			fhL = 38;
		}
		fo[3] = paint.getFontMetrics();
		fdL = (int)fo[3].descent;
		faL = (int)fo[3].ascent;
		fonttbl[3] = fhL;

		if((lno == 0 ||  lno == 2) ) {
			paint.setTextSize(28);
			fwT2 = 14;
			fhT2 = 28;
		} else if(lno == 1) {
			paint.setTextSize(24);
			fwT2 = 12;
			fhT2 = 24;
		}
		fo[4] = paint.getFontMetrics();
		fdT2 = (int)fo[4].descent;
		faT2 = (int)fo[4].ascent;
		fonttbl[4] = fhT2;
		
		// dl_draw reads this on every text size change to choose the typeface.
		fontlno = lno;
	}
	
	//スクリーン初期化
	public void scr_set(int tsw, int tsh, int tdw, int tdh) {
		// Example: view 1920x1080 with 1080x720 buffers gives smod = min(1.777, 1.5) = 1.5, so the
		// picture is 1620x1080 with dx 150 and dy 0.
		dw = tdw;
		dh = tdh;
		screenWidth  = tsw;
		screenHeight = tsh;
		
		// Old buffers are recycled before the new ones are made, so two sets are never held at
		// once.
		if(sbitmap != null) {
			sbitmap.recycle();
			sbitmap = null;
		}
		if(sbitmap_t != null) {
			sbitmap_t.recycle();
			sbitmap_t = null;
		}
		sbitmap = Bitmap.createBitmap(tsw, tsh, Bitmap.Config.ARGB_8888);
		sbitmap_t = Bitmap.createBitmap(tsw, tsh, Bitmap.Config.ARGB_8888);
		
		// gmod fits the design area into the buffer; both sizes are 1080x720 here, giving 1.0.
		float mw = screenWidth / (float)dw;
		float mh = screenHeight / (float)dh;
		gmod = mh; if(mh > mw) gmod = mw;
		
		mw = ww / (float)screenWidth;
		mh = wh / (float)screenHeight;
		smod = mh; if(mh > mw) smod = mw;
		
		// Half the leftover space on each axis centers the picture; negatives are clamped to 0.
		dx = (ww - (int)(screenWidth  * smod)) / 2;
		dy = (wh - (int)(screenHeight * smod)) / 2;
		
		if(dx<0) dx = 0;
		if(dy<0) dy = 0;
		
		fg |= 0x2000;
	}
	
	/**
	 * Frees all three bitmaps; dl_exec needs sbitmap and sbitmap_t again, which only scr_set
	 * recreates, and fadeinit needs fbitmap, which only the constructor creates.
	 */
	public void clr_imgbitmap() {
		if(sbitmap != null) {
			sbitmap.recycle();
			sbitmap = null;
		}
		if(sbitmap_t != null) {
			sbitmap_t.recycle();
			sbitmap_t = null;
		}

		if(fbitmap != null) {
			fbitmap.recycle();
			fbitmap = null;
		}
	}

	/* ---------- スプライト処理 ---------- */
	//スプライト描画準備
	public void clr() {
		// Only the counts are reset; old sprite references stay in the arrays and are overwritten
		// by the next registrations.
		for(int i = 5; i >= 0; i--) {
			layerCount[i] = 0;
		}
	}
	
	//スプライト描画登録
	public void dl_set(adrw p) {
		// p.g picks the layer (0..5); registrations past 512 in a layer are dropped silently.
		if(layerCount[p.g] < 512) {
			drawLists[p.g][layerCount[p.g]++] = p;
		}
	}
	
	//スプライト描画登録(メッセージ用)
	public void fn_set(adrw p) {
		// Always layer 4, whatever p.g holds.
		if(layerCount[4] < 512) {
			drawLists[4][layerCount[4]++] = p;
		}
	}
	
	//スプライト描画
	private void dl_draw(Canvas g, Canvas g_t) {
		// t remembers the last text size index so tpaint's typeface and size change only when
		// consecutive text sprites differ.
		int t = -1;
		for(int i = 0; i < 6; i++) {
			int j;
			// Once layflg is set, layers 3..5 go to the transparent upper bitmap.
			if(layflg!=0&&i>=3)g=g_t;
			int c = layerCount[i];
			for(j = 0; j < c; j++) {
				adrw d = drawLists[i][j];
				// A sprite with a string is text; anything else is a bitmap or a shape.
				if(d.s != null) {
					if(d.t2 != t) {
						t = d.t2;
						if(fontlno == 1) {
							if(t == 0) {
								tpaint.setTypeface( Typeface.create(Typeface.MONOSPACE, Typeface.BOLD) );
							} else {
								tpaint.setTypeface( Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL) );
							}
						}
						tpaint.setColor(d.c);
						tpaint.setTextSize(fonttbl[t]);
					}
					int x,y;
					x=d.x; y=d.y;
					// Flag bit 1 centers the text on x and bit 4 right-aligns it: a 100-pixel
					// string at x 540 with bit 1 starts at 490.
					if((d.f & 1) == 1) {
						x = (int)(x - tpaint.measureText(d.s) / 2);
					} else if((d.f & 4) == 4) {
						x = (int)(x - tpaint.measureText(d.s));
					}
					// Optional outline passes in c2 before the fill: bit 8 a 2-pixel stroke, bit
					// 16 a shadow one pixel down and right, bit 32 a 3-pixel stroke.
					if((d.f & 8) != 0) {
						tpaint.setColor(d.c2);
						tpaint.setStyle(Paint.Style.STROKE);
						tpaint.setStrokeWidth(2.0f);
						g.drawText(d.s, x, y, tpaint);
					} else if((d.f & 16) != 0) {
						tpaint.setColor(d.c2);
						g.drawText(d.s, x+1, y+1, tpaint);
					} else if((d.f & 32) != 0) {
						tpaint.setColor(d.c2);
						tpaint.setStyle(Paint.Style.STROKE);
						tpaint.setStrokeWidth(3.0f);
						g.drawText(d.s, x, y, tpaint);
					}
					// The fill in c is always drawn last, and stroke settings are reset so the
					// next sprite is not outlined.
					tpaint.setColor(d.c);
					tpaint.setStrokeWidth(0);
					tpaint.setStyle(Paint.Style.FILL);
					g.drawText(d.s, x, y, tpaint);
				} else {
					// Sprites with a negative u are skipped.
					if(d.u >= 0) {
						// alphaadd moves alpha a little each draw and stops at the limit: alpha
						// 240 plus 20 becomes 255 and alphaadd becomes 0.
						if(d.alphaadd != 0) {
							d.alpha += d.alphaadd;
							if(d.alpha >= 255) {
								d.alpha = 255;
								d.alphaadd = 0;
							}
							if(d.alpha <= 0) {
								d.alpha = 0;
								d.alphaadd = 0;
							}
						}
						// The color filter is set or cleared for every sprite so none carries
						// over.
						if(d.filter != null) {
							paint.setColorFilter(d.filter);
						} else {
							paint.setColorFilter(null);
						}
						paint.setAlpha(d.alpha);

						int x = d.x;
						int y = d.y;
						int u = d.u;
						int v = d.v;
						int w = d.w;
						int h = d.h;
						int w2 = d.w2;
						int h2 = d.h2;
						// Types 7 and 0 copy a w x h region from (u,v) to (x,y) unscaled.
						if(d.t == 7) {
							Rect src = new Rect(u, v, u + w, v + h);
							Rect dst = new Rect(x, y, x + w, y + h);
							g.drawBitmap(d.m, src, dst, paint);
						} else if(d.t == 6) {
							// 回転・拡大縮小
							Matrix matrix = new Matrix();
							// Type 6 rotates about (cx,cy), then scales, into a new bitmap each
							// frame and recenters it: a 100-pixel source that grows to 141 is
							// drawn 20 pixels left and up.
							matrix.postRotate(d.rotation, d.cx, d.cy);
							matrix.postScale(d.scalex, d.scaley);
							Bitmap bitmap = Bitmap.createBitmap(d.m, u, v, w, h, matrix, true);
							g.drawBitmap(bitmap, x-(bitmap.getWidth() - w)/2, y-(bitmap.getHeight() - h)/2, paint);
						}  else if(d.t == 5) {
							// 反転
							float fx = 1.0f, fy = 1.0f;
							// Type 5 mirrors by f: 1 horizontally, 2 vertically, 3 both.
							if(d.f == 1) {
								fx = fx * -1;
							} else if(d.f == 2) {
								fy = fy * -1;
							} else if(d.f == 3) {
								fx = fx * -1;
								fy = fy * -1;
							}
							Matrix matrix = new Matrix();
							matrix.postScale(fx, fy);
							Bitmap bitmap = Bitmap.createBitmap(d.m, u, v, w, h, matrix, true);
							g.drawBitmap(bitmap, x, y, paint);
						} else if(d.t == 0) {
							Rect src = new Rect(u, v, u + w, v + h);
							Rect dst = new Rect(x, y, x + w, y + h);
							g.drawBitmap(d.m, src, dst, paint);
						} else if(d.t == 4) {
							// Type 4 stretches the region to w2 x h2 with (cx,cy) as the anchor at
							// (x,y).
							Rect src = new Rect(u, v, u + w, v + h);
							Rect dst = new Rect(x-d.cx, y-d.cy, x-d.cx+w2, y-d.cy+h2);
							g.drawBitmap(d.m, src, dst, paint);
						} else {
							// The rest are shapes in color c: type 1 a line from (x,y) to (u,v)
							// with width w (0 means 1 pixel), type 2 a filled rectangle, type 3 an
							// outline rectangle whose stroke width is u.
							paint.setColor(d.c);
							if(d.t == 1) {
								if(d.w == 0) {
									paint.setStrokeWidth(1.0f);
								} else {
									paint.setStrokeWidth(d.w);
								}
								paint.setStyle(Paint.Style.STROKE);
								g.drawLine(x, y, u, v, paint);
							} else if(d.t == 2) {
								paint.setStyle(Paint.Style.FILL);
								g.drawRect(new Rect(x, y, x + w, y + h), paint);
							} else if(d.t == 3) {
								if(d.u == 0) {
									paint.setStrokeWidth(1.0f);
								} else {
									paint.setStrokeWidth(u);
								}
								paint.setStyle(Paint.Style.STROKE);
								g.drawRect(new Rect(x, y, x + w, y + h), paint);
							}
						}
					}
				}
			}
		}
	}

	//スプライト描画実行
	public void dl_exec() {
		int dstw, dsth;

		// fg bit 8 marks the frame as drawing until the end of this method.
		fg |= 8;
		// fg bit 0x100 turns bitmap antialiasing on for one frame and is cleared here.
		if((fg & 0x100) != 0) {
			fg &= ~0x100;
			paint.setAntiAlias(true);
		} else {
			paint.setAntiAlias(false);
		}
		tpaint.setAntiAlias(true);
		Canvas g = new Canvas(sbitmap);
		Canvas g_t = new Canvas(sbitmap_t);
		
		// The design area scaled by gmod is centered vertically; with the constructor sizes it
		// fills the buffer at y 0.
		dstw = (int)(dw * gmod);
		dsth = (int)(dh * gmod);
        int x = 0;
        int y = (screenHeight - dsth) / 2;
        //クリアが指定されていればCanvasをクリアする
		if((fg & 1) != 0) {
			// fg bit 1 asks for a one-off fill with cc; without it earlier pixels remain under the
			// new sprites.
			g.save();
			g.translate(x, y);
			g.clipRect(0, 0, 0 + dstw, 0 + dsth);
			g.drawColor(cc);
			fg &= ~1;
			g.restore();
		}
		
		// The upper bitmap is cleared to transparent every frame because its layers are fully
		// redrawn.
		g_t.save();
		g_t.translate(x, y);
		g_t.clipRect(0, 0, 0 + dstw, 0 + dsth);
		g_t.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		g_t.restore();

		g.save();
		g.translate(x, y);
		
		//スプライトの描画実行
        g.clipRect(0, 0, 0 + dstw, 0 + dsth);
		// Sprites are drawn clipped to the design area.
		dl_draw(g,g_t);
		
		// While a fade value is pending, the whole upper bitmap is covered with the fade color at
		// alpha fadeval/256: 32768 gives 128.
		if(fadesetflg == 1 && fadeview != null) {
			paint.setColorFilter(null);
			paint.setColor(fadedp.c);
			paint.setAlpha((fadeval / 256) & 0xff);
			g_t.drawPaint(paint);
		}
		g.restore();
		
		// Main surface: fill black for the bars, then draw the buffer scaled by smod into the
		// centered rectangle.
		g = ca.getHolder().lockCanvas();
		if(g != null) {
			g.drawColor(Color.rgb(0, 0, 0)); // clear canvas black
	        x = (ww - (int)(screenWidth  * smod)) / 2;
	        y = (wh - (int)(screenHeight * smod)) / 2;
			g.save();
			g.translate(x, y);
			g.clipRect(0, 0, ww, wh);
			Rect src = new Rect(0, 0, screenWidth, screenHeight);
			// After the translate the rectangle starts at 0,0; only its size, buffer size times
			// smod, matters.
			Rect dst = new Rect(x - x, y - y, (int)(screenWidth  * smod) + x - x, (int)(screenHeight * smod) + y - y);
			g.drawBitmap(sbitmap, src, dst, null);
			g.restore();
			ca.getHolder().unlockCanvasAndPost(g);
		}
		
		// Second surface: black bars, a transparent inner area, then the upper bitmap scaled the
		// same way so both surfaces line up.
		g = ca.am.sview.getHolder().lockCanvas();
		if(g != null) {
			g.save();
			g.translate(0, 0);
			g.clipRect(0, 0, ww, wh);
			g.drawColor(Color.rgb(0, 0, 0)); // clear canvas black
			g.restore();
	        x = (ww - (int)(screenWidth  * smod)) / 2;
	        y = (wh - (int)(screenHeight * smod)) / 2;
			g.save();
			g.translate(x, y);
			g.clipRect(0, 0, (int)(screenWidth  * smod), (int)(screenHeight * smod));
			g.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			Rect src = new Rect(0, 0, screenWidth, screenHeight);
			Rect dst = new Rect(x - x, y - y, (int)(screenWidth  * smod) + x - x, (int)(screenHeight * smod) + y - y);
			g.drawBitmap(sbitmap_t, src, dst, null);
			g.restore();
			ca.am.sview.getHolder().unlockCanvasAndPost(g);
		}
		
		// The fade view's alpha can only be set on the UI thread; it reads fadeval when it runs,
		// which may be after this method returns.
		if(fadesetflg == 1) {
			((Activity)ca.context).runOnUiThread(new Runnable() {
				public void run() {
					if(fadeview != null) {
						fadeview.setAlpha((fadeval / 256) & 0xff);
					}
				}
			});
			fadesetflg = 0;
		}

		fg &= ~8;
	}
	
	/**
	 * Clears the pinch matrices, scales and mode.
	 */
	public void init_ptouch() {
		baseMatrix = new Matrix();
		imgMatrix  = new Matrix();
		po0        = new PointF();
		OfsScale   = 1.0f;
		StkScale   = 1.0f;
		BaseScale  = 1.0f;
		PTouchMode = P_TOUCH_NONE;
	}

	/* ---------- タッチ／キー処理 ---------- */
	public synchronized void touch_start(MotionEvent touches) {
		// Bits accumulate until touch_chk reads them, so a start and an end in the same frame are
		// both seen.
		touchsts |= 1;
		touched = true;
		stouchx = (int)touches.getX() - dx;
		stouchy = (int)touches.getY() - dy;
	}
	public synchronized void touch_move(MotionEvent touches) {
		touchsts |= 2;
		touched = true;
		stouchx = (int)touches.getX() - dx;
		stouchy = (int)touches.getY() - dy;
	}
	public synchronized void touch_end(MotionEvent touches) {
		touchsts |= 4;
		touched = false;
		stouchx = (int)touches.getX() - dx;
		stouchy = (int)touches.getY() - dy;
	}
	/**
	 * Cancel carries no coordinates; the last point is kept.
	 */
	public synchronized void touch_cancel(MotionEvent touches) {
		touchsts |= 8;
		touched = false;
	}
	
	// タッチの入力開始/終了 or 移動をチェックする
	public void touch_chk() {
		// Results from the previous frame are cleared first so stale hits do not repeat.
		touchchg = 0;
		tcl_start = null;
		tcl_move = null;
		tcl_end = null;
		kt = 0;
		int x,y;
		// Only frames with a pending event redo the coordinate and hit work; key and id processing
		// run every frame.
		if((touchsts & 0xf) != 0) {
			synchronized(this) {
				touchchg = touchsts;
				touchsts = 0;
			}

			// 入力開始、入力終了の場合は入力移動を無くす
			if((touchchg & 5) != 0) {
				// A start or end in the same frame hides any move.
				touchchg &= ~2;
			}
			// Converts to buffer pixels: with smod 1.5, a stouchx of 300 becomes 200.
			touchx = (int)(stouchx / smod);
			touchy = (int)(stouchy / smod);
			
			// 入力移動クリック移動許容エリアチェック
			if((touchchg & 2) != 0) {
				// A move counts only if it is at least 8 pixels (64 squared) from the last
				// accepted move point: a 5,5 drift gives 50 and is ignored.
				x = touchx - touchmovx;
				y = touchy - touchmovy;
				if((x*x + y*y) >= 64) {
					toucholdx = touchmovx;
					toucholdy = touchmovy;
					touchmovx = touchx;
					touchmovy = touchy;
				} else {
					touchchg &= ~2;
				}
			}
			
			// 入力開始座標保存
			if((touchchg & 1) != 0) {
				// A new press resets both the old and the move anchors to the press point.
				toucholdx = touchx;
				toucholdy = touchy;
				touchmovx = touchx;
				touchmovy = touchy;
			}
			// Each timing is hit-tested separately against the areas registered this frame.
			tcl_start = touch_list_chk(1);
			tcl_move  = touch_list_chk(2);
			tcl_end   = touch_list_chk(4);
		}

		// Keys run after the hit tests because touch_list_chk writes kj, which ky_mk turns into
		// triggers.
		ky_mk();
		touch_id_chk();
	}
	
	//IDチェック
	public void touch_id_chk() {
		// touch_id_inf is recomputed each call; the selected id, double-tap flag and countdown
		// carry over between calls.
		touch_id_inf = 0;
		// Pressing a different area than before forgets any half-made double tap.
		if(tcl_start != null) {
			if(touch_id_sel != tcl_start.id) {
				touch_id_dflg = 0;
				touch_id_infdbl = 0;
			}
			touch_id_sel = tcl_start.id;
			touch_id_inf = 1;
			touch_id_dcnt = 20;
		}
		// Sliding onto another area or onto none drops the selection.
		if(tcl_move != null) {
			if(tcl_move.id == -1) {
				touch_id_sel = -1;
				touch_id_inf = 2;
			} else if(tcl_move.id != touch_id_sel) {
				touch_id_sel = -1;
				touch_id_inf = 2;
			}
		}
		// Release: off every area or after a lost selection gives 2; on the pressed area gives 3,
		// and a second such release inside the countdown sets touch_id_infdbl.
		if(tcl_end != null) {
			if(tcl_end.id == -1) {
				touch_id_sel = -1;
				touch_id_inf = 2;
			} else if(touch_id_sel == -1) {
				touch_id_inf = 2;
			} else if(tcl_end.id == touch_id_sel) {
				touch_id_inf = 3;
				if(touch_id_dcnt != 0) {
					if(touch_id_dflg == 0) {
						touch_id_infdbl	= 0;
						touch_id_dcnt	= 20;
						touch_id_dflg	= 1;
					} else {
						touch_id_infdbl	= 1;
						touch_id_dcnt	= 20;
					}
				}
			} else {
				touch_id_sel = -1;
				touch_id_inf = 2;
			}
		}
		// The countdown runs once per call; at 0 a reported double tap is cleared, so it stays set
		// for about 19 more calls.
		if(touch_id_dcnt != 0) {
			touch_id_dcnt--;
			if(touch_id_dcnt == 0 && touch_id_infdbl != 0) {
				touch_id_infdbl = 0;
			}
		}
		// A lost selection or an expired window ends double-tap tracking.
		if(touch_id_inf == 2 || touch_id_dcnt == 0) {
			touch_id_dcnt = 0;
			touch_id_dflg = 0;
		}
	}

	//タッチ情報クリア
	public void touch_list_clr(TOUCH_LIST[] tcl) {
		// The array argument is ignored; it clears the shared pool.
		touch_list_clr();
	}
	
	//タッチ情報クリア
	public void touch_list_clr() {
		// The pool and the dummy are created once; later calls only mark entries unused and reset
		// selection and back-key state.
		if(touch_list == null) {
			touch_list = new TOUCH_LIST[32];
			for(int i = 0; i != 32; i++) {
				touch_list[i] = new TOUCH_LIST();
			}
			touch_dumy = new TOUCH_LIST();
			touch_dumy.id = -1;
		}
		for(int i = 0; i != 32; i++) {
			touch_list[i].used = 0;
		}
		touch_list_cnt = 0;
		touch_id_sel = -1;
		touch_id_inf = 0;
		touch_id_infdbl = 0;
		backkey = 0;
	}

	//タッチ情報セット
	public void touch_list_set(int x, int y, int w, int h, int id) {
		// Areas are tested in registration order and the first match wins, so register topmost
		// areas first.
		TOUCH_LIST tcl = touch_list[touch_list_cnt];
		tcl.used = 1;
		tcl.x = x;
		tcl.y = y;
		tcl.w = w;
		tcl.h = h;
		tcl.id = id;
		touch_list_cnt++;
		if(touch_list_cnt >= 32)return;
	}
	
	//タッチ情報チェック
	public TOUCH_LIST touch_list_chk(int timing) {
		TOUCH_LIST tcl;
		tcl = null;
		// Returns null when this timing did not happen this frame.
		if((touchchg & timing) != 0) {
			// エリア外はダミーのタッチリストを返す
			boolean ret = false;
			// ret is still false here, so every start writes kj = 0x00100000 and every end kj =
			// 0x2, replacing other held keys; ky_mk then sees them as presses.
			if(timing == 1 && ret == false) {
				kj = 0x00100000;
			}
			if(timing == 4 && ret == false) {
				kj = 0x2;
			}
			ret = false;
			// Bounds are inclusive: an area at x 100 with w 50 is hit from 100 to 150.
			for(int i = 0; i != touch_list_cnt; i++) {
				tcl = touch_list[i];
				if(tcl.used == 0) {
					continue;
				}
				if(touchx < tcl.x) {
					continue;
				}
				if(touchx > tcl.x + tcl.w) {
					continue;
				}
				if(touchy < tcl.y) {
					continue;
				}
				if(touchy > tcl.y + tcl.h) {
					continue;
				}
				ret = true;
				break;
			}
			// An event that misses every area returns touch_dumy rather than null.
			if(ret==false){
				tcl = touch_dumy;
				return tcl;
			}
			// Marks the hit area with time 2.
			tcl.time = 2;
			return tcl;
		}
		return null;
	}

	public int touch_area_chk(int timing, int x, int y, int w, int h) {
		// Same inclusive test against a rectangle given by the caller, without using the pool.
		if((touchchg & timing) != 0) {
			if(touchx >= x && touchx <= x + w && touchy >= y && touchy <= y + h) {
				return 1;
			}
		}
		return 0;
	}

	public void ky_set(int type, int keyCode) {
		// Maps supported key codes to bits; unmapped codes are ignored.
		int key = 0x0;
		if(keyCode == KeyEvent.KEYCODE_DPAD_UP) key = 0x20000;
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) key = 0x80000;
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT) key = 0x10000;
		if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) key = 0x40000;
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER) key = 0x100000;
		if(keyCode == KeyEvent.KEYCODE_AT) key = 0x400;
		if(keyCode == KeyEvent.KEYCODE_P) key = 0x800;
		if(keyCode == KeyEvent.KEYCODE_0) key = 0x1;
		if(keyCode == KeyEvent.KEYCODE_1) key = 0x2;
		if(keyCode == KeyEvent.KEYCODE_2) key = 0x4;
		if(keyCode == KeyEvent.KEYCODE_3) key = 0x8;
		if(keyCode == KeyEvent.KEYCODE_4) key = 0x10;
		if(keyCode == KeyEvent.KEYCODE_5) key = 0x20;
		if(keyCode == KeyEvent.KEYCODE_6) key = 0x40;
		if(keyCode == KeyEvent.KEYCODE_7) key = 0x80;
		if(keyCode == KeyEvent.KEYCODE_8) key = 0x100;
		if(keyCode == KeyEvent.KEYCODE_9) key = 0x200;
		if(keyCode == KeyEvent.KEYCODE_SOFT_LEFT) key = 0x200000;
		if(keyCode == KeyEvent.KEYCODE_SOFT_RIGHT) key = 0x400000;
		// type 0 records a release in kj2; any other type adds the key to kj.
		if(key != 0) {
			if(type==0){
				kj2 |= key;
			}
			else {
				kj |= key;
			}
		}
	}
	
	//キーイベント処理
	public void ky_mk() {
		// Triggers are keys held now but not last frame: kd 0x2 and kj 0x6 give t 0x4.
		int t, o;

		// 前回と今回押しているキーを比較して今回押されたキーを算出
		t = ((kj ^ kd) & kj);

		// 前回押されていたキーを保存しておく
		o = kd;

		kt = t;
		kd = kj;

		// 前回と今回押しているキーが異なる場合はカウンタを０に
		if(o != kj) {
			// Any change in the held keys restarts the repeat timer.
			keyWait = 0;
		}

		// A trigger frame reports the new keys; otherwise repeats begin after 4 frames, come every
		// other frame up to 20, then every frame.
		kr = 0;
		if(kj != 0) {
			// トリガがある場合は必ずリピートにも現在のキーの押下状態を与える
			if(t != 0) {
				kr = t;
			}
			// トリガが無い場合はカウンタがリピート期間に入っていればリピートをセット
			else {
				keyWait++;
				if(keyWait >= 4) {
					if(keyWait <= 20) {
						if((keyWait & 0x01) == 0) {
							kr = kj;
						}
					} else {
						kr = kj;
					}
				}
			}
		} else {
			keyWait = 0;
		}
		
		// Released keys are removed only after triggers are computed, so a press and release
		// within one frame still triggers once.
		t = (kj & kj2);
		if(t != 0)kj &= ~t;
		
		kj2 = 0;
	}
	
	/* ---------- リソースデコード関連 ---------- */
	public void word_decode(int lno) {
		/* 変数 st にテキストテーブル全部をstringとして入れる。 */
		
		int n, l, m;
		int i,k;
		byte b;
		if(fontlno == 0)m = 175;
		else m = 175;
		
		// Entry 175 of him[0] holds the table; lno picks the file within it. On failure st is left
		// as it was.
		if(!ArcDecode(him[0][m], lno + 0)) {
			return;
		}

		// The count of NUL bytes is the number of strings; bytes after the last NUL are not used.
		n = 0;
		for(i = 0; i != decsiz; i++) {
			if(decbuf[i] == 0) {
				n++;
			}
		}
		st = new String[n];
		k = 0;
		l = 0;
		for(i = 0; i != n; i++) {
			for(;;) {
				b  = decbuf[k];
				k++;
				if(b != 0) continue;
				// Decoded with the platform's default charset; a literal backslash followed by n
				// becomes a newline.
				st[i] = new String(decbuf, l, k - l - 1);
				st[i] = st[i].replace("\\n", "\n");
				l = k;
				break;
			}
		}
		decbuf = null;
		
	}
	
	public void dat_decode() {
		/*
		 * リソースからバイナリデータをデコードする dat[?]　に入れる.
		 */

		int k;
		int dp;

		// dp is 1, so only entry 174 is decoded; getdat and clrdat subtract 174 to index it.
		dp = 1;
		if(dp == 0) {
			return;
		}

		dat = new byte[dp][];

		for(k = 0; k != 1; k++) {
			if(!ArcDecode(him[0][174 + k],0)) {
				return;
			}
			dat[k] = new byte[decsiz];
			System.arraycopy(decbuf, 0, dat[k], 0, decsiz);
		}
		decbuf = null;
	}

	/* 
	 * 画像をリソースからデコードして持つ
	 */
	public void img_load() {

		int k;
		int gp;

		// Images 0..5 come from archive entries 0..5; im and mim share the same bitmaps.
		gp = 6 ;
		im = new Bitmap[gp];				// 画像情報
		mim = new Bitmap[gp];			// 画像情報

		for(k = 0; k != gp; k++) {
			getimg(mim, im, k, k + 0);
		}
	}

	public void InitSound() {
		// Effect players are created once here and reused by se_play; music and voice players are
		// made per play.
		mplayer    = new MediaPlayer[5];
		isplay     = new int[5];
		seid       = new int[5];
		semax      = setbl.length / 2;
		se = new MediaPlayer[semax];
		
		for(int i = 0; i != semax; i++) {
			se[i] = MediaPlayer.create(ca.context, setbl[i * 2 + 0]);
			se[i].setOnCompletionListener(this);
		}
	}
	
	public void ClrSound(MediaPlayer[] mp, int max) {
		// A null array releases all three groups: playback slots, music players and effect
		// players.
		if(mp == null) {
			if(mplayer != null) {
				ClrSound(mplayer, 5);
			}
			if(bgm != null) {
				ClrSound(bgm, bgmmax);
			}
			if(se != null) {
				ClrSound(se, semax);
			}
		} else {
			// Each player is stopped, released and nulled; exceptions, including those from empty
			// entries, are ignored so the loop finishes.
			for(int i = 0;i != max; i++) {
				try {
					mp[i].stop();
					mp[i]. setOnCompletionListener(null);
					mp[i].release();
					mp[i] = null;
				} catch(Exception ex) {
				}
			}
		}
	}
	
	//BGMプレイヤー解放
	public void StopPlayer(int pos) {
		// -1 stops all five slots.
		if(pos == -1) {
			for(int i = 0; i != 5; i++) {
				StopPlayer(i);
			}
		} else {
			// Slot 0 owns its player and releases it; other slots may hold shared effect players,
			// so they are only paused and rewound.
			if(pos == 0) {
				if(mplayer[pos] != null) {
					try {
						mplayer[pos].stop();
						mplayer[pos].reset();
						mplayer[pos].release();
						mplayer[pos] = null;
					} catch(Exception ex) {
					}
				}
			} else {
				try {
					mplayer[pos].setLooping(false);
					mplayer[pos].pause();
					mplayer[pos].seekTo(0);
				} catch(Exception ex) {
				}
			}
			// Clearing fg 0x10 for slot 0 lets the next bgm_play start a new track.
			isplay[pos] = 0;
			if(pos == 0) {
				fg &= ~0x10;
			}
		}
	}
	
	public void ChkRingMode() {
		// Checks the ringer only every 60th call: normal mode sets full volume, silent or vibrate
		// mutes all slots.
		RingModeCnt++;
		if(RingModeCnt >= 60) {
			RingModeCnt = 0;
			AudioManager audioManager = (AudioManager)ca.context.getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode(); 
			if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
				float vol = 1.0f;
				for(int i = 0; i != 5; i++) {
					if(mplayer[i] != null) {
						try {
							mplayer[i].setVolume(vol, vol);
						} catch(Exception ex) {
						}
					}
				}
			} else {
				float vol = 0.0f;
				for(int i = 0; i != 5; i++) {
					if(mplayer[i] != null) {
						try {
							mplayer[i].setVolume(vol, vol);
						} catch(Exception ex) {
						}
					}
				}
			}
		}
	}

	//BGM再生はPlayPlayerを参照
	public void PlayPlayer(int pos, int id, boolean loop) {
		PlayPlayer(pos, id, loop, 0);
	}

	public void PlayPlayer(int pos, int id, boolean loop, int time) {
		// Any player already in the slot is stopped first; time is the start position in
		// milliseconds.
		if(mplayer[pos] != null) {
			StopPlayer(pos);
		}
		float vol = 1.0f;
		mplayer[pos] = MediaPlayer.create(ca.context, id);
		mplayer[pos].setOnCompletionListener(this);
		mplayer[pos].setLooping(loop);
		mplayer[pos].seekTo(time);
		mplayer[pos].start();
		mplayer[pos].setVolume(vol, vol);
		isplay[pos] = 1;
		if(pos == 0) {
			fg |= 0x10;
		}
	}
	
	/**
	 * Starts an existing player from 0; it keeps the listener set in InitSound, and the slot's
	 * previous player is not stopped here.
	 */
	public void PlayPlayer(int pos, MediaPlayer mp, boolean loop) {
		float vol = 1.0f;
		mplayer[pos] = mp;
		mplayer[pos].setLooping(loop);
		mplayer[pos].seekTo(0);
		mplayer[pos].start();
		mplayer[pos].setVolume(vol, vol);
		isplay[pos] = 1;
		if(pos == 0) {
			fg |= 0x10;
		}
	}
	
	public void bgm_play(int n) {
		bgm_play(n, 0);
	}
	
	public void bgm_play(int n, int time) {
		// -1 stops the music.
		if(n == -1) {
			StopPlayer(0);
		} else {
			// Plays only when sound is on and fg 0x20 allows music; asking for the playing track
			// again does nothing.
			if(mld == 1) {
				if((fg & 0x20) != 0) {
					if((fg & 0x10) != 0) {
						if(n == bgmno) {
							return;
						}
						if(bgmno != -1) {
							StopPlayer(0);
						}
					}
					// Example: n 3 plays bgmtbl[6] and loops when bgmtbl[7] is non-zero.
					if((fg & 0x10) == 0) {
						if(bgmvol == 0) {
							StopPlayer(0);
						}
						boolean loop = false;
						if(bgmtbl[(n * 2) + 1] != 0) {
							loop = true;
						}
						PlayPlayer(0, bgmtbl[(n * 2)], loop, time);
					}
				}
			}
			// Recorded even when nothing was started.
			bgmno = n;
		}
	}
	
	public void bgm_vol_set(int vol) {}

	
	public void voice_play(int n) {
		// Voice always uses slot 3, never loops, and cuts off any voice still playing. A voice
		// player is its own and is released; the slot's effect players are shared and stay.
		if(n == -1) {
			StopPlayer(3);
		} else {
			if(mld == 1 && bgmvol != 0) {
				StopPlayer(3);
				if(mplayer[3] != null && mplayer[3] != se[seid[3]]) { mplayer[3].release(); mplayer[3] = null; }
				PlayPlayer(3, bgmtbl[(n * 2)], false);
			}
		}
	}
	
	public void se_play(int chan, int n) {
		// The same effect on a channel restarts from the start; a different effect starts only
		// when the channel is idle and is dropped otherwise.
		if(n == -1) {
			StopPlayer(chan);
		} else {
			if(mld == 1 && bgmvol != 0) {
				if(seid[chan] == n) {
					StopPlayer(chan);
					PlayPlayer(chan, se[n], false);
				} else if(isplay[chan]==0) {
					seid[chan] = n;
					PlayPlayer(chan, se[n], false);
				}
			}
		}
	}
	
	// 音再生終了時に呼び出される
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Marks the finished player's slot idle so se_play may start a new effect there.
		if(mld==1){
			for(int i = 0; i != 5; i++) {
				if(mp == mplayer[i]) {
					isplay[i] = 0;
				}
			}
		}
	}

	/**
	 * Reads from archive slot 0.
	 */
	public boolean ArcDecode(int ofs, int fid) {
    	return ArcDecode(ofs, fid, 0);
    }
	/**
	 * The table at ofs + 4 has 8-byte entries per fid: a little-endian data offset relative to
	 * ofs, then a word whose low 30 bits give the decoded size and whose top bit marks stored
	 * data. Example: type 0x80000200 means 512 stored bytes.
	 */
	public boolean ArcDecode(int ofs, int fid, int fileofs) {
		int i, datofs, typ;
		int top;
		filemg in;
		ByteArrayOutputStream out;
		int[] w = new int[4];
		out = null;
		decbuf = null;

		decsiz = 0;
		// Example: fid 2 reads its entry at ofs + 20.
		top = ofs + ((fid * 8) + 4);
		try{
			in = filebuf[fileofs];
			in.open();
			in.skipBytes(top);
			for(i = 0; i < 4; i++) {
				w[i] = in.readByte();
				w[i] = (w[i] & 0xff);
			}
			datofs = (0 |
					(w[0]) |
					(w[1] <<  8) |
					(w[2] << 16) |
					(w[3] << 24));
	
			for(i = 0; i < 4; i++) {
				w[i] = in.readByte();
				w[i] = (w[i] & 0xff);
			}
			typ = (0 |
					(w[0]) |
					(w[1] <<  8) |
					(w[2] << 16) |
					(w[3] << 24));
			// Top two bits are masked off, so the size is at most 0x3fffffff.
			decsiz = (typ & 0x3fffffff);
		}catch(Exception e){
			return false;
		}
		try{
			in.close();
		}catch(Exception ex) {}
		// decbuf is sized from the header before any data is read; on any later failure it is set
		// to null and false is returned.
		decbuf = new byte[decsiz];
		top = ofs + datofs;
		// Stored data is read from archive slot 0 unchanged.
		if((typ & 0x80000000) != 0) {
			// 非圧縮データ
			try{
				in = filebuf[0];
				in.open();
				in.skipBytes(top);
				in.readFully(decbuf);
			}catch(Exception e){
				decbuf = null;
				return false;
			}
			try{
				if(in != null){
					in.close();
				}
				if(out != null){
					out.close();
				}
			}catch(Exception e){
			}
		} else {
			// Otherwise the data is decompressed into decbuf.
			if(!LzsDecode(top, fileofs)) {
				decbuf = null;
				return false;
			}
		}
		return true;
	}
	
	private boolean LzsDecode(int ofs) {
		return LzsDecode(ofs, 0);
	}
	/**
	 * Reads a 4-byte little-endian count of compressed bytes, then decodes until that count is
	 * used up. Writing past decbuf or reading past the file throws, and that is reported as false.
	 */
	private boolean LzsDecode(int ofs, int fileofs) {
		int c, i, j, k, r, siz;
		int flg, o;
		int[] w = new int[4];
		filemg in;
		byte[] txt;
		
		
		try{
			in = filebuf[fileofs];
			in.open();
			in.skipBytes(ofs);
			for(i = 0; i < 4; i++) {
				w[i] = in.readByte();
				w[i] = (w[i] & 0xff);
			}
			siz = (0 |
					(w[0]) |
					(w[1] <<  8) |
					(w[2] << 16) |
					(w[3] << 24));

			// Sliding window of 4096 bytes, zero-filled, with writing starting at 4078.
			txt = new byte[4096];
			for(i = 0; i < 4096; i++) {
				txt[i] = 0;
			}
			r = 4078;
			flg = 0;
			o = 0;
			while(true) {
				// The flag byte is ORed with 0xff00, so after eight shifts bit 8 becomes 0 and the
				// next flag byte is read; flags are used low bit first.
				flg >>= 1;
				if((flg & 256) == 0) {
					c = in.readByte();
					c = (c & 0xff);
					siz--;
					if(siz < 0) {
						break;
					}
					flg = (c | 0xff00);
				}
				// Flag 1: one literal byte, copied to the output and the window.
				if((flg & 1) != 0) {
					c = in.readByte();
					c = (c & 0xff);
					siz--;
					if(siz < 0) {
						break;
					}
					decbuf[o++] = (byte)c;
					txt[r] = (byte)c;
					r = ((r + 1) & 0xfff);
				} else {
					i = in.readByte();
					i = (i & 0xff);
					siz--;
					if(siz < 0) {
						break;
					}
					j = in.readByte();
					j = (j & 0xff);
					siz--;
					if(siz < 0) {
						break;
					}
					// Flag 0: a 12-bit window position (second byte's high nibble over the first
					// byte) and a length of the low nibble plus 3: bytes 0x10, 0x35 copy 8 bytes
					// from position 0x310.
					i |= ((j & 0xf0) << 4);
					j = (j & 0xf) + 2;
					for(k = 0; k <= j; k++) {
						c = txt[(i + k) & 0xfff];
						c = (c & 0xff);
						decbuf[o++] = (byte)c;
						txt[r] = (byte)c;
						r = ((r + 1) & 0xfff);
					}
				}
			}
		}catch(Exception e){
			return false;
		}
		try{
			in.close();
		}catch(Exception ex) {}
		
		return true;
	}

	/**
	 * Same entry layout as ArcDecode, read from an array whose table starts at byte 4 and whose
	 * offsets count from the start of the array.
	 */
	public boolean ArcDecodeMem(byte[] adata, int fid) {
		int i, datofs, typ;
		int top;
		int[] w = new int[4];
		decbuf = null;

		decsiz = 0;
		top = (fid * 8) + 4;
		for(i = 0; i < 4; i++) {
			w[i] = adata[top];
			w[i] = (w[i] & 0xff); top++;
		}
		datofs = (0 |
				(w[0]) |
				(w[1] <<  8) |
				(w[2] << 16) |
				(w[3] << 24));
		for(i = 0; i < 4; i++) {
			w[i] = adata[top];
			w[i] = (w[i] & 0xff); top++;
		}
		typ = (0 |
				(w[0]) |
				(w[1] <<  8) |
				(w[2] << 16) |
				(w[3] << 24));
		decsiz = (typ & 0x3fffffff);
		decbuf = new byte[decsiz];
		top = datofs;
		if((typ & 0x80000000) != 0) {
			System.arraycopy(adata, top, decbuf, 0, decsiz);
		} else {
			if(!LzsDecodeMem(adata, top)) {
				decbuf = null;
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Same decoding as LzsDecode from an array; there is no exception handling, so a short array
	 * throws to the caller.
	 */
	private boolean LzsDecodeMem(byte[] adata, int ofs)
	{
		int c, i, j, k, r, siz;
		int flg, o;
		int top;
		int[] w = new int[4];
		byte[] txt;
		
		top = ofs;
		for(i = 0; i < 4; i++) {
			w[i] = adata[top];
			w[i] = (w[i] & 0xff); top++;
		}
		siz = (0 |
				(w[0]) |
				(w[1] <<  8) |
				(w[2] << 16) |
				(w[3] << 24));

		txt = new byte[4096];
		for(i = 0; i < 4096; i++) {
			txt[i] = 0;
		}
		r = 4078;
		flg = 0;
		o = 0;
		while(true) {
			flg >>= 1;
			if((flg & 256) == 0) {
				c = adata[top]; top++;
				c = (c & 0xff);
				siz--;
				if(siz < 0) {
					break;
				}
				flg = (c | 0xff00);
			}
			if((flg & 1) != 0) {
				c = adata[top]; top++;
				c = (c & 0xff);
				siz--;
				if(siz < 0) {
					break;
				}
				decbuf[o++] = (byte)c;
				txt[r] = (byte)c;
				r = ((r+1) & 0xfff);
			} else {
				i = adata[top]; top++;
				i = (i & 0xff);
				siz--;
				if(siz < 0) {
					break;
				}
				j = adata[top]; top++;
				j = (j & 0xff);
				siz--;
				if(siz < 0) {
					break;
				}
				i |= ((j & 0xf0) << 4);
				j = (j & 0xf) + 2;
				for(k = 0; k <= j; k++) {
					c = txt[(i + k) & 0xfff];
					c = (c & 0xff);
					decbuf[o++] = (byte)c;
					txt[r] = (byte)c;
					r = ((r + 1) & 0xfff);
				}
			}
		}
		
		return true;
	}

	public byte[] httpget(String path) {
		return null;
	}
	
	public byte[] httppost(String url, byte[] updata) {
		return null;
	}
	
	/**
	 * Decodes image bytes into itbl[iofs] and mirrors it into mtbl when given.
	 */
	public int getimgmem(Bitmap[] mtbl, Bitmap[] itbl, int iofs, byte[] d) {
		int ret = 1;
		ret = getimgmem(itbl, iofs, d);
		if(mtbl!=null)mtbl[iofs] = itbl[iofs];
		return ret;
	}

	/**
	 * Data that cannot be decoded leaves a null entry with a result of 1; only an exception, such
	 * as a null d, gives 0.
	 */
	public int getimgmem(Bitmap[] itbl, int iofs, byte[] d) {
		int ret = 1;
		try{
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			itbl[iofs] = BitmapFactory.decodeByteArray(d, 0, d.length, opts);
		}catch(Exception e){
			ret = 0;
		}

		return ret;
	}

	// getimgメモリの読み込み先として参照を設定
	public int getimg(Bitmap[] mtbl, Bitmap[] itbl, int iofs, int fofs) {
		return getimg(mtbl, itbl, iofs, fofs, 0);
	}
	// getimgメモリの読み込み先として参照を設定
	public int getimg(Bitmap[] mtbl, Bitmap[] itbl, int iofs, int fofs, int hpos) {
		int ret = 1;
		ret = getimg(itbl, iofs, fofs, hpos);
		if(mtbl != null) {
			mtbl[iofs] = itbl[iofs];
		}
		return ret;
	}

	
	// リソースから画像を取得・セット
	public int getimg(Bitmap[] img, int iofs, int fofs, int hpos) {
		int top, end;
		int ret = 1;
		InputStream in = null;
		top = him[hpos][fofs];
		end = him[hpos][fofs + 1];
		// fg 0x80 is set only when an image was read.
		if(top != end) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			try{
				byte[] d = getdatbuf(fofs, hpos);
				img[iofs] = BitmapFactory.decodeByteArray(d, 0, d.length, opts);
			}catch(Exception e){
				ret = 0;
			}
			if(in!=null){
				try{
					in.close();
				}catch(Exception e){}
			}
			fg |= 0x80;
		}
		return ret;
	}
	
	// 色変え画像読み込み
	public int getchgpalimg(Bitmap[] mtbl, Bitmap[] itbl, int tofs, int fofs, int pmax, int idx, int tflg) {
		int ret = 0;
		ret = getchgpalimg(itbl, tofs, fofs, pmax, idx, tflg, 0);
		if(mtbl!=null)mtbl[tofs] = itbl[tofs];
		return ret;
	}
	
	/**
	 * Decodes an image after copying one block of pmax 3-byte entries over block 0 in a fresh copy
	 * of its bytes; the archive is not changed.
	 */
	public int getchgpalimg(Bitmap[] itbl, int tofs, int fofs, int pmax, int idx, int tflg, int hpos) {
		int ret = 1;
		int top = him[hpos][fofs];
		int end = him[hpos][fofs + 1];
		if(top != end) {
			byte[] b = getdatbuf(fofs, hpos);
			// Example: pmax 16, idx 2 copies 48 bytes from byte 137 to byte 41; with tflg set the
			// first entry is skipped, copying 45 bytes from 140 to 44.
			top = 41;
			int src = pmax * idx * 3;
			int dst = 0;
			if(tflg != 0) {
				src += 3;
				dst += 3;
				pmax--;
			}
			System.arraycopy(b, top + src, b, top + dst, pmax * 3);
			itbl[tofs] = BitmapFactory.decodeByteArray(b, 0, b.length);
		}
		return ret;
	}
	
	// メモリイメージ解放
	public void clrimg(Bitmap[] itbl, int tofs) {
		if(itbl[tofs] != null) {
			itbl[tofs].recycle(); // ビットマップの解放
			itbl[tofs] = null;
		}
		fg |= 0x80;
	}
	
	public void clrimg(Bitmap[] mtbl, Bitmap[] itbl, int tofs) {
		clrimg(itbl, tofs);
		if(mtbl!=null)mtbl[tofs] = null;
	}
	
	/*
	 * ファイルからリソースを取得
	 * 引数：指定番号のデータ取得、ファイル番号
	 * 返値：データ
	 */
	public byte[] getdatbuf(int pos, int hpos) {
		// Reads the bytes between entry pos and entry pos + 1 from the matching archive slot;
		// returns null if reading or closing fails.
		filemg in = null;
		byte[] d = null;
		int top = him[hpos][pos];
		int end = him[hpos][pos + 1];
		int i = end - top;
		try{
			d = new byte[i];
			in = filebuf[hpos];
			in.open();
			in.skipBytes(top);
			in.readFully(d);

		}catch(Exception e){
			d = null;
		}
		if(in != null) {
			try{
				in.close();
			}catch(Exception e){
				d = null;
			}
		}
		return d;
	}
	
	/*
	 * 配列からリソースを取り出す
	 * 引数：取得するリソース番号
	 */
	public byte[] getdat(int pos) {
		// Only entry 174 is kept by dat_decode.
		return dat[pos-174];
	}
	
	/*
	 * メモリからリソースデータを解放
	 */
	public void clrdat(int pos)
	{
		dat[pos-174] = null;
	}
	
	public void setreshead(int hpos) {
		filemg in = null;
		int pn,sz,ofs;
		ofs = 0;
		try{
			in = filebuf[hpos];
			in.open();
			// Header: 16-bit little-endian entry count, two skipped bytes, then one 32-bit
			// little-endian value per entry.
			pn  = in.readUnsignedByte();
			pn += in.readUnsignedByte() * 256;
			in.skipBytes(2);
			him[hpos] = new int[pn];
			// Values count from the end of the header, 4 + 4 * count bytes: with 3 entries, value
			// 0 becomes file position 16.
			ofs += ((pn * 4) + 4);
			for(int i = 0; i < pn; i++) {
				sz  = in.readUnsignedByte();
				sz += in.readUnsignedByte() *     256;
				sz += in.readUnsignedByte() *   65536;
				sz += in.readUnsignedByte() * 16777216;
				// Errors are ignored, so the table can be partly filled or never created.
				him[hpos][i] = ofs + sz;
			}
		}catch(Exception e){
		}
		if(in != null) {
			try{
				in.close();
			}catch(Exception e){
			}
		}
	}
	
	/*
	 * ランダム変数初期化 
	 */
	private void setrandseed() {
		// Seeded from the clock, so sequences differ between runs.
		rnd = new Random(System.currentTimeMillis());
	}
	
	/*
	 * ランダム生成 
	 */
	public int getrand(int max) {
		// Returns 0..max-1; nextInt throws when max is 0 or less.
		return rnd.nextInt(max);
	}
	
	/**
	 * Returns 1 on success, 0 on failure or when there is nothing to save.
	 */
	public int save() {
		if(savework == null) return 0;
		return savefile("save.dat", savework);
	}
	
	public int load(int size) {
		int ret;
		ret = 1;
		savework = loadfile("save.dat");
		// A missing file or one not exactly 8192 bytes is replaced with a zeroed buffer of size
		// bytes, which is written at once.
		if(savework == null || savework.length != 8192) {
			savework = new byte[size];
			ret = save();
		}
		return ret;
	}

	public int savefile(String filename, byte[] w) {
		FileOutputStream out = null;
		int ret = 1;
		try{

			// Private app storage; the file is replaced every time.
			out = ca.context.openFileOutput(filename, Context.MODE_PRIVATE);
			out.write(w, 0, w.length);
			out.flush();
			out.close();

		}catch(Exception e){
			ret = 0;
		}
		if(out != null) {
			try{
				out.close();
			}catch(Exception e){
				ret = 0;
			}
		}

		return ret;
	}
	
	/**
	 * Reads in 1024-byte chunks; returns null when the file is missing or unreadable.
	 */
	public byte[] loadfile(String filename) {
		FileInputStream fin = null;
		ByteArrayOutputStream out = null;
		byte[] w = new byte[1024];
		byte[] d = null;
		int size;
		try{

			fin = ca.context.openFileInput(filename);
			out = new ByteArrayOutputStream();
			for(;;) {
				size = fin.read(w);
				if(size > 0) {
					out.write(w, 0, size);
				} else {
					break;
				}
			}
			d = out.toByteArray();
		}catch(Exception e){
		}
		try{
			if(fin != null) {
				fin.close();
			}
			if(out != null) {
				out.close();
			}
		}catch(Exception e){}
		
		return d;
	}

	public void fadeinit(final int type, final int time, final int col) {
		if(fadedp == null){
			fadedp = new adrw(0, 0, 0, 0, dw, dh, 5, 2, col);
		}
		fadedp.c = col;
		fadetype = type;
		// fadecnt steps of fadeadd sum to a full change: time 30 gives 10 steps of 6528, 65280 in
		// all. time must not be 0, and below 3 the fade ends at once.
		fadecnt = time / 3;
		fadeadd = (255 * 3 * 256) / time;
		fadereq = 1;
		faderet = 0;
		// Type 0 starts opaque and falls to transparent; any other type rises from transparent to
		// opaque.
		if(type == 0) {
			fadeval = 255 * 256;
			fadeadd *= -1;
		} else {
			fadeval = 0;
		}
		// ＵＩスレッドからフェードイン／アウトの為のイメージを追加
		((Activity)ca.context).runOnUiThread(new Runnable() {
			public void run() {
				// The overlay view is added once on the UI thread, above the other children, and
				// reused by later fades.
				if(fadeview == null) {
					Canvas g = new Canvas(fbitmap);
					g.drawColor(fadedp.c);
					fadeview = new ImageView(ca.context);
					fadeview.setBackgroundColor(Color.TRANSPARENT);
					fadeview.setImageBitmap(fbitmap);
					fadeview.setAlpha(fadeval / 256);
					int kcnt = ca.am.layout.getChildCount();
					RelativeLayout.LayoutParams vgl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					vgl.setMargins(0, 0, 0, 0);
					ca.am.layout.addView(fadeview, kcnt, vgl);
				}
			}
		});
	}
	
	public void fadeloop() {
		fadesetflg = 0;
		// When a type 0 fade has ended, the overlay view is removed on the UI thread and the fade
		// reports done.
		if(fadecnt == 0 && fadetype == 0) {
			faderet = 1;
			fadereq = 0;
			// ＵＩスレッドからフェードイン／アウト用イメージを削除
			((Activity)ca.context).runOnUiThread(new Runnable() {
				public void run() {
					ca.am.layout.removeView(fadeview);
					fadeview = null;
				}
			});
		} else {
			faderet = 0;
			if(fadereq != 0 && fadedp != null) {
				// One step per call while requested.
				if(fadecnt != 0) {
					fadeval += fadeadd;
					fadecnt--;
				}
				
				// The end value is snapped exactly to 0 or 65280 whatever rounding left.
				if(fadecnt == 0) {
					faderet = 1;
					if(fadetype == 0) {
						fadeval = 0;
					} else {
						fadeval = 65280;
					}
				}
				// The high byte of fadeval becomes the color's alpha: fadeval 0x8000 gives alpha
				// 0x80.
				fadedp.c = (fadedp.c & 0xffffff) | ((fadeval & 0xff00) << 16);
				fadesetflg = 1;
			}
		}
	}

	//HTTPクライアント作成 httpclient(送信先URL,POST送信データ)
	public byte[] httpclient(String url, List<NameValuePair> params) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpres;
		int status;
		byte[] result = null;
		try {
			// Non-null params send a form POST; otherwise a plain GET.
			if(params != null) {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(params));
				httpres = httpClient.execute(post);
				status = httpres.getStatusLine().getStatusCode();
				// The body is kept only for status 200 or 401; any other status returns null.
				if(status == HttpStatus.SC_OK || status == HttpStatus.SC_UNAUTHORIZED) {
					result = EntityUtils.toByteArray(httpres.getEntity());
				}
			} else {
				HttpGet get = new HttpGet(url);
				httpres = httpClient.execute(get);
				status = httpres.getStatusLine().getStatusCode();
				if(status == HttpStatus.SC_OK || status == HttpStatus.SC_UNAUTHORIZED) {
					result = EntityUtils.toByteArray(httpres.getEntity());
				}
			}
		} catch (ClientProtocolException e) {
			// Protocol and IO errors are rethrown unchecked; the connection manager is shut down
			// in every case.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	//メッセージ表示システム
	public int msg_ctrl(int req) {
		int ret,k,x,y,c,w,h,i;
		int j,top,siz,btm;
		byte[] bb;
		byte b;
		ByteArrayInputStream ba,ba2,ba3;
		InputStreamReader isr,isr2,isr3;
		StringBuffer sb;
		int cnt = 0;
		ret=0;
		// Defaults: whole design area, 2-pixel line gap, light text with dark outline, instant
		// display, centered lines, no word table.
		if(req == 0) {
			if(msg_wrk == null) {
				msg_wrk = new int[32];
			}
			for(i = 0; i < 32; i++) {
				msg_wrk[i] = 0;
			}
			msg_wrk[ 0] = 0; //ofs
			msg_wrk[ 1] = 0; //txtofs
			msg_wrk[12] = 0;          /* Ｘ座標 */
			msg_wrk[13] = 0;          /* Ｙ座標 */
			msg_wrk[14] = dw;        /* 幅 */
			msg_wrk[15] = dh;       /* 高さ */
			msg_wrk[11] = 2;  /* 行間 */
			msg_wrk[ 6] = Color.rgb(248, 248, 248); /* color(表)*/
			msg_wrk[ 7] = Color.rgb(  4,   4,   4); /* color(影)*/
			msg_wrk[ 8] = 0;                        /* 表示速度 */
			msg_wrk[ 9] = 1;                          /* 表示タイプ */
			msg_wrk[ 2] = 0xffffffff;
			msg_flg = 0;
		}
		
		//単語バッファ読み込み
		if(req == 10) {
			// Loads word table file msg_wrk[17] from the entry at msg_wrk[16] into wordbuf2.
			fg |= 0x80;
			ArcDecode(him[0][msg_wrk[16]], msg_wrk[17], 0);
			wordbuf2 = new byte[decsiz];
			for(i = 0; i < decsiz; i++) {
				wordbuf2[i] = decbuf[i];
			}
			decbuf = null;
		}
		// Copies string number msg_wrk[18] of wordbuf2 into word_str by counting NULs: for index 2
		// in "a\0bc\0d\0" it starts at d.
		if(req == 11) {
			i = 0;
			k = 0;
			top = k;
			while(i != msg_wrk[18]) {
				if(wordbuf2[top ] != 0) {
				} else {
					if(i == msg_wrk[18]) {
						top++;
						break;
					}
					i++;
				}
				top++;
			}
			btm = top;
			while(wordbuf2[btm] != 0) btm++;
			siz = (btm - top) + 1;
			bb = new byte[siz];
			for(i = 0; i < siz; i++) {
				bb[i] = wordbuf2[top];
				top++;
			}
			word_str = null;
			java_byte2str(bb, 0);
			word_str = io_str;
		}
		// Splits the first msg_wrk[18] strings into word_st, which must already be large enough.
		if(req == 17) {
			k = 0;
			i = 0;
			btm = k;
			top = k;
			while(i != msg_wrk[18]) {
				if(wordbuf2[btm] == 0) {
					siz = (btm - top) + 1;
					bb = new byte[siz];
					for(k = 0; k < siz; k++) {
						bb[k] = wordbuf2[top];
						top++;
					}
					java_byte2str(bb, 0);
					word_st[i] = io_str;
					top = btm + 1;
					i++;
				}
				btm++;
			}
		}
		// Drops the word table and any pending word.
		if(req == 12) {
			wordbuf2 = null;
			word_str = null;
		}

		//メッセージ初期化(1/2/3)
		if(req == 1) {
			// Returns -1 while line sprites exist, so req 2 must run first.
			if(msgfn != null) {
				return -1;
			}
			fg |= 0x80;
			if(insbuf == null) {
				insbuf = new byte[256];
			}
			// Word and text buffers load from the entry at msg_wrk[0]; a file id of -1 skips that
			// buffer.
			if(msg_wrk[2] != -1) {
				ArcDecode(him[0][msg_wrk[0]], msg_wrk[2], 0);
				wordbuf = new byte[decsiz];
				for(i = 0; i < decsiz; i++) {
					wordbuf[i] = decbuf[i];
				}
				decbuf = null;
			}
			if(msg_wrk[1] != -1) {
				ArcDecode(him[0][msg_wrk[0]], msg_wrk[1], 0);
				txtbuf = new byte[decsiz];
				for(i = 0; i < decsiz; i++) {
					txtbuf[i] = decbuf[i];
				}
				decbuf = null;
			}
			msgstr = new String[128];
			msgst2 = new String[128];
			w = 0;
			// msg_flg bit 2 reserves 9 pixels on the right for the button.
			if((msg_flg & 2) != 0) {
				w=9;
			}
			x = msg_wrk[12] + 4;
			y = msg_wrk[13] + 6;
			w = msg_wrk[14] - 8 - w;
			h = msg_wrk[15] - 24;
			// Characters per line use the half-height cell width fwT.
			msgmaxC = (w / fwT);
			msgmaxL = msg_wrk[10];
			// Without a fixed line count, lines fit the height: 696 pixels with 28-pixel text and
			// a 2-pixel gap give 23.
			if(msgmaxL == 0) {
				msgmaxL = (h / (fhT + msg_wrk[11]));
			}
			msgmaxw = w;
			if(msgfn == null) {
				msgfn = new adrw[msgmaxL];
				for(int n = 0; n < msgmaxL; n++) {
					msgfn[n] = new adrw((String)null, 0, 0, 0, 0);
					msgfn[n].g = 3;
				}
			}
			if(msgbtndp == null) {
				msgbtndp = new adrw(im[0],  0,0, 0,0, 40,40, 3, 0);
				msgbtnsp = new aspr(msgbtndp, msgbtnuv[0], msgbtnuv[1], msgbtnanm);
			}
			if(msgwindp == null) {
				msgwindp = new adrw[9];
				msgwinwk = new int[9];
				win_ctrl(0,msgwindp,msgwinwk);
			}
			// -1 means no message is registered, so req 3 and req 5 return -1 until req 4 runs.
			msg_wrk[3] = -1;

			insofs = 0;
		}
		//文章読み込み(1/2/3)
		if(req == 13) {
			// Rebuilds the line sprites for the current rectangle without reloading buffers; needs
			// txtbuf.
			if(txtbuf == null) {
				return -1;
			}
			fg |= 0x80;
			if(msgfn != null) {
				for(int n = (msgmaxL - 1); n >= 0; n--) {
					msgfn[n] = null;
				}
				msgfn = null;
			}
			w = msg_wrk[14] - 8;
			h = msg_wrk[15] - 24;
			// msg_flg top bit reserves 48 pixels at the left.
			if((msg_flg & 0x80000000) != 0) {
				w -= 48;
			}
			msgmaxC = (w / fwT);
			msgmaxL = msg_wrk[10];
			if(msgmaxL == 0) {
				msgmaxL = (h / (fhT + msg_wrk[11]));
			}
			msgmaxw = w;
			msgfn = new adrw[msgmaxL];
			for(int n = 0; n < msgmaxL; n++) {
				msgfn[n] = new adrw((String)null, 0, 0, 0, 0);
				msgfn[n].g = 3;
			}
			msg_wrk[3] = -1;
		}
		//メッセージ削除(1/2/3)
		if(req == 2) {
			// Releases the window, button, line sprites, strings and all buffers.
			fg |= 0x80;
			if(msgwindp != null) {
				win_ctrl(1, msgwindp, null);
				msgwindp = null;
				msgwinwk = null;
			}
			msgbtndp = null;
			msgbtnsp = null;
			if(msgfn != null) {
				for(int n = (msgmaxL - 1); n >= 0; n--) {
					msgfn[n] = null;
				}
				msgfn = null;
			}
			if(msgstr != null) {
				for(int n = (128 - 1); n >= 0; n--) {
					msgstr[n] = null;
					msgst2[n] = null;
				}
				msgst2 = null;
				msgstr = null;
			}

			wordbuf = null;
			insbuf = null;
			txtbuf = null;
		}
		//数値インサート(1/2/3)
		if(req == 8) {
			// Writes msg_wrk[4] in decimal into insbuf at insofs, NUL-terminated, for the next
			// '@'.
			j = 0;
			k = 1000000000;
			w = msg_wrk[4];
			if(w < 0) {
				w = -w;
				this.insbuf[insofs++] = (byte)'-';
			}
			// 0x8000が立っていれば小数点以下2桁表示
			b = 0;
			// Bit 0x8000 marks a value in hundredths: 1250 prints 12.5 and 1200 prints 12, with
			// trailing zeros and the point dropped.
			if((w & 0x8000) != 0) {
				w = (w & ~0x8000);
				b = 1;
			}
			for(i = 0; i < 10; i++) {
				x = w / k;
				if(x != 0) {
					this.insbuf[insofs++] = (byte)(x + '0');
					w %= k;
					j = 1;
				} else if(j != 0 || i == 9) {
					if(b != 0) {
						if(i == 8 && w % 10 != 0) {
							this.insbuf[insofs++] = (byte)'0';
						}
					} else {
						this.insbuf[insofs++] = (byte)'0';
					}
				} else if(b != 0) {
					if(i == 8 && w % 10 != 0) {
						this.insbuf[insofs++] = (byte)'0';
					}
				}
				if(i == 7 && b != 0) {
					if(j == 0) {
						this.insbuf[insofs++] = (byte)'0';
					}
					if (w % 100 != 0) {
						this.insbuf[insofs++] = (byte)'.';
					}
				}
				k /= 10;
			}
			this.insbuf[insofs++] = (byte)0;
		}
		//文字列インサート(1/2/3)
		if(req == 7) {
			// Copies string msg_wrk[5] of wordbuf, with its NUL, into insbuf.
			if(wordbuf == null) {
				return -1;
			}
			i = 0;
			k = 0;
			top = k;
			while(i != msg_wrk[5]) {
				if(wordbuf[top ] != 0) {
				} else {
					if(i == msg_wrk[5]) {
						top++;
						break;
					}
					i++;
				}
				top++;
			}
			btm = top;
			while(wordbuf[btm] != 0) btm++;
			siz = (btm - top) + 1;
			for(i = 0; i < siz; i++) {
				this.insbuf[insofs++] = wordbuf[top];
				top++;
			}
		}
		// Appends word_str and a NUL to insbuf, then consumes it.
		if(req == 9) {
			if(word_str != null) {
				bb = word_str.getBytes();
				j = insofs;
				for(i = 0; i < bb.length; i++) {
					this.insbuf[j] = bb[i];
					j++;
				}
				this.insbuf[j] = 0;
				insofs = j + 1;
				word_str = null;
			}
		}
		//文字列登録(1/2/3)
		if(req == 4 || req == 15 || req == 16) {
			// Finds message msg_wrk[3] in txtbuf and splits it into lines: req 4 stores them for
			// display, 15 only counts columns, 16 also reports line count and widest line.
			fg |= 0x80;
			k = 0;
			i = 0;
			top = k;
			while(i != msg_wrk[3]) {
				if(txtbuf[top ] != 0) {
				} else {
					if(i == msg_wrk[3]) {
						top++;
						break;
					}
					i++;
				}
				top++;
			}
			btm = top;
			while(txtbuf[btm] != 0) btm++;
			siz = (btm - top) + 1;
			bb = new byte[siz];
			for(i = 0; i < siz; i++) {
				bb[i] = txtbuf[top];
				top++;
			}
			// Only req 4 clears the previous message and visible lines.
			if(req == 4) {
				for(i = 0; i < 128; i++) {
					if(msgstr[i] != null) {
						msgstr[i] = null;
					}
					if(msgst2[i] != null) {
						msgst2[i] = null;
					}
				}
				for(i = 0; i < msgmaxL; i++) {
					msgfn[i].s = null;
				}
			}
			int colummax = 0;
			int colum = colummax;
			msgline = colummax;
			cnt = colummax;
			int kai = 0;
			ba  = null;
			isr = null;
			sb  = null;
			ba2 = null;
			isr2 = null;
			ba3 = null;
			isr3 = null;
			try {
				// Characters are decoded with the platform charset; insert and name streams are
				// read in the same way.
				ba = new ByteArrayInputStream(bb);
				isr = new InputStreamReader(ba);
				ba2 = new ByteArrayInputStream(insbuf);
				isr2 = new InputStreamReader(ba2);
				boolean vLoop = true;
				// 0=本文 1=インサート文字列 2=名前
				int inson = 0;
				// inson says where the next character comes from: 0 message, 1 insert, 2 a name.
				while(vLoop) {
					// Inserted text has its line breaks removed.
					if(inson == 1) {
						c  = isr2.read();
						if(c == 10 || c == 13) {
							continue;
						}
					} else if(inson == 2) {
						c  = isr3.read();
					} else {
						c  = isr.read();
					}
					if(c == 9) {
						continue;
					}
					// Tabs and carriage returns are dropped everywhere.
					if(c == 13) {
						continue;
					} else if(c == 0) {
						// A NUL ends an insert or a name and returns to the message; in the
						// message itself it ends the loop.
						if(inson == 1) {
							inson = 0;
							continue;
						} else if(inson == 2) {
							inson = 0;
							try {
								isr3.close();
								ba3.close();
							} catch(Exception ex) {
							}
							ba3 = null;
							isr3 = null;
							continue;
						}
						vLoop = false;
					} else if(c == 10) {
						// A line feed ends the current line.
						c = 0;
					} else if(inson == 0 && c == '@') {
						// Each '@' reads the next NUL-terminated piece of insbuf, so pieces are
						// used in order.
						inson = 1;
						continue;
					} else if(c == '△' && inson != 2) {
						// △ and ○ are replaced by PcFName and PcLName, and the next three message
						// characters are skipped.
						inson = 2;
						bb = PcFName.getBytes();
						byte[] bnew = new byte[bb.length + 1];
						for(i = 0; i < bb.length; i++) {
							bnew[i] = bb[i];
						}
						bnew[i]=0;
						bb = null;
						ba3 = new ByteArrayInputStream(bnew);
						isr3 = new InputStreamReader(ba3);
						isr.read();
						isr.read();
						isr.read();
						continue;
					} else if(c == '○' && inson != 2) {
						inson = 2;
						bb = PcLName.getBytes();
						byte[] bnew = new byte[bb.length + 1];
						for(i = 0; i < bb.length; i++) {
							bnew[i] = bb[i];
						}
						bnew[i] = 0;
						bb = null;
						ba3 = new ByteArrayInputStream(bnew);
						isr3 = new InputStreamReader(ba3);
						isr.read();
						isr.read();
						isr.read();
						continue;
					} else if(c == '$' && inson != 2) {
						// '$' is shown as ♥; at the start of a line it starts a new buffer too.
						c = '♥';
						if(colum == 0) sb = null;
					} else if(c == '#' && inson != 2) {
						// 改ページ
						c = 0;
						// '#' ends the line and starts a new page.
						kai = 1;
					} else if(colum == 0) {
						// A new line starts a new buffer, and 。 or 、 at its start is dropped.
						sb = null;
						// 行頭の句読点は飛ばす
						if(c == '。' || c == '、') {
							continue;
						}
					}
					// Only req 4 and 16 build strings; req 15 only counts.
					if(req == 4 || req == 16) {
						if(sb == null) {
							sb = new StringBuffer();
						}
						if(c != 0) sb.append((char)c);
					}
					if(c != 0) {
						// 半角文字以外のunicodeかどうかを調べる
						if((c & 0xff00) != 0 && (c < 0xff61 || c > 0xff9f)) {
							// Characters above 0xff count two columns except half-width katakana
							// U+FF61..FF9F: A counts 1, あ counts 2.
							colum += 2;
							cnt += 2;
						} else {
							colum++;
							cnt++;
						}
					}
	
					//今回取得文字数が最大幅に達していたら、今回取得文字を登録用に確定する
					if(sb != null && java_StrDotLength(sb.toString()) >= msgmaxw && c != 0) {
						// A line that reaches msgmaxw pixels is closed here and the text goes on
						// to the next line.
						c = 0;
					}
	
	
					// Empty lines are not stored; after 128 lines the rest is dropped.
					if(c == 0) {
						if(colum != 0) {
							if(req == 4) {
								msgstr[msgline] = sb.toString();
								if(MsgLogFlg != 0) {
									SetMsgLog(msgstr[msgline]);
								}
							}
							msgline++;
							if(msgline >= 128) {
								vLoop = false;
							}
						}
	
						if(colum > colummax){
							colummax = colum;
						}
						colum = 0;
	
						// A page break pads with blank lines to the next page: with 3 lines per
						// page and 4 lines so far it adds 2, and none at a page boundary.
						if(kai != 0) {
							k = msgmaxL - msgline % msgmaxL;
							if(k != msgmaxL) {
								for(kai = 0; kai != k; kai++) {
									msgstr[msgline++] = "\n";
								}
							}
							kai = 0;
							continue;
						}
					}
				}
			} catch(Exception ex) {
			}
			try {
				isr.close();
				ba.close();
				isr2.close();
				ba2.close();
			} catch(Exception ex) {
			}
			// 文字テーブル用に登録だけする
			if(req == 15) {
				// Total columns only, for sizing.
				msg_wrk[19] = cnt;
				return 0;
			}
			// Line count and widest line in columns, which info_msg_set uses to size its window.
			if(req == 16) {
				msg_wrk[20] = msgline;
				msg_wrk[19] = colummax;
				return 0;
			}
			msg_flg &= 0xfffffff3;
			msglofs = 0;
			msgspC = 0;
			msgspL = 0;
			insofs = 0;
			// With draw flag 1 the text centers on the window middle; otherwise the widest line is
			// centered and the text starts at its left edge.
			if((msg_wrk[9] & 1) != 0) {
				x = msg_wrk[12] + (msg_wrk[14] / 2);
			} else {
				x = msg_wrk[12] + ((msg_wrk[14] - msgmaxw) / 2);
			}
			// msg_flg top bit moves the text area right by 56 pixels.
			if((msg_flg & 0x80000000) != 0) {
				x = msg_wrk[12] + 56 + (((msg_wrk[14] - 56) - msgmaxw) / 2);
			}
			k = msg_wrk[11];
			// Lines are centered vertically: window height minus all line heights and the descent,
			// halved, then moved down by the top edge plus one line height minus 3.
			if(msgmaxL == 1) {
				y = (msg_wrk[15] - fhT - fdT) / 2;
			} else {
				y = (msg_wrk[15] - (msgmaxL * (fhT + k)) - fdT) / 2;
			}
			y += (msg_wrk[13] + fhT) - 3;
			for(i = 0; i < msgmaxL; i++) {
				msgfn[i].f = msg_wrk[9];
				msgfn[i].x = x;
				msgfn[i].y = y + ((fhT + msg_wrk[11]) * i);
			}
			// With msg_flg bit 0x10 the frame is refitted to the message rectangle.
			if((msg_flg & 0x10) != 0 && msgwinwk != null) {
				msgwinwk[0] = msg_wrk[12];
				msgwinwk[1] = msg_wrk[13];
				msgwinwk[2] = msg_wrk[14];
				msgwinwk[3] = msg_wrk[15];
				
				win_ctrl(2,msgwindp,msgwinwk);
			}
			// The button sits just right of the window, 4 pixels above its bottom.
			if((msg_flg & 0x02) != 0 && msgbtndp != null) {
				msgbtndp.x = msg_wrk[12] + msg_wrk[14];
				msgbtndp.y = msg_wrk[13] + msg_wrk[15] - msgbtndp.h - 4;
			}
		}
		//メッセージ停止(1/2/3)
		if(req == 5) {
			// Stops the message and clears its lines; returns -1 if nothing was registered.
			if(msg_wrk[3] == -1) {
				return -1;
			}
			msg_wrk[3] = -1;
			fg |= 0x80;
			for(i = 0; i < 128; i++) {
				if(msgstr[i] != null) {
					msgstr[i] = null;
				}
				if(msgst2[i] != null) {
					msgst2[i] = null;
				}
			}
			for(i = 0; i < msgmaxL; i++) {
				msgfn[i].s = null;
			}

		}
		//改ページ(1/2/3)
		if(req == 6) {
			// Moves to the next page and restarts the typewriter there; bit 8 is cleared.
			msglofs += msgmaxL;
			msgspL = msglofs;
			msgspC = 0;
			msg_flg &= ~0x08;
		}
		//文字列取り出し（表示）
		if(req == 3) {
			// Per frame: window first, then text, so text draws over it in the same layer.
			if((msg_flg & 0x10) != 0) {
				if(msgwindp != null) {
					win_ctrl(3,msgwindp,msgwinwk);
				}
			}
			if(msg_wrk[3] == -1) {
				return -1;
			}
			// Text advances only while neither page bit (4, 8) is set and msg_flg bit 1 is clear.
			if((msg_flg & 0xc) == 0 && (msg_flg & 0x01) == 0) {
				// Reveals msg_wrk[8] characters per call: with 2 and a 5-character line, 2, 4,
				// then 5, which moves to the next line.
				if(msg_wrk[8] > 0) {
					msgspC += msg_wrk[8];
					i = msgstr[msgspL].length();
					if(msgspC >= i) {
						msgspC = i;
					}
					msgst2[msgspL] = null;
					java_substring(msgstr[msgspL], 0, msgspC);
					msgst2[msgspL] = io_str;
					if(msgspC == i) {
						msgspC = 0;
						msgspL++;
						// When the page is full or the text ends: bit 4 on the last page, bit 8
						// when more pages follow.
						if(msgspL >= msglofs + msgmaxL || msgspL >= msgline) {
							if(msglofs + msgmaxL >= msgline) {
								msg_flg |= 0x04;
							} else {
								msg_flg |= 0x08;
							}
						}
					}
					j = msglofs;
					for(i = 0; i < msgmaxL; i++) {
						if(msgst2[j] != null) {
							msgfn[i].s = msgst2[j];
						} else {
							msgfn[i].s = null;
						}
						j++;
					}
				} else {
					// Speed 0 shows the whole page at once.
					j = msglofs;
					for(i = 0; i < msgmaxL; i++) {
						if(msgstr[j] != null) {
							msgfn[i].s = msgstr[j];
						} else {
							msgfn[i].s = null;
						}
						j++;
					}
					if(msglofs + msgmaxL >= msgline) {
						msg_flg &= ~0x08;
						msg_flg |= 0x04;
					} else {
						msg_flg |= 0x08;
					}
				}
			}
			// The button animates only once the page has stopped; msg_flg bit 1 sets its bit 4.
			if((msg_flg & 2) != 0 && msgbtndp != null && (msg_flg & 0xc) != 0) {
				if((msg_flg & 1) == 0) {
					msgbtnsp.fg &= ~4;
				} else {
					msgbtnsp.fg |= 4;
				}
				msgbtnsp.anim(this);
			}
			// Visible lines are registered with the current colors and flags every frame.
			for(i = 0; i < msgmaxL; i++) {
				if(msgfn[i].s != null) {
					msgfn[i].f  = msg_wrk[ 9];
					msgfn[i].c   = msg_wrk[ 6];
					msgfn[i].c2  = msg_wrk[ 7];
					dl_set(msgfn[i]);
				}
			}
		}
		return ret;

	}
	
	public int win_ctrl(int req, adrw[] d, int[] wrk) {
		int ret;
		int i;
		int grp;
		ret = 0;

		// 初期化処理
		if(req == 0) {
			// Creates the body sprite d[0] and eight frame pieces in layer wrk[8] (3 when 0); zero
			// colors get defaults.
			fg |= 0x80;
			grp = 3;
			if(wrk[8] != 0) {
				grp = wrk[8];
			}
			
			d[0] = new adrw(0, 0, 0, 0, 0, 0, grp, 2, 0); // 窓本体
			for(i = 1; i < 9; i++) {
				d[i] = new adrw(0, 0, 0, 0, 0, 0, grp, 1, 0); // 窓枠
			}
			
			if(wrk[4] == 0) {
				wrk[4] = Color.argb(192,  32,  32, 224); // 窓背景
			}
			if(wrk[5] == 0) {
				wrk[5] = Color.rgb(255, 255, 255); // 窓枠(外)
			}
			if(wrk[6] == 0) {
				wrk[6] = Color.rgb(255, 255, 255); // 窓枠(内)
			}
			if(wrk[7] == 0) {
				wrk[7] = 16/2;
			}
		}

		// Drops all nine references.
		if(req == 1) {
			fg |= 0x80;
			for(i = 8; i >= 0; i--) {
				if(d[i] != null) {
					d[i] = null;
				}
			}
		}
		
		// wrk[0..3] are x, y, width and height; body uses wrk[4], pieces 5..8 wrk[5] and pieces
		// 1..4 wrk[6].
		if(req == 2) {
			int x,y,w,h;
			x = wrk[0];
			y = wrk[1];
			w = wrk[2];
			h = wrk[3];
			for(i = 0; i < 9; i++) {
				switch(i) {
				case 0:
					d[i].c = wrk[4];
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					d[i].c = wrk[5];
					break;
				default:
					d[i].c = wrk[6];
					break;
				}
			}
			// The outer lines lie on the edge and the inner ones one pixel inside: at 0,0 with
			// 100x50 the body is 98x48 at 1,1 and the top outer line runs 0..99 on row 0.
			d[0].x = x + 1;
			d[0].y = y + 1;
			d[0].w  = w - 2;
			d[0].h = h - 2;
			d[1].x = x + 2;
			d[1].y = y + 1;
			d[1].u = x + w - 4;
			d[1].v = y + 1;
			d[2].x = x + 2;
			d[2].y = y + h - 1;
			d[2].u = x + w - 4;
			d[2].v = y + h - 1;
			d[3].x = x + 1;
			d[3].y = y + 2;
			d[3].u = x + 1;
			d[3].v = y + h - 4;
			d[4].x = x + w - 1;
			d[4].y = y;
			d[4].u = x + w - 1;
			d[4].v = y + h - 1;
			d[5].x = x + 0;
			d[5].y = y + 0;
			d[5].u = x + w - 1;
			d[5].v = y +     0;
			d[6].x = x + 1;
			d[6].y = y + h - 2;
			d[6].u = x + w - 2;
			d[6].v = y + h - 2;
			d[7].x = x + 0;
			d[7].y = y + 1;
			d[7].u = x + 0;
			d[7].v = y + h - 2;
			d[8].x = x + w - 2;
			d[8].y = y + 0;
			d[8].u = x + w - 2;
			d[8].v = y + h - 1;
		}

		// Registers each existing piece whose u is not -1.
		if(req == 3) {
			for(i = 0; i < 9; i++) {
				if(d[i] == null) {
					continue;
				}
				if(d[i].u != -1) {
					dl_set(d[i]);
				}
			}
		}
		
		return ret;
	}

	//選択肢コマンド制御 cmd_ctrl(req, 枠, 選択肢, ワーク, カーソル)
	public int cmd_ctrl(int req, adrw[] d1, adrw[] f1, int[] wrk, aspr s1) {
		int ret, i, x, y, x1, y1, m, k;
		int scnt;
		ret=0; scnt=0;
		int flg  = wrk[16];
		scnt = wrk[17];  /* 選択肢の数 */

		// wrk holds the window in [0..8], flags in [16], choice count [17], selection [18], rows
		// per page [26], cursor row [27] and first visible choice [28]; zero settings get
		// defaults.
		if(req == 0) {
			win_ctrl(0,d1,wrk);

			if(wrk[19] == 0) {
				wrk[19] = Color.rgb(248, 248, 248);
			}
			if(wrk[20] == 0) {
				wrk[20] = Color.rgb(128, 128, 128);
			}
			if(wrk[21] == 0) {
				wrk[21] = Color.rgb(16, 16, 16); /* 縁取り色 */
			}
			if(wrk[22] == 0) {
				wrk[22] = Color.argb(192, 32, 128, 224); /* カーソル色 */
			}
			if(wrk[23] == 0) {
				wrk[23] = 40; /* 選択肢の高さ */
			}
			if(wrk[24] == 0) {
				wrk[24] = 30; /* 選択肢の開始Ｙ座標 */
			}
			if(wrk[25] == 0) {
				wrk[25] = 20; /* 選択肢テキストＸの余白 */
			}
			if(wrk[26] == 0) {
				wrk[26] = 8; /* 選択肢の一画面表示数 */
			}
			if(wrk[33] == 0) {
				wrk[33] = -12;
			}
			if(wrk[34] == 0) {
				wrk[34] = -12;
			}
			if(wrk[40] == 0) {
				wrk[40] = 16;
			}
			if(wrk[41] == 0) {
			wrk[41] = 1; /* 選択肢列数(2以上は複数列) */
			}
			// Height: margins plus spaced rows: defaults give 30*2 + 68*7 + 28 = 564.
			wrk[3]=wrk[24] * 2 + (wrk[23] + 28) * (wrk[26] - 1) + 28;
			for(i=0;i<2;i++){
				d1[i+9]=new adrw(im[i+1],0,0, 0,0, 25,24, 3, 0);
				d1[i+11]=new adrw(0,0,0,0, 72,73, 3, 2, wrk[4]);
				d1[i+13]=new adrw(0,0,0,0, 56,57, 3, 3, Color.argb(192,64,64,64));
			}
			d1[15]=new adrw(0,0,0,0, 0,0, 3, 2, wrk[22]);
			for(i=0;i<16;i++){
				d1[i+16]=new adrw(0,0,0,0, 0,wrk[23]+28-4, 3, 3, Color.argb(192,64,64,64));
			}

			scnt *= wrk[41];
			for(i=0;i<scnt;i++){
				f1[i]=new adrw("",0,0, wrk[19], 0);
				f1[i].f=18;
				f1[i].c2=wrk[21];
				f1[i].g = 3;
			}
		}

		// Clears flags 0x3c2 and drops label, scroll, cursor and window sprites.
		if(req == 1) {
			wrk[16] &=~0x3c2;
			
			scnt *= wrk[41];
			if(f1 != null){
				for(i=scnt-1;i>=0;i--){
					if(f1[i]!=null){
						f1[i] = null;
					}
				}
			}
			if(d1 != null){
				for(i=31;i>=9;i--){
					if(d1[i]!=null){
						d1[i] = null;
					}
				}
			}
			if(d1[0] != null){
				win_ctrl(1,d1,wrk);
			}
			
		}
		
		//選択肢初期処理
		if(req == 2) {
			// Keeps the selection visible: 20 choices, 8 rows, selection 18, top 0 gives top 12
			// and cursor row 6.
			if(wrk[26] > wrk[17]){
				wrk[26] = wrk[17];
			}
			wrk[27]=wrk[18]-wrk[28];
			if(wrk[27]<0){
				wrk[27]=0;
				wrk[28]=wrk[18];
			}
			else{
				 if(wrk[27]>=wrk[26]){
					wrk[27]=0;
					wrk[28]=wrk[18];
				 }
			}
			if(wrk[28] + wrk[26] > wrk[17]){
				wrk[28]=wrk[17] - wrk[26];
				wrk[27]=wrk[18]-wrk[28];
			}
			wrk[18] = wrk[28] + wrk[27];
			wrk[35] = wrk[28];
			// Width is twice the margin plus the widest label measured at size 28, unless wrk[63]
			// fixes it or flag 0x8000 keeps the caller's width.
			m = 0;
			if(wrk[63]!=0){
				m = wrk[63];
			}
			else {
				tpaint.setColor(Color.WHITE);
				tpaint.setTextSize(28);
				for(i = 0; i < scnt; i++){
					x = (int)tpaint.measureText(f1[i].s);
					if(m < x) m = x;
				}
			}
			if((wrk[16] &0x8000) == 0) wrk[2] = wrk[25] * 2 + m;
			wrk[3] = wrk[24] * 2 + (wrk[23] + 28) * (wrk[26] - 1) + 28;
			// 0x1000 centers horizontally while keeping the scroll box inside 1080; 0x2000 makes
			// wrk[1] the bottom and 0x4000 makes wrk[0] the right edge.
			if((wrk[16] & 0x1000) != 0) {
				wrk[0] = (dw - wrk[2]) / 2;
				if(wrk[26] < wrk[17] && (wrk[0] + wrk[2] + d1[11].w + 2) > 1080) {
					wrk[0] = 1080 - wrk[2] - d1[11].w - 2;
				}
			}
			if((wrk[16] & 0x2000) != 0) wrk[1] -= wrk[3];
			if((wrk[16] & 0x4000) != 0) wrk[0] -= wrk[2];
			win_ctrl(2, d1, wrk);
			wrk[29] = wrk[0] + wrk[25];
			wrk[30] = wrk[1] + wrk[24] - 3;
			k = 0;
			// Labels whose color is -1 are drawn in the disabled color wrk[20].
			for(int ii = 0; ii != wrk[41]; ii++) {
				k = scnt * (wrk[41] - ii - 1);
				for(i = 0; i < scnt; i++) {
					if(f1[i].c != -1) {
						f1[k].c = wrk[19];
					} else {
						f1[k].c = wrk[20];
					}
					k++;
				}
			}
			// The cursor bar and row frames span the window width less a half cell on each side.
			d1[15].x = wrk[0] + (fwT / 2) + 2;
			d1[15].w = wrk[2] - fwT - 5;
			d1[15].h = wrk[40] + 28;
			for(i = 0; i < 16; i++) {
				adrw fp;
				fp = d1[i+16];
				fp.x = d1[15].x;
				fp.w = d1[15].w;
			}
			wrk[16] &= ~0x20000;
		}
		
		//選択肢ラベルクリア
		if(req == 4) {
			// Clears the labels of the visible rows.
			for(i = 0; i < wrk[26]; i++){
				f1[wrk[28] + i].labclr();
			}
		}
		
		//選択肢選択
		if(req == 3){
			// Per-frame input and drawing; the cursor row and top are reclamped first.
			wrk[27]=wrk[18]-wrk[28];
			if(wrk[27] < 0) {
				wrk[27] = 0;
				wrk[28] = wrk[18];
			} else if(wrk[27] >= wrk[26]) {
				wrk[27] = 0;
			}
			if(wrk[28] + wrk[26] > wrk[17]) {
				wrk[28] = 0;
			}
			// Flag 0x10000 keeps the cursor bar visible, dimmed.
			if((wrk[16] & 0x10000) != 0) {
				wrk[16] |= 0x20000;
				d1[15].c = Color.argb(128, 32, 128, 224);
			}
			// The first call only arms input by setting 0x200; later calls handle input while flag
			// bit 1 is clear.
			if((flg & 0x200) == 0) {
				if((flg & 2) != 0) {
					wrk[16] |= 0x200;
					if((wrk[16] & 0x10000) == 0) {
						wrk[16] &= ~0x20000;
					}
				}
			} else if((flg & 1) == 0) {
				wrk[37] = wrk[18];
				// Cancel comes from a soft key whose sk is 10 or a release outside every area, and
				// sets 0x100 unless wrk[38] is set.
				if(((kt & 0x200000) != 0 && sk[0] == 10) || ((kt & 0x400000) != 0 && sk[1] == 10) || ((kt & 0x2) != 0 && tcl_end == touch_dumy)) {
					if(wrk[38] == 0) {
						wrk[16] |= 0x100;
					}
				} else {
					// Later events win: end over move over start.
					int sel = -1;
					if(tcl_start != null) sel = tcl_start.id;
					if(tcl_move  != null) sel = tcl_move.id;
					if(tcl_end   != null) sel = tcl_end.id;
					if(sel != -1) {
						// Ids 0x1000 and 0x1001 are the up and down boxes; on release they page by
						// wrk[26] and wrap. With 20 choices and 8 rows, up from top 0 goes to 12.
						if((sel & 0x1000) != 0) {
							if((sel & 1) == 0) {
								if(tcl_end != null) {
									wrk[36] = 4;
									d1[11].c = Color.argb(128, 32, 128, 224);
									if((wrk[16] & 0x10000) == 0) {
										if(wrk[28] == 0) {
											wrk[28] = wrk[17] - wrk[26];
										} else {
											wrk[28] -= wrk[26];
										}
									} else {
										if(wrk[28] == 0) {
											if(wrk[27] == 0) {
												wrk[27] = wrk[26] - 1;
												wrk[28] = wrk[17] - wrk[26];
											} else {
												wrk[27] = 0;
											}
										} else {
											wrk[28] -= wrk[26];
										}
									}
									if(wrk[28] < 0) wrk[28] = 0;
									wrk[18] = wrk[28] + wrk[27];
								}
							} else if(tcl_end != null) {
								d1[12].c = Color.argb(128, 32, 128, 224);
								wrk[36] = 4;
								if((wrk[16] & 0x10000) == 0) {
									if(wrk[28] + wrk[26] == wrk[17]) {
										wrk[28] = 0;
									} else {
										wrk[28] += wrk[26];
										if(wrk[28] + wrk[26] > wrk[17]) wrk[28] = wrk[17] - wrk[26];
									}
								} else {
									if(wrk[28] + wrk[26] == wrk[17]) {
										if(wrk[27] == wrk[26] - 1) {
											wrk[28] = 0;
											wrk[27] = 0;
										} else {
											wrk[27] = wrk[26] - 1;
										}
									} else {
										wrk[28] += wrk[26];
										if(wrk[28] + wrk[26] > wrk[17]) wrk[28] = wrk[17] - wrk[26];
									}
								}
								wrk[18] = wrk[28] + wrk[27];
							}
						} else {
							// Any other id is a choice; an enabled one gets the cursor and, on
							// release, sets 0x80, or 0x100 when flag 4 is set and it is the last
							// choice.
							wrk[18] = sel;
							if(f1[wrk[18]].c != wrk[20]) {
								d1[15].c = wrk[22];
								wrk[16] |= 0x20000;
								if(tcl_end != null) {
									if((flg & 4) != 0 && wrk[18] == scnt - 1) {
										wrk[16] |= 0x100;
									} else {
										wrk[16] |= 0x80;
									}
								}
							}
						}
					}
				}
			}
			// Drawing happens only while flag 0x40 is set; wrk[32] cycles 0..2 every other frame
			// under flag 0x10.
			if((wrk[16] & 0x40) != 0) {
				if((flg & 0x202) != 0 && (flg & 1) == 0) {
					wrk[31]++;
					if((flg & 0x10) != 0 && (wrk[31] & 1) != 0) {
						if(++wrk[32] >= 3) {
							wrk[32] = 0;
						}
					}
				}
				win_ctrl(3, d1, wrk);
				// Cursor row y, from the text origin and 28-pixel rows with wrk[23] spacing.
				i = wrk[18] - wrk[28];
				y = wrk[30] + ((wrk[23] + 28) * i);
				// The bar is drawn only when flag 0x20000 is set and the selection is on the
				// visible page.
				if((0x20000 & flg) != 0 && wrk[18] >= wrk[28] && wrk[18] < wrk[28] + wrk[26]) {
					d1[15].y = y - wrk[40] / 2 + (28 - fhT) / 2;
					dl_set(d1[15]);
				}
				// The cursor sprite sits left of the text, centered on taller images.
				if(s1 != null && (flg & 0x202) != 0) {
					if((flg & 1) == 0) {
						s1.fg &= ~4;
					} else {
						s1.fg |= 4;
					}
					if(s1.dp.h > 28) {
						y -= (s1.dp.h - 28) / 2;
					}
					s1.dp.y = y;
					s1.dp.x = wrk[29] - s1.dp.w - 1;
					s1.anim(this);
				}
				// Touch areas are rebuilt every frame while input is active.
				if((flg & 0x202) != 0) {
					touch_list_clr(touch_list);
				}
				// Scroll boxes appear only with more choices than rows; their areas reach 10
				// pixels above and 20 pixels wider and taller.
				int x2 = wrk[0] + wrk[2] + 24;
				if(wrk[17] > wrk[26]) {
					d1[11].x = x2 - 24;
					d1[11].y = wrk[1]  + 2;
					dl_set(d1[11]);
					d1[13].x = d1[11].x + 8;
					d1[13].y = d1[11].y + 8;
					dl_set(d1[13]);
					d1[9].x = x2;
					d1[9].y = d1[11].y + 24;
					dl_set(d1[9]);
					if((flg & 0x202) != 0) {
						touch_list_set(d1[11].x, d1[11].y - 10, d1[11].w + 20, d1[11].h + 20, 0x1000);
					}
					d1[12].x = x2 - 24;
					d1[12].y = wrk[1] + wrk[3] - d1[12].h - 2;
					dl_set(d1[12]);
					d1[14].x = d1[12].x + 8;
					d1[14].y = d1[12].y + 8;
					dl_set(d1[14]);
					d1[10].x = x2;
					d1[10].y = wrk[1] + wrk[3] - d1[12].h + 24;
					dl_set(d1[10]);
					if((flg & 0x202) != 0) {
						touch_list_set(d1[12].x, d1[12].y - 10, d1[12].w + 20, d1[12].h + 20, 0x1001);
					}
				}
				// A page change clears every label's cache; otherwise wrk[36] counts down and then
				// restores the box colors.
				if(wrk[28] != wrk[35]) {
					wrk[35] = wrk[28];
					for(i = 0; i < wrk[17]; i++) {
						f1[i].labclr();
					}
				} else if(wrk[36] != 0 && --wrk[36] <= 0) {
					d1[11].c = wrk[4];
					d1[12].c = wrk[4];
				}
				// 各列の表示
				x1 = wrk[29];
				// The first column is left-aligned at the margin and later ones at the right
				// margin; column ii shows choices from top + count * ii.
				for(int ii = 0; ii != wrk[41]; ii++) {
					y1 = wrk[30];
					m = wrk[28] + (wrk[17] * ii);
					for(i = 0; i < wrk[26]; i++, m++) {
						adrw fp;
						fp = f1[m];
						if(fp.s != null) {
							if(ii == 0) {
								fp.x = x1;
							} else {
								fp.x = wrk[0] + wrk[2] - wrk[25];
							}
							fp.y = (28 - fhT) / 2 + y1 + fhT - 3;
							fp.c2 = wrk[21];
							dl_set(fp);
							if((flg & 0x202) != 0) {
								touch_list_set(wrk[0], y1 - (wrk[23] / 2) + 1, wrk[ 2], wrk[23] + 28, i + wrk[28]);
							}
							fp = d1[i+16];
							fp.y = y1 - (wrk[23] / 2) + 2;
							dl_set(fp);
							y1 += (wrk[23] + 28);
						}
					}
				}
				// Returns the flags once a choice or cancel is made, and clears them and the touch
				// pool so it is reported once.
				if((wrk[16] & 0x180) != 0) {
					ret = wrk[16];
					wrk[16] &= ~0x382;
					touch_list_clr(touch_list);
				}
			}
		}
		return ret;
	}
	
	//金額を文字列にする
	public void zpress2str(int num, int keta) {
		// Pads to keta digits with string table entry 32 repeated: 42 with keta 5 gives that entry
		// three times, then 42.
		int k = keta_get(num);
		int j = keta - k;
		if(j != 0) {
			java_strcpy(st[32]);               //0×
			for(int i = 1; i < j; i++) {
				java_strcat(st[32]);             //0追加
			}
			java_int2cat(num); //数値テキスト化
		} else {
			java_int2str(num);
		}
	}
	
	//金額を文字列にする
	public void snum2str(int num) {
		// Sign prefix from st[44] or st[45] (st[46] alone for zero), then digits from the highest:
		// -305 gives 3, 0, 5.
		int n, k;
		if(num < 0) {
			n = -num;
		} else {
			n = num;
		}
		k = keta_get(n);
		if(num == 0) {
			java_strcpy(st[46]);
		} else {
			if(num < 0) {
				java_strcpy(st[45]);
			} else if(num > 0) {
				java_strcpy(st[44]);
			}
			int m = 1;
			for(int i = 1; i < k; i++) {
				m *= 10;
			}
			for(int i = 0; i < k; i++) {
				int j = (n/m)%10;
				m /= 10;
				java_int2cat(j);// 数値テキスト化
			}
		}
	}
	
	//数値スプライト設定 dtbl:スプライトテーブル dofs:オフセット num:数値 keta:表示桁数 x:XY座標 w:表示幅 v:元画像Y座標
	public int num_dl_set(adrw[] dtbl, int dofs, int num, int keta, int x, int y, int w, int v, int f) {
		int i, j, k, p, m, sx, sw, uw, d;
		m = 0;
		// Flag 4 shows all keta digits with leading zeros and no sign; otherwise only significant
		// digits, at least one, with a minus.
		if((f & 4) != 0){
			k = keta;
		}
		else {
			k = 1;
			if(num < 0) {
				num = -num;
				m = 1;
			}
		}
		uw = dtbl[dofs].w;
		// uw is the glyph width in the strip; sw is the spacing, uw when w is 0.
		sw = w; if(sw==0) sw = dtbl[dofs].w;
		d = 1;
		// Digits fill the slots from the right; each u selects digit p of the strip.
		for(i = 0; i < keta; i++) {
			j = dofs + keta - 1 - i;
			p = (num / d) % 10;
			if((f & 4) == 0) {
				if(p != 0) {
					k = i + 1;
				}
			}
			dtbl[j].u = uw * p;
			dtbl[j].v = v;
			d *= 10;
		}
		// Bit 2 right-aligns at x, bit 1 left-aligns, neither centers: 305, spacing 20, centered
		// at 100 starts at 70.
		sx = x;
		if(sx != -1){
			if((f & 2) != 0){
				sx -= ((k + m) * sw);
			}
			else if((f & 1) == 0){
				sx -= ((k + m) * sw) / 2;		
			}			
		}
		// The minus uses glyph 11 in the first slot.
		if(m != 0) {
			dtbl[dofs].u = uw * 11;
			if(x != -1) {
				dtbl[dofs].x = sx;
				sx += sw;
			}
			dl_set(dtbl[dofs]);
		}
		// Only the last k slots are drawn; x or y of -1 keeps positions already set. Returns k.
		j = dofs + keta - k;
		for(i = 0; i < k; i++, j++) {
			if(x != -1) {
				dtbl[j].x = sx;
				sx += sw;
			}
			if(y != -1) {
				dtbl[j].y = y;
			}
			dl_set(dtbl[j]);
		}
		return k;
	}

	//乱数取得 rand_maxmin(最小値,最大値)
	public int rand_maxmin(int min, int max) {
		// Inclusive: 3..5 calls nextInt(3) and adds 3.
		return getrand((max - min) + 1) + min;
	}

	//ビット操作 bit1rw(int配列,オフセット,フラグ番号,r/wフラグ)
	public int bit1rw(int[] tb, int ofs, int no, int typ) {
		int r = 0, m, n, i, j, k;
		// Bit no lives in word ofs + no/32 at position no%32: no 37 is bit 5 of word ofs + 1. typ
		// 0 reads; otherwise bit 0 of typ is written.
		i = no >> 5;
		i += ofs;
		j = no & 0x1f;
		k = 1 << j;
		if(typ == 0) {
			if((tb[i] & k) != 0) r = 1;
		} else {
			m = ~k;
			n = ((typ & 1) << j);
			tb[i] = (tb[i] & m) | n;
		}
		return r;
	}

	//int変数操作 bit8rw(int配列,オフセット,フラグ番号,r/wフラグ)
	public int bit8rw(int[] tb, int ofs, int no, int val) {
		int i, j, k, m, n, r;
		r = 0;
		// Byte no lives in word ofs + no/4 shifted (no%4)*8: no 6 is bits 16..23 of word ofs + 1.
		// val -1 reads.
		i = no >> 2;
		i += ofs;
		j = (no & 3) << 3;
		k = 255 << j;
		if(val == -1) {
			r = (tb[i] & k) >> j;
			r &= 0xff;
		} else {
			m = ~k;
			n = (val << j);
			tb[i] = (tb[i] & m) | n;
		}
		return r;
	}
	
	//金額の桁数取得
	public int keta_get(int num) {
		int keta;
		// Caps at 8 digits; negative numbers count as 1.
		if(num < 10) keta = 1;
		else if(num < 100) keta = 2;
		else if(num < 1000) keta = 3;
		else if(num < 10000) keta = 4;
		else if(num < 100000) keta = 5;
		else if(num < 1000000) keta = 6;
		else if(num < 10000000) keta = 7;
		else keta = 8;
		return keta;
	}
	//情報ウィンドウ表示・設定 引数:メッセージ番号 Y座標
	public void info_msg_set(int msgno, int y) {
		int i, c, l, w;

		// First pass measures the text in one line, then the window is sized to it and the lines
		// are registered.
		msg_wrk[14] = 1068; if((msg_flg & 2) != 0) msg_wrk[14] = 1051; //幅
		msg_wrk[15] = (fhT + 2) * 1 + 24;
		msg_wrk[10] = 1;
		msg_wrk[9] = 1;
		msg_wrk[8] = 0; //表示速度
		msg_ctrl(13); //文章読み込み
		// req 16 returns the widest line in columns and the line count.
		msg_wrk[3] = msgno; msg_ctrl(16); //文字列を登録（幅・行数取得）
		c = msg_wrk[19]; l = msg_wrk[20];

		//ウィンドウ位置をセット
		i = y - (fhT * l + 8) / 2; if(i < 0) i = 0;

		// Width from half-height cells: 20 columns gives 292 pixels, plus 17 with the button.
		w = fwT * c + 12;
		if((msg_flg & 2) != 0) {
			w += 17;
		}
		msg_wrk[14] = w;

		// Centered horizontally; the top edge was chosen so the text centers on y without going
		// above 0.
		msg_wrk[15] = (fhT + 2) * l + 24;
		msg_wrk[12] = (dw  - msg_wrk[14]) / 2;
		msg_wrk[13] = i;
		msg_wrk[10] = l;
		msg_ctrl(13); //文章読み込み
		msg_wrk[8] = 0; //表示速度
		msg_wrk[3] = msgno; msg_ctrl( 4); //文字列を登録
	}
	
	//文章用ウィンドウセット。引数 表示行, 1行の文字数, リソース番号, テキストバッファ
	public void msg_win_init(int line, int max, int fofs, byte[] mbuf) {

		// Clear, reset, then open a bottom window: width 1080, centered, and its bottom at the
		// soft-key window's top or at 720.
		msg_ctrl(2); //メッセージ削除
		msg_ctrl(0); //リセット
		msg_wrk[ 0] = fofs;
		msg_wrk[ 1] = -1;
		msg_wrk[10] = line;
		// Example: 3 lines gives height 114, so the top is 606 without a soft-key window.
		int y = ((fhT + 2) * line) + 24;
		msg_wrk[12] = ((dw - 1080) / 2);
		// Only the first soft-key work array is checked, using its y.
		if(skwinwk != null && skwinwk[0] != null) {
			msg_wrk[13] = skwinwk[0][1] - y;
		} else {
			msg_wrk[13] = 720 + 0 - y;
		}

		msg_wrk[14] = 1080;
		msg_wrk[15] = y;
		msg_wrk[ 9] = 2;
		msg_flg |= 0x10;
		msg_flg |= 0x02;
		msg_wrk[23] = max; //1行の文字数.
		msg_ctrl(1); //メッセージ初期化

		// Set after req 1, which skips loading text because msg_wrk[1] is -1.
		txtbuf = mbuf; //文字列を登録
	}

	public int txt2str(String[] outstr, byte[] text, int mno, int outmax, int outofs) {
		int i,k,c,top,siz,btm,inson,outofs1;
		ByteArrayInputStream ba, ba2;
		InputStreamReader isr, isr2;
		StringBuffer sb;
		byte[] bb;
	
		// Extracts string mno from the NUL-separated text and writes its lines into outstr from
		// outofs, expanding '@' inserts.
		if(insbuf == null) {
			insbuf = new byte[256];
		}
	
		i  = 0;
		k  = 0;
		top = k;
		// Walks to the start of string mno by counting NULs.
		while(i != mno) {  //mno読み込みたい文字の番号
			if(text[top ] != 0) {
			} else {
				if(i == mno) {
					top++;
					break;
				}
				i++;
			}
			top++;
		}
		btm = top;
		while(text[btm] != 0) btm++;
		siz = (btm - top) + 1;
		bb = new byte[siz];
		for(i = 0; i < siz; i++) {
			bb[i] = text[top];
			top++;
		}
					
		outofs1 = outofs;
		sb = null;
		ba  = null;
		isr = null;
		ba2 = null;
		isr2 = null;
		try {
			ba  = new ByteArrayInputStream(bb);
			isr = new InputStreamReader(ba);
			ba2 = new ByteArrayInputStream(insbuf);
			isr2 = new InputStreamReader(ba2);
			inson = 0;
			// Lines end at line feeds and each stored line keeps a trailing char 0; text after the
			// last line feed is not stored.
			for(;;) {
				if(inson == 0) {
					c  = isr.read();
				} else {
					c  = isr2.read();
					if(c == 10 || c == 13) {
						continue;
					}
				}
				if(c == 0) {
					if(inson != 0) {
						inson = 0;
						continue;
					}
					break;
				} else if(c == 10) {
					c = 0;
				} else if(c == '@') {
					inson = 1;
					continue;
				}
				if(sb == null) {
					sb = new StringBuffer();
				}
				sb.append((char)c);
				// Stops at outmax lines; returns the next free index.
				if(c == 0) {
					outstr[outofs1++] = sb.toString(); sb = null;
					// 有効行数を超えたので終了
					if(outofs1 >= outmax) {
						break;
					}
				}
			}
		} catch(Exception ex) {
		}
		try {
			isr.close();
			ba.close();
			isr2.close();
			ba2.close();
		} catch(Exception ex) {
		}
		return outofs1;
	}
	
	public int txtpagechk(byte[] text, int size) {
		int i;
		int ret;
		
		// Counts NULs, one per string.
		ret = 0;
		for(i=0; i != size; i++) {
			if(text[i] == 0) {
				ret++;
			}
		}
		return ret;
	}

	public String txt1str(byte[] text, int mno) {
		int i,k,c,top,siz,btm,inson;
		ByteArrayInputStream ba, ba2;
		InputStreamReader isr, isr2;
		StringBuffer sb;
		String outstr;
		byte[] bb;
	
		// Like txt2str but returns the whole string in one piece, or null when it is empty.
		outstr = null;
		if(insbuf == null) {
			insbuf = new byte[256];
		}
	
		i  = 0;
		k  = 0;
		top = k;
		while(i != mno) {  //mno読み込みたい文字の番号
			if(text[top ] != 0) {
			} else {
				if(i == mno) {
					top++;
					break;
				}
				i++;
			}
			top++;
		}
		btm = top;
		while(text[btm] != 0) btm++;
		siz = (btm - top) + 1;
		bb = new byte[siz];
		for(i = 0; i < siz; i++) {
			bb[i] = text[top];
			top++;
		}
					
		sb = null;
		ba  = null;
		isr = null;
		ba2 = null;
		isr2 = null;
		try {
			ba  = new ByteArrayInputStream(bb);
			isr = new InputStreamReader(ba);
			ba2 = new ByteArrayInputStream(insbuf);
			isr2 = new InputStreamReader(ba2);
			inson = 0;
			for(;;) {
				if(inson == 0) {
					c  = isr.read();
				} else {
					c  = isr2.read();
					if(c == 10 || c == 13) {
						continue;
					}
				}
				if(c == 0) {
					if(inson != 0) {
						inson = 0;
						continue;
					}
					if(sb != null) {
						outstr = sb.toString();
					}
					break;
				} else if(c == '@') {
					inson = 1;
					continue;
				}
				if(sb == null) {
					sb = new StringBuffer();
				}
				sb.append((char)c);
			}
		} catch(Exception ex) {
		}
		try {
			isr.close();
			ba.close();
			isr2.close();
			ba2.close();
		} catch(Exception ex) {
		}
		return outstr;
	}
	
	public void InitMsgLog() {
		// Starts an empty history.
		MsgLogCnt = 0;
		MsgLogBuf = "";
	}

	public void SetMsgLog(String sline) {
		int ret;
		// Appends the line with a newline through io_str, so io_str is overwritten.
		java_strcpy(MsgLogBuf);
		java_strcat(sline);
		java_strcat("\n");
		MsgLogBuf = io_str;
		MsgLogCnt++;
		// At 200 lines the oldest line is cut, so at most 199 are kept.
		if(MsgLogCnt >= 200) {
			MsgLogCnt--;
			ret = java_indexOf(MsgLogBuf, "\n", 0);
			if(ret != -1) {
				java_substring(MsgLogBuf, ret + 1);
				MsgLogBuf = io_str;
			}
		}
		// A full collection is requested after every line.
		System.gc();
	}

	//文章バッファを作成
	public void java_strcpy(String str) {
		io_str = str;
	}
	
	//文章バッファを作成(引数指定バイト数以下)
	public void java_strcpyLMT(String str, int colum) {
		int m;
		// Measures the default-charset byte length and, when over colum, re-decodes the bytes with
		// java_byte2str, which also drops tabs and line breaks.
		io_str = str;
		m = java_ByteLength(io_str);
		if(m > colum) {
			byte[] b = java_str2byte(io_str);
			java_byte2str(b, colum);
		}
	}
	
	//文章バッファを追記
	public void java_strcat(String str) {
		// Appends to io_str; if io_str is null the text begins with "null".
		io_str += str;
	}

	//文章バッファを追記(引数指定バイト数以下)
	public void java_strcatLMT(String str, int colum) {
		int m;
		io_str += str;
		m = java_ByteLength(io_str);
		if(m > colum) {
			byte[] b = java_str2byte(io_str);
			java_byte2str(b, colum);
		}
	}

	//数字を文章バッファに(バッファクリア)
	public void java_int2str(int num) {
		// Replaces io_str with the decimal form.
		io_str = Integer.toString(num);
	}

	//数字を文章バッファに(追記)
	public void java_int2cat(int num) {
		io_str += Integer.toString(num);
	}
	
	//文字列を数字に
	public int java_parseInt(String str) {
		int n;
		// Bad input returns 0, the same as "0".
		try {
			n=Integer.parseInt(str);
		} catch(Exception ex) {
			return 0;
		}
		return n;
	}
	
	//バイト長
	public int java_ByteLength(String str) {
		// Byte length in the platform default charset.
		return java_str2byte(str).length;
	}
	
	//文字列をbyte配列にする
	public byte[] java_str2byte(String str) {
		return str.getBytes();
	}
	
	//文字列の長さを整数にする(ピクセル幅)
	public int java_GetStringWidth(String str) {
		// Leaves paint white at size 28.
		paint.setColor(Color.WHITE);
		paint.setTextSize(28);
		return (int)paint.measureText(str);
	}

	//byteバッファを文章バッファに
	public void java_byte2str(byte[] buf, int colum) {
		int c,cnt = 0;
		StringBuffer sbf;
		ByteArrayInputStream bai;
		InputStreamReader isr;
		// Decodes until NUL or the end; CR, LF and tabs are dropped and the result goes to io_str,
		// which stays null if decoding throws.
		if(colum == 0) colum = 256;
		io_str = null;
		bai = null;
		isr = null;
		try {
			bai = new ByteArrayInputStream(buf);
			isr = new InputStreamReader(bai);
			sbf = new StringBuffer();
			for(;;) {
				c = isr.read();
				if(c == '\n' || c == '\r' || c == '\t' || c == 10 || c == 13) continue;
				// 終端に達したら終了
				if(c == -1) {
					c = 0;
				} else if(c == 10) {
					c = 0;
				}
				if(cnt > colum) c = 0;
				if(c != 0) sbf.append((char)c);
				if(c == 0) {
					io_str = sbf.toString();
					break;
				}
			}
		} catch(Exception ex) {}
		try {
			isr.close();
		} catch(Exception ex) {}
		try {
			bai.close();
		} catch(Exception ex) {}
	}
	
	//文章バッファにsofs-eofsまでの文字列を入れる
	public void java_substring(String str, int sofs, int eofs) {
		// Throws on indices out of range.
		io_str = str.substring(sofs, eofs);
	}
	
	//文字列の検索
	public int java_indexOf(String str, String a, int ofs) {
		return str.indexOf(a, ofs);
	}

	//文字列比較
	public int java_strequals(String str1, String str2) {
		// 0 means equal and 1 means different.
		if(str1.equals(str2)) return 0;
		else return 1;
	}

	//文章を出力する int配列を介して直接出力
	public int java_intarray2str(int[] tb, int ofs) {
		byte b[] = new byte[257];
		int i;
		// tb[ofs] is the length, then one byte per int; returns the index after the last byte. At
		// most 256 bytes fit, as java_str2intarray stores them.
		int n = tb[ofs];
		ofs ++;
		for(i = 0; i < n; i++) {
			b[i] = (byte)tb[ofs + i];
		}
		b[i] = 0;
		java_byte2str(b, n);
		return ofs + i;
	}
	
	//文章を出力する、int配列に直接入力
	public int java_str2intarray(String str, int[] tb, int ofs) {
		byte b[];
		int i,n;
		b = str.getBytes();
		// Longer than 256 bytes stores a length of 0. "abc" at 10: tb[10] 3, tb[11..13] 97, 98,
		// 99, returns 14.
		if(b.length < 257) { tb[ofs] = b.length; n = b.length; }
		else { tb[ofs] = 0; n = 0; }
		ofs ++;
		for(i = 0; i < n; i++) {
			tb[ofs + i] = b[i];
		}
		return ofs + i;
	}
	
	//バイト数を指定して文字列代入
	public void java_strcpyLMT_sjis(String str, int colum) {
		int m;
		// Limits by display columns from java_ByteLength_sjis, cutting whole characters only.
		io_str = str;
		m = java_ByteLength_sjis(io_str);
		if(m > colum) {
			byte[] b = java_str2byte(io_str);
			byte[] b2 = java_bytecut_sjis(b, colum);
			io_str = null;
			io_str = new String(b2);
		}
	}
	
	//バイト数を指定して文字列追加
	public void java_strcatLMT_sjis(String str, int colum) {
		int m;
		io_str += str;
		m = java_ByteLength_sjis(io_str);
		if(m > colum) {
			byte[] b = java_str2byte(io_str);
			byte[] b2 = java_bytecut_sjis(b, colum);
			io_str = null;
			io_str = new String(b2);
		}
	}
	
	//sjisのバイト長
	public int java_ByteLength_sjis(String str) {
		int i, l, ret, code;
		byte[] b;
		
		// Walks UTF-8 lead bytes: 224 or more is three bytes, 192 or more two, both counting 2
		// columns; others count 1. "aあ" counts 3. An empty string throws at b[0].
		b = java_str2byte(str);
		l = b.length;
		i = 0;
		ret = 0;
		do {
			code = b[i];
			if(code < 0) {
				code = 256 + code;
			}
			if(code >= 224) {
				ret += 2;
				i += 3;
			} else if(code >= 192) {
				ret += 2;
				i += 2;
			} else {
				ret++;
				i++;
			}
		} while(i < l);
		return ret;
	}
	
	public byte[] java_bytecut_sjis(byte[] b, int colum) {
		int i, cnt, len;
		byte[] out;
		int code;
		
		// Stops at colum columns; a character that would overshoot is removed. colum 2 on "aあ"
		// returns just "a". A 0 is written into b at the cut.
		len = b.length;
		i = 0;
		cnt = 0;
		do {
			code = b[i];
			if(code < 0) {
				code = 256 + code;
			}
			if(code >= 224) {
				cnt += 2;
				i += 3;
			} else if(code >= 192) {
				cnt += 2;
				i += 2;
			} else {
				cnt++;
				i++;
			}
			if(cnt >= colum) {
				if(cnt != colum) {
					if(code >= 224) {
						i -= 3;
					} else if(code >= 192) {
						i -= 2;
					} else {
						i--;
					}
				}
				b[i] = 0;
				len = i;
				break;
			}
		} while(i < len);
		out = new byte[len];
		for(i = 0; i < len; i++) {
			out[i] = b[i];
		}
		return out;
	}

	//文章のピクセル長を取得
	public int java_StrDotLength(String str) {
		// Pixel width at text size 0; sets tpaint's size as a side effect.
		tpaint.setTextSize(fonttbl[0]);
		return (int)tpaint.measureText(str);
	}
	//文章のピクセル長を取得 サイズ指定
	public int java_StrDotLength(String str, int size) {
		tpaint.setTextSize(fonttbl[size]);
		return (int)tpaint.measureText(str);
	}

	//文章を分割
    public String[] java_SplitLine(String _str,int _delim) {
        int pos_s,pos_e,m;

        // Counts delimiters to size the array; text after the last delimiter is dropped. "a,b,c"
        // split at ',' gives "a" and "b", and no delimiter gives an empty array.
        pos_e = -1;
        m = 0;
        for(;;) {
            pos_e = _str.indexOf(_delim, pos_e + 1);
            if(pos_e == -1) {
                break;
            }
            m++;
        }

        //分割数の配列を作る
        String[] list = new String[m];

        pos_s = 0;
        m = 0;
        for(;;) {
            pos_e = _str.indexOf(_delim, pos_s);
            if(pos_e == -1) break;
            list[m] = _str.substring(pos_s,pos_e);
            pos_s = pos_e+1;
            m++;
        }
		
        return list;
    }

    //文章を出力する int配列を介して直接出力(スペースそのまま)
	public int java_str2intarray_spc(String str, int[] tb, int ofs) {
		byte b[];
		int  i, n;
		// Stores the byte count, then bytes, keeping multibyte sequences together; returns the
		// next free index.
		b = str.getBytes();
		n = b.length;
		tb[ofs] = n;
		ofs ++;
		i = 0;
		int code;
		while(i < n) {
			code = b[i];
			if(code < 0) {
				code = 256 + code;
			}
			if(code >= 224) {
				tb[ofs + 0] = b[i + 0];
				tb[ofs + 1] = b[i + 1];
				tb[ofs + 2] = b[i + 2];
				ofs += 3;
				i += 3;
			} else if(code >= 192) {
				tb[ofs + 0] = b[i + 0];
				tb[ofs + 1] = b[i + 1];
				ofs += 2;
				i += 2;
			} else {
				// '|'は改行に置き換える
				if(b[i] == 124) {
					// A single-byte '|' becomes a newline; multibyte sequences are copied as they
					// are, so none of their bytes is replaced.
					tb[ofs] = '\n';
				} else {
					tb[ofs] = b[i];
				}
				ofs++;
				i++;
			}
		}
		return ofs;
	}
	
	//int配列を介して文章を出力
	public int java_intarray2str_spc(int[] tb, int ofs) {
		byte b[] = new byte[1024];
		int i;
		// Reads back what java_str2intarray_spc wrote, up to 1023 bytes.
		int n = tb[ofs];
		ofs ++;
		for(i = 0; i < n; i++) {
			b[i] = (byte)tb[ofs + i];
		}
		b[i] = 0;
		java_byte2str_spc(b, n);
		return ofs + i;
	}

	public void java_byte2str_spc(byte[] buf, int colum) {
		int c;
		int cnt;
		StringBuffer sbf;
		ByteArrayInputStream bai;
		InputStreamReader isr;
		cnt = 0;
		// Unlike java_byte2str, line feeds are kept; only tabs and carriage returns are dropped.
		if(colum == 0) colum = 256;
		io_str = null;
		bai = null;
		isr = null;
		try {
			bai = new ByteArrayInputStream(buf);
			isr = new InputStreamReader(bai);
			sbf = new StringBuffer();
			for(;;) {
				c = isr.read();
				if(c == '\t' || c == 13) continue;
				// 終端に達したら終了
				if(c == -1) {
					c = 0;
				}
				if(cnt > colum) c = 0;
				if(c != 0) sbf.append((char)c);
				if(c == 0) {
					io_str = sbf.toString();
					break;
				}
			}
		} catch(Exception ex) {}
		try {
			isr.close();
		} catch(Exception ex) {}
		try {
			bai.close();
		} catch(Exception ex) {}
	}
	
	//文章バッファの長さを取得する int値で返す
	public int java_strlength(String s1) {
		return s1.length();
	}

	//現在の時刻などをtk_yearなどに格納 ===============
	public void java_dateget() {
		Calendar cal;
		// Calendar months start at 0, hence the +1.
		cal = Calendar.getInstance();
		tk_year   = cal.get(Calendar.YEAR);
		tk_month  = cal.get(Calendar.MONTH) + 1;
		tk_day    = cal.get(Calendar.DAY_OF_MONTH);
		tk_hour   = cal.get(Calendar.HOUR_OF_DAY);
		tk_minute = cal.get(Calendar.MINUTE);
		tk_second = cal.get(Calendar.SECOND);
	}
	
	public String JavaStrZeroNum(String format, int args) {
    	// One int argument: "%03d" with 7 gives "007".
    	return String.format(format, args);
	}

	public void java_substring(String str, int sofs) {
		io_str = str.substring(sofs);
	}

	public void java_hintcat(int num) {
		// Positive numbers get a '+': 5 becomes "+5" and -5 "-5"; 0 leaves io_str as it was.
		if(num != 0) {
			if(num > 0) {
				java_strcat("+");
				java_int2cat(num);
			} else {
				java_int2cat(num);
			}
		}
	}

	public void java_hintcpy(int num) {
		if(num != 0) {
			if(num > 0) {
				java_strcpy("+");
				java_int2cat(num);
			} else {
				java_int2cpy(num);
			}
		}
	}

	public void java_int2cpy(int num) {
		io_str = Integer.toString(num);
	}

	public void showdialog(String title, String msg) {
		// Shows the dialog on the UI thread and returns at once; poll dialogok for the answer.
		dialogok = 0;
		final String ftitle = title;
		final String fmsg  = msg;
		final acmn self = this;
		((Activity)ca.context).runOnUiThread(new Runnable() {
			public void run() {
				CustomDialog cd = new CustomDialog(self,ftitle,fmsg);
				cd.show();
			}
		});
	}

	public void showseldialog(String title, String msg) {
		// Uses string table entries 51 and 52 as the button labels.
		showseldialog(title,msg,st[51],st[52]);
	}

	public void showseldialog(String title, String msg, String posi, String nega) {
		dialogok = 0;
		final String ftitle = title;
		final String fmsg   = msg;
		final String fposi  = posi;
		final String fnega  = nega;
		final acmn self = this;
		((Activity)ca.context).runOnUiThread(new Runnable() {
			public void run() {
				SelCustomDialog cd = new SelCustomDialog(self, ftitle, fmsg, fposi, fnega);
				cd.show();
			}
		});
	}

	//ログ表示
	public void showscrolltext(String title,String msg,int type,int disp){
		// Opens the log dialog on the UI thread and returns at once.
		dialogok = 0;
		final int ftype=type;
		final int fdisp=disp;
		final String ftitle=title;
		final String fmsg=msg;
		final acmn self = this;
		((Activity)ca.context).runOnUiThread(new Runnable() {
			public void run() {
				MsgLogDialog cd = new MsgLogDialog(self,ftitle,fmsg,ftype,fdisp);
				cd.show();
			}
		});

	}

	public void closepdialog(){
		// Also clears pdlgmflg.
		if(progressDialog!=null&&progressDialog.isShowing())progressDialog.dismiss();
		pdlgmflg = 0;
	}
	
	public byte[] showhttpdialog(String msg, String filename) {
		return showhttpdialog(msg, filename, null);
	}

	public byte[] showhttpdialog(String filename) {
		return showhttpdialog(null, filename, null);
	}
	
	public byte[] showhttpdialog(String msg, String filename, byte[] post) {
		herr_ret = 0;
		gethttpsize = 0;
		byte[] b = null;
		// Starts the request before the dialog so it runs while the spinner appears. This method
		// blocks until the dialog is shown, so it must run off the UI thread.
		http.start(filename, post);
		final String fmsg;
		// A null or empty message uses string table entry 49.
		if(msg == null || (msg != null && msg.length() == 0) ) {
			fmsg = st[49];
		} else {
			fmsg = msg;
		}

		// The condition is true only when a dialog exists and is showing; then only its message is
		// changed.
		if(progressDialog != null && (progressDialog == null || progressDialog.isShowing()) ) {
			((Activity)ca.context).runOnUiThread(new Runnable() {
				public void run() {
					if(progressDialog != null) {
						progressDialog.setMessage(fmsg);
						// a dismiss posted from the game thread may have closed it since the check
						if(!progressDialog.isShowing()) progressDialog.show();
					}
				}
			});
		} else {
			((Activity)ca.context).runOnUiThread(new Runnable() {
				public void run() {

					progressDialog = new ProgressDialog(ca.context);
					progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
					progressDialog.setCancelable(false);
					progressDialog.setMessage( fmsg );
					progressDialog.show() ;
					progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						    if( KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode ) {
						        return true;
						    }
						    return false;
						}
					});
				}
			});
		}

		// Busy-waits, yielding, until the request finishes.
		while(http.isDone() == false) {
			try {
				Thread.yield();
			} catch(Exception e) {
			}
		}

		// Data is returned only for a successful request; otherwise null.
		if(http.isOK() == true) {
			b = http.get();
			gethttpsize = http.nsize;
		}
		// Waits until the dialog from the UI thread is on screen, so it can be dismissed.
		while(progressDialog == null || progressDialog.isShowing() == false) {
			try {
				Thread.yield();
			} catch(Exception e) {
			}
		}

		// Unless pdlgmflg keeps it, the dialog stays half a second and is then dismissed.
		if(pdlgmflg == 0) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}

			progressDialog.dismiss();
		}
		return b;
	}

	public byte[] showretryhttpdialog(String msg, String filename) {
		return showretryhttpdialog(msg, filename, null);
	}

	public byte[] showretryhttpdialog(String filename) {
		return showretryhttpdialog(null, filename, null);
	}
	
	public byte[] showretryhttpdialog(String msg, String filename, byte[] post) {
		int exit=0 ;
		byte[] b = null;
		// Repeats until data arrives or the user gives up; giving up returns null.
		do {
			b = showhttpdialog(msg, filename, post);
			if(b != null)exit = 1;
			// On failure the spinner is closed and a retry question from entries 48 and 112 is
			// shown.
			if(exit == 0) {
				if(progressDialog.isShowing()) progressDialog.dismiss();
				showseldialog(st[48], st[112]);

				// Polls every 2 seconds: 1 retries, 2 exits.
				for(;;) {
					try {
						Thread.sleep(2000);
					} catch(Exception ex) {
					}
					if(dialogok == 1) {
						break;
					} else if(dialogok == 2) {
						exit = 1;
						break;
					}
				}
			}
		} while(exit == 0);
		return b;
	}

	public void showprogressdialog(String title, String msg, int max) {
		final String ftitle = title;
		final String fmsg  = msg;
		final int fmax = max;
		((Activity)ca.context).runOnUiThread(new Runnable() {
			public void run() {
				progressDialog = new ProgressDialog(ca.context);
				progressDialog.setCancelable(false);
				progressDialog.setTitle(ftitle);
				progressDialog.setMessage(fmsg);
				// A non-zero max gives a bar from 0 to max; 0 gives a spinner.
				if(fmax != 0) {
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setMax(fmax);
					progressDialog.incrementProgressBy(0);
				} else {
					progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
				}
				progressDialog.show() ;
				// Back and search keys are swallowed so the dialog cannot be closed by them.
				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					    if( KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
					        return true;
					    }
					    return false;
					}
				});
			}
		});
	}

	public void showradiodialog(Context con, String title, String[] msg, int def) {
		// Set before the UI thread runs, so the caller can poll at once.
		selradiodialogok = 0;
		selradiodialog = def;
		final String ftitle = title;
		final String[] fmsg  = msg;
		final Context fcon = con;

		((Activity)con).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder ad = new AlertDialog.Builder(fcon);
				ad.setTitle(ftitle);
				ad.setSingleChoiceItems(fmsg, selradiodialog,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							selradiodialog = which;
						}
					}
				);
				ad.setPositiveButton("決定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						selradiodialogok = 1;
					}
				});
				ad.setNegativeButton("戻る", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						selradiodialogok = 2;
					}
				});
				AlertDialog alertDialog = ad.create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
				// Any dismissal without a button press counts as back (2).
				alertDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if(selradiodialogok == 0) selradiodialogok = 2;
					}
				});
			}
		});
	}

	public void showwebdialog(String title, String url) {
		dialogok = 0;
		final String ftitle = title;
		final String furl  = url;
		final acmn self = this;
		((Activity)ca.context).runOnUiThread(new Runnable() {
			public void run() {
				webdialog = new webviewdialog(self,ftitle,furl);
				android.view.WindowManager.LayoutParams lp = webdialog.getWindow().getAttributes();
				// The dialog window is sized to 80% of the view width and 90% of its height.
				lp.height=(int)(wh*0.9);
				lp.width=(int)(ww*0.8);
				webdialog.getWindow().setAttributes(lp);
			}
		});
	}
}
