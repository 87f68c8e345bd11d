package com.d3p.menyoshi2_en;
import android.graphics.Color;

import com.d3p.yuukaku2.NDKLib;

public final class agam {

	// 定数定義

	public static String[] BgmFileNameTbl = new String[]{
		"BGM_000",
		"BGM_001",
		"BGM_002",
		"BGM_003",
		"BGM_004",
		"BGM_005",
		"BGM_010",
		"BGM_011",
		"BGM_012",
		"BGM_013",
		"BGM_014",
		"BGM_015"
	};

	public int[] msgspdtbl = new int[]{
		1,
		2,
		4,
		0
	};

	public String[] LangEvtTbl = new String[]{
		"_jp.mdt",
		"_en.mdt",
		"_ch.mdt"
	};

	public int[] Evt_FadeTbl = new int[]{
		120,
		30,
		15,
		2
	};

	public int[] EvtFadeDPSpdTbl = new int[]{
		10,
		20,
		40,
		100
	};

	// システムで保持するイベント　変数
	public int evtcmd_eflg;														// イベントコマンド　開始時セット  → 以降　処理するフラグ・ワーク
	public String SceFileName;													// メッセージファイル　ファイル名
	public byte[] SceMsgBuf;													// メッセージファイル　バッファ
	private byte[] BaseEvtData;													// コードバッファ
	private int[] pCurEvtData;													// コードポインタ保持
	private int[] EvtData;														// ステータス保持
	public int gm_stp;															// メインステップ
	public int EvtNextFlg;														// 今かえってる途中？
	public int EvtSPBUFlg;														// どっちがかわってんの？って再処理のチェック用
	public String[] SPFileName;													// キャラファイル　デコード時の保持　ファイル名
	public String BUFileName;													// 背景ファイル　デコード時の保持　ファイル名
	public String BGFileName;													// BGファイル　デコード時の保持　ファイル名
	public int[] GameWork;														// 内部ワーク定義
	public int[] EvtFlgBuf;														// イベントフラグ ワーカー
	public int SelChr;
	private adrw[] gm_dp;
	public acmn cm;
	public acan ca;
	public cworkdata workdata;

	public void SetLangEvtMsg(){
		// 言語のイベントテキストデータをセット
		if(SceFileName != null && cm.java_strlength(SceFileName) != 0){
			if(SceMsgBuf != null)	SceMsgBuf = null;
			cm.java_strcpy(SceFileName);
			cm.java_strcat(LangEvtTbl[workdata.Lang]);

			SceMsgBuf = cm.filebuf[1].UnZipData("script/" + cm.io_str);

			// Falls back to language 0 and retries; if the language 0 file is also missing this
			// recursion would not end.
			if(SceMsgBuf == null){	// テキストファイルが見つからない時は言語ＩＤ０のテキストを読み込む
				workdata.Lang = 0;
				cm.font_init(workdata.Lang);
				cm.word_decode(workdata.Lang);
				cm.SetResFile(workdata.Lang);
				SetLangEvtMsg();
			}
			else{
				SetEvtMsg();
			}
		}
	}

	public void SetEvtTouchDef(){
		SetEvtTouch();

		if(GameWork[13] == 0){
			if(GameWork[27] == 1)
				cm.touch_list_set(0, 0, 1080, 720, 7);
			else
				cm.touch_list_set(0, 100, 1080, 620, 5);
		}
		else{
			int i;

			for(i = 0; i != GameWork[13]; i++){
				adrw d = gm_dp[i + 7];
				cm.touch_list_set(d.x, d.y, d.w, d.h, i + 10);
			}
		}
	}

