package com.d3p.menyoshi2_en;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;

import com.d3p.yuukaku2.NDKLib;

public final class agam {
    public int[] GameWork;
	public byte [][] PsbBuf; 		//立ち絵 psb

	public acmn cm;			//共通ワーク
	public acan ca;

	/// <summary>
	/// キャラセレ用
	/// </summary>
	public cworkdata workdata;				//ゲーム作業用
	public int SelChr;
	public static int[] ChrMaskTbl = {0,3,1,2,4};		//キャラマスク表

    String[] ChrMenuEmoteTbl = {
            "tkg_04.psb","asg_01_s1.psb","gkt_01_s1.psb","utm_03_s1.psb","agh_01_s1.psb",""
    };

	private Bitmap[] im;
	private int imcnt;			//pngファイルの数

	private adrw[] dp;
	private int dpcnt;

    public int job;						//ジョブ
    public int nextjob;					//次に遷移するジョブ
    public int stp;						//ジョブ内ステップ
    private int[] wrk;							//ジョブ内作業用

    public String SceFileName;		//次のゲームに引き渡すファイル名

    LightingColorFilter BtnColFill = new LightingColorFilter(Color.rgb(128, 0, 0), Color.rgb(0, 0, 128));
    LightingColorFilter BtnDIColFill = new LightingColorFilter(Color.rgb(128, 128, 128), Color.rgb(0, 0, 0));

