package com.d3p.menyoshi2_en;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

/**
 * Frame-driven state machine: main() runs once per tick and dispatches on job. Each handler
 * advances its own stp and changes job to switch screens.
 */
public final class agam {
	private static final int
	 JOB_OWARI = 0
	,JOB_GAMESTART		= 10
	,JOB_GAME			= 20
	,JOB_LANG			= 15
	,JOB_TITLE			= 22
	,JOB_CONF			= 23
	,JOB_GALL			= 26
	,JOB_SAVE			= 28
	,JOB_CHRSEL			= 30
	,JOB_CHRMENU			= 27
	,JOB_CHRSYO			= 31
	,JOB_CONF2			= 32
	,JOB_SYOUSEL			= 33
	,JOB_HIKI0			= 34
	,JOB_HIKI1			= 35
	,JOB_ASOBI			= 36
	,JOB_YOKU			= 37
	,JOB_OTOI			= 38
	,JOB_ASOBI_B		= 39
	,JOB_MAIN			= 29
	,JOB_SYS_S			= 40
	,JOB_SYS_RESERVE	= 41
	,JOB_ERR			= 43
	,JOB_SITE			= 46
	,JOB_CHKUSERID		= 45
	,JOB_NAME_IN		= 25
	,JOB_SPLASH = 47
	;
	private static final int
	 STEP_INIT	= 0;
	
	// ---------------------------------------------------------------------------------
	// ハードウェア
	public acmn			cm;
	public acan			ca;
	public agam(acmn cm){
		this.cm = cm;
		ca = cm.ca;
		PsbBuf = new byte[6][];
		// Each short in dat is built from two consecutive bytes of cm.dat[0], low byte first, so
		// dat has half as many entries. An odd trailing byte would make the loop read past the
		// end.
		dat = new short[cm.dat[0].length / 2];
		for(int i=0;i<cm.dat[0].length;i+=2){
			int ld = cm.dat[0][i + 0];
			int hd = cm.dat[0][i + 1];
			// Java bytes are signed, so the low byte is lifted back to 0..255 before OR-ing.
			// Otherwise a negative low byte would sign-extend over the high bits. Example: bytes
			// 0xF0,0x01 give 0x01F0 = 496.
			if(ld < 0){ ld += 256; }
			int c = ld | (hd << 8);
			dat[i/2] = (short)c;
		}
		// The raw byte buffer is dropped once it has been copied into dat, so nothing should read
		// cm.dat[0] after construction.
		cm.dat[0] = null;
		// 0x28 is JOB_SYS_S (40), so the first frame runs sysstart, which loads save data and then
		// moves to JOB_CHKUSERID.
		job = 0x28;
		sk = new int[8];
		svdt = new int[2048];
		retjob = new int[60];
		workdata = new cworkdata();
		SPFileName = new String[3];
	}