	public void ResetEvtMsgCmd(){
		byte[] tmp = new byte[32];

		if(GameWork[9] != 0){
			byte[] stk = BaseEvtData;
			// Runs the message command against a 32-byte scratch buffer so the saved message
			// number can be replayed without touching the loaded script; the real buffer is
			// restored afterwards.
			BaseEvtData = tmp;

			int mno = GameWork[11] - 1;
			// Builds a one-command script: opcode 0x0f then the message number low byte first,
			// matching the order EvtCmd_Msg reads. For example message 300 is stored as 44, 1.
			tmp[0] = 0x0f;
			tmp[1] = (byte)(mno & 0xff);
			tmp[2] = (byte)(mno / 256);

			// Log is switched off during the replay so the same line is not written to the message
			// log twice.
			cm.MsgLogFlg = 0;
			EvtCmd_Msg(0);
			cm.MsgLogFlg = 1;

			BaseEvtData = stk;
		}

		if(GameWork[13] != 0){
			GameWork[13] = 0;
			EvtCmd_Select(GameWork[25]);
		}
	}

	public void SetLoadGame(){
		byte[] tmp = new byte[32];
		byte[] stk = BaseEvtData;
		BaseEvtData = tmp;

		// BGM
		if(GameWork[12] != -1)
			playbgm(GameWork[12]);

		// BG
		if(BGFileName != null && cm.java_strlength(BGFileName) != 0)
			Evt_SetBGFile(BGFileName);

		// BU
		if(BUFileName != null && cm.java_strlength(BUFileName) != 0){
			GameWork[38] = 0;
			Evt_SetBUFile(BUFileName);
		}

		// SP
		int i;
		for(i = 0; i != 3; i++){
			if(SPFileName[i] != null && cm.java_strlength(SPFileName[i]) != 0){
				GameWork[i + 39] = 0;
				Evt_SetSPFile(SPFileName[i], i);
				// Each character load is spaced out by a short pause on this thread before the
				// next one starts.
				try{Thread.sleep(200);}catch(Exception e){}
			}
		}

		// メッセージ表示
		if(GameWork[9] != 0){
			int mno = GameWork[11] - 1;

			// A negative index means no message was shown yet (GameWork[11] is zero), so nothing
			// is replayed.
			if(mno < 0)	;
			else{
				tmp[0] = 0x0f;
				tmp[1] = (byte)(mno & 0xff);
				tmp[2] = (byte)(mno / 256);

				EvtCmd_Msg(0);
			}
		}

		// 選択肢表示
		if(GameWork[13] != 0){
			// EvtCmd_Select only builds the choices while GameWork[13] is zero, so it is cleared
			// first to force a rebuild.
			GameWork[13] = 0;
			// The select command reads its choices from the real script at the saved position, so
			// the real buffer must be back before EvtCmd_Select runs.
			BaseEvtData = stk;
			EvtCmd_Select(GameWork[25]);
		}

		// ワーク変数セット
		EvtData[0] = GameWork[30];
		EvtData[1] = GameWork[31];
		EvtData[2] = GameWork[32];
		EvtData[3] = GameWork[33];

		BaseEvtData = stk;
		cm.fadeinit(0, 15, 0xff000000);
	}

	public void SetEvtTouch(){
		cm.touch_list_clr();

		if(GameWork[27] != 1){
			adrw d;

			d = gm_dp[15];
			cm.touch_list_set(d.x - 12, d.y - 12, d.w + 24, d.h + 24, 0);
			d = gm_dp[16];
			cm.touch_list_set(d.x - 12, d.y - 12, d.w + 24, d.h + 24, 1);
			d = gm_dp[17];
			cm.touch_list_set(d.x - 12, d.y - 12, d.w + 24, d.h + 24, 2);
			d = gm_dp[18];
			cm.touch_list_set(d.x - 12, d.y - 12, d.w + 24, d.h + 24, 3);
		}
		GameWork[10] = -1;
	}

	// イベント処理

	private int ChkEvtFadeEnd(){
		if(cm.fadecnt == 0)	return 1;
		return 0;
	}

	// コマンド処理　関数
	private int EvtCmd_End(int psp){
		pCurEvtData[1] = 0;
		pCurEvtData[3] = 0;
		return 0;
	}

	private int EvtCmd_FlgOn(int psp){
		WorkBitOn(EvtFlgBuf, 0, BaseEvtData[psp + 1] & 0xff);
		return psp + 2;
	}

	private int EvtCmd_FlgOff(int psp){
		WorkBitOff(EvtFlgBuf, 0, BaseEvtData[psp + 1] & 0xff);
		return psp + 2;
	}