	public void ChrSel_Main() {
		switch(stp) {
			case 0:
				//graphic.pngセット
				imcnt = 10;
				im = new Bitmap[imcnt];

				cm.getimg(im,0,60,0);
				cm.getimg(im,1,61,0);

				//キャラインフォ
				for(int i=0;i!=5;i++) {
					cm.getimg(im,i+3,62+i,0);
				}
				cm.getimg(im,2,15,0);
				cm.getimg(im,9,67,0);


				//描画オブジェセット
				dpcnt = 60;
				dp = new adrw[dpcnt];

				for(int i=0;i!= ChrSel_adrw_Tbl.length;i++) {
					int[] ad = ChrSel_adrw_Tbl[i];
					dp[i] = new adrw(im[ad[0]],ad[1],ad[2],ad[3],ad[4],ad[5],ad[6],0,0);
				}

				//汎用ワーク初期化
				wrk = new int[16];

				//キャラ情報セット
				for(int i=0;i!=5;i++) {
					ChrSel_SetChrSelInf(i);
				}

				//未開拓オブジェの黒ずみ
				for(int i=0;i!=5;i++) {
					// The loop runs i from 0 to 4, so neither the i>=5 branch nor the i==5 branch
					// is ever taken; dp[48..53] stay null here and every character button stays
					// selectable.
					if(i>=5) {
						int cno = ChrMaskTbl[i];

						//黒ずみオブジェ生成
						dp[cno + 48] = new adrw(dp[cno + 2].x,dp[cno + 2].y,0,0,dp[7].w,dp[7].h,3,2,Color.argb(128,0,0,0) );
					}
					else if(i==5) {
						if(workdata.ChkEndFlg(4,0)==0 && workdata.ChkEndFlg(4,1)==0) {
							//黒ずみオブジェ
							dp[53] = new adrw(dp[7].x,dp[7].y,0,0,dp[7].w,dp[7].h,3,2,Color.argb(128,0,0,0) );
						}
					}
				}
				
				//システム系セット
				ChrSel_SetTouch();

				cm.fadeinit(0, 15, Color.rgb(0, 0, 0));//フェードイン
				stp = 1;
			break;

			case 1:

				//戻るキー
				if(cm.backkey != 0) {
					play_sysse(1);

					cm.backkey = 0;
					cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
					nextjob = 29; stp = 2;
				}
				else {
					boolean sndflg = false;
					// wrk[0] holds the touch index from earlier frames, so a press that began
					// earlier is still known on the frame the finger lifts; -1 means nothing is
					// held.
					int clsno = wrk[0];

					//タッチチェック
					if(cm.touch_id_inf == 1) {
						clsno = cm.touch_id_sel;
					}
					else if(cm.touch_id_inf == 2) clsno = -1;
					else if(cm.touch_id_inf == 3) sndflg = true;

					//タッチ入れ替え
					for(int i=0;i != ChrSel_TouchTbl.length;i++) {
						// A slot in dp[48..53] marks that button as covered by a dark overlay;
						// while it is non-null the button's highlight is left unchanged.
						if(i == 0 && (dp[48] == null) ) {
							if(i== clsno) dp[2].setcolorfill(BtnColFill);
							else dp[2].setcolorfill(null);
						}
						if(i == 1 && (dp[49] == null) ) {
							if(i== clsno) dp[3].setcolorfill(BtnColFill);
							else dp[3].setcolorfill(null);
						}
						if(i == 2 && (dp[50] == null) ) {
							if(i== clsno) dp[4].setcolorfill(BtnColFill);
							else dp[4].setcolorfill(null);
						}
						if(i == 3 && (dp[51] == null) ) {
							if(i== clsno) dp[5].setcolorfill(BtnColFill);
							else dp[5].setcolorfill(null);
						}
						if(i == 4 && (dp[52] == null) ) {
							if(i== clsno) dp[6].setcolorfill(BtnColFill);
							else dp[6].setcolorfill(null);
						}
						if(i == 5 && (dp[53] == null) ) {
							if(i== clsno) dp[7].setcolorfill(BtnColFill);
							else dp[7].setcolorfill(null);
						}
						if(i == 6) {
							if(i== clsno) dp[1].setcolorfill(BtnColFill);
							else dp[1].setcolorfill(null);
						}
						if(i == 7) {
							if(i== clsno) dp[8].setcolorfill(BtnColFill);
							else dp[8].setcolorfill(null);
						}
					}

					//押して離した時次へ
					if(sndflg != false && clsno != -1) {
						//キャラセレクト　０,１,２,３,４,５
						if(clsno >= 0 && clsno <= 5) {
							//効果音再生
							play_sysse(0);

							SelChr = clsno;

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = 27; stp = 2;
						}

						if(clsno == 6) {
							//効果音再生
							play_sysse(1);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = 29; stp = 2;
						}

						if(clsno == 7) {
							//効果音再生
							play_sysse(0);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = 31; stp = 2;
						}

						// After a release is handled the held index is reset, so one tap never
						// fires twice.
						clsno = -1;
					}

					wrk[0] = clsno;
				}
			break;

			case 2:
				// The job changes only after the fade-out counter reaches zero, so the old
				// screen's resources are freed while the screen is fully black.
				if(cm.fadecnt == 0) {
					freejob();
					job = nextjob;
				}
			break;
		}

		// Draw order sets layering: background, then per-character button, icon, name and three
		// text lines, then the two extra buttons, then any dark overlays on top.
		if(dp != null) {
			cm.dl_set(dp[0]);	//背景

			for(int i=0;i != 5;i++) {
				cm.dl_set(dp[i+2]);	//ボタン
				cm.dl_set(dp[i+10]);	//アイコン
				cm.dl_set(dp[20+i]);	//名前
				cm.dl_set(dp[26+i]);	//線１
				cm.dl_set(dp[32+i]);	//線２
				cm.dl_set(dp[38+i]);	//線３
			}
			cm.dl_set(dp[1]);
			cm.dl_set(dp[8]);

			for(int i=0;i != 5;i++) {
				//未開拓オブジェの黒ずみ
				if(dp[i+48]!=null) {
					cm.dl_set(dp[i+48]);
				}
			}

		}
	}


