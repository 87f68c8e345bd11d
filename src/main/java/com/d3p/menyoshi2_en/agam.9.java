package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;

public final class agam {
	private int[] wrk;
	public int stp;
	public int[] retjob;
	public int job;
	public acmn	cm;
	public acan	ca;
	public int gm_stp;

	public int	SaveFlg;
	public int	SelChr;
	public int[]	GameWork;
	public static int[]	ChrABLTbl = { 100, 100, 100, 100, 100 };

	public cworkdata	workdata;

	private Bitmap[]		im;
	private int				imcnt;
	private adrw[] dp;
	private int				dpcnt;
	private adrw[] gm_dp;
	LightingColorFilter		BtnColFill = new LightingColorFilter(Color.rgb(128,0,0), Color.rgb(0,0,128));

	private byte[]	BaseEvtData;
	private int[]	EvtData;
	private int[] pCurEvtData;
	public int[]	Evt_FadeTbl = { 120, 30, 15, 2 };

	// ============================================================
	// イベント中のタッチ処理
	// ============================================================
	private void ChkEvt() {
		int ideinf = 0;

		if( cm.touch_id_inf == 1 ){
			GameWork[10] = cm.touch_id_sel;
		}else if( cm.touch_id_inf == 2 ){
			GameWork[10] = -1;
		}else if( cm.touch_id_inf == 3 ){
			ideinf = 1;
		}


		// ---------------------------------------------------------
		// 画面タッチで解除
		if( GameWork[6] != 0 ){
			// While GameWork[6] is set, a tap anywhere on the 1080x720 screen only clears it;
			// returning here keeps that tap from also working a button or moving the script on.
			if( cm.touch_area_chk(4, 0, 0, 1080, 720) != 0 ){
				play_sysse(0);
				GameWork[6] = 0;
				GameWork[5] = 0;
				GameWork[10] = -1;
			}
			return;
		}
		
		// ---------------------------------------------------------
		// スキップモード中
		if( GameWork[4] != 0 ){
			// A tap only leaves skip mode when no choice is showing (GameWork[13]) and
			// GameWork[22] is zero, so tapping cannot cancel skip in the middle of a choice.
			if( GameWork[13] == 0 ){
				if( GameWork[22] == 0 ){
					if( cm.touch_area_chk(4, 0, 0, 1080, 720) != 0 ){
						play_sysse(0);
						Evt_SetSkipModeOff();
						GameWork[10] = -1;
					}
				}
			}
		}

		// ---------------------------------------------------------
		// ボタン5の押し続け段階
		// ---------------------------------------------------------
		if( GameWork[10] == 5 ){
			// Holding on button 5 moves GameWork[5] from 0 to 1 to 2 over successive frames.
			// Letting go on button 5 resets it, and any other button clears it every frame.
			if( ideinf == 0 ){
				if( GameWork[5] == 0 ){
					GameWork[5] = 1;
				}else
					if( GameWork[5] == 1 ){
						GameWork[5] = 2;
					}
			}else{
				GameWork[10] = -1;
				GameWork[5] = 0;
			}
		}else{
			GameWork[5] = 0;
		}
		if( ideinf != 0 ){
			// Buttons 0 to 2 only work when GameWork[21] and skip mode (GameWork[4]) are both
			// zero, so they cannot break in while a script command is running or while skipping.
			if( (GameWork[10] == 0)&&(GameWork[21] == 0)&&(GameWork[4] == 0) ){
				play_sysse(0);
				cm.fadeinit(1, 15, Color.rgb(  0,  0,  0));
				GameWork[10] = -1;
				gm_stp = 4;
				return;
			}
			if( (GameWork[10] == 1)&&(GameWork[21] == 0)&&(GameWork[4] == 0) ){
				play_sysse(0);
				GameWork[6] = 1;
				GameWork[10] = -1;
				return;
			}
			// ログ
			if( (GameWork[10] == 2)&&(GameWork[21] == 0)&&(GameWork[4] == 0) ){
				play_sysse(0);
				GM_SetLogMsg();
				gm_stp = 2;
				GameWork[10] = -1;
				return;
			}
			// スキップ
			if( GameWork[10] == 3 ){
				if( GameWork[4] == 0 ){
					play_sysse(0);
					Evt_SetSkipModeOn();
					GameWork[10] = -1;
				}
			}
			if( GameWork[10] == 4 ){
				play_sysse(0);
				GameWork[22] = 2;
				GameWork[10] = -1;
				// The fade length comes from Evt_FadeTbl[2] (15 frames). GameWork[24] makes the
				// code below wait until that fade has finished before the script goes on.
				cm.fadeinit(1, Evt_FadeTbl[2], Color.rgb(0,0,0));
				GameWork[24] = 1;
				return;
			}
			if( GameWork[10] == 7 ){
				play_sysse(0);
				cm.fadeinit(1, 15, Color.rgb(0,0,0));
				// pCurEvtData slots 1 and 3 are cleared before moving to gm_stp 7, so the current
				// event data is inactive once the step changes.
				pCurEvtData[1] = 0;
				pCurEvtData[3] = 0;
				gm_stp = 7;
				GameWork[10] = -1;
			}
		}

		// ---------------------------------------------------------
		// 選択肢表示中
		//   表示設定
		//   選択したら選択肢は解除し、分岐先へ移動
		// ---------------------------------------------------------
		if( GameWork[13] != 0 ){
			// Choice buttons are drawn by gm_dp[7] onward, one per active choice, so gm_dp needs
			// at least 7 + GameWork[13] entries. The one under the finger gets tinted.
			for(int i = 0; i != GameWork[13] ; i++ ){
				if( GameWork[10] == (i + 10) ){
					gm_dp[i+7].setcolorfill(BtnColFill);
				}else{
					gm_dp[i+7].setcolorfill(null);
				}
			}

			if( ideinf != 0 ){
				if( (GameWork[10] >= 10)&&(GameWork[10] < 14) ){
					play_sysse(0);
					GameWork[13] = 0;
					// Branch choices occupy touch ids 10..13, so GameWork[10]-10 is the choice
					// index 0..3. Each choice stores a 2-byte little-endian jump offset starting 4
					// bytes past the current script position, e.g. choice 1 at psp=100 reads bytes
					// 106 (low) and 107 (high).
					int psp = EvtData[1];
					// Bytes are masked with 0xff because Java bytes are signed; without the mask a
					// low byte of 0x80 or more would come out negative and corrupt the offset.
					psp = (BaseEvtData[ (GameWork[10]- 10) * 2 + 4 + psp] & 0xff)
						+(BaseEvtData[((GameWork[10]- 10) * 2 + 4 + psp)+ 1] & 0xff) * 256;
					EvtData[1] = psp;
					SetEvtTouchDef();
				}
			}
		}else{
			// ---------------------------------------------------------
			// フェード処理中
			// フェード処理完了まで待つ
			// ---------------------------------------------------------
			if( GameWork[24] != 0 ){
				if( 0 == ChkEvtFadeEnd() ){
					return;
				}
				GameWork[24] = 0;
			}

			// ---------------------------------------------------------
			// イベントスクリプトが設定済みなら実行
			// ---------------------------------------------------------
			if( EvtData[1] != 0 ){
				// The script only runs when a position is set (EvtData[1] != 0) and bit 0 of
				// EvtData[0] is clear. GameWork[21] marks a command in progress, which locks
				// buttons 0 to 2 above.
				if( (EvtData[0] & 1) == 0 ){
					GameWork[21] = 1;
					ChkEvtCmd(EvtData);
				}
			}
		}
	}