	private int EvtCmd_FlgOnJp(int psp){
		// Jump target is a 16-bit little-endian script offset taken from bytes 2 and 3; if the
		// flag is clear the command is skipped as 4 bytes.
		return (WorkBitChk(EvtFlgBuf, 0, BaseEvtData[psp + 1] & 0xff) != 0)?((BaseEvtData[psp + 2] & 0xff) + (BaseEvtData[psp + 2 + 1] & 0xff) * 256):(psp + 4);
	}

	private int EvtCmd_FlgOffJp(int psp){
		return (WorkBitChk(EvtFlgBuf, 0, BaseEvtData[psp + 1] & 0xff) == 0)?((BaseEvtData[psp + 2] & 0xff) + (BaseEvtData[psp + 2 + 1] & 0xff) * 256):(psp + 4);
	}

	private int EvtCmd_Wait(int psp){
		if(pCurEvtData[2] != 0){
			pCurEvtData[2]--;
			if(pCurEvtData[2] == 0)	return psp + 2;
		}
		else	pCurEvtData[2] = (BaseEvtData[psp + 1] & 0xff) / 3 + 1;

		// Returning 0 keeps the script pointer on this command, so it is re-run next frame.
		return 0;
	}

	private int EvtCmd_Sys(int psp){
		return psp + 2;
	}

	public void Evt_SetEndFlg(int no){
		int chrno = GameWork[0];

		if(chrno != 5){	// おまけシーンではない
			// Sets the next step from whether either ending was already seen, then records the new
			// ending and saves.
			if(workdata.ChkEndFlg(chrno, 0) == 0 && workdata.ChkEndFlg(chrno, 1) == 0)	gm_stp = 13;
			else gm_stp = 15;
			workdata.OnEndFlg(chrno, no);

			SaveWorkData();
		}
		else{	// おまけシーンのEND指定
			gm_stp = 7;
		}
	}

	private int EvtCmd_Next(int psp){
		String ss = GetStringData(psp + 1);

		// java_strequals returns 0 on a match, so every test here reads as equal when it equals 0.
		if(cm.java_strequals(ss, "1SYO") == 0){
			workdata.ChrABL_1Syo[SelChr] = GameWork[SelChr + 55];	// 1章相性の保存

			// After the first chapter, a bought character continues into its second script instead
			// of ending.
			if(workdata.ChkBuyFlg(SelChr, 0) != 0)	ss = StartScriptTbl[GameWork[0]][1];

			SaveWorkData();
		}

		if(cm.java_strequals(ss, "END") == 0 || cm.java_strequals(ss, "1SYO") == 0){	// 終了
			Evt_SetSkipModeOff();
			cm.fadeinit(1, 15, 0xff000000);
			pCurEvtData[1] = 0;
			pCurEvtData[3] = 0;

			gm_stp = 7;
		}
		else if(cm.java_strequals(ss, "END1") == 0){
			Evt_SetSkipModeOff();
			cm.fadeinit(1, 120, 0xff000000);
			pCurEvtData[1] = 0;
			pCurEvtData[3] = 0;
			Evt_SetEndFlg(0);
		}
		else if(cm.java_strequals(ss, "END2") == 0){
			Evt_SetSkipModeOff();
			cm.fadeinit(1, 120, 0xff000000);
			pCurEvtData[1] = 0;
			pCurEvtData[3] = 0;
			Evt_SetEndFlg(1);
		}
		else{
			// 新しいスクリプト取得
			if(GameWork[0] != 5){	// おまけシーンでは既読フラグを更新しない
				int i;
				// Marks as read every start script entry for this character whose name matches the
				// next script.
				for(i = 0; i != 17; i++){
					if(cm.java_strequals(ss, StartScriptTbl[GameWork[0]][i]) == 0){
						workdata.OnReadFlg(GameWork[0], i);	// 読み込むスクリプトの既読フラグを更新
					}
				}
			}

			SaveWorkData();

			SceFileName = ss;

			ClrEvtRes();
			SetEvtRes();

			// Only step 8 fades out and clears the scene before loading; other steps keep the
			// current scene and let EvtNextFlg suppress everything but the script change.
			if(gm_stp == 8){	// 空中回廊だけ新スクリプトのロードにフェードアウトを挟む
				gm_stp = 10;
				gm_dp[0].m = null;
				GameWork[34] = 1;	// 回廊背景表示フラグON
				cm.fadeinit(1, 1, 0xff000000);
				Evt_SetSkipModeOff();
				ClrBU(1);
				ClrSP(1);
				stopbgm();
			}
			else{
				// 前スクリプトの背景処理をそのままつかいたいのでＭＤＴのワーク状態だけは維持したまま変更
				EvtNextFlg = 1;	// この変数が１の間はＭＤＴファイルの変更以外の処理を無視
				// -1 makes EvtSetNextFlgChk clear both the background and characters once the fade
				// ends.
				EvtSPBUFlg = -1;
			}
		}

		return 0;
	}