	/// <summary>
	/// キャラ情報セット
	/// </summary>
	public void ChrSel_SetChrSelInf(int ck) {
		// ck is 0..4; the button is dp[ck+2], the icon dp[ck+10], the name dp[20+ck] and the text
		// lines dp[26+ck], dp[32+ck] and dp[38+ck].
		adrw bd = dp[ck+2];	//ボタン背景

		//キャラセレボタンオブジェクト生成
		if(dp[ck+10]==null) {
			int x = bd.x + 10;
			int y = bd.y + 20;

			dp[ck+10] = new adrw(im[ck+3],x,y,0,0,112,112,0,0);

			//キャラ情報文字列オブジェ生成
			for(int i=0;i != 4;i++) {
				// m = i*6 + ck gives text rows a stride of 6, e.g. ck 1 fills dp[21], dp[27],
				// dp[33] and dp[39], matching the name and line slots read below.
				int m = (i * 6) + ck;
				dp[20+m] = new adrw("",bd.x + 112 + 10 + 8 - 4,bd.y + 20 + (22 - cm.fhS) / 2 - cm.faS + (i * 30),Color.rgb(0, 0, 0),1);
				dp[20+m].f = 2;
			}
		}

		adrw d = dp[20+ck];
		if(workdata.Lang == 1) {
			// ChrNameTbl holds three entries per character; in language 1 only that entry is
			// shown, otherwise the entry at index 1 is added in brackets.
			d.s = ChrNameTbl[ck*3+workdata.Lang];
		}
		else {
			d.s = ChrNameTbl[ck*3+workdata.Lang] + "(" + ChrNameTbl[ck*3+1] + ")";
		}

		d.c = Color.rgb(225, 30, 30);

		//キャラ情報文字列のセット
		d = dp[26+ck];
		d.s = cm.st[62+ck*3];
		d = dp[32+ck];
		d.s = cm.st[63+ck*3];
		d = dp[38+ck];
		d.s = cm.st[64+ck*3];
	}

	/// <summary>
	/// MENU用タッチリスト設定
	/// </summary>
	public void ChrMenu_SetTouch() {
		//タッチリスト設定
		cm.touch_list_clr();
		for(int i=0;i != ChrMenu_TouchTbl.length;i++) {
			adrw d = dp[ChrMenu_TouchTbl[i]];
			// Buttons with no bitmap get no touch rectangle, but the touch id stays i, so ids keep
			// matching ChrMenu_TouchTbl positions.
			if(d.m != null) cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}

		wrk[0] = -1;
	}

