package com.d3p.menyoshi2_en;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

public final class agam {

	private adrw[] dp;
	private	int	dpcnt;
	public int job;
	private Bitmap[]	im;
	private	int	imcnt;
	public int stp;
	private int wrk[];
	public int nextjob;
	public acan ca;
	public acmn cm;
	public cworkdata	workdata;
	public byte	tmpsavework[];
	public String SecretID;
	public String HikitugiUserID;
	public EditText FirstEditText;

	LightingColorFilter BtnColFill = new LightingColorFilter(Color.rgb(128,0,0),Color.rgb(0,0,128));
	
	public void Hiki0_Main() {
		
		if( stp == 0 ) {
			imcnt = 20;
			im = new Bitmap[imcnt];
			cm.getimg(im, 0, 136, 0);
			cm.getimg(im, 1,  15, 0);
			cm.getimg(im, 2, 138, 0);
			cm.getimg(im, 3, 139, 0);
			dpcnt = 20;
			dp = new adrw[dpcnt];
			for( int i = 0; i != Hiki0_adrw_Tbl.length; i++ ) {
				int[] ad = Hiki0_adrw_Tbl[i];
				int m = ad[0];
				int x = ad[1];
				int y = ad[2];
				int u = ad[3];
				int v = ad[4];
				int w = ad[5];
				int h = ad[6];
				dp[i] = new adrw(im[m],x,y,u,v,w,h,0,0);
			}
			if( workdata.Lang == 1 ) {
				dp[2].y += 8;
			}
			dp[10] = new adrw(240,dp[3].y-60+4,0,0,600,50,3,2,Color.rgb(213,186,100));
			dp[11] = new adrw(
				"",
				540,
				dp[10].y+(50-cm.fhT)/2 - cm.faT,
				Color.rgb(255,255,255),
				4);
			dp[11].f = 1;
			dp[11].g = 3;
			
			cm.java_strcpy(cm.st[90]);
			cm.java_strcat(workdata.UserID);
			dp[11].s = cm.io_str;
			
			wrk = new int[16];
			Hiki0_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0,0,0));
			stp = 1;
		}
		
		else if( stp == 1 ) {
			if( cm.backkey != 0 ) {
				play_sysse(1);
				cm.backkey = 0;
				nextjob = 32;
				cm.fadeinit(1, 15, Color.rgb(0,0,0));
				stp = 2;
			} else {
				boolean ok = false;
				if( cm.touch_id_inf == 1 ) {
					wrk[0] = cm.touch_id_sel;
				}
				else if( cm.touch_id_inf == 2 ) {
					wrk[0] = -1;
				}
				else if( cm.touch_id_inf == 3 ) {
					ok = true;
				}
				
				for( int i = 0; i != Hiki0_TouchTbl.length; i++ ) {
					if( i == 0 ) {
						if( i == wrk[0] ) {
							dp[1].setcolorfill(BtnColFill);
						} else {
							dp[1].setcolorfill(null);
						}
					}
					if( i == 1 ) {
						if( i == wrk[0] ) {
							dp[2].setcolorfill(BtnColFill);
						} else {
							dp[2].setcolorfill(null);
						}
					}
					if( i == 2 ) {
						if( i == wrk[0] ) {
							dp[3].setcolorfill(BtnColFill);
						} else {
							dp[3].setcolorfill(null);
						}
					}
				}
				
				if( ok == true && wrk[0] != -1 ) {
					if( wrk[0] == 0 ) {
						play_sysse(1);
						nextjob = 32;
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						stp = 2;
					}
					if( wrk[0] == 1 ) {
						play_sysse(0);
						nextjob = 35;
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						stp = 2;
					}
					if( wrk[0] == 2 ) {
						play_sysse(0);
						SecretID = GetSecret(workdata.UserID);
						if( SecretID == null ) {
							cm.showdialog(cm.st[53], cm.st[54]);
							stp = 3;
						} else {
							if( SaveTusin() == 0 ) {
								cm.showdialog(cm.st[53], cm.st[54]);
								stp = 3;
							} else {
								cm.showdialog(cm.st[59], cm.st[91]);
								stp = 3;
							}
						}
					}
					wrk[0] = -1;
				}
			}
		}
		
		else if( stp == 2 ) {
			if( cm.fadecnt == 0 ) {
				freejob();
				job = nextjob;
				return;
			}
		}
		
		else if( stp == 3 ) {
			if( cm.dialogok == 1 ) stp = 1;
		}
		
		if( dp != null ) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
			cm.dl_set(dp[3]);
			cm.dl_set(dp[10]);
			cm.dl_set(dp[11]);
		}
	}
	
	public String GetSecret(String userid) {
		String url = "http://save-server.example/bin/get_secret.php?appid=YOUR_APP_ID&xuuid="+Conv_MD5(userid);
		cm.pdlgmflg = 1;
		cm.herr_ret = 0;
		byte[] da = cm.showhttpdialog(url);
		if( da != null ) {
			String ds = new String(da);
			String[] ss = splitLine(ds,',');
			if( ss != null && ( ss==null || ss.length > 1 ) ) {
				if( cm.java_strequals(ss[0],"OK") == 0 ) {
					return ss[1];
				} else {
					cm.herr_ret = -2;
				}
			}
		}
		cm.closepdialog();
		return null;
	}
	
	public int SaveTusin() {
		int ret = 0;
		cm.java_strcpy("YOUR_APP_ID");
		cm.java_strcat(workdata.UserID);
		cm.java_strcat(SecretID);
		String url = "http://save-server.example/bin/save.php?appid=YOUR_APP_ID&xuuid="
				+Conv_MD5(workdata.UserID)+"&xsecret="+Conv_MD5(cm.io_str);
		cm.herr_ret = 0;
		byte[] da = cm.showhttpdialog("",url,cm.savework);
		cm.closepdialog();
		if( da != null ) {
			String ds = new String(da);
			String[] ss = splitLine(ds,',');
			if( ss != null && cm.java_strequals(ss[0],"OK") == 0 ) {
				ret = 1;
			}
		}
		return ret;
	}
	
	// Returns 1 when save data was received, 0 when the connection failed,
	// -2 when the server answered NG and -1 for any other reply.
	public int LoadTusin(String olduserid) {
		int ret = 1;
		cm.java_strcpy("YOUR_APP_ID");
		cm.java_strcat(olduserid);
		cm.java_strcat(SecretID);
		String url = "http://save-server.example/bin/load.php?appid=YOUR_APP_ID&xuuid="
				+Conv_MD5(olduserid)+"&xsecret="+Conv_MD5(cm.io_str);
		cm.pdlgmflg = 1;
		cm.herr_ret = 0;
		byte[] da = cm.showhttpdialog(url);
		if( da != null ) {
			if( da.length == 8192 ) {
				tmpsavework = new byte[8192];
				for( int i = 0; i != da.length; i++ ) tmpsavework[i] = da[i];
			} else {
				if( da.length >= 3 ) {
					String ds = new String(da);
					String[] ss = splitLine(ds,',');
					if( ss != null && cm.java_strequals(ss[0],"NG") == 0 ) {
						ret = -2;
					} else {
						ret = -1;
					}
				} else {
					ret = -1;
				}
				cm.closepdialog();
			}
		} else {
			ret = 0;
		}
		return ret;
	}
	
	public int[][] Hiki0_adrw_Tbl = {
		{0,0,0,0,0,1080,720},
		{1,840,576,0,0,208,128},
		{2,340,210,0,0,400,120},
		{3,340,590,0,0,400,120},
		};
	public int[] Hiki0_TouchTbl = {
		1,2,3,
		};

	public void Hiki1_SetTouch() {
		cm.touch_list_clr();
		adrw d;
		for( int i = 0; i != Hiki1_TouchTbl.length; i++ ) {
			d = dp[Hiki1_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0] = -1;
	}
	
	public void Hiki1_Main() {
		
		if( stp == 0 ) {
			imcnt = 20;
			im = new Bitmap[imcnt];
			cm.getimg(im, 0, 137, 0);
			cm.getimg(im, 1,  15, 0);
			cm.getimg(im, 2, 140, 0);
			dpcnt = 20;
			dp = new adrw[dpcnt];
			for( int i = 0; i != Hiki1_adrw_Tbl.length; i++ ) {
				int[] ad = Hiki1_adrw_Tbl[i];
				int m = ad[0];
				int x = ad[1];
				int y = ad[2];
				int u = ad[3];
				int v = ad[4];
				int w = ad[5];
				int h = ad[6];
				dp[i] = new adrw(im[m],x,y,u,v,w,h,0,0);
			}
			
			wrk = new int[16];
			HikitugiUserID = "";
			
			((Activity)ca.context).runOnUiThread(new Runnable() {
				public void run() {
					Hiki1_MakeView();
				}
			});
			Hiki1_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0,0,0));
			stp = 1;
		}
		
		else if( stp == 1 ) {
			if( cm.backkey != 0 ) {
				play_sysse(1);
				cm.backkey = 0;
				nextjob = 34;
				cm.fadeinit(1, 15, Color.rgb(0,0,0));
				stp = 2;
			} else {
				boolean ok = false;
				if( cm.touch_id_inf == 1 ) {
					wrk[0] = cm.touch_id_sel;
				}
				else if( cm.touch_id_inf == 2 ) {
					wrk[0] = -1;
				}
				else if( cm.touch_id_inf == 3 ) {
					ok = true;
				}
				
				for( int i = 0; i != Hiki1_TouchTbl.length; i++ ) {
					if( i == 0 ) {
						if( i == wrk[0] ) {
							dp[1].setcolorfill(BtnColFill);
						} else {
							dp[1].setcolorfill(null);
						}
					}
					if( i == 1 ) {
						if( i == wrk[0] ) {
							dp[2].setcolorfill(BtnColFill);
						} else {
							dp[2].setcolorfill(null);
						}
					}
				}
				
				if( ok == true && wrk[0] != -1 ) {
					if( wrk[0] == 0 ) {
						play_sysse(1);
						nextjob = 34;
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						stp = 2;
					}
					if( wrk[0] == 1 ) {
						play_sysse(0);
						Hiki1_GetText();
						stp = 4;
					}
					wrk[0] = -1;
				}
			}
		}
		
		else if( stp == 2 ) {
			if( cm.fadecnt == 0 ) {
				Hiki1_FreeView();
				freejob();
				job = nextjob;
				return;
			}
		}
		
		else if( stp == 4 ) {
			if( wrk[1] == 1 ) {
				if( cm.java_strequals(workdata.UserID,HikitugiUserID) == 0 ) {
					cm.showdialog(cm.st[59], cm.st[110]);
					stp = 3;
				} else {
					if( cm.java_strlength(HikitugiUserID) == 0 ) {
						cm.showdialog(cm.st[59], cm.st[93]);
						stp = 3;
					} else {
						SecretID = GetSecret(HikitugiUserID);
						if( SecretID == null ) {
							if( cm.herr_ret == -2 ) {
								cm.showdialog(cm.st[59], cm.st[94]);
							} else {
								cm.showdialog(cm.st[53], cm.st[54]);
							}
							stp = 3;
						} else {
							int ret = LoadTusin(HikitugiUserID);
							if( ret == 0 ) {
								cm.showdialog(cm.st[53], cm.st[54]);
								stp = 3;
							} else if( ret == 1 ) {
								String url = "http://save-server.example/bin/change_user.php?appid=YOUR_APP_ID&xuuid="
										+Conv_MD5(workdata.UserID)+"&xuuid_old="+Conv_MD5(HikitugiUserID);
								cm.pdlgmflg = 1;
								cm.herr_ret = 0;
								byte[] da = cm.showhttpdialog(url);
								cm.closepdialog();
								if( da == null ) cm.herr_ret = -3;
								else {
									String ds = new String(da);
									String[] ss = splitLine(ds,',');
									if( ss == null ) cm.herr_ret = -3;
									else if( cm.java_strequals(ss[0],"OK") == 0 ) {
										for( int i = 0; i != tmpsavework.length; i++ ) cm.savework[i] = tmpsavework[i];
										String tmpid = workdata.UserID;
										LoadSaveData();
										workdata.UserID = tmpid;
										SaveWorkData();
										cm.showdialog(cm.st[59], cm.st[92]);
										stp = 3;
									} else cm.herr_ret = -3;
								}
								if( cm.herr_ret == -3 ) {
									cm.showdialog(cm.st[53], cm.st[54]);
									stp = 3;
								}
							} else if( ret == -2 ) {
								cm.showdialog(cm.st[59], cm.st[109]);
								stp = 3;
							} else {
								cm.showdialog(cm.st[59], cm.st[94]);
								stp = 3;
							}
						}
					}
				}
			}
		}
		
		else if( stp == 3 ) {
			if( cm.dialogok == 1 ) stp = 1;
		}

		if( dp != null ) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
		}
	}

	public void Hiki1_GetText() {
		wrk[1] = 0;
		((Activity)ca.context).runOnUiThread(new Runnable() {
			public void run() {
				HikitugiUserID = FirstEditText.getText().toString();
				wrk[1] = 1;
			}
		});
	}
	
    public void Hiki1_MakeView() {
        FirstEditText = new EditText(ca.context);
        FirstEditText.setMaxLines(1);
        FirstEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        FirstEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        FirstEditText.setBackgroundColor(Color.TRANSPARENT);
        FirstEditText.setTextColor(Color.rgb(0,0,0));
        FirstEditText.setText( HikitugiUserID );
        FirstEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT|EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        RelativeLayout.LayoutParams vgl3 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        vgl3.setMargins(
    		(int)(350*cm.smod)+cm.dx, 
    		(int)(220*cm.smod)+cm.dy, 
    		(int)(230*cm.smod)+cm.dx, 
    		(int)(436*cm.smod)+cm.dy);
        ca.am.layout.addView( FirstEditText, vgl3 );
        SetTextViewFontSize(FirstEditText,(int)(40*cm.smod));
    }
    public void Hiki1_FreeView() {
    	((Activity)ca.context).runOnUiThread(new Runnable() {
            public void run() {
                if( FirstEditText != null ) {
                	ca.am.layout.removeView(FirstEditText);
                	FirstEditText = null;
                }
            }
        });
    }
		
	public int[][] Hiki1_adrw_Tbl = {
		{0,0,0,0,0,1080,720},
		{1,840,576,0,0,208,128},
		{2,340,470,0,0,400,120},
		};
	public int[] Hiki1_TouchTbl = {
		1,2,
		};
	
	public void Asobi_SetTouch() {
		cm.touch_list_clr();
		adrw d;
		for( int i = 0; i != Asobi_TouchTbl.length; i++ ) {
			d = dp[Asobi_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0] = -1;
	}
	
	public void Asobi_Main() {
		
		if( stp == 0 ) {
			imcnt = 20;
			im = new Bitmap[imcnt];
			cm.getimg(im, 0, 141, 0);
			cm.getimg(im, 1,  15, 0);
			cm.getimg(im, 2, 142, 0);
			cm.getimg(im, 3, 143, 0);
			cm.getimg(im, 4, 144, 0);
			dpcnt = 30;
			dp = new adrw[dpcnt];
			for( int i = 0; i != Asobi_adrw_Tbl.length; i++ ) {
				int[] d = Asobi_adrw_Tbl[i];
				int m = d[0];
				int x = d[1];
				int y = d[2];
				int u = d[3];
				int v = d[4];
				int w = d[5];
				int h = d[6];
				dp[i] = new adrw(im[m],x,y,u,v,w,h,0,0);
			}
			
			wrk = new int[16];
			Asobi_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0,0,0));
			stp = 1;
		}
		
		else if( stp == 1 ) {
			if( cm.backkey != 0 ) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0,0,0));
				nextjob = 29;
				stp = 2;
			} else {
				boolean ok = false;
				if( cm.touch_id_inf == 1 ) {
					wrk[0] = cm.touch_id_sel;
				}
				else if( cm.touch_id_inf == 2 ) {
					wrk[0] = -1;
				}
				else if( cm.touch_id_inf == 3 ) {
					ok = true;
				}
				
				for( int i = 0; i != Asobi_TouchTbl.length; i++ ) {
					if( i == 0 ) {
						if( i == wrk[0] ) {
							dp[1].setcolorfill(BtnColFill);
						} else {
							dp[1].setcolorfill(null);
						}
					}
					if( i == 1 ) {
						if( i == wrk[0] ) {
							dp[2].setcolorfill(BtnColFill);
						} else {
							dp[2].setcolorfill(null);
						}
					}
					if( i == 2 ) {
						if( i == wrk[0] ) {
							dp[3].setcolorfill(BtnColFill);
						} else {
							dp[3].setcolorfill(null);
						}
					}
					if( i == 3 ) {
						if( i == wrk[0] ) {
							dp[4].setcolorfill(BtnColFill);
						} else {
							dp[4].setcolorfill(null);
						}
					}
				}
				
				if( ok == true && wrk[0] != -1 ) {
					if( wrk[0] == 0 ) {
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						nextjob = 29;
						stp = 2;
					}
					if( wrk[0] == 1 ) {
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						nextjob = 39;
						stp = 2;
					}
					if( wrk[0] == 2 ) {
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						nextjob = 37;
						stp = 2;
					}
					if( wrk[0] == 3 ) {
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						nextjob = 38;
						stp = 2;
					}
					wrk[0] = -1;
				}

			}
		}
		
		else if( stp == 2 ) {
			if( cm.fadecnt == 0 ) {
				freejob();
				job = nextjob;
			}
		}
		
		else if( stp == 3 ) {
			if( cm.dialogok == 1 ) {
				if( wrk[1] == 0 ) {
					gosite("http://www.support-site.example/support/qa/");
				} else if( wrk[1] == 1 ) {
					gosite("http://www.support-site.example/s/support/");
				}
				stp = 1;
			}
			if( cm.dialogok == 2 ) {
				stp = 1;
			}
		}
		
		if( dp != null ) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
			cm.dl_set(dp[3]);
			cm.dl_set(dp[4]);
		}
	}
	
	public int[][] Asobi_adrw_Tbl = {
		{0,0,0,0,0,1080,720},
		{1,840,576,0,0,208,128},
		{2,57,512,0,0,200,200},
		{3,314,512,0,0,200,200},
		{4,571,512,0,0,200,200},
		};
	public int[] Asobi_TouchTbl = {
		1,2,3,4,
		};
	
	public void Yoku_SetTouch() {
		cm.touch_list_clr();
		adrw d;
		for( int i = 0; i != Yoku_TouchTbl.length; i++ ) {
			d = dp[Yoku_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0] = -1;
	}
	
	public int[] Yoku_TouchTbl = {
		1,2,
		};

}