	private int EvtCmd_Quake(int psp){
		GameWork[7] = BaseEvtData[psp + 1] & 0xff;
		GameWork[8] = 0;
		return psp + 2;
	}

	private void SetEvtMsg(){
		cm.msg_ctrl(2);					// メッセージファイルのセット

		cm.msg_ctrl(0);					// メッセージクリア

		cm.msg_wrk[0] = 1;				// ウィンドウ種類指定
		cm.msg_wrk[1] = -1;				// ウィンドウ画像ＩＤ指定

		if(workdata.Lang == 1){
			cm.msg_wrk[10] = 2;								// メッセージ行数指定
			cm.msg_wrk[12] = 90;							// メッセージ開始位置
			cm.msg_wrk[13] = cm.fhT + 590 + cm.fhT / 2;		// メッセージ開始位置
			cm.msg_wrk[14] = 900;							// メッセージ指定幅（アイコンとかぶらないように注意！）
			cm.msg_wrk[15] = cm.fhT * 2 + 8 + 4;			// サイズ指定　１文字の縦サイズ

			cm.msg_wrk[6] = Color.rgb(255, 255, 255);		// 枠線色
			cm.msg_wrk[7] = Color.rgb(0, 0, 0);				// 文字色
			cm.msg_wrk[9] = 34;								// 表示効果ビットフラグ
		}
		else{
			cm.msg_wrk[10] = 3;								// メッセージ行数指定
			cm.msg_wrk[12] = (1080 - (16 * (cm.fwT * 2))) / 2;	// メッセージ開始位置
			cm.msg_wrk[13] = cm.fhT + 590;					// メッセージ開始位置
			cm.msg_wrk[14] = 641;							// メッセージ指定幅（アイコンとかぶらないように注意！）
			cm.msg_wrk[15] = cm.fhT * 3 + 8 + 4;			// サイズ指定　１文字の縦サイズ

			cm.msg_wrk[6] = Color.rgb(255, 255, 255);		// 枠線色
			cm.msg_wrk[7] = Color.rgb(0, 0, 0);				// 文字色
			cm.msg_wrk[9] = 34;								// 表示効果ビットフラグ
		}

		cm.msg_wrk[8] = workdata.MsgSpd;					// メッセージ速度
		cm.msg_flg |= 2;

		// メッセージ描画の作成＆文字解析
		cm.msg_ctrl(1);
		cm.txtbuf = SceMsgBuf;
		cm.wordbuf2 = SceMsgBuf;
	}