	/// <summary>
	/// キャラMENU
	/// </summary>
	public void ChrMenu_Main() {

		cm.layflg = 1;		//レイヤーフラグ
		switch(stp) {
			case 0:
				//graphic.pngセット
				imcnt = 20;
				im = new Bitmap[imcnt];

				cm.getimg(im,0,SelChr+68,0);	//背景
				cm.getimg(im,1,15,0);
				cm.getimg(im,2,75,0);
				cm.getimg(im,3,74,0);
				cm.getimg(im,4,79,0);
                cm.getimg(im,5,81,0);
                cm.getimg(im,6,83,0);

				// Character 5 uses a different unpaid picture for the first buy button.
				if(SelChr!=5) {
					cm.getimg(im,11,159,0);
				}
				else {
					cm.getimg(im,11,160,0);
				}
				cm.getimg(im,12,161,0);
                cm.getimg(im,13,162,0);

				cm.getimg(im,7,73,0);
				cm.getimg(im,8,85,0);

				cm.getimg(im,9,86,0);
				cm.getimg(im,10,87,0);
				cm.getimg(im,14,84,0);

				dpcnt = 40;
				dp = new adrw[dpcnt];

				for(int i=0;i!= ChrMenu_adrw_Tbl.length;i++) {
					int[] ad = ChrMenu_adrw_Tbl[i];
					dp[i] = new adrw(im[ad[0]],ad[1],ad[2],ad[3],ad[4],ad[5],ad[6],0,0);
				}

				GM_MakeABLStr(SelChr,workdata.ChrABL[SelChr]);

				dp[0+8+12] = new adrw(cm.io_str,dp[0+7].x + 140,dp[0+7].y + (80-cm.fhT2) / 2 - cm.faT2,Color.rgb(0, 0, 0),Color.rgb(255, 255, 255),4);
				dp[0+8+12].f = 18;

				//エンド済みならアイコン差し替え
				if(workdata.ChkEndFlg(SelChr,0)!=0) {
					dp[0+8].m = im[9];
				}
				if(workdata.ChkEndFlg(SelChr,1)!=0) {
					dp[0+9].m = im[10];
				}

				dp[0+2+1].g = 3;
				dp[0+7  ].g = 3;
				dp[0+8  ].g = 3;
				dp[0+8+1].g = 3;
				dp[0+8+12].g = 3;

				dp[0+8+2 ].g = 3;

				wrk = new int[16];
				
				//未エンドならおまけボタン無効
				if(workdata.ChkEndFlg(SelChr,0)==0 && workdata.ChkEndFlg(SelChr,1)==0) {
					wrk[1] = 1;
				    wrk[2] = 1;
				} 

				//購入
				ChrMenu_SetBuyBtn();

				//立ち絵設定
				ChrMenu_SetEmote();
				
				//システム系セット
				ChrMenu_SetTouch();

				cm.fadeinit(0, 15, Color.rgb(0, 0, 0));//フェードイン
				stp = 1;
			break;

			case 1:
				//戻るキー
				if(cm.backkey != 0) {
					play_sysse(1);

					cm.backkey = 0;
					cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
					nextjob = 30; stp = 2;
				}
				else {
					boolean sndflg = false;
					int clsno = wrk[0];

					//タッチチェック
					if(cm.touch_id_inf == 1) {
						clsno = cm.touch_id_sel;
					}
					else if(cm.touch_id_inf == 2) clsno = -1;
					else if(cm.touch_id_inf == 3) sndflg = true;

					//タッチ入れ替え
					for(int i=0;i != ChrMenu_TouchTbl.length;i++) {
						if(i == 0) {
							if(i== clsno) dp[1].setcolorfill(BtnColFill);
							else dp[1].setcolorfill(null);
						}
						if(i == 1) {
						 	if(i== clsno) dp[2].setcolorfill(BtnColFill);
						 	else dp[2].setcolorfill(null);
						}
						if(i == 2) {
							if(i== clsno) dp[3].setcolorfill(BtnColFill);
							else dp[3].setcolorfill(null);
						}
						if(i == 3) {
							if(i== clsno) dp[4].setcolorfill(BtnColFill);
							else dp[4].setcolorfill(null);
						}
						if(i == 4) {
							// A disabled button always gets the grey filter, even while pressed.
							if(wrk[1]!=0) dp[5].setcolorfill(BtnDIColFill);
							else if(i== clsno) dp[5].setcolorfill(BtnColFill);
							else dp[5].setcolorfill(null);
						}
						if(i == 5) {
							if(wrk[2]!=0) dp[6].setcolorfill(BtnDIColFill);
							else if(i== clsno) dp[6].setcolorfill(BtnColFill);
							else dp[6].setcolorfill(null);
						}
					}

					//押して離した時次へ
					if(sndflg != false && clsno != -1) {
						if(clsno == 0) {
							play_sysse(1);
							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = 30; stp = 2;
						}

						if(clsno == 1) {
							//シナリオ1読み込み
							play_sysse(0);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							SceFileName = StartScriptTbl[SelChr][0];
							Game_InitGameWork(4);
							nextjob = 20; stp = 2;
						}
						if(clsno == 2) {
							play_sysse(0);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = 26; stp = 2;
						}
						if(clsno == 3) {
							play_sysse(0);

							if(workdata.ChkBuyFlg(SelChr,0)==0) {
								//InApp課金
								wrk[3]=0;
								ca.am.IABInit();
								stp=3;		//課金状態待ち
							}
							else {
								cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
								nextjob = 33; stp = 2;
							}
						}
						if(clsno == 4) {
							//課金済みか確認後出力
							if(wrk[1]==0) {
								play_sysse(0);

								if(workdata.ChkBuyFlg(SelChr,1)==0) {
									//InApp課金
									wrk[3]=1;
									ca.am.IABInit();
									stp=3;		//課金状態待ち
								}
								else {
									cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
									SceFileName = StartScriptTbl[SelChr][15];
									Game_InitGameWork(0);
									nextjob = 20; stp = 2;
								}
							}
						}

						if(clsno == 5) {
							//課金済みか確認後出力
							if(wrk[2]==0) {
								play_sysse(0);

								if(workdata.ChkBuyFlg(SelChr,2)==0) {
									//InApp課金
									wrk[3]=2;
									ca.am.IABInit();
									stp=3;		//課金状態待ち
								}
								else {
									cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
									SceFileName = StartScriptTbl[SelChr][16];
                                    Game_InitGameWork(0);
									nextjob = 20; stp = 2;
								}
							}
						}

						clsno = -1;
					}
					wrk[0] = clsno;
				}
			break;

			case 2:
				if(cm.fadecnt == 0) {
					// A value of 2 in GameWork[29] lasts only until this menu is left.
					if(GameWork[29] == 2) GameWork[29] = 0;

					cm.layflg = 0;			//レイヤーフラグクリア

					Evt_DelEmotePlayer(0);
					freejob();
					// The billing connection is released on every exit from this menu, whether or
					// not it was opened.
					ca.am.IABFree();
					job = nextjob;
				}
			break;

			case 3:
				// Init results 1 and 2 both go on to the purchase; only 3 is treated as failure.
				if(ca.am.IABInitFlg==1) {
					//初期化正常
					stp = 5;
				}
				else if(ca.am.IABInitFlg==2) {
					stp = 5;
				}
				else if(ca.am.IABInitFlg==3) {
					//初期化失敗
					cm.showdialog(cm.st[97],cm.st[98]);		//InApp接続エラー
					stp = 4;	//ダイアログ待ち
				}
			break;

			case 4:
				//ダイアログ確認後にIAB解放
				if(cm.dialogok!=0) {
					// Every dialog path returns here, so billing is released before input resumes.
					ca.am.IABFree();
					stp = 1;
				}
			break;

			case 5:
				ca.am.PurchaseFlg = 0;
				// The item index is SelChr*3 + slot (0, 1 or 2), e.g. SelChr 2 buying slot 1 uses
				// IAB3_ItemIdTbl[7].
				ca.am.BuyItem(ca.am.IAB3_ItemIdTbl[SelChr*3+wrk[3]]);
				stp=6;
			break;
			case 6:
				if(ca.am.PurchaseFlg!=0) {

					// Codes 1 and 107 both count as owned, so the flag is set and saved; only code
					// 1 logs the purchase and returns straight to input, while 107 shows a dialog
					// first.
					if(ca.am.PurchaseFlg==1 || ca.am.PurchaseFlg==107) {
						//購入成功

						workdata.OnBuyFlg(SelChr,wrk[3]);
						SaveWorkData();

						//購入タグセット
						ChrMenu_SetBuyBtn();

						if(ca.am.PurchaseFlg==1) {
							SetActLog(1,SelChr+1,wrk[3]);
							ca.am.IABFree();
							stp = 1;
						}
						else {
							cm.showdialog(cm.st[59],cm.st[99]);

							stp = 4;
						}
					}

					else if(ca.am.PurchaseFlg==-905) {
						cm.showdialog(cm.st[59],cm.st[101]);

						stp = 4;
					}
					else {
						//購入失敗
						cm.showdialog(cm.st[59],cm.st[100]);

						stp = 4;
					}

				}
			break;
		}

		if(dp != null) {
			cm.dl_set(dp[0]);		//背景

			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
			cm.dl_set(dp[3]);
			cm.dl_set(dp[4]);

			// Character 5 has no third buy button, since dp[6].m is set to null for it.
			if(dp[5].m!=null)		cm.dl_set(dp[5]);
            if(dp[6].m!=null)		cm.dl_set(dp[6]);

			cm.dl_set(dp[7]);

			cm.dl_set(dp[8+0]);
			cm.dl_set(dp[8+1]);
			cm.dl_set(dp[8+12]);	//キャラ名テキスト

			// The badge dp[10] is drawn only while GameWork[29] is 2 and the first item is not yet
			// bought.
			if(GameWork[29]==2 && workdata.ChkBuyFlg(SelChr,0)==0)		cm.dl_set(dp[8+2]);
		}
	}

