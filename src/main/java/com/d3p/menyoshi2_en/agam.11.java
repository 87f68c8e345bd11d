package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import java.util.Calendar;
import java.util.Date;

public final class agam
{
	public acmn cm;
	public cworkdata workdata;

	private Bitmap im[];					//画像管理テーブル
	private int imcnt;						//読み込まれている画像数
	private adrw dp[];						//スプライト達の管理テーブル

	public int job;							//処理番号
	public int nextjob;						//次の処理番号
	private int dpcnt;						//登録されたスプライトの数
	private int wrk[];						//ゲーム進行などのワーク
	private int EvtData[];					//イベント情報ワーク
	public int LoadGameFlg, NewsViewFlg;
	public int stp, gm_stp, retjob[];
	public int GameWork[];					//ゲームワーク
	public String SPFileName[];
	public String BUFileName, BGFileName;
	public String SceFileName;
	public int SaveFlg, SelChr;
	public String banner_url[];
	public byte banner_img[][];
	public int banner_max;
	public String banner_link_url[];

	LightingColorFilter BtnColFill = new LightingColorFilter( Color.rgb( 128, 0, 0 ), Color.rgb( 0, 0, 128 ) );
	
	public int Save_TouchTbl[] =
	{
		1, 2, 3, 4, 5, 6, 7
	};
	public int Main_TouchTbl[] =
	{
		1, 2, 3, 4, 5, 7, 8, 9, 10
	};
	public int ChrSel_TouchTbl[] =
	{
		2, 3, 4, 5, 6, 7, 1, 8
	};

	public void Gall_SetGallImg()
	{
		int x, tmp;

		for( x = 0; x != 4; x++ )
		{
			cm.clrimg( im, x + 1 );
			dp[ 1 + x ].m = null;
		}

		x = 0;
		int chrno = SelChr;
		tmp = wrk[ 1 ] * 4;
		while( x != 4 )
		{
			if( tmp >= wrk[ 5 ] )
				break;

			int fno = cm.java_parseInt( Gall_FileData[ chrno ][ tmp * 2 + 1 ] );
			if( workdata.ChkGallFlg( chrno, fno ) == 0 )
			{
				cm.getimg( im, 1 + x, 44, 0 );

				adrw d = dp[ 1 + x ];
				d.m = im[ 1 + x ];
				d.t = 0;
				d.w = 300;
				d.h = 200;
			}
			else
			{
				cm.java_strcpy( Gall_FileData[ chrno ][ tmp * 2 + 0 ] );
				cm.java_strcat( ".jpg" );
				byte da[] = cm.filebuf[ 1 ].UnZipData( cm.io_str );
				
				cm.getimgmem( im, 1 + x, da );

				adrw d = dp[ 1 + x ];
				d.m = im[ 1 + x ];
				d.t = 4;
				d.w = 1080;
				d.h = 720;
				d.w2 = 300;
				d.h2 = 200;
			}

			x++;
			tmp++;
		}

		dp[ 18 ].s = ( wrk[ 1 ] + 1 ) + "/" + wrk[ 2 ];
	}

	public void Gall_SetGallWorkMax( int chrno )
	{
		int t = 0;

		while( cm.java_strlength( Gall_FileData[ chrno ][ t * 2 + 0 ] ) != 0 )
			t++;

		wrk[ 5 ] = t;
	}

	public void Save_SetTouch()
	{
		cm.touch_list_clr();

		for( int i = 0; i != Save_TouchTbl.length; i++ )
		{
			adrw d = dp[ Save_TouchTbl[ i ] ];
			cm.touch_list_set( d.x, d.y, d.w, d.h, i );
		}

		wrk[ 0 ] = -1;
	}