	private int ChkEvtMsgEnd(){
		if(cm.msg_wrk[3] != -1){	// 枠内に文字がある？
			Evt_SetEvtMsgSpd();

			if((cm.msg_flg & 1) == 0){		// 送り速度アップコマンドを読み込んでいない？

				int skip = 0;

				if(GameWork[4] != 0){
					cm.msg_wrk[8] = 0;
					skip = 1;
				}

				// While the fast mode is active, the message is forced on after 20 checks even
				// without input.
				if((cm.msg_flg & 0xc) != 0 && GameWork[27] == 1){	// ×速度
					GameWork[28]++;
					if(GameWork[28] >= 20)
						skip = 1;
				}

				if((cm.msg_flg & 8) != 0){			// 終了コマンドを読み込んでいる？
					// The wait for the key only applies when bit 2 is set; otherwise, or once key
					// state 1 or skip is seen, the message ends.
					if((cm.msg_flg & 2) == 0 || ((cm.msg_flg & 2) != 0 && GameWork[5] == 1) || skip == 1){	// ボタンチェックがかかっている場合処理スピードも関係
						cm.msg_ctrl(6);
						GameWork[5] = 2;
					}
					else{
						GameWork[21] = 0;	// ×キーisDown状態のクリア
					}
					Evt_StopEmoteMouth();
				}
				else{													// 読み込んでいない
					if((cm.msg_flg & 4) != 0){
						if((cm.msg_flg & 2) == 0 || ((cm.msg_flg & 2) != 0 && GameWork[5] == 1) || skip == 1){
							GameWork[5] = 2;
							return 1;
						}
						GameWork[21] = 0;	// ×キーisDown状態のクリア
						Evt_StopEmoteMouth();
					}
					else{
						if(GameWork[5] == 1){
							cm.msg_wrk[8] = 0;
							GameWork[5] = 2;
						}
					}
				}
			}

			return 0;
		}
		else	return 1;
	}

	public void Evt_SetEmoteMouth(String name){
		GameWork[23] = 0;	// 口キャラＩＤ

		for(int pos = 0; pos != 4; pos++){
			// EmoteChrTbl rows are 5 entries wide and end at a row whose first entry is empty;
			// columns 2 and up hold the name per language.
			for(int i = 0; cm.java_strlength(EmoteChrTbl[i * 5 + 0]) != 0; i++){
				if(cm.java_indexOf(name, EmoteChrTbl[i * 5 + 2 + workdata.Lang], 0) != -1){
					if(GameWork[pos + 38] == i + 1){
						final int fpos = pos;
						// Player index is the slot plus four times the slot's variant number in
						// GameWork[50+slot].
						final int ppos = pos + GameWork[pos + 50] * 4;
						// Native emote calls are queued onto the GL thread rather than made from
						// here.
						ca.am.glview.queueEvent(new Runnable(){
							public void run(){
								NDKLib.SetEmotePlayerPose(ppos, GameWork[fpos + 42] * 4 + 2, -1000, 0, 0);	// 口パク
							}
						});

						GameWork[23] = pos + 1;	// 口キャラＩＤ
						evtcmd_eflg = 4;	
						return;
					}
				}
			}
		}
	}

	public void Evt_StopEmoteMouth(){
		if(GameWork[23] != 0){	// 口キャラＩＤ
			final int fpos = GameWork[23] - 1;
			final int ppos = fpos + GameWork[fpos + 50] * 4;
			ca.am.glview.queueEvent(new Runnable(){
				public void run(){
					NDKLib.SetEmotePlayerQueuing(ppos, false);
					NDKLib.SetEmotePlayerPose(ppos, GameWork[fpos + 42] * 4 + 1, -1000, 0, 0);
					NDKLib.SetEmotePlayerQueuing(ppos, true);
				}
			});

			GameWork[23] = 0;	// 口キャラＩＤ
		}
	}