	/// <summary>
	/// MENU購入ボタン設定
	/// </summary>
	public void ChrMenu_SetBuyBtn() {
		if(workdata.ChkBuyFlg(SelChr,0)==0) {
			dp[0+4].m = im[0+11];		//未課金アイコン
		}
		else {
			dp[0+4].m = im[0+4];		//購入済みアイコン
		}
		if(workdata.ChkBuyFlg(SelChr,1)==0) {
			dp[0+5].m = im[0+12];		//未課金アイコン
		}
		else {
			dp[0+5].m = im[0+5];		//購入済みアイコン
		}

		//キャラ5は表示しない
		if(SelChr!=5) {
			if(workdata.ChkBuyFlg(SelChr,2)==0) {
				dp[0+6].m = im[0+13];		//未課金アイコン
			}
			else {
				dp[0+6].m = im[0+6];		//購入済みアイコン
			}
		}
		else {
			// Clearing the bitmap also keeps this button out of the touch list set up in
			// ChrMenu_SetTouch.
			dp[0+6].m = null;
		}
	}

	/// <summary>
	///  CHRMENU立ち絵セット
	/// </summary>
	public void ChrMenu_SetEmote() {

		Evt_DelEmotePlayer(0);

		String ss =	ChrMenuEmoteTbl[SelChr];

		// Decryption is turned off only for reading the emote file and turned back on right after,
		// so later reads from filebuf[1] are decrypted again.
		cm.filebuf[1].setaes(0);

        byte[] tmpbuf = cm.filebuf[1].UnZipData(ss);
        PsbBuf[0] = tmpbuf;
		tmpbuf = null;

		cm.filebuf[1].setaes(1);

		// If the file could not be unzipped, no emote player is created after the old one is
		// deleted, and the menu shows no standing picture.
		if(PsbBuf[0] != null) {
            final int psize =  PsbBuf[0].length;
			final int fsize = psize;
            // The emote player is created on the GL thread through queueEvent; PsbBuf[0] is read
            // there and cleared afterwards, so it must not be replaced before the queued task
            // runs.
            ca.am.glview.queueEvent(new Runnable() {
                @Override
                public void run() {
                    //EmoteId0設定
                    NDKLib.CreateEmotePlayer(0, PsbBuf[0], fsize);

                    NDKLib.SetEmotePlayerQueuing(0, true);

                    //左寄り
                    NDKLib.SetEmotePlayerPose(0, 1, (int) (-150.0f * cm.smod), (int) (60.0f * cm.smod), 0.8f * cm.smod);

                    PsbBuf[0] = null;
                    System.gc();
                }
            });
		}
	}

	/// <summary>
	/// タッチリスト設定
	/// </summary>
	public void ChrSyo_SetTouch() {
		//タッチリスト設定
		cm.touch_list_clr();
		for(int i=0;i != ChrSyo_TouchTbl.length;i++) {
			adrw d = dp[ChrSyo_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0] = -1;
	}

	public int[] ChrSel_TouchTbl = {
		2,3,4,5,6,7,1,8,
	};
	public int[] ChrMenu_TouchTbl = {
		1,2,3,4,5,6,
	};
	public int[] ChrSyo_TouchTbl = {
		1,2,3,
	};
}