	/**
	 * Flag bits are packed 32 per int starting at ar[ofs]. For example, flg 40 sets bit 8 of
	 * ar[ofs+1]. flg must not be negative, and ar must reach ofs + flg/32.
	 */
	private void WorkBitOn(int[] ar, int ofs, int flg) {
		ar[(flg / 32) + ofs] |= (1 << (flg % 32));
	}

	private void WorkBitOff(int[] ar, int ofs, int flg) {
		ar[(flg / 32) + ofs] &= ~(1 << (flg % 32));
	}

	private int WorkBitChk(int[] ar, int ofs, int flg) {
		int		ret;

		ret = ar[(flg / 32) + ofs] & (1 << (flg % 32));
		return( ret );
	}

	public void Evt_SetSkipModeOn() {
		GameWork[4] = 1;
	}

	public void Evt_SetSkipModeOff() {
		GameWork[4] = 0;
	}

	// ============================================================
	// ゲームメインメニュー
	// ============================================================
	public void GMMenu_SetTouch() {
		adrw		d;

		cm.touch_list_clr();
		// The touch id handed out is the index into GMMenu_TouchTbl, not the sprite index. The
		// highlight loop and the action switch in GMMenu_Main depend on this order: ids 3 and 4
		// map to sprites 5 and 4.
		for(int i = 0; i != GMMenu_TouchTbl.length ; i++ ){
			d = dp[GMMenu_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}

	public int	GMMenu_Main() {
		int  job = 0;
		int  proc = stp;

		if( proc == 0 ){
			// ---------------------------------------------------------
			// 画像読み込み
			// ---------------------------------------------------------
			imcnt = 16;
			im = new Bitmap[imcnt];
			// GMMenu_adrw_Tbl entries pick images by their position in im, so the slot numbers
			// here must match that table. im[9] and im[10] are not used by the table; they replace
			// the sprites of dp[8] and dp[9] when an end flag is set.
			cm.getimg(im, 0, 14, 0);
			cm.getimg(im, 1, 16, 0);
			cm.getimg(im, 2, 17, 0);
			cm.getimg(im, 3, 18, 0);
			cm.getimg(im, 4, 15, 0);
			cm.getimg(im, 5, 19, 0);
			cm.getimg(im, 6, 20, 0);
			cm.getimg(im, 7, 73, 0);
			cm.getimg(im, 8, 85, 0);
			cm.getimg(im, 9, 86, 0);
			cm.getimg(im, 10, 87, 0);
			dpcnt = 20;
			dp = new adrw[dpcnt];

			// ---------------------------------------------------------
			// スプライト設定
			// ---------------------------------------------------------
			for( int i = 0; i != GMMenu_adrw_Tbl.length; i++) {
				int[] dd = GMMenu_adrw_Tbl[i];
				int m = dd[0];
				int x = dd[1];
				int y = dd[2];
				int u = dd[3];
				int v = dd[4];
				int w = dd[5];
				int h = dd[6];
				dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0 );
			}
			// A SelChr of 5 means no character-specific panel. Otherwise GameWork[55+SelChr] holds
			// that character's ability value, drawn as a percentage next to dp[7].
			if( SelChr != 5 ){
				GM_MakeABLStr( SelChr , GameWork[55+SelChr]);
				dp[15] = new adrw(cm.io_str,
					dp[7].x + 120 + 20, dp[7].y + ((80-cm.fhT2)/2) - cm.faT2,
					Color.rgb(0,0,0), Color.rgb(255,255,255), 4);
				dp[15].f = 18;

				if( workdata.ChkEndFlg(SelChr, 0) != 0 ){
					dp[8].m = im[9];
				}
				if( workdata.ChkEndFlg(SelChr, 1) != 0 ){
					dp[9].m = im[10];
				}
			}
			wrk = new int[16];
			GMMenu_SetTouch();

			// ---------------------------------------------------------
			// フェードイン
			// ---------------------------------------------------------
			cm.fadeinit(0, 15, Color.rgb(0,0,0));
			stp = 1;
		}

		if( proc == 1 ){
			// ---------------------------------------------------------
			// タッチ
			// ---------------------------------------------------------
			if( cm.backkey != 0 ){
				// バックキー
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0,0,0));
				wrk[1] = 20;
				stp = 2;
			}else{
				boolean ideinf = false;
				if( cm.touch_id_inf == 1 ){
					wrk[0] = cm.touch_id_sel;
				}else if( cm.touch_id_inf == 2 ){
					wrk[0] = -1;
				}else if( cm.touch_id_inf == 3 ){
					ideinf = true;
				}

				for(int i = 0; i != GMMenu_TouchTbl.length ; i++ ){
					if( i == 0 ){
						if( i == wrk[0] ){
							dp[1].setcolorfill(BtnColFill);
						}else{
							dp[1].setcolorfill(null);
						}
					}
					if( i == 1 ){
						if( i == wrk[0] ){
							dp[2].setcolorfill(BtnColFill);
						}else{
							dp[2].setcolorfill(null);
						}
					}
					if( i == 2 ){
						if( i == wrk[0] ){
							dp[3].setcolorfill(BtnColFill);
						}else{
							dp[3].setcolorfill(null);
						}
					}
					if( i == 3 ){
						if( i == wrk[0] ){
							dp[5].setcolorfill(BtnColFill);
						}else{
							dp[5].setcolorfill(null);
						}
					}
					if( i == 4 ){
						if( i == wrk[0] ){
							dp[4].setcolorfill(BtnColFill);
						}else{
							dp[4].setcolorfill(null);
						}
					}
					if( i == 5 ){
						if( i == wrk[0] ){
							dp[6].setcolorfill(BtnColFill);
						}else{
							dp[6].setcolorfill(null);
						}
					}
				}
				if( ideinf && (wrk[0] != -1) ){
					if( wrk[0] == 1 ){
						play_sysse(0);
						GM_SetLogMsg();
						stp = 3;
					}
					if( wrk[0] == 0 ){
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						wrk[1] = 23;
						stp = 2;
					}
					if( wrk[0] == 2 ){
						play_sysse(0);
						cm.showseldialog( cm.st[59], cm.st[86] );
						stp = 4;
					}
					if( wrk[0] == 3 ){
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						wrk[1] = 20;
						stp = 2;
					}
					if( wrk[0] == 4 ){
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						SaveFlg = 1;
						wrk[1] = 28;
						stp = 2;
					}
					if( wrk[0] == 5 ){
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						SaveFlg = 0;
						wrk[1] = 28;
						stp = 2;
					}
					wrk[0] = -1;
				}
			}
		}