	private int EvtCmd_Msg(int psp){
		// Message number is stored low byte first at offset 1, so bytes 0x2c,0x01 give 300.
		int msgno = (BaseEvtData[psp + 2] & 0xff) * 256 + (BaseEvtData[psp + 1] & 0xff);

		// Waits until any fade has finished and the previous message is done before showing the
		// next.
		if(ChkEvtFadeEnd() == 0)	;
		else if(ChkEvtMsgEnd() == 0)	;																	// メッセージが終わった合図以降実行
		else{
				// Stored as number plus one so that zero means no message; load and reset subtract
				// one.
				GameWork[11] = msgno + 1;

				// 表示
				cm.msg_flg |= 2;

				cm.msg_ctrl(13);

				cm.msg_wrk[3] = msgno + 1;
				cm.msg_wrk[6] = Color.rgb(248, 248, 248);				// 文字色
				cm.msg_wrk[7] = Color.rgb(4, 4, 4);

				GameWork[9] = 1;	// 名前書き込み状態

				cm.msg_wrk[18] = msgno;
				cm.msg_ctrl(11);	// 名前テキストの取得

				// 名前置き換え
				if(cm.java_strequals(cm.word_str, "△△△△") == 0)	cm.word_str = workdata.PcFName;

				if(cm.java_strequals(cm.word_str, "○○○○") == 0)	cm.word_str = workdata.PcLName;

				if(cm.java_strequals(cm.word_str, "△△△△○○○○") == 0)	cm.word_str = workdata.PcFName + workdata.PcLName;

				if(workdata.Lang == 1){
					gm_dp[6].x = cm.msg_wrk[12];
					gm_dp[6].f = 34;
					gm_dp[6].s = cm.word_str;
				}
				else{
					gm_dp[6].x = cm.msg_wrk[12] - (cm.fwT * 2);
					gm_dp[6].y = cm.msgfn[0].y;
					gm_dp[6].f = 36;
					gm_dp[6].s = cm.word_str;
				}
				// キャラ口パク
				if(GameWork[4] == 0 && workdata.MsgSpd != 3)
					Evt_SetEmoteMouth(cm.word_str);

				if(cm.java_strequals(cm.word_str, "　") != 0 && cm.MsgLogFlg != 0)	cm.SetMsgLog(cm.word_str);

				Evt_SetEvtMsgSpd();

				cm.txtbuf = SceMsgBuf;
				cm.msg_ctrl(4);	// メッセージ表示
				GameWork[28] = 0;	// ×高速化カウンタクリア

				if(workdata.Lang == 1)	gm_dp[6].y = cm.msgfn[0].y - cm.fhT - 4;
				else	gm_dp[6].y = cm.msgfn[0].y;
				GameWork[3] = 1;	// メッセージ表示状態

			return psp + 3;
		}

		return 0;
	}

	public String Evt_MakeNameTrim(String ss){
		int len = cm.java_GetStringWidth(ss);
		// Names 124 pixels wide or more drop one character at a time until the text plus an
		// ellipsis fits.
		if(len >= 124){
			do{
				cm.java_substring(ss, 0, cm.java_strlength(ss) - 1);
				ss = cm.io_str;
			}
			while(cm.java_GetStringWidth(ss + "…") >= 124);

			ss = cm.io_str + "…";
		}

		return ss;
	}

	public void Evt_SetEvtMsgSpd(){
		if(GameWork[27] == 1)	cm.msg_wrk[8] = 1;
		else	cm.msg_wrk[8] = msgspdtbl[workdata.MsgSpd];
	}


	private int EvtCmd_MsgClose(int psp){
		if(ChkEvtMsgEnd() != 0){
			cm.msg_ctrl(5);
			cm.msg_flg &= ~0x10;
			GameWork[9] = 0;

			cm.SetMsgLog("\n");

			return psp + 1;
		}
		return 0;
	}

	private int EvtCmd_MsgWait(int psp){
		if(ChkEvtMsgEnd() == 0)		return 0;
		else{
			cm.msg_flg &= ~2;
			return psp + 1;
		}
	}

	private int EvtCmd_Select(int psp){
		if(ChkEvtMsgEnd() != 0 && GameWork[13] == 0){
			for(int i = 0; i != 4; i++)	gm_dp[i + 11].s = "";

			// Choice texts are consecutive message numbers starting at the little-endian number in
			// bytes 2 and 3; byte 1 is the count, up to the four slots cleared above.
			int msgno = (BaseEvtData[psp + 3] & 0xff) * 256 + (BaseEvtData[psp + 2] & 0xff);
			int smax = BaseEvtData[psp + 1] & 0xff;

			for(int i = 0; i != smax; i++){
				cm.msg_wrk[18] = msgno;

				cm.msg_ctrl(11);	// メッセージ内容を取得
				if(cm.java_indexOf(cm.word_str, "△△△△", 0) != -1)	cm.word_str = cm.word_str.replaceAll("△△△△", workdata.PcFName);

				gm_dp[i + 11].s = cm.word_str;

				// 選択肢にメッセージ
				gm_dp[i + 7].setcolorfill(null);

				msgno++;
			}

			GameWork[13] = smax;	// 選択肢表示状態
			// The command's script offset is saved so a loaded game can rebuild the same choices.
			GameWork[25] = psp;	// セレクトのスクリプト位置を記録
			SetEvtTouchDef();

			GameWork[21] = 0;	// ×キーisDown状態のクリア
		}

		return 0;
	}

