package com.d3p.menyoshi2_en;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class agam {

	public acan ca;
	public acmn cm;

	//--------------------------------------------------------------------
	private int gm_dpcnt;					// DrawPart個数
	private adrw[] gm_dp;					// DrawPart
	private adrw[] dp;						// スプライト
	private int dpcnt;						// スプライト数
	private int gm_imcnt;					// Bitmapの数
	private Bitmap[] gm_im;					// Bitmap
	//--------------------------------------------------------------------
	private Bitmap[] im;
	private int imcnt;
	private int[] wrk;
	public int stp;
	public int gm_stp;
	//--------------------------------------------------------------------
	public String BGFileName;
	public String HttpErrMsg;
	public String SecretID;
	//--------------------------------------------------------------------
	public cworkdata workdata;
	public String SceFileName;
	public String BUFileName;
	public int NewSaveFlg;
	public int LoadGameFlg;
	public int SaveFlg;
	public int OldScrNo;
	public int SelChr;
	public int[] GameWork;
	//--------------------------------------------------------------------
	private byte[] BaseEvtData;		// シナリオファイル
	private int[] EvtData;
	//--------------------------------------------------------------------
	public int EvtSPWCnt;			// スプライトウェイト
	public byte[] SceMsgBuf;
	//--------------------------------------------------------------------
	public String[] SPFileName;
	//--------------------------------------------------------------------
	public int job;
	public int[] retjob;		// 各jobからの復帰ポイントを覚えておく

	//--------------------------------------------------------------------
	public void splashmain(){
		if( stp == 0 ){
			this.imcnt = 3;
			this.im =new Bitmap[ imcnt ];
			//--------------------------
			this.dpcnt = 2;
			this.dp = new adrw[ dpcnt ];
			//--------------------------
			cm.getimg( im,0,41,0 );
			cm.getimg( im,1,145,0 );
			cm.getimg( im,2,146,0 );
			dp[0] = new adrw( im[0],0,0,0,0,1080,720,0,0 );
			//--------------------------
			this.wrk = new int[1];
			cm.fadeinit( 0,30,Color.rgb( 255,255,255) );
			stp = 2;
		} else if( stp == 2 ){
			wrk[0]++;
			if( wrk[0] >= 40 ){
				cm.fadeinit( 1,30,Color.rgb( 255,255,255) );
				stp = 3;
			}
		} else if( stp == 3 ){
			if( cm.fadecnt == 0 ){
				dp[0].m = im[2];
				cm.fadeinit( 0,30,Color.rgb( 255,255,255) );
				wrk[0] = 0;
				stp = 4;
			}
		} else if( stp == 4 ){
			wrk[0]++;
			if( wrk[0] >= 40 ){
				cm.fadeinit( 1,30,Color.rgb( 255,255,255) );
				stp = 13;
			}
		} else if( stp == 13 ){
			if( cm.fadecnt == 0 ){
				dp[0].m = im[1];
				cm.fadeinit( 0,30,Color.rgb( 255,255,255) );
				stp = 14;
			}
		} else if( stp == 14 ){
			if( cm.fadecnt == 0 ){
				if( (cm.kt & 2) != 0 ){
					stp = 23;
					cm.fadeinit( 1,30,Color.rgb( 255,255,255) );
				}
			}
		} else if( stp == 23 ){
			if( cm.fadecnt == 0 ){
				job = 22;
				freejob();
				return;
			}
		}

		if( dp != null ){
			cm.dl_set( dp[0] );
		}
		cm.cc = Color.rgb( 255,255,255 );
		cm.fg |= 1;
	}
	public void dispbg(){
	}
	//--------------------------------------------------------------------
	String[] actstr = { "start","buy","banner","info" };
	
	//--------------------------------------------------------------------
	public String GetApiErrSt(){
		String ss;
		switch( cm.herr_ret ){
			case -1:
				ss = HttpErrMsg;
				break;
			case -2:
				ss = cm.st[106];
				break;
			case -3:
				ss = cm.st[107];
				break;
			default:
				ss = cm.st[108];
				break;
		}
		return( ss );
	}
	public void tushierrmain(){
		if( stp == 0 ){
			cm.closepdialog();
			cm.showdialog( cm.st[53],GetApiErrSt() );
			stp = 1;
		} else if( stp == 1 ){
			if( cm.dialogok == 1 ){
				ca.qa = 4;
				return;
			}
		}
	}
	public void GetUserID(){
		if( stp == 0 ){
			if( cm.java_strlength( workdata.UserID ) != 0 ){
				stp = 1;
				return;
			} else {
				//--------------------------------------------------------------------
				String url = "http://api.example/bin/create_user.php?appid=YOUR_APP_ID";
				cm.herr_ret = 0;
				byte[] da = cm.showretryhttpdialog( url );
				if( da == null ){
					cm.herr_ret = -3;
				} else {
					String ds = new String( da );
					String[] ss = splitLine( ds,',' );
					if( ss == null || ( ss != null && ss.length <= 1 ) ){
						cm.herr_ret = -3;
					} else {
						if( cm.java_strequals( ss[0],"OK" ) == 0 ){
							workdata.UserID = ss[1];
							SaveWorkData();
							stp = 1;
						} else {
							cm.herr_ret = -3;
						}
					}
				}
			}
		} else if( stp == 1 ){
	   		String useid = Conv_MD5( "YOUR_APP_ID" + workdata.UserID );
    		String pass = Conv_MD5( "YOUR_APP_ID" + workdata.UserID + "pass" );
    		ca.am.SetKillSys( useid,pass,workdata.Lang );
    		//========================================================================
    		SecretID = GetSecret( workdata.UserID );
    		//========================================================================
    		cm.closepdialog();
    		if( SecretID != null ){
				job = 41;
				if( NewSaveFlg != 0 ){ job = 15; }
				return;
			} else {	cm.herr_ret = -3; }
    	}
		if( cm.herr_ret != 0 ){
			job = 43;
		}
	}
	//--------------------------------------------------------------------
	public String Conv_MD5( String s ){
		String ret = "";
		try{
			MessageDigest d = MessageDigest.getInstance( "MD5" );
			d.update( s.getBytes() );
			byte[] result = d.digest();
			StringBuffer enfstr = new StringBuffer();
			for( int i = 0;i < result.length;i++ ){
				enfstr.append( String.format( "%02x",result[ i ] & 0xff ) );
			}
			ret = enfstr.toString();
		} catch( NoSuchAlgorithmException e ) {
			e.printStackTrace();
		}
		return( ret );
	}
	public void SetActLog( int actno,int param0,int param1 ){
		String url = "http://api.example/bin/actionlog.php?appid=YOUR_APP_ID" + "&xuuid=" + Conv_MD5( workdata.UserID ) + "&action=" + actstr[ actno ] +
				"&param0=" + param0 + "&param1=" + param1 + "&msec=" + System.currentTimeMillis();
		SetActLog( url );
	}
	public void SetActLogUrl( int actno,String linkurl ){
		String uurl;
		uurl ="";
		try {
			uurl = URLEncoder.encode( linkurl,"UTF-8" );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "http://api.example/bin/actionlog.php?appid=YOUR_APP_ID" + "&xuuid=" + Conv_MD5( workdata.UserID ) + "&action=" + actstr[ actno ] +
				"&param0=" + uurl + "&msec=" + System.currentTimeMillis();
		SetActLog( url );
	}
	public void SetActLog( String url ){
		final String url2 = url;
   		(( Activity )cm.ca.context).runOnUiThread( new Runnable(){

			@Override
			public void run(){
				new AsyncTask<Void, Void, String>(){
					@Override
					protected void onPreExecute(){
						// メインスレッド
					}

					@Override
					protected String doInBackground(Void... params){
						for( int i = 0;i != 3;i++ ){
							cm.http.start( url2 ,null );
							while( cm.http.isDone() == false ){
								try{ 
									Thread.yield();
								} catch( Exception e ){}
							}
							byte[] b = null;
							if( cm.http.isOK() ){
								b = cm.http.get();
							}
							if( b != null ){ break; }
							try{ 
								Thread.sleep(2000 );
							} catch( Exception e ){}
						}
						return( null );
					}

					@Override
					protected void onPostExecute( String msg ){
					}
				}.execute();// AsyncTaskの実行
			}
			
   		} );
	}
	//--------------------------------------------------------------------
	public void Game_Main(){
		int proc = gm_stp ;
		cm.layflg = 0;
		if( proc == 0 ){
			this.gm_dpcnt =  128;
			this.gm_dp = new adrw[ gm_dpcnt ];

			this.gm_imcnt = 32;
			this.gm_im = new Bitmap[ gm_imcnt ];
	
			stopbgm();
			EvtInit();
			ClrEvtRes();
			SetEvtRes();
			if( LoadGameFlg != 0 ){
				LoadGameFlg = 0;
				if( gm_stp != 8 ){ SetLoadGame(); }
			}
			cm.InitMsgLog();
			cm.MsgLogFlg = 1;
			if( gm_stp == 0 ){
				gm_stp = 1;
			}
		}
		if( proc == 8 ){
			if( (cm.fadecnt == 0)&&(cm.touch_id_inf == 3) ){
				GameWork[34] = 0;
				play_sysse( 0 );
				cm.fadeinit( 1,15,Color.rgb(0,0,0) );
				gm_stp = 9;
			}
			Game_DrawTitleBG();
			cm.fg |= 1;
			cm.cc = Color.rgb(0,0,0);
		} else if( proc == 9 ){
			if( cm.fadecnt == 0 ){
				cm.clrimg( gm_im,0 );
				gm_dp[0].m = null;
				SetEvtTouchDef();
				gm_stp = 1;
			}
			Game_DrawTitleBG();
		} else if( proc == 10 ){
			String ss;
			ss = String.format( cm.st[89],ScriptTbl[ OldScrNo * 5 + 2 + workdata.Lang ]  );
			cm.showseldialog( cm.st[59],ss );
			gm_stp = 11;
		} else if( proc == 11 ){
			if( cm.dialogok == 1 ){
				retjob[ 28 ] = 24;
				stp = 0;
				SaveFlg = 1;
				gm_stp = 12;			//セーブ
			}
			if( cm.dialogok == 2 ){
				gm_dp[0].m = gm_im[0];
				cm.fadeinit( 0,15,Color.rgb(0,0,0) );
				gm_stp = 8;
			}
		} else if( proc == 12 ){
			int ret = Save_Main();
			if( ret == 24 ){
				stp = 0;
				gm_dp[0].m = gm_im[0];
				gm_stp = 8;
				cm.touch_list_set( 0,0,1080,720,0 );
				cm.fadeinit( 0,15,Color.rgb(0,0,0) );
			}
		} else {
			if( proc == 1 ){
				cm.layflg = 1;
				ChkEvt();
			}
			if( proc == 4 ){
				if( cm.fadecnt == 0 ){
					Evt_ShowEmotePlayer( -1,false );
					stp = 0;
					gm_stp = 3;
				}
			}
			if( proc == 3 ){
				int ret = GMMenu_Main();
				if( ret == 20 ){
					cm.layflg = 1;
					SetEvtTouchDef();
					Evt_ShowEmotePlayer( -1,true );
					cm.fadeinit( 0,15,Color.rgb(0,0,0) );
					gm_stp = 1;
				}
				if( ret == 23 ){					//設定
					retjob[ 23 ] = 24;
					cm.fadeinit( 0,15,Color.rgb(0,0,0) );
					stp = 0;
					gm_stp = 5;
				}
				if( ret == 28 ){					//セーブ
					retjob[ 28 ] = 24;
					cm.fadeinit( 0,15,Color.rgb(0,0,0) );
					stp = 0;
					gm_stp = 6;
				}
				if( ret == 29 ){
					stopbgm();
					Game_Free();
					playbgm( 7 );
					job = 29;
				}
			} else {
				if( proc == 2 ){
					cm.layflg = 1;
					if( cm.dialogok == 1 ){
						gm_stp = 1;
					}
				}
				if( proc == 5 ){
				 	if( Conf_Main() == 24 ){
				 		cm.fadeinit( 0,15,Color.rgb(0,0,0) );
						stp = 0;
				 		gm_stp = 3;
				 	}
				} else {
					if( proc == 6 ){
					 	int ret = Save_Main();
					 	if( ret == 24 ){
					 		cm.fadeinit( 0,15,Color.rgb(0,0,0) );
							stp = 0;
					 		gm_stp = 3;
					 	}
					 	if( LoadGameFlg != 0  ){
					 		gm_stp = 6;
					 	}
					 	if( SaveFlg == 0 ){
					 		if( ret == 20 ){
								stopbgm();
								Game_Free();
								stp = 0;
								gm_stp = 0;
					 		}
					 	}
					} else {
						if( proc == 7 ){
							if( cm.fadecnt == 0 ){
								stopbgm();
								Game_Free();
								job = 27;
								if( GameWork[27] == 2 ){ job = 30; }
								if( GameWork[27] == 3 ){ job = 30; }
								if( GameWork[27] == 4 ){ GameWork[29] = 2; job = 27; }
								if( GameWork[27] == 1 ){job = 22; }
								playbgm( 7 );
							}
						} else {
							if( proc == 13 ){
								if( cm.fadecnt == 0 ){
									stopbgm();
									if( GameWork[0] == 5 ){
										cm.showdialog( "",cm.st[96] );
									} else {
										cm.showdialog( "",cm.st[95] );
									}
									gm_stp = 14;
								}
							}
							if( proc == 14 ){
								if( cm.dialogok != 0 ){
									gm_stp = 15;
								}
							}
							if( proc == 15 ){
								SecretID = GetSecret( workdata.UserID );
								if( SecretID == null ){
									cm.showdialog( cm.st[ 53 ],cm.st[ 54 ] );
									gm_stp = 16;
								} else {
									if( SaveTusin() == 0 ){
										cm.showdialog( cm.st[ 53 ],cm.st[ 54 ] );
										gm_stp = 16;
									}	else {
										cm.showdialog( cm.st[ 59 ],cm.st[91] );
										gm_stp = 16;
									}
								}	
							}
							if( proc == 16 ){
								if( cm.dialogok == 1 ){
									gm_stp = 7;
								}
							}
							if( gm_dp[0].m != null ){
								cm.dl_set(  gm_dp[0] );
							}
							for( int i = 0;i != 3;i++ ){
								if( gm_dp[i + 2].m != null ){
									cm.dl_set(  gm_dp[i + 2] );
								}
							}
							if( gm_dp[1].m != null ){
								cm.dl_set( gm_dp[1] );
							}
							if( GameWork[6] == 0 ){
								if( GameWork[22] == 0 ){
									if( GameWork[3] != 0 ){
										gm_dp[ 5 ].c = Color.argb( workdata.MsgWindAlpha,0,0,0 );
										if( GameWork[9] != 0 ){
											cm.dl_set( gm_dp[ 6 ] );
										}
										cm.dl_set(  gm_dp[ 5 ] );
									}
									if( GameWork[27] != 1 ){
										if( GameWork[4] == 0 ){
											cm.dl_set( gm_dp[ 15 ] );
											cm.dl_set( gm_dp[ 16 ] );
											cm.dl_set( gm_dp[ 17 ] );
											cm.dl_set( gm_dp[ 18 ] );
										} else {
											cm.dl_set( gm_dp[ 20 ] );
										}
									}
									if( GameWork[13] != 0 ){
										cm.dl_set( gm_dp[ 21 ] );
									}
								}
								for( int i = 0;i != GameWork[13];i++ ){
									cm.dl_set(  gm_dp[ i + 7  ] );
									cm.dl_set(  gm_dp[ i + 11  ] );
								}

								cm.msg_ctrl( 3 );
							}
							cm.fg |= 1;
							cm.cc = Color.rgb(0,0,0);
						}
					}
				}
			}
		}
	}
	public void Game_Free(){
		cm.fg |= 0x80;
		if( gm_imcnt != 0 ){
			for( int i = 0;i != gm_imcnt;i++ ){
				if( gm_im[i] != null ){ 	cm.clrimg( gm_im,i ); }
			}
			gm_im = null;
			gm_imcnt = 0;
		}
		if( gm_dpcnt != 0 ){
			for( int i = 0;i != gm_dpcnt;i++ ){
				if( gm_dp[i] != null ){
					gm_dp[i] = null;
				}
			}
			gm_dp = null;
			gm_dpcnt = 0;
		}
		Evt_DelEmotePlayer( -1 );
		cm.layflg = 0;
		cm.MsgLogFlg = 0;
	}
	void Game_InitGameWork(int gamemode){
		this.GameWork = new int[ 80 ];
		this.GameWork[ 0 ] = SelChr;
		this.GameWork[ 27 ] = gamemode;
		if( gamemode == 4 ){
			this.GameWork[ 29 ] = 1;
		}
		this.gm_stp = 0;
		this.BUFileName = null;
		this.BGFileName = null;
		this.SPFileName = new String[3];
	}
	void Game_DrawTitleBG(){
		if( gm_dp[ 0 ].m != null ){
			cm.dl_set( gm_dp[ 0 ] );
		}
		if( cm.java_strlength( gm_dp[ 23 ].s ) != 0 ){
			gm_dp[ 5 ].c = Color.argb( workdata.MsgWindAlpha,0,0,0 );
			cm.dl_set(  gm_dp[ 5 ] );
			cm.dl_set( gm_dp[ 23] );
			cm.dl_set( gm_dp[ 24] );
		}
	}
	private String GetStringData( int dpos ){
		String ss;
		int max = 0;
		for( ;; ){
			int da;
			da = (int)( BaseEvtData[ dpos + max ] & 0xff );
			if( da == 0 ){ break; }
			max++;
		}
		if( max == 0 ){
			ss = "";
		} else {
			byte[] s = new byte[ max ];
			for( int i = 0;i != max;i++ ){
				s[ i ] = (byte)( BaseEvtData[ dpos + i ] & 0xff ) ;
			}
			ss = new String( s );
		}
		return( ss );
	}
	private void ClrEvtRes(){
		this.BaseEvtData = null;
		this.SceMsgBuf = null;
		this.EvtData = new int[8];
		this.EvtSPWCnt = 0;
		cm.fg |= 0x80;
	}
	private void SetCapEvt( int capno ){
		for( int i = 0;i != 8;i++ ){
			EvtData[ i ] = 0;
		}
		EvtData[ 1 ] = 1;
		EvtData[ 3 ] = capno;
	}
	
	public void ChgEvtModeLang(){
		cm.clrimg( gm_im,12 );
		cm.getimg( gm_im,12,13,0 );
		gm_dp[ 20 ].m = gm_im[ 12 ];
	}
	public void EvtInit(){
		cm.getimg( gm_im,6,7,0 );
		cm.getimg( gm_im,5,6,0 );
		cm.getimg( gm_im,7,8,0 );
		cm.getimg( gm_im,8,9,0 );
		cm.getimg( gm_im,9,10,0 );
		cm.getimg( gm_im,10,11,0 );
		cm.getimg( gm_im,11,12,0 );
		cm.getimg( gm_im,12,13,0 );

		gm_dp[ 5 ] = new adrw( 0,590,0,0,   1080,130,3,2,Color.argb( workdata.MsgWindAlpha,0,0,0 ) );
		gm_dp[ 15 ] = new adrw( gm_im[ 7 ], 1008,8,0,0,   64,64,4,0 );
		gm_dp[ 16 ] = new adrw( gm_im[ 8 ], 912,8,0,0,64,64,4,0 );
		gm_dp[ 17 ] = new adrw( gm_im[ 9 ], 8,8,0,0,64,64,4,0 );
		gm_dp[ 18 ] = new adrw( gm_im[ 10 ], 8 * 13,8,0,0,64,64,4,0 );
		gm_dp[ 20 ] = new adrw( gm_im[ 12 ], 390, 210,0,0,300,200,3,0);

		gm_dp[ 0 ] = new adrw( (Bitmap)null,0,0,0,0,1080,720,0,0 );
		gm_dp[ 1 ] = new adrw( (Bitmap)null,0,0,0,0,1080,720,1,0 );
		for( int i = 0;i != 3;i++ ){ gm_dp[ i + 2 ] = new adrw( (Bitmap)null,0,0,0,0,0,0,1,0 ); }

		gm_dp[ 6 ] = new adrw("",gm_dp[ 5 ].x + 206,gm_dp[ 5 ].y + 26 + ( 28 - cm.fhT ) / 2 - cm.faT,
				Color.rgb( 255,255,255 ),Color.rgb( 0,0,0 ),0 );
		gm_dp[ 6 ].f = 1;
		gm_dp[ 6 ].g = 4;
		for( int i = 0;i != 4;i++ ){
			gm_dp[ i + 7 ] = new adrw( gm_im[ 6 ],227,( i * 140 ) + 106,0,0,  626,76,4,0 );
			gm_dp[ i + 11 ] = new adrw("", 540 ,gm_dp[ i + 7 ].y + ( 76 - cm.fhT ) / 2 - cm.faT,Color.rgb( 255,255,255 ),4 );
			gm_dp[ i + 11 ].f = 1;
			gm_dp[ i + 11 ].g = 4;
		}

		gm_dp[ 21 ] = new adrw( 0,0,0,0,1080,720,3,2,Color.argb( 128,0,0,0 ) );
		cm.PcFName = workdata.PcFName;
		cm.PcLName = workdata.PcLName;
		gm_dp[ 23 ] = new adrw("",540,gm_dp[ 5 ].y + ( 130 - cm.fhT * 2 ) / 2 - cm.faT,Color.rgb( 255,255,255 ),0 );
		gm_dp[ 23 ].f = 1;
		gm_dp[ 23 ].g = 4;
		gm_dp[ 24 ] = new adrw("",540,gm_dp[ 23 ].y + cm.fhT,Color.rgb( 255,255,255 ),0 );
		gm_dp[ 24 ].f = 1;
		gm_dp[ 24 ].g = 4;
		cm.fg |= 0x80;
	}
	private void SetEvtRes(){
		int i;
		cm.java_strcpy( SceFileName );
		cm.java_strcat( ".bin" );
		BaseEvtData = cm.filebuf[1].UnZipData( "script/" + cm.io_str );
		SetLangEvtMsg();
		SetCapEvt( 0 );
		SetEvtTouchDef();
		for( i = 0;cm.java_strlength( ScriptTbl[ i * 5 + 0 ] ) != 0;i++ ){
			if( cm.java_strequals( SceFileName,ScriptTbl[ i * 5 + 0 ] ) == 0 ){
				break;
			}
		}
		OldScrNo = GameWork[ 20 ];
		GameWork[ 20 ] = i;
		if( LoadGameFlg == 0 ){
		} else {
			if( GameWork[34] == 0 ){
				return;
			}
		}
		String ss;
		ss = ScriptTbl[ i * 5 + 1 ];
		if( cm.java_strlength( ss ) != 0 ){
			String ss2;
			ss2 = ScriptTbl[ i * 5 + 2 +workdata.Lang  ];
			byte[] d = cm.filebuf[1].UnZipData( "titlebg/" + ss );
			cm.getimgmem( gm_im, 0,d );
			gm_dp[ 0 ].m = gm_im[0];
			gm_dp[ 23 ].s = "";
			gm_dp[ 24 ].s = "";
			if( workdata.Lang != 0 ){
				for( i = 0;cm.java_strlength( TobiraStrTbl[ i * 3 + 0 ] ) != 0;i++ ){
					if( cm.java_strequals( ss,TobiraStrTbl[ i * 3 + 0 ] ) == 0 ){
						gm_dp[ 24 ].s = TobiraStrTbl[ i * 3 + workdata.Lang ];
						gm_dp[ 23 ].s = ss2;
						break;
					}
				}
			}
			gm_stp = 8;
			cm.touch_list_clr();
			cm.touch_list_set( 0,0,  1080,720,0 );
			cm.fadeinit( 0,15,Color.rgb( 0,0,0 ) );
			if( ( LoadGameFlg == 0)&&( GameWork[0] != 5 ) ){
				for( i = 0;i != 17;i++ ){
					if( cm.java_strequals( SceFileName,StartScriptTbl[ GameWork[0] ][i] ) == 0 ){
						SetActLog( 0,GameWork[0] + 1,i + 1 );
					}
				}
			}
		}
	}
	//--------------------------------------------------------------------
}
