package com.d3p.menyoshi2_en;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

public final class agam {
	
	public cworkdata workdata;
	public acmn		cm;
	public acan		ca;
	public int job, stp;
	public int[] retjob;

	// 名前入力画面
	public EditText FirstEditText, LastEditText;
	public int SelChr;
	public String SceFileName, DemoScript = "";
	LightingColorFilter BtnColFill = new LightingColorFilter(Color.rgb(128,0,0),Color.rgb(0,0,128));
	public int nextjob;
	public int[][] Name_adrw_Tbl = {
		{0,		0,	0,		0,	0,	1080,	720},	// 0 背景
		{1,		390,552,	0,	0,	300,	128},	// 1 ボタン
	};
	
	public int[] Name_TouchTbl = {
		1,				// ボタン 0
	};

	// タイトル画面
	public int[][] Title_adrw_Tbl = {
		{0,		0,	0,		0,	0,	1080,	720},	// 0 背景
		{1,		142,600,	0,	0,	276,	64},	// 1 スタートボタン
	};

	// ギャラリー画面
	public int[] Gall_TouchTbl = {
		1,				// 画像１ 0
		2,				// 画像２ 1
		3,				// 画像３ 2
		4,				// 画像４ 3
		5,				// 戻るボタン   4
		6,				// 逆送りボタン 5
		7,				// 次送りボタン 6
	};
	
	// ワークエリア関連
	private int[] wrk;
	private Bitmap[] im;
	private int imcnt;
	private adrw[] dp;
	private int dpcnt;
	
	// 設定画面
	
	public void Conf_LoadImg() {
		// 画像読み込み
		imcnt		= 20;
		im			= new Bitmap[imcnt];
		// 設定画面
		cm.getimg(im, 0,	21, 0);
		cm.getimg(im, 1,	22, 0);
		cm.getimg(im, 2,	25, 0);
		cm.getimg(im, 3,	24, 0);
		cm.getimg(im, 4,	23, 0);
		cm.getimg(im, 5,	26, 0);
		cm.getimg(im, 6,	27, 0);
		cm.getimg(im, 7,	28, 0);
		cm.getimg(im, 8,	29, 0);
		cm.getimg(im, 9,	15, 0);
		cm.getimg(im, 10,	30, 0);
		cm.getimg(im, 11,	31, 0);
		cm.getimg(im, 12,	32, 0);
		cm.getimg(im, 13,	33, 0);
		cm.getimg(im, 14,	34, 0);
		cm.getimg(im, 15,	36, 0);
		cm.getimg(im, 16,	35, 0);
		cm.getimg(im, 17,	37, 0);
		cm.getimg(im, 18,	38, 0);
		// スプライト登録
		dpcnt		= 30;
		dp			= new adrw[dpcnt];
		
		// 設定画面
		for ( int i=0;i!=Conf_adrw_Tbl.length;i++ ) {
			int m =					Conf_adrw_Tbl[i][0];
			int x =			(int)	Conf_adrw_Tbl[i][1];
			int y =			(int)	Conf_adrw_Tbl[i][2];
			int u =					Conf_adrw_Tbl[i][3];
			int v =					Conf_adrw_Tbl[i][4];
			int w =					Conf_adrw_Tbl[i][5];
			int h =					Conf_adrw_Tbl[i][6];
			dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
		}
		// Text sprite placed six character widths right of sprite 15, and vertically centred in a
		// 50-pixel band using the font height and ascent.
		dp[25] = new adrw("",
					  (int)(	dp[15].x+dp[15].w+
								cm.fwT*6),
					  (int)(	dp[15].y+(50-cm.fhT)/2-cm.faT),
					  				Color.rgb(255,255,255), Color.rgb(0,0,0), 0);
		dp[25].f = 20;
		dp[23] = new adrw(dp[17].x+ 25,
								 dp[17].y+ 35,
								 0, 0, 200, 80, 3, 2, Color.rgb(255,255,255));
		// Places the slider knob (sprite 16) along the track (sprite 15) in proportion to
		// MsgWindAlpha: 0 is the left end and 255 the right end, e.g. 128 on a 300-wide track with
		// a 40-wide knob gives x = track.x + 130.
		dp[16].x = dp[15].x+workdata.MsgWindAlpha*(dp[15].w-dp[16].w)/255;
		Conf_SetMsgWindAlpha();
		// ワークエリア
		wrk = new int[16];
	}
	