	private int EvtCmd_MOF(int psp){
		GameWork[3] = 0;
		return psp + 1;
	}

	private int EvtCmd_MON(int psp){
		GameWork[3] = 1;
		return psp + 1;
	}

	private int EvtCmd_Bgm(int psp){
		String ss = GetStringData(psp + 1);
		int len = cm.java_strlength(ss);

		int i = -1;
		if(len != 0){
			for(i = 0; i != BgmFileNameTbl.length; i++){
				if(cm.java_strequals(ss, BgmFileNameTbl[i]) == 0)	break;
			}

			if(EvtNextFlg == 0)	playbgm(i);
		}
		else{
			if(EvtNextFlg == 0)	stopbgm();
		}
		// An unknown name leaves i equal to the table length and that value is recorded.
		GameWork[12] = i;	// BGMの番号記録
		// Skips opcode, the name bytes and one terminating byte; an empty name stops the music and
		// stores -1.
		return psp + len + 1 + 1;
	}

	public void EvtSetNextFlgChk(){
		if(EvtNextFlg != 0){	// 次のファイルのロードのためのフェードアウト(白・黒)が終わった場合
			playbgm(GameWork[12]);
			if(EvtSPBUFlg == -1)	{ ClrBU(1); ClrSP(1); }

			EvtNextFlg = 0;
		}
	}

	private int EvtCmd_FadeIn(int psp){
		// Waits three extra calls before acting on a fade in.
		if(GameWork[26] <= 2){	// 変数ループカウンタ
			GameWork[26]++;
			return 0;
		}

		EvtSetNextFlgChk();	// 次シナリオに行く前のフェードだった場合今までに設定したパラメータの復帰処理

		GameWork[26] = 0;

		int no = BaseEvtData[psp + 1] & 0xff;
		int spd = BaseEvtData[psp + 2] & 0xff;

		// A fade in is only started when no fade runs and the last fade was an out fade.
		if(cm.fadecnt == 0 && cm.fadetype == 1){
			if(no == 0)	cm.fadeinit(0, Evt_FadeTbl[spd], 0xff000000);
			else	cm.fadeinit(0, Evt_FadeTbl[spd], 0xffffffff);
		}

		return psp + 3;
	}

	private int EvtCmd_FadeOut(int psp){
		// The fade out that precedes a script change is skipped, and state 2 marks it as consumed.
		if(EvtNextFlg == 1){	// 次シナリオに行く場合の黒フェードだった場合は無視
			EvtNextFlg = 2;
			return psp + 3;
		}

		// First call starts the fade and waits; the second call moves on and clears the counter.
		if(GameWork[26] == 0){	// フェードアウト前
			GameWork[26] = 1;

			int no = BaseEvtData[psp + 1] & 0xff;
			int spd = BaseEvtData[psp + 2] & 0xff;

			if(cm.fadecnt == 0 && cm.fadetype == 0){
				if(no == 0)	cm.fadeinit(1, Evt_FadeTbl[spd], 0xff000000);	// 0 = 黒
				else{	cm.fadeinit(1, Evt_FadeTbl[spd], 0xffffffff); }		// 1 = 白
			}

			GameWork[24] = 1;
			return 0;
		}
		else{	// フェードの完了チェック
			GameWork[26] = 0;
			return psp + 3;
		}
	}

	public void SetEvtFadeDP(int dp, int spd){
		gm_dp[dp].setalpha(0);
		gm_dp[dp].alphaadd = EvtFadeDPSpdTbl[spd];
		// Skip mode shows the image at once.
		if(GameWork[4] != 0)
			gm_dp[dp].alphaadd = 255;
	}
}