	/**
	 * Per-frame entry point. While dbgflg is set only the debug menu runs, and fade, playtime and
	 * the cm.fg bits are left untouched.
	 */
	public	void		main(){
		ptm++;
		if(dbgflg){ dbg_menu(); }else{
			int old = job;
			if(job == JOB_GAME		)	{ Game_Main(); }else
			if(job == JOB_CONF		)	{ Conf_Main(); }else
			if(job == JOB_TITLE		)	{ Title_Main(); }else
			if(job == JOB_NAME_IN  )   { Name_Main();}else
			if(job == JOB_GALL		)	{ Gall_Main(); }else
			if(job == JOB_SAVE		)	{ Save_Main(); }else
			if(job == JOB_MAIN	 )	{ Main_Main(); }else
			if(job == JOB_CHRSEL	)	{ ChrSel_Main();}else
			if(job == JOB_CHRMENU	)	{ ChrMenu_Main(); }else
			if(job == JOB_CHRSYO	)	{ ChrSyo_Main(); }else
			if(job == JOB_CONF2		)	{ Conf_Main2(); }else
			if(job == JOB_SYOUSEL	)	{ Syousel_Main(); }else
			if(job == JOB_HIKI0	)	{ Hiki0_Main(); }else
			if(job == JOB_HIKI1	)	{ Hiki1_Main(); }else
			if(job == JOB_ASOBI	)	{ Asobi_Main(); }else
			if(job == JOB_YOKU	)	{ Yoku_Main(); }else
			if(job == JOB_OTOI	)	{ Otoi_Main(); }else
			if(job == JOB_ASOBI_B	)	{ Asobi_B_Main();}else
			if(job == JOB_GAMESTART	)	{
				SceFileName = "test";
				Game_InitGameWork(0);
				job = JOB_GAME;
			}else
			if(job == JOB_LANG	)	{ Lang_Main(); }else
			{
				sysmain();
			}
			// Any job change made during this frame resets stp, so the next screen always starts
			// at STEP_INIT on the following tick.
			if(job != old){ stp = STEP_INIT; }
			cm.fadeloop();
			playtime++;

			// Bit 0x100 is set and bit 2 is cleared after every normal frame, even when the job
			// changed.
			cm.fg |= 0x100;
			cm.fg &= ~2;
		}
	}
	public	int 		ptm;
	/**
	 * Releases the per-screen resources: images, sprites and draw/text entries. It also clears the
	 * touch list and sets bit 0x80 of cm.fg. Each group is only walked when its count is nonzero,
	 * and null slots are skipped.
	 */
	public 	void  	freejob(){
		cm.fg |= 0x80;
		if(imcnt != 0){
			for(int i=0;i!=imcnt;i++){
				if(im[i] != null){
					cm.clrimg(im,i);
				}
			}
			// The arrays are dropped together with their counts, so a later freejob does nothing
			// until a screen allocates again.
			im = null;
			imcnt = 0;
		}
		if(spcnt != 0){
			for(int i=0;i!=spcnt;i++){
				if(sp[i] != null){
					sp[i].delaspr();
					if(sp[i].wk != null){ sp[i].wk = null; }
					sp[i] = null;
				}
			}
			sp = null;
			spcnt = 0;
		}
		if(dpcnt != 0){
			for(int i=0;i!=dpcnt;i++){
				if(dp[i] != null){
					dp[i] = null;
				}
			}
			dp = null;
			dpcnt = 0;
		}
		if(fncnt != 0){
			for(int i=0;i!=fncnt;i++){
				if(fn[i] != null){
					fn[i] = null;
				}
			}
			fn = null;
			fncnt = 0;
		}
		wrk = null;
		cm.touch_list_clr();
		cm.fg |= 0x80;
	}
	// ---------------------------------------------------------------------------------
	// プライベート変数
	private int			dpcnt;
	private	adrw		dp[];
	private int			fncnt;
	private	adrw		fn[];
	private int			imcnt;
	private	Bitmap		im[];
	private int			spcnt;
	private	aspr		sp[];
	private	int[]		wrk;

	public	boolean		dbgflg = false;
	private	int			dbgstp;
	private	adrw		dbgfn[];
	private static	String		dbgstr[] = {"山田テスト","佐藤テスト"};
	private static	int			dbgjob[] = {JOB_OWARI,JOB_GAMESTART};
	private	int			dbgsel;
	public	int[]		msgspdtbl = {1,2,4,0};
	public String []	LangEvtTbl = new String[]{"_jp.mdt","_en.mdt","_ch.mdt"};
	public	int			Evt_FadeTbl[] = {120,30,15,2};
	public	int			EvtFadeDPSpdTbl[] = {10,20,40,100};
	