	public void Name_SetTouch() {
		cm.touch_list_clr();
		for ( int i=0;i!=Name_TouchTbl.length;i++ ) {
			int sp = Name_TouchTbl[i];
			adrw d = dp[sp];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}
	
	public void Name_Main() {
		switch ( stp ) {
		case 0:
			// 画像読み込み
			imcnt		= 20;
			im			= new Bitmap[imcnt];
			cm.getimg(im, 0,	39, 0);
			cm.getimg(im, 1,	40, 0);
			// スプライト登録
			dpcnt		= 20;
			dp			= new adrw[dpcnt];
			for ( int i=0;i!=Name_adrw_Tbl.length;i++ ) {
				int m =					Name_adrw_Tbl[i][0];
				int x =			(int)	Name_adrw_Tbl[i][1];
				int y =			(int)	Name_adrw_Tbl[i][2];
				int u =					Name_adrw_Tbl[i][3];
				int v =					Name_adrw_Tbl[i][4];
				int w =					Name_adrw_Tbl[i][5];
				int h =					Name_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
			}
			// ワーク
			wrk = new int[16];
			// デフォルトの値を設定
			if ( cm.java_strlength(workdata.PcFName) == 0 ) {
				workdata.PcFName = cm.st[60];
				workdata.PcLName = cm.st[61];
			}
			
			((Activity)(ca.context) ).runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
						Name_MakeView();
				 }
			});
			