	public int Save_Main()
	{
		switch( stp )
		{
			case 0:
				imcnt = 10;
				im = new Bitmap[ imcnt ];
				if( SaveFlg != 0 )
					cm.getimg( im, 0, 48, 0 );
				else
				{
					if( retjob[ 28 ] == 29 )
						cm.getimg( im, 0, 49, 0 );
					else
						cm.getimg( im, 0, 50, 0 );
				}
				cm.getimg( im, 1, 51, 0 );
				cm.getimg( im, 2, 15, 0 );

				dpcnt = 50;
				dp = new adrw[ dpcnt ];

				for( int i = 0; i != Save_adrw_Tbl.length; i++ )
				{
					int ad[] = Save_adrw_Tbl[ i ];
					
					int m = ad[0];	//番号
					int x = ad[1];	//表示座標X
					int y = ad[2];	//表示座標Y
					int u = ad[3];	//描画座標U
					int v = ad[4];	//描画座標V
					int w = ad[5];
					int h = ad[6];

					dp[ i ] = new adrw( im[ m ], x, y, u, v, w, h, 0, 0 );
				}

				wrk = new int[ 16 ];

				for( int i = 0; i != 6; i++ )
					Save_SetSaveInf( i );
				Save_SetTouch();
				cm.fadeinit( 0, 15, Color.rgb( 0,0,0 ) );
				stp = 1;
				break;

			case 1:
				if( cm.backkey != 0 )
				{
					play_sysse( 1 ); cm.backkey = 0;
					cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
					wrk[ 1 ] = retjob[ 28 ];
					stp = 2;
				}
				else
				{
					boolean ok = false;
					if( cm.touch_id_inf == 1 )
					{
						wrk[ 0 ] = cm.touch_id_sel;
					}
					else
					if( cm.touch_id_inf == 2 )
					{
						wrk[ 0 ] = -1;
					}
					else
					if( cm.touch_id_inf == 3 )
					{
						ok = true;
					}

					for( int i = 0; i != Save_TouchTbl.length; i++ )
					{
						if( i == 0 )
						{
							if( i == wrk[ 0 ] )
								dp[ 1 ].setcolorfill( BtnColFill );
							else
								dp[ 1 ].setcolorfill( null );
						}
						if( i == 1 )
						{
							if( i == wrk[ 0 ] )
								dp[ 2 ].setcolorfill( BtnColFill );
							else
								dp[ 2 ].setcolorfill( null );
						}
						if( i == 2 )
						{
							if( i == wrk[ 0 ] )
								dp[ 3 ].setcolorfill( BtnColFill );
							else
								dp[ 3 ].setcolorfill( null );
						}
						if( i == 3 )
						{
							if( i == wrk[ 0 ] )
								dp[ 4 ].setcolorfill( BtnColFill );
							else
								dp[ 4 ].setcolorfill( null );
						}
						if( i == 4 )
						{
							if( i == wrk[ 0 ] )
								dp[ 5 ].setcolorfill( BtnColFill );
							else
								dp[ 5 ].setcolorfill( null );
						}
						if( i == 5 )
						{
							if( i == wrk[ 0 ] )
								dp[ 6 ].setcolorfill( BtnColFill );
							else
								dp[ 6 ].setcolorfill( null );
						}
						if( i == 6 )
						{
							if( i == wrk[ 0 ] )
								dp[ 7 ].setcolorfill( BtnColFill );
							else
								dp[ 7 ].setcolorfill( null );
						}
					}

					if( ( ok == true ) && ( wrk[ 0 ] != -1 ) )
					{
						//セーブやロードの枠

						if( ( wrk[ 0 ] >= 0 ) && ( wrk[ 0 ] <= 5 ) )
						{
							if( SaveFlg != 0 )
							{
								play_sysse( 0 );
								wrk[ 2 ] = wrk[ 0 ];
								cm.showseldialog( cm.st[ 59 ], cm.st[ 85 ] );
								stp = 3;
							}
							else
							{
								//ロード
								if( Save_LoadGameWork( wrk[ 0 ] ) != 0 )
								{
									play_sysse( 0 );
									cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
									wrk[ 1 ] = 20;
									stp = 2;
								}
							}
						}

						//キャンセル
						if( wrk[ 0 ] == 6 )
						{
							play_sysse( 1 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							wrk[ 1 ] = retjob[ 28 ];
							stp = 2;
						}

						wrk[ 0 ] = -1;
					}
				}
				break;

			case 2:
				if( cm.fadecnt == 0 )
				{
					int i = wrk[ 1 ];
					freejob();
					if( i != 24 )
						job = i;
					return ( i );
				}
				break;

			case 3:
				if( cm.dialogok == 1 )
				{
					Save_SaveGameWork( wrk[ 2 ] );
					Save_SetSaveInf( wrk[ 2 ] );
					stp = 1;
				}
				else
				if( cm.dialogok == 2 )
					stp = 1;
				break;
		}

		if( dp != null )
		{
			cm.dl_set( dp[ 0 ] );

			for( int i = 0; i != 6; i++ )
			{
				cm.dl_set( dp[ 1 + i ] );
				cm.dl_set( dp[ 20 + i ] );
				cm.dl_set( dp[ 26 + i ] );
				cm.dl_set( dp[ 32 + i ] );
			}

			cm.dl_set( dp[ 7 ] );
		}
		return ( 0 );
	}

	public void Save_SaveGameWork( int pos )
	{
		int sg[] = workdata.SaveGameWork[ pos ];
		Calendar c = Calendar.getInstance();
		c.setTime( new Date( System.currentTimeMillis() ) );

		GameWork[ 14 ] = c.get( Calendar.YEAR );
		GameWork[ 15 ] = c.get( Calendar.MONTH ) + 1;
		GameWork[ 16 ] = c.get( Calendar.DATE );
		GameWork[ 17 ] = c.get( Calendar.HOUR_OF_DAY );
		GameWork[ 18 ] = c.get( Calendar.MINUTE );

		GameWork[ 30 ] = EvtData[ 0 ];
		GameWork[ 31 ] = EvtData[ 1 ];
		GameWork[ 32 ] = EvtData[ 2 ];
		GameWork[ 33 ] = EvtData[ 3 ];

		int i = 0;
		while( i != 80 )
		{
			sg[ i ] = GameWork[ i ];
			i++;
		}

		String ss[] = workdata.SaveFileName[ pos ];
		ss[ 0 ] = SceFileName;
		ss[ 1 ] = BUFileName;
		ss[ 2 ] = BGFileName;

		i = 0;
		while( i != 3 )
		{
			ss[ 3 + i ] = SPFileName[ i ];
			i++;
		}
		
		workdata.ChrABL[ SelChr ] = GameWork[ SelChr + 55 ];
		SaveWorkData();
	}

	public int Save_LoadGameWork( int pos )
	{
		int i = 0;
		String ss = workdata.SaveFileName[ pos ][ 0 ];
		if( cm.java_strlength( ss ) != 0 )
		{
			int sg[] = workdata.SaveGameWork[ pos ];
			i = 0;
			while( i != 80 )
			{
				GameWork[ i ] = sg[ i ];
				i++;
			}

			String sl[] = workdata.SaveFileName[ pos ];
			SceFileName = sl[ 0 ];
			BUFileName = sl[ 1 ];
			BGFileName = sl[ 2 ];

			i = 0;
			while( i != 3 )
			{
				SPFileName[ i ] = sl[ 3 + i ];
				i++;
			}

			SelChr = GameWork[ 0 ];
			workdata.ChrABL[ SelChr ] = GameWork[ SelChr + 55 ];
			LoadGameFlg = 1;
			gm_stp = 0;
			i = 1;
		}
		
		return ( i );
	}

	public void Save_SetSaveInf( int pos )
	{
		String ss = workdata.SaveFileName[ pos ][ 0 ];

		adrw bd = dp[ 1 + pos ];
		
		if( dp[ 20 + pos ] == null )
		{
			for( int i = 0; i != 3; i++ )
			{
				int m = i * 6 + pos;
				dp[ m + 20 ] = new adrw( "", bd.x + 20, bd.y + 20 + ( 28 - cm.fhT ) / 2 - cm.faT + i * 36, Color.rgb( 0, 0, 0 ), 4 );
				dp[ m + 20 ].f = 2;
			}
		}

		if( cm.java_strlength( ss ) != 0 )
		{
			int sg[] = workdata.SaveGameWork[ pos ];

			adrw d = dp[ 20 + pos ];
			cm.java_strcpy( ChrNameTbl[ sg[ 0 ] * 3 + workdata.Lang ] );
			cm.java_strcat( "　" );
			cm.java_strcat( ScriptTbl[ ( sg[ 20 ] * 5 ) + 2 + workdata.Lang ] );
			d.s = cm.io_str;

			d = dp[ 26 + pos ];
			int year  = sg[ 14 ];
			int mon   = sg[ 15 ];
			int day   = sg[ 16 ];
			int hour  = sg[ 17 ];
			int min   = sg[ 18 ];
			ss = String.format( "%4d/%02d/%02d %02d:%02d", year, mon, day, hour, min );
			d.s = ss;

			if( sg[ 0 ] != 5 )
			{
				d = dp[ 32 + pos ];
				GM_MakeABLStr( sg[ 0 ], sg[ sg[ 0 ] + 55 ] );
				d.s = cm.io_str;
			}
		}
	}

	public void Main_SetTouch()
	{
		cm.touch_list_clr();

		for( int i = 0; i != Main_TouchTbl.length; i++ )
		{
			adrw d = dp[ Main_TouchTbl[ i ] ];
			if( ( workdata.ProFlg != 0 ) || ( Main_TouchTbl[ i ] == 2 ) )
			{
				if( d.t == 4 )
					cm.touch_list_set( d.x, d.y, d.w2, d.h2, i );
				else
					cm.touch_list_set( d.x, d.y, d.w, d.h, i );
			}
		}

		wrk[ 0 ] = -1;
	}

	public void Main_Main()
	{
		int i;

		switch( stp )
		{
			case 0:
				imcnt = 20;
				im = new Bitmap[ imcnt ];

				cm.getimg( im, 0, 164, 0 );
				cm.getimg( im, 1, 53, 0 );
				cm.getimg( im, 2, 54, 0 );
				cm.getimg( im, 3, 55, 0 );
				cm.getimg( im, 4, 58, 0 );
				cm.getimg( im, 5, 56, 0 );
				cm.getimg( im, 6, 59, 0 );
				cm.getimg( im, 7, 57, 0 );

				dpcnt = 40;
				dp = new adrw[ dpcnt ];

				i = 0;
				while( i != Main_adrw_Tbl.length )
				{
					int ad[] = Main_adrw_Tbl[ i ];

					int m = ad[0];	//番号
					int x = ad[1];	//表示座標X
					int y = ad[2];	//表示座標Y
					int u = ad[3];	//描画座標U
					int v = ad[4];	//描画座標V
					int w = ad[5];
					int h = ad[6];

					dp[ i ] = new adrw( im[ m ], x, y, u, v, w, h, 0, 0 );
					i++;
				}

				wrk = new int[ 16 ];

				Main_SetBanner();
				Main_SetTouch();
				cm.fadeinit( 0, 15, Color.rgb( 0,0,0 ) );

				cm.herr_ret = 0;
				
				if( banner_max == 0 )
				{
					stp = 8;
					return;
				}
				else
				if( ( NewsViewFlg == 0 ) && ( workdata.ProFlg == 1 ) )
				{
					NewsViewFlg = 1;
					Main_SetNewDialog();
				}
				else
					stp = 1;
				break;

			case 1:
				if( cm.backkey != 0 )
				{
					cm.backkey = 0;
					cm.fg |= 0x400;
				}
				else
				{
					boolean ok = false;
					if( cm.touch_id_inf == 1 )
					{
						wrk[ 0 ] = cm.touch_id_sel;
					}
					else
					if( cm.touch_id_inf == 2 )
					{
						wrk[ 0 ] = -1;
					}
					else
					if( cm.touch_id_inf == 3 )
					{
						ok = true;
					}

					for( i = 0; i != Main_TouchTbl.length; i++ )
					{
						if( i == 0 )
						{
							if( i == wrk[ 0 ] )
								dp[ 1 ].setcolorfill( BtnColFill );
							else
								dp[ 1 ].setcolorfill( null );
						}
						if( i == 1 )
						{
							if( i == wrk[ 0 ] )
								dp[ 2 ].setcolorfill( BtnColFill );
							else
								dp[ 2 ].setcolorfill( null );
						}
						if( i == 2 )
						{
							if( i == wrk[ 0 ] )
								dp[ 3 ].setcolorfill( BtnColFill );
							else
								dp[ 3 ].setcolorfill( null );
						}
						if( i == 3 )
						{
							if( i == wrk[ 0 ] )
								dp[ 4 ].setcolorfill( BtnColFill );
							else
								dp[ 4 ].setcolorfill( null );
						}
						if( i == 4 )
						{
							if( i == wrk[ 0 ] )
								dp[ 5 ].setcolorfill( BtnColFill );
							else
								dp[ 5 ].setcolorfill( null );
						}
						if( i == 5 )
						{
							if( i == wrk[ 0 ] )
								dp[ 7 ].setcolorfill( BtnColFill );
							else
								dp[ 7 ].setcolorfill( null );
						}
					}

					if( ( ok == true ) && ( wrk[ 0 ] != -1 ) )
					{
						if( wrk[ 0 ] == 0 )
						{
							play_sysse( 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							nextjob = 30;
							stp = 2;
						}

						if( wrk[ 0 ] == 1 )
						{
							play_sysse( 0 );
							SetActLog( 0, 0, 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							SelChr = 5;
							SceFileName = ScriptTbl[ 0 ];
							Game_InitGameWork( 3 );
							nextjob = 20;
							stp = 2;
						}

						//ロード
						if( wrk[ 0 ] == 2 )
						{
							play_sysse( 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							retjob[ 28 ] = 29;
							nextjob = 28;
							SaveFlg = 0;
							stp = 2;
						}

						if( wrk[ 0 ] == 3 )
						{
							play_sysse( 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							nextjob = 32;
							stp = 2;
						}

						if( wrk[ 0 ] == 4 )
						{
							play_sysse( 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							nextjob = 36;
							stp = 2;
						}

						//新着情報
						if( wrk[ 0 ] == 5 )
						{
							play_sysse( 0 );
							Main_SetNewDialog();
						}

						//1番目のバナー
						if( wrk[ 0 ] == 6 )
						{
							play_sysse( 0 );
							wrk[ 3 ] = wrk[ 1 ];
							cm.showseldialog( cm.st[ 59 ], cm.st[ 105 ] );
							stp = 5;
						}

						//2番目のバナー
						if( wrk[ 0 ] == 7 )
						{
							play_sysse( 0 );
							int bpos;
							bpos = wrk[ 1 ];
							bpos++;
							if( bpos >= banner_max )
								bpos = 0;
							wrk[ 3 ] = bpos;
							cm.showseldialog( cm.st[ 59 ], cm.st[ 105 ] );
							stp = 5;	
						}

						//3番目のバナー
						if( wrk[ 0 ] == 8 )
						{
							play_sysse( 0 );
							int bpos;
							bpos = wrk[ 1 ];
							bpos += 2;
							if( bpos >= banner_max )
								bpos -= banner_max;
							wrk[ 3 ] = bpos;
							cm.showseldialog( cm.st[ 59 ], cm.st[ 105 ] );
							stp = 5;	
						}

						wrk[ 0 ] = -1;
					}
				}
				break;

			case 2:
				if( cm.fadecnt == 0 )
				{
					workdata.ProFlg = 1;
					SaveWorkData();
					freejob();
					job = nextjob;
				}
				break;

			case 4:
				if( cm.dialogok == -1 )
				{
					cm.showseldialog( cm.st[ 59 ], cm.st[ 105 ] );
					stp = 6;
				}
				if( cm.dialogok == 1 )
					stp = 1;
				if( cm.dialogok == 3 )
				{
					cm.showdialog( cm.st[ 53 ], cm.st[ 108 ] );
					stp = 7;
				}
				break;

			case 5:
				if( cm.dialogok == 1 )
				{
					SetActLogUrl( 2, banner_link_url[ wrk[ 3 ] ] );
					gosite( banner_link_url[ wrk[ 3 ] ] );
					stp = 1;
				}
				if( cm.dialogok == 2 )
					stp = 1;
				break;

			case 6:
				if( cm.dialogok == 1 )
				{
					cm.dialogok = 0;
					SetActLogUrl( 3, cm.WebLinkUrl );
					gosite( cm.WebLinkUrl );
					stp = 4;
				}
				if( cm.dialogok == 2 )
				{
					cm.dialogok = 0;
					stp = 4;
				}
				break;

			case 7:
				if( cm.dialogok == 1 )
				{
					stp = 1;
				}
				break;

			case 8:
				{
					String tbl[] = new String[]{ "jp", "en", "ch" };
	
					String url = "http://apps.example/bin/banner_ex.php?appid=YOUR_APP_ID&max=8&xuuid=" + Conv_MD5( workdata.UserID ) + "&lang=" + tbl[ workdata.Lang ];
					cm.pdlgmflg = 1;
					cm.herr_ret = 0;
					byte da[] = cm.showretryhttpdialog( url );

					if( da == null )
					{
						cm.herr_ret = -3;
						break;
					}

					String ds, ss[];
					ds = new String( da );
					ss = splitLine( ds, ',' );

					if( ( ss == null ) || ( ss != null ) && ( ss.length <= 2 ) )
						cm.herr_ret = -3;
					else
					if( cm.java_strequals( ss[ 0 ], "OK" ) != 0 )
						cm.herr_ret = -3;
					else
					{
						banner_max = ( ss.length - 1 ) / 2;
						banner_url = new String[ banner_max ];
						banner_link_url = new String[ banner_max ];
						banner_img = new byte[ banner_max ][];

						for( i = 0; i != banner_max; i++ )
						{
							banner_url[ i ] = ss[ ( i * 2 + 0 + 1 ) ];
							banner_link_url[ i ] = ss[ ( i * 2 + 1 + 1 ) ];
						}

						stp = 9;
						return;
					}
				}
				break;

			case 9:
				for( i = 0; i != banner_max; i++ )
				{
					cm.pdlgmflg = 1;
					cm.herr_ret = 0;
					banner_img[ i ] = cm.showretryhttpdialog( banner_url[ i ] );
				}
				cm.closepdialog();

				if( banner_img[ 0 ] == null )
					cm.herr_ret = -3;
				else
				{
					Main_SetBanner();
					if( ( NewsViewFlg == 0 ) && ( workdata.ProFlg == 1 ) )
					{
						NewsViewFlg = 1;
						Main_SetNewDialog();
					}
					else
						stp = 1;
				}
				break;
		}

		if( dp != null )
		{
			cm.dl_set( dp[ 0 ] );
			cm.dl_set( dp[ 1 ] );
			cm.dl_set( dp[ 2 ] );
			cm.dl_set( dp[ 3 ] );
			cm.dl_set( dp[ 4 ] );
			cm.dl_set( dp[ 5 ] );
			cm.dl_set( dp[ 7 ] );

			if( dp[ 8 ].m != null )
				cm.dl_set( dp[ 8 ] );
			if( dp[ 9 ].m != null )
				cm.dl_set( dp[ 9 ] );
			if( dp[ 10 ].m != null )
				cm.dl_set( dp[ 10 ] );

			if( workdata.ProFlg == 0 )
				cm.dl_set( dp[ 6 ] );
		}

		if( cm.herr_ret != 0 )
			job = 43;
	}

	public void Main_SetNewDialog()
	{
		String tbl[] = new String[]{ "jp", "en", "ch" };
		cm.showwebdialog( cm.st[ 84 ], "http://apps.example/bin/information_ex.php?appid=YOUR_APP_ID&xuuid=" + Conv_MD5( workdata.UserID ) + "&lang=" + tbl[ workdata.Lang ] );
		stp = 4;
	}

	public void Main_SetBanner()
	{
		if( banner_max == 0 )
			return;
		
		wrk[ 1 ] = cm.getrand( banner_max );
		for( int i = 0; i != 3; i++ )
		{
			int bpos;
			bpos = wrk[ 1 ];
			bpos += i;
			if( bpos >= banner_max )
				bpos -= banner_max;
			if( banner_img[ bpos ] != null )
			{
				dp[ i + 8 ].m = null;
				cm.clrimg( im, i + 8 );

				cm.getimgmem( im, i + 8, banner_img[ bpos ] );
				adrw d = dp[ 8 + i ];
				d.m = im[ 8 + i ];
				d.w2 = 576;
				d.h2 = 90;
				d.t = 4;
				d.w = im[ 8 + i ].getWidth();
				d.h = im[ 8 + i ].getHeight();
			}
		}
	}

	public void Main_ClrBanner()
	{
		for( int i = 0; i != banner_max; i++ )
		{
			banner_url = null;
			banner_link_url = null;
			banner_img = null;
		}
		banner_max = 0;
	}

	public void ChrSel_SetTouch()
	{
		int i;

		cm.touch_list_clr();

		i = 0;
		while( i != ChrSel_TouchTbl.length )
		{
			adrw d = dp[ ChrSel_TouchTbl[ i ] ];
			if( ( ChrSel_TouchTbl[ i ] < 2 ) || ( ChrSel_TouchTbl[ i ] > 7 ) || ( ( dp[ i + 48 ] == null ) && ( dp[ i + 10 ] != null ) ) )
				cm.touch_list_set( d.x, d.y, d.w, d.h, i );
			i++;
		}
		wrk[ 0 ] = -1;
	}
}