	// ---------------------------------------------------------------------------------
	// セーブ変数
	// ゲームワーク
	public	int[]		GameWork;
	public	int[]		EvtFlgBuf;
	public	int			NewSaveFlg;
	public	String		SceFileName;
	public	int			nextjob;
	public	int			stp;
	public	int			job;
	public	int			playtime;
	public	byte[][]	PsbBuf;
	public	short[]		dat;
	public	int[]		sk;
	public	int[]		svdt;
	public	int[]		retjob;
	public	cworkdata	workdata;
	public  String[]	SPFileName;
	/**
	 * Rows of the layout tables hold seven ints. The last two are a width and height, and row 0 is
	 * the full 1080x720 screen. Several leading values are written with a 0 prefix, making them
	 * octal literals, which is harmless only while they stay below 8. That is why 8 and 9 are
	 * written without it.
	 */
	public	int[][]		GMMenu_adrw_Tbl = new int[][]{
			{0,0,0,0,0,1080,720,},
			// メイン
			{01,150,142,0,0,208,128},
			// ギャラリ
			{02,436,142,0,0,208,128},
			// チャレンジ担任
			{03,722,142,0,0,208,128},
			// チェックシーン
			{05,150,330,0,0,208,128},
			// セーブ
			{04,840,576,0,0,208,128},
			// 設定
			{06,436,330,0,0,208,128},
			// ダウンロード
			{07,285,480,0,0,510,80,},
			// 次
			{8,615,498,0,0,50,45},
			// 前
			{8,685,498,0,0,50,45},
				
				
	};
	