		// Step 2 waits for the fade-out to reach zero before returning the next job held in
		// wrk[1]. Until then this method returns 0 and keeps drawing.
		if( (proc == 2) &&
			( cm.fadecnt == 0) ){
			// ---------------------------------------------------------
			// 終了
			// ---------------------------------------------------------
			job = wrk[1];
			freejob();
		} else {
			if( proc == 4 ){
				if( cm.dialogok == 1 ){
					cm.fadeinit(1, 15, Color.rgb(0,0,0));
					wrk[1] = 29;
					stp = 2;
					// Only the confirm-dialog path stops the BGM, before it leaves to job 29.
					stopbgm();
				}
				if( cm.dialogok == 2 ){
					stp = 1;
				}
			}

			if( (proc == 3)&&(cm.dialogok == 1) ){
				stp = 1;
			}

			// ---------------------------------------------------------
			// 画像表示
			// ---------------------------------------------------------
			if( dp != null ){
				cm.dl_set(dp[0]);
				cm.dl_set(dp[1]);
				cm.dl_set(dp[2]);
				cm.dl_set(dp[3]);
				cm.dl_set(dp[4]);
				cm.dl_set(dp[6]);
				cm.dl_set(dp[5]);
				if( SelChr != 5 ){
					cm.dl_set(dp[7]);
					cm.dl_set(dp[8]);
					cm.dl_set(dp[9]);
					cm.dl_set(dp[15]);
				}
			}
		}

