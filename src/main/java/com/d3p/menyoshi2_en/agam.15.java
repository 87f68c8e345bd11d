package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;

// *****************************************************************************************************
// 画面表示１(6)
// *****************************************************************************************************
public final class agam {

	// 共通インスタンス
	public acmn cm;
	public acan ca;

	// === メインプログラム ===========================================================================

	// メイン進行（進行,指示,引継ぎ, ワーク）
	public int job, nextjob;
	public int stp;
	private int[] wrk;

	public cworkdata workdata;

	// 画像イメージ ---------------------------------------------------------------------------------
	private int dpcnt;							// adrw配列の数
	private adrw[] dp;							// adrw配列
	private int imcnt;							// Bitmap配列の数
	private Bitmap[] im;						// Bitmap配列

	// === 画面処理 ===================================================================================

	// サポート案内
	public int[][] Yoku_adrw_Tbl = {
		{ 0,	0,		0,		0,		0,		1080,	720 },
		{ 1,	840,		576,		0,		0,		208,	128 },
		{ 2,	340,		580,		0,		0,		400,	120 },

	};

	public int[] Yoku_TouchTbl = { 1, 2 };

	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// サポート案内
	public void Yoku_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			// Yoku screen state machine: stp 0 loads images, builds sprites and touch areas, then
			// fades in; 1 handles input; 2 waits for the fade-out to end before switching job; 3
			// waits for the dialog answer.
			imcnt = 20;
			im = new Bitmap[imcnt];
			cm.getimg(im, 0, 147, 0);
			cm.getimg(im, 1, 15, 0);
			cm.getimg(im, 2, 148, 0);
			dpcnt = 30;
			dp = new adrw[dpcnt];
			// Each table row is {image slot, x, y, u, v, w, h}, so the image column must name a
			// slot filled by getimg above, or the sprite gets a null bitmap.
			for(int i = 0; i != Yoku_adrw_Tbl.length; i ++) {
				int m = Yoku_adrw_Tbl[i][0];
				int x = Yoku_adrw_Tbl[i][1];
				int y = Yoku_adrw_Tbl[i][2];
				int u = Yoku_adrw_Tbl[i][3];
				int v = Yoku_adrw_Tbl[i][4];
				int w = Yoku_adrw_Tbl[i][5];
				int h = Yoku_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
			}
			wrk = new int[16];
			// Yoku_SetTouch is called here but not defined in this class; it must register
			// Yoku_TouchTbl entries so that touch id 0 is dp[1] and id 1 is dp[2].
			Yoku_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
		// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
				nextjob = 36;
				stp = 2;
				break;
			}
			int touch_ok = 0;
			// touch_id_inf 1 records the button under the finger, 2 clears it, 3 (release)
			// confirms; a release counts only if wrk[0] still holds a button, so dragging off
			// cancels the press.
			if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
			else if (cm.touch_id_inf == 2) wrk[0] = -1;
			else if (cm.touch_id_inf == 3) touch_ok = 1;
			// Touch id i highlights dp[i + 1], matching the order of the touch table.
			for (int i = 0; i != Yoku_TouchTbl.length; i ++) {
				if (i == 0) {
					if (i == wrk[0]) dp[1].setcolorfill(BtnColFill); else dp[1].setcolorfill(null);
				}
				if (i == 1) {
					if (i == wrk[0]) dp[2].setcolorfill(BtnColFill); else dp[2].setcolorfill(null);
				}
			}
			if (touch_ok != 0) {
				if (wrk[0] != -1) {
					if (wrk[0] == 0) {
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
						nextjob = 36;
						stp = 2;
					}
					if (wrk[0] == 1) {
						play_sysse(0);
						wrk[1] = 0;
						cm.showseldialog(cm.st[59], cm.st[105]);
						stp = 3;
					}
					// The selection is cleared after a release so one tap fires once.
					wrk[0] = -1;
				}
			}
			break;
		// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				freejob();
				job = nextjob;
			}
			break;

		case 3:
			// dialogok 1 opens the site and 2 just returns; any other value keeps waiting in stp
			// 3.
			if(cm.dialogok==1){
				gosite("http://www.publisher.example/support/qa/");
				stp = 1;
			}
			if(cm.dialogok==2){
				stp = 1;
			}
			break;

		}
		// dp is null before the first init and after freejob, so drawing is skipped then; the draw
		// order puts the background first.
		if (dp != null) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
		}
	}

	// サポート案内
	public int[][] Otoi_adrw_Tbl = {
		{ 0,	0,		0,		0,		0,		1080,	720 },
		{ 1,	840,		576,		0,		0,		208,	128 },
		{ 2,	340,		580,		0,		0,		400,	120 },

	};

	public int[] Otoi_TouchTbl = { 1, 2 };

	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// タッチ領域を登録する
	public void Otoi_SetTouch() {
		cm.touch_list_clr();
		for (int i = 0; i != Otoi_TouchTbl.length; i ++) {
			// Touch id i is the table index, not the sprite index, so id 0 maps to dp[1] here.
			adrw d = dp[Otoi_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		// -1 means no button is held.
		wrk[0] = -1;
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// サポート案内
	public void Otoi_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			imcnt = 20;
			im = new Bitmap[imcnt];
			cm.getimg(im, 0, 149, 0);
			cm.getimg(im, 1, 15, 0);
			cm.getimg(im, 2, 150, 0);
			dpcnt = 30;
			dp = new adrw[dpcnt];
			for(int i = 0; i != Otoi_adrw_Tbl.length; i ++) {
				int m = Otoi_adrw_Tbl[i][0];
				int x = Otoi_adrw_Tbl[i][1];
				int y = Otoi_adrw_Tbl[i][2];
				int u = Otoi_adrw_Tbl[i][3];
				int v = Otoi_adrw_Tbl[i][4];
				int w = Otoi_adrw_Tbl[i][5];
				int h = Otoi_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
			}
			wrk = new int[16];
			Otoi_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
			// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
				nextjob = 36;
				stp = 2;
				break;
			}
			int touch_ok = 0;
			if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
			else if (cm.touch_id_inf == 2) wrk[0] = -1;
			else if (cm.touch_id_inf == 3) touch_ok = 1;
			for (int i = 0; i != Otoi_TouchTbl.length; i ++) {
				if (i == 0) {
					if (i == wrk[0]) dp[1].setcolorfill(BtnColFill); else dp[1].setcolorfill(null);
				}
				if (i == 1) {
					if (i == wrk[0]) dp[2].setcolorfill(BtnColFill); else dp[2].setcolorfill(null);
				}
			}
			if (touch_ok != 0) {
				if (wrk[0] != -1) {
					if (wrk[0] == 0) {
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
						nextjob = 36;
						stp = 2;
					}
					if (wrk[0] == 1) {
						play_sysse(0);
						wrk[1] = 0;
						cm.showseldialog(cm.st[59], cm.st[105]);		// 別ブラウザー で開きます
						stp = 3;
					}
					wrk[0] = -1;
				}
			}
			break;
			// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				freejob();
				job = nextjob;
			}
			break;

		case 3:
			if(cm.dialogok==1){
				gosite("http://www.publisher.example/s/support/");
				stp = 1;
			}
			if(cm.dialogok==2){
				stp = 1;
			}
			break;

		}


			if (dp != null) {
				cm.dl_set(dp[0]);
				cm.dl_set(dp[1]);
				cm.dl_set(dp[2]);
			}
	}

	// 〜の遊び方
	public int[][] Asobi_B_adrw_Tbl = {
		{ 0,	0,		0,		0,		0,		1080,	720 },
		{ 1,	840,		576,		0,		0,		208,	128 },
		{ 2,	20,		310,		0,		0,		100,	100 },
		{ 3,	960,		310,		0,		0,		100,	100 },
	};

	public int[] Asobi_B_TouchTbl = { 1, 2, 3 };

	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// タッチ領域を登録する
	public void Asobi_B_SetTouch() {
		cm.touch_list_clr();
		for (int i = 0; i != Asobi_B_TouchTbl.length; i ++) {
			adrw d = dp[Asobi_B_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// 〜の遊び方
	public void Asobi_B_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			imcnt = 20;
			im = new Bitmap[imcnt];

			cm.getimg(im, 1, 15, 0);
			cm.getimg(im, 2, 47, 0);
			cm.getimg(im, 3, 46, 0);

			dpcnt = 30;
			dp = new adrw[dpcnt];
			for(int i = 0; i != Asobi_B_adrw_Tbl.length; i ++) {
				int m = Asobi_B_adrw_Tbl[i][0];
				int x = Asobi_B_adrw_Tbl[i][1];
				int y = Asobi_B_adrw_Tbl[i][2];
				int u = Asobi_B_adrw_Tbl[i][3];
				int v = Asobi_B_adrw_Tbl[i][4];
				int w = Asobi_B_adrw_Tbl[i][5];
				int h = Asobi_B_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
			}
			wrk = new int[16];
			Asobi_B_SetTouch();
			// wrk[1] is the page (0 to wrk[2] - 1), and wrk[2] is the page count; with 8 pages the
			// valid pages are 0 to 7.
			wrk[2] = 8;		// menu_max
			// wrk is freshly zeroed above, so the first page shown is always 0.
			Asobi_B_SetMenu(wrk[1]);
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
		// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
				nextjob = 29;
				stp = 2;
				break;
			}
			int touch_ok = 0;
			if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
			else if (cm.touch_id_inf == 2) wrk[0] = -1;
			else if (cm.touch_id_inf == 3) touch_ok = 1;
			for (int i = 0; i != Asobi_B_TouchTbl.length; i ++) {
				if (i == 0) {
					if (i == wrk[0]) dp[1].setcolorfill(BtnColFill); else dp[1].setcolorfill(null);
				}
				if (i == 1) {
					if (i == wrk[0]) dp[2].setcolorfill(BtnColFill); else dp[2].setcolorfill(null);
				}
				if (i == 2) {
					if (i == wrk[0]) dp[3].setcolorfill(BtnColFill); else dp[3].setcolorfill(null);
				}
			}
			if (touch_ok != 0) {
				if (wrk[0] != -1) {
					// This back button goes to job 36, while the back key goes to job 29.
					if (wrk[0] == 0) {
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
						nextjob = 36;
						stp = 2;
					}
					if (wrk[0] == 1) {
						// The left arrow does nothing on page 0 and the right arrow does nothing
						// on the last page; both check the limits before stepping.
						if (wrk[1] != 0) {
							play_sysse(0);
							wrk[1] -= 1;
							Asobi_B_SetMenu(wrk[1]);
						}
					}
					if (wrk[0] == 2) {
						if (wrk[1] != wrk[2] - 1) {
							play_sysse(0);
							wrk[1] += 1;
							Asobi_B_SetMenu(wrk[1]);
						}
					}
					wrk[0] = -1;
				}
			}
			break;
		// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				freejob();
				job = nextjob;
			}
			break;
		}
		if (dp != null) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);

			// wrk[6] cycles 0 to 8 each frame and indexes tbl, so the arrows bob outward by 2, 4,
			// then 8 pixels, each held for three frames.
			wrk[6] += 1;
			if (wrk[6] >= 9) wrk[6] = 0;
			/* table
					0 dx
			*/
			int[] tbl = { 2, 2, 2, 4, 4, 4, 8, 8, 8 };
			// An arrow is hidden on the page where it cannot move further; x is recomputed from
			// the table each frame so the offset never builds up.
			if (wrk[1] != 0) {
				dp[2].x = Asobi_B_adrw_Tbl[2][1] - tbl[wrk[6]];
				cm.dl_set(dp[2]);
			}
			if (wrk[1] != wrk[2] - 1) {
				dp[3].x = Asobi_B_adrw_Tbl[3][1] + tbl[wrk[6]];
				cm.dl_set(dp[3]);
			}
		}
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// 指定ページの背景画像に差し替える
	public void Asobi_B_SetMenu(int page) {
		// The old page image is released before loading the next one, and dp[0] is pointed at the
		// new bitmap. Page p loads image 151 + p.
		cm.clrimg(im, 0);
		dp[0].m = null;
		cm.getimg(im, 0, 151 + page, 0);
		dp[0].m = im[0];
	}


	// 言語選択
	public int[] Lang_TouchTbl = { 5 };

	//─────────────────────────────────────────────────────────────────────────────────────────────────
	public void Lang_SetTouch() {
		cm.touch_list_clr();
		for (int i = 0; i != Lang_TouchTbl.length; i ++) {
			adrw d = dp[Lang_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// 言語選択
	public void Lang_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			Lang_LoadImg();
			Lang_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
		// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				cm.backkey = 0;
			} else {
				// The language starts as the saved value; a hit on one of the three flag areas
				// overrides it. All three use dp[3]'s size, so they must share one size.
				int lan = workdata.Lang;

				int w = dp[3].w;
				int h = dp[3].h;

				int x = dp[2].x;
				int y = dp[2].y;
				if (cm.touch_area_chk(1, x, y, w, h) != 0) lan = 0;

				x = dp[3].x;
				y = dp[3].y;
				if (cm.touch_area_chk(1, x, y, w, h) != 0) lan = 1;

				x = dp[4].x;
				y = dp[4].y;
				if (cm.touch_area_chk(1, x, y, w, h) != 0) lan = 2;

				for (int i = 0; i != 3; i ++) {
					// v = h shows the lower (unselected) half of each flag image, and v = 0 shows
					// the selected half.
					dp[i + 2].v = dp[i + 2].h;
				}
				dp[lan + 2].v = 0;

				int chg = 0;
				if (workdata.Lang != lan) {
					workdata.Lang = lan;
					chg = 3;
				}

				if (chg != 0) {
					play_sysse(0);
					SaveWorkData();

					// A language change reloads fonts, words and resources, then rebuilds sprites
					// and touch areas. This replaces wrk, so run_ok is set in wrk[3] only after
					// the rebuild, or it would be lost.
					if (chg == 3) {
						cm.font_init(workdata.Lang);
						cm.word_decode(workdata.Lang);
						cm.SetResFile(workdata.Lang);
						freejob();
						Lang_LoadImg();
						Lang_SetTouch();
						wrk[3] = 1;		// run_ok
					}
				}

				int touch_ok = 0;
				if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
				else if (cm.touch_id_inf == 2) wrk[0] = -1;
				else if (cm.touch_id_inf == 3) touch_ok = 1;

				for (int i = 0; i != Lang_TouchTbl.length; i ++) {
					if (i == 0) {
						if (i == wrk[0]) dp[5].setcolorfill(BtnColFill); else dp[5].setcolorfill(null);
					}
				}

				if (touch_ok != 0) {
					if (wrk[0] != -1) {
						if (wrk[0] == 0) {
							play_sysse(0);
							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
							stp = 2;
						}
						wrk[0] = -1;
					}
				}
			}
			break;
		// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				// wrk[2] is never set on this screen, so it reads 0 unless something outside
				// changes it.
				if (wrk[2] != 0) SaveWorkData();

				// Topics are refreshed only if the language actually changed while on this screen.
				if (wrk[3] != 0) ca.am.SetTopic(workdata.Lang);

				freejob();
				job = 41;
				// Return skips drawing, because freejob has released dp.
				return;
			}
			break;
		}
		if (dp != null) {
			int lan = workdata.Lang;

			// The flag states are set again here so the correct frame is drawn in stp 0 and 2 as
			// well.
			for (int i = 0; i != 3; i ++) {
				dp[i + 2].v = dp[i + 2].h;
			}
			dp[lan + 2].v = 0;

			cm.dl_set(dp[0]);
			cm.dl_set(dp[5]);
			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
			cm.dl_set(dp[3]);
			cm.dl_set(dp[4]);
		}
	}

	public void Lang_LoadImg() {
		imcnt = 20;
		im = new Bitmap[imcnt];
		cm.getimg(im, 0, 21, 0);
		cm.getimg(im, 1, 30, 0);
		cm.getimg(im, 2, 31, 0);
		cm.getimg(im, 3, 32, 0);
		cm.getimg(im, 4, 33, 0);
		cm.getimg(im, 5, 40, 0);
		dpcnt = 30;
		dp = new adrw[dpcnt];
		for(int i = 0; i != Lang_adrw_Tbl.length; i ++) {
			int m = Lang_adrw_Tbl[i][0];
			int x = Lang_adrw_Tbl[i][1];
			int y = Lang_adrw_Tbl[i][2];
			int u = Lang_adrw_Tbl[i][3];
			int v = Lang_adrw_Tbl[i][4];
			int w = Lang_adrw_Tbl[i][5];
			int h = Lang_adrw_Tbl[i][6];
			dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
		}
		wrk = new int[16];
	}

	/**
	 * Pressed-button tint: it scales red by 0x80 and zeroes green and blue, then adds 0x80 of
	 * blue.
	 */
	LightingColorFilter BtnColFill = new LightingColorFilter(Color.rgb(0x80, 0x00, 0x00), Color.rgb(0x00, 0x00, 0x80));
}