			// タッチ設定
			Name_SetTouch();
			// フェード設定
			cm.fadeinit(0, 15, Color.rgb( 0, 0, 0));
			stp = 1;
			break;
		case 1:
			boolean ok = false;
			// touch_id_inf 1 selects the touched entry, 2 cancels the selection and 3 confirms it;
			// only a confirm on a still-selected entry acts.
			if ( cm.touch_id_inf == 1 ) {
				wrk[0] = cm.touch_id_sel;
			}
			else if ( cm.touch_id_inf == 2 ) {
				wrk[0] = -1;
			}
			else if ( cm.touch_id_inf == 3 ) {
				ok = true;
			}
			// ボタン
			for ( int i=0;i!=Name_TouchTbl.length;i++ ) {
				if( i == 0 ) {				// ボタンに合わせて選択状態へ移行
					if( i == wrk[0] ) {
						dp[1].setcolorfill(BtnColFill);
					} 
					else {
						dp[1].setcolorfill(null);
					}
				}
			}
			if ( ok == true && wrk[0] != -1 ) {
				if ( wrk[0] == 0 ) {
					Name_GetText();
					stp = 3;
				}
				wrk[0] = -1;
			}
			break;
		case 2:
			if ( cm.fadecnt == 0 ) {
				Name_FreeView();
				freejob();
				// Returns to the job the caller stored in retjob[25]; the title screen sets it to
				// 29 before entering name input.
				job	 = retjob[25];
				return;
			}
			break;
		case 3:
			// wrk[1] is cleared by Name_GetText and set to 1 only inside the UI-thread runnable,
			// so this state waits until both fields have been copied into workdata before
			// validating them.
			if ( wrk[1] != 0 ) {
				if ( cm.java_strlength(workdata.PcFName) == 0 ) {
					cm.showdialog(cm.st[56],cm.st[57]);
					stp = 4;
				}
				else if ( cm.java_strlength(workdata.PcLName) == 0 ) {
					cm.showdialog(cm.st[56],cm.st[58]);
					stp = 4;
				}
				else {
					play_sysse(0);
					SaveWorkData();
					cm.fadeinit(1, 15, Color.rgb( 0, 0, 0));
					stp = 2;
				}
			}
			break;
		case 4:
			if ( cm.dialogok == 1 ) {
				stp = 1;
			}
			break;
		}
		// Display List登録
		if ( dp != null ) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);
		}
	}
	
	/**
	 * The EditText contents must be read on the UI thread, so the copy is posted there and wrk[1]
	 * flags completion to the game loop polled in state 3.
	 */
	public void Name_GetText() {
		wrk[1] = 0;
		((Activity)(ca.context) ).runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 	workdata.PcFName = FirstEditText.getText().toString();
					workdata.PcLName = LastEditText.getText().toString();
					wrk[1] = 1;
			 }
		});
	}
	
	public void Name_MakeView() {
		FirstEditText = new EditText(ca.context);
		FirstEditText.setMaxLines(1);
		FirstEditText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		FirstEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		FirstEditText.setBackgroundColor(Color.TRANSPARENT);
		FirstEditText.setTextColor(Color.rgb(0, 0, 0));
		FirstEditText.setText(workdata.PcFName);
		FirstEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		FirstEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				if ( s != null ) {
					String ss = s.toString();
					String ds = Name_TrimName(ss);
					// A non-zero result means the trimmed text differs; setText only runs then,
					// because setText fires afterTextChanged again and an unconditional call would
					// loop.
					if ( cm.java_strequals(ss, ds) != 0 ) {
						FirstEditText.setText(ds);
						// setText moves the caret to the start; this puts it back at the end of
						// the trimmed text.
						FirstEditText.setSelection(ds.length());
					}
				}
			}
		});
		RelativeLayout.LayoutParams vgl3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Margins are in the 1080x720 design space, scaled by smod and shifted by the screen
		// offset dx/dy so the field lines up with the drawn background.
		vgl3.setMargins((int)(170*cm.smod)+cm.dx,
						(int)(214*cm.smod)+cm.dy,
						(int)(645*cm.smod)+cm.dx,
						(int)(440*cm.smod)+cm.dy);
		ca.am.layout.addView(FirstEditText,vgl3);
		SetTextViewFontSize(FirstEditText,(int)(40*cm.smod));

		LastEditText = new EditText(ca.context);
		LastEditText.setMaxLines(1);
		LastEditText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		LastEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		LastEditText.setBackgroundColor(Color.TRANSPARENT);
		LastEditText.setTextColor(Color.rgb(0, 0, 0));
		LastEditText.setText(workdata.PcLName);
		LastEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		LastEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				if ( s != null ) {
					String ss = s.toString();
					String ds = Name_TrimName(ss);
					if ( cm.java_strequals(ss, ds) != 0 ) {
						LastEditText.setText(ds);
						LastEditText.setSelection(ds.length());
					}
				}
			}
		});
		RelativeLayout.LayoutParams vgl4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		vgl4.setMargins((int)(640*cm.smod)+cm.dx,
						(int)(214*cm.smod)+cm.dy,
						(int)(170*cm.smod)+cm.dx,
						(int)(440*cm.smod)+cm.dy);
		ca.am.layout.addView(LastEditText,vgl4);
		SetTextViewFontSize(LastEditText,(int)(40*cm.smod));
	}
	
	/**
	 * Drops trailing characters until the Shift-JIS byte length is at most 10, so double-byte
	 * names keep at most 5 full-width characters even though the LengthFilter allows 10 chars.
	 * Null or empty input is returned as is.
	 */
	public String Name_TrimName(String ss) {
		if ( ss == null || ss.length() < 1 )	return ss;
		while ( cm.java_ByteLength_sjis(ss) > 10 ) {
			ss = ss.substring(0,ss.length()-1);
		}
		return ss;
	}
	
	public void Name_FreeView() {
		((Activity)(ca.context) ).runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
					if ( FirstEditText != null ) {
						ca.am.layout.removeView(FirstEditText);
						FirstEditText = null;
					}
					if ( LastEditText != null ) {
						ca.am.layout.removeView(LastEditText);
						LastEditText = null;
					}
			 }
		});
	}

	/**
	 * Shrinks the font one pixel at a time until top-to-descent height fits viewHeight, but never
	 * below 10 px; the result is applied in raw pixels.
	 */
	private void SetTextViewFontSize(EditText ev, int viewHeight) {
		float textSize;
		textSize = ev.getTextSize();
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = Math.abs(fm.top) + Math.abs(fm.descent);
		while (viewHeight < textHeight) {
			if (10 >= textSize) {
				textSize = 10;
				break;
			} 
			else {
				textSize--;
				paint.setTextSize(textSize);
				fm = paint.getFontMetrics();
				textHeight = Math.abs(fm.top) + Math.abs(fm.descent);
			}
		}
		ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	
	// タイトル画面
	
	public void Title_SetTouch() {
		cm.touch_list_clr();
		cm.touch_list_set(0, 0, 1080, 720, 0);
		wrk[0] = -1;
	}
	
	public void Title_Main() {
		switch ( stp ) {
		case 0:
			// 画像読み込み
			imcnt		= 20;
			im			= new Bitmap[imcnt];
			cm.getimg(im, 0,	166, 0);
			cm.getimg(im, 1,	43,  0);
			// スプライト登録
			dpcnt		= 20;
			dp			= new adrw[dpcnt];
			for ( int i=0;i!=Title_adrw_Tbl.length;i++ ) {
				int m =					Title_adrw_Tbl[i][0];
				int x =			(int)	Title_adrw_Tbl[i][1];
				int y =			(int)	Title_adrw_Tbl[i][2];
				int u =					Title_adrw_Tbl[i][3];
				int v =					Title_adrw_Tbl[i][4];
				int w =					Title_adrw_Tbl[i][5];
				int h =					Title_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
			}
			// ワーク
			wrk = new int[16];
			// タッチ設定
			Title_SetTouch();
			playbgm(7);
			// フェード設定
			cm.fadeinit(0, 15, Color.rgb( 0, 0, 0));
			stp = 1;
			break;
		case 1:
			// デモシーン
			if ( cm.java_strlength(DemoScript) != 0 ) {
				wrk[2]++;
				// 60*8/3 is 160 idle frames on the title before the demo script starts; wrk[2]
				// only counts while DemoScript is non-empty.
				if ( wrk[2] >= (60*8/3) ) {
					cm.fadeinit(1, 15, Color.rgb( 0, 0, 0));
					SelChr = 5;
					SceFileName = DemoScript;
					Game_InitGameWork(1);
					nextjob = 20;
					stp = 2;
					return;
				}
			}
			boolean ok = false;
			if ( cm.backkey != 0 ) {
				cm.backkey = 0;
				// Back key on the title only sets flag 0x400 in cm.fg and does not start a fade.
				cm.fg |= 0x400;
			}
			else {
				if ( cm.touch_id_inf == 1 ) {
					wrk[0] = cm.touch_id_sel;
				}
				else if ( cm.touch_id_inf == 2 ) {
					wrk[0] = -1;
				}
				else if ( cm.touch_id_inf == 3 ) {
					ok = true;
				}
				if ( ok == true && wrk[0] != -1 ) {
					// An empty first name means no name was ever entered, so the name screen runs
					// first and then continues to job 29.
					if ( cm.java_strlength(workdata.PcFName) == 0 ) {
						nextjob = 25;
						retjob[25] = 29;
					}
					else {
						nextjob = 29;
					}
					play_sysse(0);
					stp    = 2;
					cm.fadeinit(1, 15, Color.rgb( 0, 0, 0));
				}
			}
			break;
		case 2:
			if ( cm.fadecnt == 0 ) {
				freejob();
				job = nextjob;
			}
			break;
		}
		// Display List登録
		if ( dp != null ) {
			cm.dl_set(dp[0]);
			wrk[1]++;
			// Mask 0x17 keeps bits 0-2 and bit 4, so the result is at most 7 only when bit 4 is
			// clear: the start button shows for frames 0-15 of each 32 and is hidden for 16-31, a
			// blink with a 32-frame period.
			if ( (wrk[1]&0x17) <= 7 ) {
				cm.dl_set(dp[1]);
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	
	// ギャラリー画面
	
	public int Gall_SetGallFlg(int chrno, String filename) {
		// Only characters 0-4 have gallery entries. Gall_FileData rows are name/number pairs ended
		// by an empty name; an unknown filename leaves the flags and the save untouched.
		if ( chrno < 5 ) {
			for ( int i=0;;i++ ) {
				if ( cm.java_strlength(Gall_FileData[chrno][i*2+0]) == 0 ) {
					break;
				}
				if ( cm.java_strequals(Gall_FileData[chrno][i*2+0],filename) == 0 ) {
					int fno = cm.java_parseInt(Gall_FileData[chrno][i*2+1]);
					workdata.OnGallFlg(chrno,fno);
					SaveWorkData();
					break;
				}
			}
		}
		return 0;
	}

	public void Gall_SetTouch() {
		cm.touch_list_clr();
		for ( int i=0;i!=Gall_TouchTbl.length;i++ ) {
			int sp = Gall_TouchTbl[i];
			adrw d = dp[sp];
			int w,h;
			// Thumbnail slots with no image get no touch area; slot indices still match
			// Gall_TouchTbl positions, so touch ids stay aligned.
			if ( (Gall_TouchTbl[i] >= 1) && (Gall_TouchTbl[i] <= 4) ) {
				if ( d.m == null ) {
					continue;
				}
				if ( d.t == 4 ) {
					w = d.w2;
					h = d.h2;
				}
				else {
					w = d.w;
					h = d.h;
				}
			}
			else {
				w = d.w;
				h = d.h;
			}
			cm.touch_list_set(d.x, d.y, w, h, i);
		}
		wrk[0] = -1;
	}
	

	public int Gall_Main() {
		switch ( stp ) {
		case 0:
			imcnt		= 20;
			im			= new Bitmap[imcnt];
			cm.getimg(im, 0,	45, 0);
			cm.getimg(im, 5, 15, 0);
			cm.getimg(im, 6, 	 47, 0);
			cm.getimg(im, 7, 	 46, 0);
			// スプライト登録
			dpcnt		= 20;
			dp			= new adrw[dpcnt];
			for ( int i=0;i!=Gall_adrw_Tbl.length;i++ ) {
				int m =					Gall_adrw_Tbl[i][0];
				int x =			(int)	Gall_adrw_Tbl[i][1];
				int y =			(int)	Gall_adrw_Tbl[i][2];
				int u =					Gall_adrw_Tbl[i][3];
				int v =					Gall_adrw_Tbl[i][4];
				int w =					Gall_adrw_Tbl[i][5];
				int h =					Gall_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
			}
			// ワーク
			wrk = new int[16];
			Gall_SetGallWorkMax(SelChr);
			// wrk[5] is the number of images and wrk[2] the page count at four per page, rounded
			// up: 9 images give 3 pages.
			wrk[2] = wrk[5] / 4;
			if ( (wrk[5] % 4) != 0 ) {
				wrk[2]++;
			}
			dp[18] = new adrw("",
					  			540, 660, 
					  			Color.rgb(255,255,255), Color.rgb(0,0,0), 2);
			dp[18].f = 33;
			dp[18].g = 3;

			// ギャラリー読み込み
			Gall_SetGallImg();
			
			// タッチ設定
			Gall_SetTouch();
			// フェード設定
			cm.fadeinit( 0, 15, Color.rgb( 0, 0, 0 ) );
			stp = 1;
			break;
		case 1:
			if ( cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit( 1, 15, Color.rgb( 0, 0, 0 ) );
				nextjob = 27;
				stp    = 2;
			}
			else {
				boolean ok = false;
				if ( cm.touch_id_inf == 1 ) {
					wrk[0] = cm.touch_id_sel;
				}
				else if ( cm.touch_id_inf == 2 ) {
					wrk[0] = -1;
				}
				else if ( cm.touch_id_inf == 3 ) {
					ok = true;
				}
				for ( int i=0;i!=Gall_TouchTbl.length;i++ ) {
					if( i == 0 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[1].setcolorfill(BtnColFill);
						} 
						else {
							dp[1].setcolorfill(null);
						}
					}
					if( i == 1 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[2].setcolorfill(BtnColFill);
						} 
						else {
							dp[2].setcolorfill(null);
						}
					}
					if( i == 2 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[3].setcolorfill(BtnColFill);
						} 
						else {
							dp[3].setcolorfill(null);
						}
					}
					if( i == 3 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[4].setcolorfill(BtnColFill);
						} 
						else {
							dp[4].setcolorfill(null);
						}
					}
					if( i == 4 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[5].setcolorfill(BtnColFill);
						} 
						else {
							dp[5].setcolorfill(null);
						}
					}
					if( i == 5 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[6].setcolorfill(BtnColFill);
						} 
						else {
							dp[6].setcolorfill(null);
						}
					}
					if( i == 6 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[7].setcolorfill(BtnColFill);
						} 
						else {
							dp[7].setcolorfill(null);
						}
					}
				}
				if ( ok == true && wrk[0] != -1 ) {
					if ( wrk[0] >= 0 && wrk[0] <= 3 ) {
						// Only an opened entry (type 4) can be viewed; the file name comes from
						// page wrk[1] and slot wrk[0].
						if ( dp[wrk[0]+1].m != null ) {
							if ( dp[wrk[0]+1].t == 4 ) {
								play_sysse(0);
								cm.touch_list_clr();
								// While the full image is shown the whole screen is one touch
								// area, and any confirm in state 3 closes it.
								cm.touch_list_set(0, 0, 1080, 720, 0);
								cm.java_strcpy(Gall_FileData[SelChr][(wrk[1]*4+wrk[0])*2+0]);
								cm.java_strcat("B.jpg");
								// Tries the "B.jpg" variant first and falls back to ".jpg" when it
								// is not found in the archive.
								byte[] da = cm.filebuf[1].UnZipData(cm.io_str);
								if ( da == null ) {
									cm.java_strcpy(Gall_FileData[SelChr][(wrk[1]*4+wrk[0])*2+0]);
									cm.java_strcat(".jpg");
					    			da = cm.filebuf[1].UnZipData(cm.io_str);
								}
				    			cm.getimgmem(im, 8, da);
								adrw d = dp[8];
								d.m = im[8];
								wrk[3] = 1;
								stp = 3;
				    		}
						}
					}
					if ( wrk[0] == 4 ) {		// 戻る
						play_sysse(1);
						cm.fadeinit( 1, 15, Color.rgb( 0, 0, 0 ) );
						nextjob = 27;
						stp    = 2;
					}
					if ( wrk[0] == 5 ) {		// 逆送り
						if ( wrk[1] != 0 ) {
							play_sysse(0);
							wrk[1]--;
							Gall_SetGallImg();
							Gall_SetTouch();
						}
					}
					if ( wrk[0] == 6 ) {		// 次送り
						// Forward only below the last page; with wrk[2] at 0 (no images) the test
						// compares with -1.
						if ( wrk[1] != (wrk[2]-1) ) {
							play_sysse(0);
							wrk[1]++;
							Gall_SetGallImg();
							Gall_SetTouch();
						}
					}
					wrk[0] = -1;
				}
			}
			break;
		case 2:
			if ( cm.fadecnt == 0 ) {
				freejob();
				job	 = nextjob;
			}
			break;
		case 3:
			if ( cm.touch_id_inf == 3 ) {
				cm.clrimg(im, 8);
				dp[8].m = null;
				wrk[3] = 0;
				Gall_SetTouch();
				stp = 1;
			}
			break;
		}
		// Display List登録
		if ( dp != null ) {
			cm.dl_set(dp[0]);
			if ( wrk[3] == 0 ) {
				for ( int i=0;i!=4;i++ ) {
					if ( dp[i+1].m != null ) {
						cm.dl_set(dp[i+1]);
					}
				}
				cm.dl_set(dp[5]);
				wrk[4]++;
				if ( wrk[4] >= 9 ) {
					wrk[4] = 0;
				}
				// Bobbing offsets for the page arrows, one step per frame over a 9-frame cycle;
				// arrows are drawn only when that direction has a page.
				int[] tbl = {
						2, 2, 2, 4, 4, 4, 8, 8, 8
				};
				if ( wrk[1] != 0 ) {
					dp[6].x = Gall_adrw_Tbl[6][1] - tbl[wrk[4]];
					cm.dl_set(dp[6]);
				}
				if ( wrk[1] != (wrk[2]-1) ) {
					dp[7].x = Gall_adrw_Tbl[7][1] + tbl[wrk[4]];
					cm.dl_set(dp[7]);
				}
				cm.dl_set(dp[18]);
			}
			if ( wrk[3] == 1 ) {
				cm.dl_set(dp[8]);
			}
		}
		return 0;
	}
	
}