		return( job );
	}
	
	public void GM_SetLogMsg() {

		cm.java_strcpy(cm.MsgLogBuf);
		cm.java_strcat("\n\n\n\n");
		cm.showscrolltext(cm.st[55], cm.io_str, 1, 2);
	}

	// ============================================================
	// 能力値文字列作成
	// ============================================================
	public void GM_MakeABLStr(int chrno, int val) {

		cm.java_strcpy(cm.st[83]);
		// The value is scaled against the character's entry in ChrABLTbl, e.g. val 75 with a base
		// of 100 gives "75%". chrno must be 0..4.
		cm.java_int2cat( (val * 100) / ChrABLTbl[chrno] );
		cm.java_strcat("%");
	}



	// ============================================================
	// コンフィグ関連
	// ============================================================
	public int[] GMMenu_TouchTbl = {
			1, 2, 3, 5, 4, 6
	};

	public int[] Conf_TouchTbl = {
			9, 18
	};

	public void Conf_SetMsgWindAlpha() {

		// The alpha 0..255 is shown as a whole percent, e.g. 128*100/255 = 50%.
		cm.java_int2str(workdata.MsgWindAlpha * 100 / 255);
		cm.java_strcat("%");
		dp[25].s = cm.io_str;
		dp[23].c = Color.argb(workdata.MsgWindAlpha, 0,0,0);
	}

	public void Conf_SetTouch() {
		adrw		d;

		cm.touch_list_clr();
		for(int i = 0; i != Conf_TouchTbl.length ; i++ ){
			d = dp[Conf_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}

	public int Conf_Main() {
		int	job = 0;

		if( stp == 0 ){
			// ---------------------------------------------------------
			// 画像読み込み
			// ---------------------------------------------------------
			Conf_LoadImg();
			Conf_SetTouch();

			// ---------------------------------------------------------
			// フェードイン
			// ---------------------------------------------------------
			cm.fadeinit(0, 15, Color.rgb(0,0,0));
			stp = 1;
		}else if( stp == 1 ){
			int		tbgm;
			int		tmsg;
			int		tlng;

			// ---------------------------------------------------------
			// タッチ
			// ---------------------------------------------------------
			if( cm.backkey != 0 ){
				// バックキー
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0,0,0));
				wrk[1] = retjob[23];
				stp = 2;
			}else{
				int x = 0;
				int y = 0;

				tbgm = workdata.BgmOff;
				tmsg = workdata.MsgSpd;
				tlng = workdata.Lang;

				// 判定サイズはすべて dp[2] の大きさを使う
				// BGM ON/OFF
				{
					int		sx, sy;
					int		imw;
					int		imh;

					x = dp[2].x;	y = dp[2].y;
					imw = dp[2].w;
					imh = dp[2].h;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tbgm = 0;
					}
					x = dp[3].x;	y = dp[3].y;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tbgm = 1;
					}
				}

				// メッセージ速度
				{
					int		sx, sy;
					int		imw;
					int		imh;

					x = dp[5].x;	y = dp[5].y;
					imw = dp[2].w;
					imh = dp[2].h;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tmsg = 0;
					}
					x = dp[6].x;	y = dp[6].y;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tmsg = 1;
					}
					x = dp[7].x;	y = dp[7].y;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tmsg = 2;
					}
					x = dp[8].x;	y = dp[8].y;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tmsg = 3;
					}
				}

				// 言語
				{
					int		sx, sy;
					int		imw;
					int		imh;

					x = dp[11].x;	y = dp[11].y;
					imw = dp[2].w;
					imh = dp[2].h;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tlng = 0;
					}
					x = dp[12].x;	y = dp[12].y;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tlng = 1;
					}
					x = dp[13].x;	y = dp[13].y;
					sx = x;
					sy = y;
					if( cm.touch_area_chk( 1, sx, sy, imw, imh ) != 0 ){
						tlng = 2;
					}
				}

				// 情報反映
				if( tbgm == 0 ){
					dp[2].v = 0;
					dp[3].v = dp[3].h;
				}else{
					dp[3].v = 0;
					dp[2].v = dp[2].h;
				}

				for(int i = 0; i != 4; i++ ){
					dp[5 + i].v = dp[5 + i].h;
				}
				for(int i = 0; i != 3; i++ ){
					dp[11 + i].v = dp[11 + i].h;
				}

				dp[5 + tmsg].v = 0;
				dp[11 + tlng].v = 0;

				// 情報保存
				int	ideinf = 0;

				//BGMのオンオフ
				if( workdata.BgmOff != tbgm ){
					workdata.BgmOff = tbgm;
					ideinf = 1;
				}

				//文字表示速度
				if( workdata.MsgSpd != tmsg ){
					workdata.MsgSpd = tmsg;
					// ideinf keeps only the last change found. If more than one setting changed in
					// the same frame, only the later reaction (BGM or language) runs below.
					ideinf = 2;
				}

				//言語
				if( workdata.Lang != tlng ){
					workdata.Lang = tlng;
					ideinf = 3;
				}

				// メッセージウィンドウ透明度スライダー判定
				x = dp[15].x - 20;
				y = dp[15].y - 10;
				int w = dp[15].w + 40;
				int h = dp[15].h + 20;
				// The knob's left edge is clamped to the track, so the alpha spans 0 to 255 across
				// the width (dp[15].w - dp[16].w). A zero span would divide by zero.
				if( cm.touch_area_chk(7, x, y, w, h) != 0 ){
					x = cm.touchx;
					if( x < dp[15].x ){
						x = dp[15].x;
					}
					if( x > (dp[15].x + dp[15].w - dp[16].w) ){
						x = dp[15].x + dp[15].w - dp[16].w;
					}
					dp[16].x = x;
					workdata.MsgWindAlpha = ((x - dp[15].x) * 255) /
						(dp[15].w - dp[16].w);

					Conf_SetMsgWindAlpha();
					// The alpha is saved when the screen is left (step 2), not on every drag
					// frame.
					wrk[2] = 1;
				}


				// 情報変更
				if( ideinf != 0 ){
					play_sysse(0);
					SaveWorkData();

					//BGMのオンオフ
					if( ideinf == 1 ){
						if( workdata.BgmOff != 0 ){
							stopbgm();
						}else{
							playbgm( cm.bgmno );
						}
					}

					//言語
					if( ideinf == 3 ){
						// A language change reloads the fonts, words, resources and event text,
						// and then rebuilds the images and touch list. freejob must come before
						// Conf_LoadImg, which replaces dp.
						cm.font_init( workdata.Lang );
						cm.word_decode( workdata.Lang );
						cm.SetResFile( workdata.Lang );
						SetLangEvtMsg();
						ResetEvtMsgCmd();

						freejob();

						Conf_LoadImg();
						wrk[3] = 1;

						Conf_SetTouch();
					}
				}


				// ---------------------------------------------------------
				// タッチ
				// ---------------------------------------------------------
				int	ok = 0;

				if( cm.touch_id_inf == 1 ){
					wrk[0] = cm.touch_id_sel;
				}else if( cm.touch_id_inf == 2 ){
					wrk[0] = -1;
				}else if( cm.touch_id_inf == 3 ){
					ok = 1;
				}

				for(int i = 0; i != Conf_TouchTbl.length ; i++ ){
					if( i == 0 ){
						if( i == wrk[0] ){
							dp[9].setcolorfill(BtnColFill);
						}else{
							dp[9].setcolorfill(null);
						}
					}
					if( i == 1 ){
						if( i == wrk[0] ){
							dp[18].setcolorfill(BtnColFill);
						}else{
							dp[18].setcolorfill(null);
						}
					}
				}

				if( ok != 0 && (wrk[0] != -1) ){
					if( wrk[0] == 0 ){
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						wrk[1] = retjob[23];
						stp = 2;
					}

					if( wrk[0] == 1 ){
						play_sysse(0);
						cm.showseldialog( cm.st[59], cm.st[87] );
						stp = 3;
					}

					wrk[0] = -1;
				}
			}
		}else if( stp == 2 ){
			if( cm.fadecnt == 0 ){
				if( wrk[2] != 0 ){
					SaveWorkData();
				}
				if( wrk[3] != 0 ){
					ca.am.SetTopic( workdata.Lang );
					ChgEvtModeLang();
					Main_ClrBanner();
				}

				job = wrk[1];
				freejob();

				// The job is remembered in this.job unless it is 24.
				if( job != 24 ){
					this.job = job;
				}

				return( job );
			}
		}else if( stp == 3 ){
			if( cm.dialogok == 1 ){
				workdata.MsgWindAlpha = 0x80;
				workdata.BgmOff = 0;
				workdata.MsgSpd = 1;
				workdata.Lang = 0;


				// 情報保存
				SaveWorkData();

				// The knob is put back from the reset alpha with the inverse of the slider
				// formula: 0x80 puts it about half way along the track.
				dp[16].x = dp[15].x +
					(workdata.MsgWindAlpha *
						(dp[15].w - dp[16].w )) / 255;
				Conf_SetMsgWindAlpha();

				// 情報変更
				playbgm( cm.bgmno );

				cm.font_init( workdata.Lang );
				cm.word_decode( workdata.Lang );
				cm.SetResFile( workdata.Lang );
				SetLangEvtMsg();
				ResetEvtMsgCmd();

				freejob();

				Conf_LoadImg();
				wrk[3] = 1;

				Conf_SetTouch();

				stp = 1;
			}

			if( cm.dialogok == 2 ){
				stp = 1;
			}
		}

		// ---------------------------------------------------------
		// 画像表示
		// ---------------------------------------------------------
		if( dp != null ){
			int	i;
			int	tbgm;
			int	tmsg;
			int	tlng;

			tbgm = workdata.BgmOff;
			tmsg = workdata.MsgSpd;
			tlng = workdata.Lang;

			// 情報反映
			if( tbgm == 0 ){
				dp[2].v = 0;
				dp[3].v = dp[3].h;
			}else{
				dp[3].v = 0;
				dp[2].v = dp[2].h;
			}

			for(i = 0; i != 4; i++ ){
				dp[5 + i].v = dp[5 + i].h;
			}
			for(i = 0; i != 3; i++ ){
				dp[11 + i].v = dp[11 + i].h;
			}

			dp[5 + tmsg].v = 0;
			dp[11 + tlng].v = 0;


			cm.dl_set(dp[0]);
			cm.dl_set(dp[14]);

			cm.dl_set(dp[15]);
			cm.dl_set(dp[16]);
			cm.dl_set(dp[17]);

			cm.dl_set(dp[23]);
			cm.dl_set(dp[25]);

			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
			cm.dl_set(dp[3]);
			cm.dl_set(dp[4]);
			cm.dl_set(dp[5]);
			cm.dl_set(dp[6]);
			cm.dl_set(dp[7]);
			cm.dl_set(dp[8]);
			cm.dl_set(dp[10]);
			cm.dl_set(dp[11]);
			cm.dl_set(dp[12]);
			cm.dl_set(dp[13]);

			cm.dl_set(dp[9]);
			cm.dl_set(dp[18]);
		}

		return( job );
	}
}