	public	int[]		GMMenu_TouchTbl = {01,02,03,05,04,06};
	public 	int [][]	Conf_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			// テキストスピード、ラベル、バー、シルエット
			{01,30,185,0,0,240,50,},
			{02,280,180,0,0,190,60,},
			{03,480,180,0,0,190,60,},
			// ＢＧＭＯＦＦ、ラベル、終了、有効、無効
			{04,30,265,0,0,240,50},
			{05,280,260,0,0,190,60},
			{06,480,260,0,0,190,60,},
			// ＳＥ、ラベル、有効、無効
			{07,680,260,0,0,190,60},
			{8,880,260,0,0,190,60},
			// 戻る
			{9,840,576,0,0,208,128},
			// 音声、ラベル、有効、無効
			{10,30,345,0,0,240,50},
			{11,280,340,0,0,190,60},
			{12,480,340,0,0,190,60,},
			// 回想、ラベル、有効、無効
			{13,680,340,0,0,190,60},
			// 言語、ラベル、ボタン
			{14,30,105,0,0,240,50},
			{15,280,100,0,0,400,50},
			// バー
			{16,280,95,0,0,40,60},
			// 日本、アメリカ
			{17,808,82,0,0,250,120},
			{18,32,584,0,0,380,120},
			
	};
	public	int[] Conf_TouchTbl = {9,18};
	public	int [][]Name_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
					
			// 決定
			{01,390,552,0,0,300,128},
					
	};
	
	public	int [] Name_TouchTbl = {01};
	public	int [][] Title_adrw_Tbl = {
			{0,0,0,0,0,1080,720},
			
			// タイトル
			{01,142,600,0,0,276,64},
			
	};
	public int [][] Gall_adrw_Tbl =
	{
			{00,00,00,0,0,1080,720},
					
			// ４枚のサムネイル
			{01,160,112,0,0,300,200,},
			{02,620,112,0,0,300,200,},
			{03,160,342,0,0,300,200,},
			{04,620,342,0,0,300,200,},
					
			// 戻る
			{05,840,576,0,0,208,128,},
			{06,20,310,0,0,100,100,},
			{07,960,310,0,0,100,100,},
			//サムネイル
			{00,00,00,0,0,1080,720,},
	};
	public	int[]		Gall_TouchTbl = {01,02,03,04,05,06,07};
	public	int[][]		Save_adrw_Tbl = {
			{0,0,0,0,0,1080,720},
			
			// セーブ枠
			{01,20,92,0,0,500,155,},
			{01,560,92,0,0,500,155,},
			{01,20,257,0,0,500,155,},
			{01,560,257,0,0,500,155,},
			{01,20,422,0,0,500,155,},
			{01,560,422,0,0,500,155,},
			
			// 戻る
			{02,840,576,0,0,208,128,},
			
	};
	public	int[]		Save_TouchTbl = {01,02,03,04,05,06,07};
	public	int[][]		Main_adrw_Tbl = {
			{0,0,0,0,0,1080,720},
			{01,650,200,0,0,380,120,},
			{02,650,60,0,0,380,120,},
			{03,650,340,0,0,380,120,},
			{04,620,530,0,0,140,128,},
			{05,770,530,0,0,140,128,},
			{06,0,0,0,0,1080,720,},
			{07,920,530,0,0,140,128,},
			{8,30,404,0,0,576,90,},
			{9,30,514,0,0,576,90,},
			{10,30,624,0,0,576,90,},
			
			
	};
	public	int[]		Main_TouchTbl = {01,02,03,04,05,07,8,9,10};
	public int [][] ChrSel_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
					
			// キャラ戻る
			{02,840,576,0,0,208,128,},
					
			// アイコン
			{01,8,92,0,0,530,155},
			{01,542,92,0,0,530,155},
			{01,8,257,0,0,530,155},
			{01,542,257,0,0,530,155},
			{01,8,422,0,0,530,155},
			{01,542,422,0,0,530,155,},
					
			// 戻る
			{9,32,584,0,0,380,120},
					
			
	};
	public int[] ChrSel_TouchTbl = {02,03,04,05,06,07,01,8};

	public int [][] ChrMenu_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			
			// キャラ戻る
			{01,840,576,0,0,208,128,},
					
			// アイコン
			{02,680,90,0,0,380,110,},
			{03,145,584,0,0,380,120,},
			{04,680,210,0,0,380,110},
			{05,680,330,0,0,380,110},
			{06,680,450,0,0,380,110},
					
					
			// ダウンロードメニュー、前、次
			{07,80,480,0,0,510,80,},
			{8,410,498,0,0,50,45},
			{8,480,498,0,0,50,45},
					
					
			{14,578,293,0,0,400,200},
			
			
	};
	public int [] ChrMenu_TouchTbl = {01,02,03,04,05,06};
	public int [][] ChrSyo_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
					
			// キャラ戻る
			{01,860,580,0,0,208,128,},
					
			// 右、左		
			{02,10,310,0,0,100,100},
			{03,970,310,0,0,100,100},		
			
	};
	public int [] ChrSyo_TouchTbl = {01,02,03};
	
	public	int [][] ResL_adrw_Tbl = 
	{
			{0,0,0,0,0,1080,720},
			//枠
			{01,290,280,0,0,500,50},
			//バー
			{02,290,280,0,0,500,50}
	};
			public	int [][] Conf2_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			{01,840,576,0,0,208,128},
			// キャラアイコン
			{02,120,260,0,0,200,200},
			{03,440,260,0,0,200,200},
			{04,760,260,0,0,200,200},
			// ボリューム、ラベル、バー
			{05,30,135,0,0,240,50},
			{06,280,130,0,0,190,60},
			{07,480,130,0,0,190,60,},
			// 音声、ラベル、有効、無効
			{8,680,130,0,0,190,60},
	};
	public	int[] Conf2_TouchTbl = {01,02,03,04};
	public	int [][] Syousel_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			{01,840,576,0,0,208,128},
					
			// アイコン
			{02,60,220,0,0,180,100},
			{03,255,220,0,0,180,100},
			{04,450,220,0,0,180,100},
			{05,645,220,0,0,180,100},
			{06,840,220,0,0,180,100},
			{07,60,345,0,0,180,100},
			{8,255,345,0,0,180,100},
			{9,450,345,0,0,180,100},
			{10,645,345,0,0,180,100},
			{11,840,345,0,0,180,100},
			{12,60,470,0,0,180,100},
			{13,255,470,0,0,180,100},
			{14,450,470,0,0,180,100},
			{15,645,470,0,0,180,100},
			{16,840,470,0,0,180,100},
					
	};
	public	int[] Syousel_TouchTbl = {01,02,03,04,05,06,07,8,9,10,11,12,13,14,15,16};
	public	int [][] Hiki0_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			{01,840,576,0,0,208,128},
			// 絵本
			{02,340,210,0,0,400,120},
			// 玩具
			{03,340,590,0,0,400,120},
	};
	public	int [] Hiki0_TouchTbl = {01,02,03};
	
	public	int [][] Hiki1_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			{01,840,576,0,0,208,128,},
			// ゲーム
			{02,340,470,0,0,400,120},
	};
	public	int [] Hiki1_TouchTbl = {01,02};
	public int [][] Asobi_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			{01,840,576,0,0,208,128,},
			{02,57,512,0,0,200,200},
			{03,314,512,0,0,200,200},
			{04,571,512,0,0,200,200},

	};
	public	int[] Asobi_TouchTbl = {01,02,03,04};
	public int [][] Yoku_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			{01,840,576,0,0,208,128,},
			// ゲーム
			{02,340,580,0,0,400,120},
	};
	public	int [] Yoku_TouchTbl = {01,02};
	public int [][] Otoi_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720},
			{01,840,576,0,0,208,128,},
			// ゲーム
			{02,340,580,0,0,400,120},
	};
	public	int [] Otoi_TouchTbl = {01,02};
	
	public int [][] Asobi_B_adrw_Tbl =
	{
			{0,0,0,0,0,1080,720,},
			{01,840,576,0,0,208,128,},
			{02,20,310,0,0,100,100},
			{03,960,310,0,0,100,100}		
	};
	public	int [] Asobi_B_TouchTbl = {01,02,03};
	
	public int [][] Lang_adrw_Tbl =
			{
			{0,0,0,0,0,1080,720},
			{01,30,185,0,0,240,50},
			{02,280,180,0,0,190,60},
			{03,480,180,0,0,190,60},
			{04,680,180,0,0,190,60},
			{05,390,552,0,0,300,128},
					
	};
	public	int[] Lang_TouchTbl = {05};
	// ---------------------------------------------------------------------------------
	// メソッド
	public	void	SaveWorkData(){ SaveWorkData(ca.context, workdata); }
	/**
	 * Packs each int of svdt into four bytes of cm.savework, least significant first. savework
	 * must hold at least 4 * svdt.length bytes, so 8192 for 2048 ints.
	 */
	public	int			save(){
		for(int i=0,k=0;i!=svdt.length;i++,k+=4){
			cm.savework[k + 0] = (byte)((svdt[i] & 0x000000ff)      );
			cm.savework[k + 1] = (byte)((svdt[i] & 0x0000ff00) >>  8);
			cm.savework[k + 2] = (byte)((svdt[i] & 0x00ff0000) >> 16);
			cm.savework[k + 3] = (byte)((svdt[i] & 0xff000000) >> 24);
		}
		return cm.save();
	}
	/**
	 * Inverse of save(). The masks strip the sign extension of each shifted byte. It always
	 * returns 1 and does not check what cm.save stored.
	 */
	public	int			load(){
		for(int i=0,c,k=0;i!=svdt.length;i++,k+=4){
			c  = ((0x000000ff) &  cm.savework[k + 0]       );
			c += ((0x0000ff00) & (cm.savework[k + 1] << 8 ));
			c += ((0x00ff0000) & (cm.savework[k + 2] << 16));
			c += ((0xff000000) & (cm.savework[k + 3] << 24));
			svdt[i] = c;
		}
		return 1;
	}
	/**
	 * Plays sound n on channel pos+1 if that channel is idle. It also plays when the channel holds
	 * a different sound whose setbl value at index 1+id*2 is lower than that of n. A busy channel
	 * with an equal or higher value keeps playing. BgmOff silences all sound effects.
	 */
	public	void	playse(int pos,int n){
		if(workdata.BgmOff != 0){ ; }else
		if(		   (cm.isplay[pos+1] == 0)
				|| (
					   (cm.seid[pos+1] != n)
					&& (
						   (acmn.setbl[(1 + ( cm.seid[pos+1] * 2))]
						 <  acmn.setbl[(1 + (     		   n    * 2))]
						)
					)
				) 
		){
			cm.se_play(pos+1,n);
		}
	}
	/**
	 * Uses channel 1 if idle, else channel 2 if idle. If both are busy it still falls back to
	 * channel 1, which replaces the sound on it.
	 */
	public	void	playse(int n){
		if(workdata.BgmOff != 0){ ; }else{
			int pos = 1; if(cm.isplay[1] == 0){ pos = 1; }else
			if(cm.isplay[2] == 0){ pos = 2; }
			cm.se_play(pos,n);
		}
	}
	public	void	playbgm(int n){
		playbgm(n,0);
	}
	public	void	playbgm(int n,int time){
		// While sound is off, only the requested track number is remembered in cm.bgmno, so it is
		// known when sound is turned back on.
		if(workdata.BgmOff != 0){
			cm.bgmno = n;
		}else{
			cm.fg |= 0x20;
			cm.bgm_play(n,time);
		}
	}
	public	void	stopbgm(){
		cm.fg &= ~0x20;
		cm.bgm_play(-1);
	}
	public	void 	play_sysse(int no){
		if(workdata.BgmOff != 0){ ; }else{
		cm.se_play(3,no);
		}
	}
	
	public	void PrintMem(){
	}
	public	void 	playvoice(){
		// The random number is drawn even when no voice is played, so the random sequence advances
		// on every call. The voice plays only if channel 3 is idle.
		int no =  cm.getrand(9);
		if(workdata.BgmOff != 0){ ; }else{
		if(cm.isplay[3] == 0){
		cm.voice_play(no);
	}
	}
	}
	/**
	 * The context and wk arguments are ignored; the shared workdata is always saved.
	 */
	public	void 	SaveWorkData(Context con,cworkdata wk){
		workdata.save(this);
	}
	public	cworkdata LoadWorkData(Context con){
		return workdata;
	}
	public	void	LoadSaveData(){
		NewSaveFlg = 0;
		GameWork = new int[80];
		EvtFlgBuf = new int[8];
		workdata.load(this);
		// 1234 is the marker of a valid save. Without it the work data is reset and written back,
		// and NewSaveFlg reports a fresh start.
		if(workdata.isSave != 1234){
			NewSaveFlg = 1;
			workdata.reset();
			workdata.save(this);
			SceFileName = "HGOY_00_01_01";
		}
		// Font, word table and resource file all follow workdata.Lang, so this must run after the
		// load or reset above.
		cm.font_init(workdata.Lang);
		cm.word_decode(workdata.Lang);
		cm.SetResFile(workdata.Lang);
	}
	/**
	 * Wraps text into exactly lmax lines, each at most wmax in cm.java_StrDotLength units, and
	 * removes every CR first. A line also ends at each LF. Lines past the end of the text become
	 * "". Text that does not fit in lmax lines is silently cut off.
	 */
	public String[] SplitLine(String inf,int lmax,int wmax){
		String[] tmp = new String[lmax];
		String s = inf.replaceAll("\r","");
		int st = 0;
		for(int m=0,ed=1;m!=lmax;m++){
			for(;;ed++){
				if(ed >= s.length()                                ){
					if(st == ed){ tmp[m] = ""; }else{
						tmp[m] = s.substring(st,ed);
						st = ed;
					}
					break;
				}
				if(s.charAt(ed) == '\n'){
					tmp[m] = s.substring(st,ed);
					st = ed + 1;
					ed += 2;
					break;
				}
				String ss = s.substring(st,ed);
				if(cm.java_StrDotLength(ss) > wmax){
					tmp[m] = s.substring(st,ed - 1);
					st = ed - 1;
					break;
				}
				if(cm.java_StrDotLength(ss) == wmax){
					tmp[m] = s.substring(st,ed);
					st = ed;
					ed++;
					break;
				}
			}
		}
		return tmp;
	}
	/**
	 * Returns the pieces that end with _delim. Text after the last delimiter is dropped, so "a,b"
	 * with ',' gives only {"a"}. A string with no delimiter gives an empty array.
	 */
	public String[] splitLine(String _str, int _delim) {
		int pos_s = 0;
		int pos_e = -1;
		int i = 0;
		int num = 0;
		while( true ) {
			pos_e = _str.indexOf( _delim, pos_e + 1 );
			if( pos_e == -1 ) {
				break;
			}
			num++;
		}
		String[]  list = new String[ num ];
		for( i=0; i<num; i++ ) {
			pos_e = _str.indexOf( _delim, pos_s );
			list[ i ] = _str.substring( pos_s,pos_e );
			pos_s = pos_e + 1;
		}
		return list;
	}
	private void dbg_menu(){
		boolean ok = false;
		if(dbgstp == 0){
			dbgstp = 1;
			dbgfn = new adrw[dbgstr.length];
			int x = 540;
			int y = 360 - (cm.fhS * 3);
			cm.touch_list_clr();
			for(int i=0;i<dbgstr.length;i++){
				dbgfn[i] = new adrw(dbgstr[i],x,y,Color.rgb(0xff,0xff,0xff),1);
				// Each entry gets a touch band 4*fhS high, centred on its text line, with the
				// entry index as the touch id.
				cm.touch_list_set(0,y - (2*cm.fhS),1080,(cm.fhS * 4),i);
				y += (3 * (cm.fhS * 2));
			}
			dbgsel = -1;
		}else
		if(dbgstp == 1){
			// touch_id_inf 1 selects the touched entry and 2 clears the selection. 3 confirms, but
			// confirming only acts when an entry is selected.
			if(cm.touch_id_inf == 1){
				dbgsel = cm.touch_id_sel;
			}else
			if(cm.touch_id_inf == 2){
				dbgsel = -1;
			}else
			if(cm.touch_id_inf == 3){
				ok = true;
			}
			if(ok == true){
			if(dbgsel >= 0){
				for(int i=dbgfn.length-1;i>=0;i--){
					if(dbgfn[i] != null){
						dbgfn[i].s = null;
						dbgfn[i] = null;
					}
				}
				dbgfn = null;
				dbgflg = false;
				dbgstp = 0;
				job = dbgjob[dbgsel];
				stp = STEP_INIT;
				cm.touch_list_clr();
				return;
			} }
		}
		cm.fg |= 1;
		cm.cc = Color.rgb(0x00,0x00,0x00);
		for(int i=0;i<dbgfn.length;i++){
			if(i == dbgsel){
				dbgfn[i].c = Color.rgb(0xff,0xff,0xff);
			}else{
				dbgfn[i].c = Color.rgb(0x80,0x80,0x80);
			}
			cm.fn_set(dbgfn[i]);
		}
	}
	private void sysmain(){
		if(job == JOB_SYS_S		){ sysstart(); }else
		if(job == JOB_SYS_RESERVE){ ResL_Main(); }else
		if(job == JOB_ERR	){ tushierrmain(); }else
		if(job == JOB_CHKUSERID	){ GetUserID(); }else
		if(job == JOB_SITE	){ sitemain(); }else
		if(job == JOB_SPLASH){ splashmain(); }
	}
	private void sysstart(){
		LoadSaveData();
		job = JOB_CHKUSERID;
	}
	private void sitemain(){
		if(stp == STEP_INIT){
			gosite("");
			job = nextjob;
		}
	}
	/**
	 * Opens url in an external viewer through ACTION_VIEW. sitemain passes "", and startActivity
	 * is given no guard if nothing handles the intent.
	 */
	public	void gosite(String url){
		Uri uri = Uri.parse(url);
		Intent i = new Intent(Intent.ACTION_VIEW,uri);
		cm.ca.context.startActivity(i);
	}
}
