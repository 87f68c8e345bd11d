package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Environment;

import java.io.File;

public final class agam {
	public acan ca;
	public cworkdata workdata;
	public acmn cm;
	private adrw[] dp;
	private int dpcnt;
	private Bitmap[] im;
	private int imcnt;
	
	private int[] wrk;
	public int[] GameWork;
	public int stp;
	public int job,nextjob;
	public int[] retjob;

	public int SelChr;

	// ====== 女の子選択画面 ======

//女の子選択画面
	LightingColorFilter BtnColFill = new LightingColorFilter(Color.rgb(128,0,0),Color.rgb(0,0,128));
	public int ChrSyo_adrw_Tbl[][]={
		{0,    0,  0,  0,   0,1080,720},//背景

		{1,  860,580,  0,   0, 208,128},//決定ボタン			//[1]
		{2,   10,310,  0,   0, 100,100},//左ボタン			//[2]
		{3,  970,310,  0,   0, 100,100},//右ボタン			//[3]
	};

	public int ChrSyo_TouchTbl[]={1,2,3};
	
	public void ChrSyo_Main(){
		switch(stp){
		case 0:
			imcnt=10;im=new Bitmap[imcnt];
			cm.getimg(im,1,15,0);//決定ボタン
			cm.getimg(im,2,47,0);//左ボタン
			cm.getimg(im,3,46,0);//右ボタン
			dpcnt=10;dp=new adrw[dpcnt];
			for(int i=0;i!=ChrSyo_adrw_Tbl.length;i++){
				int[] da=ChrSyo_adrw_Tbl[i];
				int m=da[0];
				int x=da[1];int y=da[2];
				int u=da[3];int v=da  [4];int w=da[5];int h=da[6];
				dp[i]=new adrw(im[m],x,y,u,v,w,h,0,0);
			}
			wrk=new int[16];
			wrk[2]=6;
			ChrSyo_SetGallImg();
			ChrSyo_SetTouch();
			cm.fadeinit(0,15,Color.rgb(0,0,0));
			stp=1;
			break;
		case 1:
         if(cm.backkey!=0){
				//戻るボタン
				play_sysse(1);
				cm.backkey=0;
				cm.fadeinit(1,15,Color.rgb(0,0,0));
				nextjob=30;
				stp=2;
			}else{
				int ok=0;
				if(cm.touch_id_inf==1){
					wrk[0]=cm.touch_id_sel;
				}else if(cm.touch_id_inf==2){
					wrk[0]=-1;
				}else if(cm.touch_id_inf==3){
					ok=1;
				}
				for(int i=0;i!=ChrSyo_TouchTbl.length;i++){
					if(i==0){
						if(i==wrk[0]){dp[1].setcolorfill(BtnColFill);}
						else{dp[1].setcolorfill(null);}
					}
					if(i==1){
						if(i==wrk[0]){dp[2].setcolorfill(BtnColFill);}
						else{dp[2].setcolorfill(null);}
					}
					if(i==2){
						if(i==wrk[0]){dp[3].setcolorfill(BtnColFill);}
						else{dp[3].setcolorfill(null);}
					}
				}
				
				if(ok!=0 && wrk[0]!=-1){
					if(wrk[0]==0){
						play_sysse(1);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						nextjob=30;
						stp=2;
					}
					if(wrk[0]==1){
						play_sysse(0);
						if(wrk[1]!=0){
							wrk[1]-=1;
							ChrSyo_SetGallImg();
						}
					}
					if(wrk[0]==2){
						play_sysse(0);
						if(wrk[1]!=wrk[2]-1){
							wrk[1]+=1;
							ChrSyo_SetGallImg();
						}
					}
					wrk[0]=-1;
				}
			}
			break;
		case 2:
			if(cm.fadecnt==0){
				freejob();
				job=nextjob;
			}
			break;
		}
		if(dp!=null){
			cm.dl_set(dp[0]);//背景
			cm.dl_set(dp[1]);//ボタン
			wrk[6]++;if(wrk[6]>=9){wrk[6]=0;}
			int[] tbl=new int[9];
			tbl[0]=2;tbl[1]=2;tbl[2]=2;
			tbl[3]=4;tbl[4]=4;tbl[5]=4;
			tbl[6]=8;tbl[7]=8;tbl[8]=8;
			if(wrk[1]!=0){
				dp[2].x=ChrSyo_adrw_Tbl[2][1]-tbl[wrk[6]];
				cm.dl_set(dp[2]);
			}
			if(wrk[1]!=wrk[2]-1){
				dp[3].x=ChrSyo_adrw_Tbl[3][1]+tbl[wrk[6]];
				cm.dl_set(dp[3]);
			}
		}
	}
	
	public void ChrSyo_SetGallImg(){
		cm.clrimg(im,0);
		if(wrk[1]==0){cm.getimg(im,0,167,0);}
		else{cm.getimg(im,0,wrk[1]+88,0);}
		dp[0].m=im[0];
		wrk[3]=0;wrk[4]=0;wrk[5]=0;
	}

// ====== 設定画面の新・
	public int Conf2_TouchTbl[]={1,2,3,4};

	
	public void Conf_Main2(){
		switch(stp){
		case 0:
			Conf2_LoadImg();
			Conf2_SetTouch();
			cm.fadeinit(0,15,Color.rgb(0,0,0));
			stp=1;
			break;
		case 1:
         if(cm.backkey!=0){
				//戻るボタン
				play_sysse(1);
				cm.backkey=0;
				cm.fadeinit(1,15,Color.rgb(0,0,0));
				nextjob=29;
				stp=2;
			}else{
				
				int lan=workdata.Lang;
				int w=dp[7].w;int h=dp[7].h;
				int x=dp[6].x;int y=dp[6].y;
				if(cm.touch_area_chk(1,x,y,w,h)!=0){lan=0;}//言語選択ボタン
				x=dp[7].x;y=dp[7].y;
				if(cm.touch_area_chk(1,x,y,w,h)!=0){lan=1;}
				x=dp[8].x;y=dp[8].y;
				if(cm.touch_area_chk(1,x,y,w,h)!=0){lan=2;}
				
				for(int i=0;i!=3;i++){dp[i+6].v=dp[i+6].h;}
				dp[lan+6].v=0;
				
				int chg=0;
				if(workdata.Lang!=lan){workdata.Lang=lan;chg=3;}
				if(chg!=0){
					play_sysse(0);
					SaveWorkData();
					if(chg==3){
						cm.font_init(workdata.Lang);//フォント選択して読込
						cm.word_decode(workdata.Lang);//文字データ読込
						cm.SetResFile(workdata.Lang);//音声格納フォルダ選択
						freejob();
						Conf2_LoadImg();
						Conf2_SetTouch();
						wrk[2]=1;
					}
				}
				
				int ok=0;
				if(cm.touch_id_inf==1){
					wrk[0]=cm.touch_id_sel;
				}else if(cm.touch_id_inf==2){
					wrk[0]=-1;
				}else if(cm.touch_id_inf==3){
					ok=1;
				}
				for(int i=0;i!=Conf2_TouchTbl.length;i++){
					if(i==0){
						if(i==wrk[0]){dp[1].setcolorfill(BtnColFill);}
						else{dp[1].setcolorfill(null);}
					}
					if(i==1){
						if(i==wrk[0]){dp[2].setcolorfill(BtnColFill);}
						else{dp[2].setcolorfill(null);}
					}
					if(i==2){
						if(i==wrk[0]){dp[3].setcolorfill(BtnColFill);}
						else{dp[3].setcolorfill(null);}
					}
					if(i==3){
						if(i==wrk[0]){dp[4].setcolorfill(BtnColFill);}
						else{dp[4].setcolorfill(null);}
					}
				}
				
				if(ok!=0 && wrk[0]!=-1){
					if(wrk[0]==0){
						play_sysse(1);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						nextjob=29;
						stp=2;
					}
					if(wrk[0]==1){
						play_sysse(0);
						cm.showseldialog(cm.st[59],cm.st[102]);
						stp=6;
					}
					if(wrk[0]==2){
						play_sysse(0);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						nextjob=34;
						stp=2;
					}
					if(wrk[0]==3){
						play_sysse(0);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						nextjob=25;retjob[25]=32;
						stp=2;
					}
					wrk[0]=-1;
				}
			}
			break;
		case 2:
			//ジョブ終了
			if(cm.fadecnt==0){
				if(wrk[1]!=0){SaveWorkData();}
				if(wrk[2]!=0){
					ca.am.SetTopic(workdata.Lang);//トピック選択
					//バナーの消去
					Main_ClrBanner();
				}
				freejob();
				job=nextjob;
			}
			break;
		case 6:
			if(cm.dialogok==1){
				//利用契約OK
				ca.am.IABInit();
				stp=3;
			}
			if(cm.dialogok==2){
				//利用契約キャンセル
				stp=1;
			}
			break;
		case 3:
			if(ca.am.IABInitFlg==1 || ca.am.IABInitFlg==2){
				//IAB準備完了
				ca.am.GetRirekiItem();
				stp=4;
			}else if(ca.am.IABInitFlg==3){
				cm.showdialog(cm.st[97],cm.st[98]);
				stp=5;
			}
			break;
		case 5:
			if(cm.dialogok!=0){
				ca.am.IABFree();
				stp=1;
			}
			break;
		case 4:
			if(ca.am.mInventory!=null){
				Conf2_SetBuyItemList();//購入済みアイテムの蓄積
				cm.showdialog(cm.st[59],cm.st[103]);
				stp=5;
			}else if(ca.am.IABInitFlg==2){
				//利用履歴でエラー（利用できるアイテム無し）
				cm.showdialog(cm.st[59],cm.st[104]);
				stp=5;
			}
			break;
		}
		if(dp!=null){
			cm.dl_set(dp[0]);//背景
			cm.dl_set(dp[1]);//ボタン
			cm.dl_set(dp[2]);//ボタン
			cm.dl_set(dp[3]);//ボタン
			cm.dl_set(dp[4]);//ボタン
			
			int lan=workdata.Lang;
			for(int i=0;i!=3;i++){dp[i+6].v=dp[i+6].h;}
			dp[lan+6].v=0;
			
			cm.dl_set(dp[5]);//言語
			cm.dl_set(dp[6]);//言語選択ボタン
			cm.dl_set(dp[7]);//言語選択ボタン
			cm.dl_set(dp[8]);//言語選択ボタン
			
		}
	}
	
	//購入済みアイテムの履歴
	public void Conf2_SetBuyItemList(){
		if(ca.am.mInventory!=null){
			for(int n_item=0;n_item!=5;n_item++){
				for(int n_hp=0;n_hp!=3;n_hp++){
					String sku=ca.am.IAB3_ItemIdTbl[(3*n_item)+n_hp];
					if(cm.java_strlength(sku)!=0 && ca.am.mInventory.hasPurchase(sku)){
						workdata.OnBuyFlg(n_item,n_hp);
					}
				}
			}
			SaveWorkData();
		}
	}
	
	public void Conf2_LoadImg(){
		imcnt=20;im=new Bitmap[imcnt];
		cm.getimg(im,0,97,0);//背景
		cm.getimg(im,1,15,0);//ボタン
		cm.getimg(im,2,98,0);
		cm.getimg(im,3,99,0);
		cm.getimg(im,4,100,0);
		cm.getimg(im,5,30,0);
		cm.getimg(im,6,31,0);
		cm.getimg(im,7,32,0);
		cm.getimg(im,8,33,0);
		dpcnt=30;dp=new adrw[dpcnt];
		for(int i=0;i!=Conf2_adrw_Tbl.length;i++){
			int m=Conf2_adrw_Tbl[i][0];
			int x=Conf2_adrw_Tbl[i][1];int y=Conf2_adrw_Tbl[i][2];
			int u=Conf2_adrw_Tbl[i][3];int v=Conf2_adrw_Tbl[i][4];
			int w=Conf2_adrw_Tbl[i][5];int h=Conf2_adrw_Tbl[i][6];
			dp[i]=new adrw(im[m],x,y,u,v,w,h,0,0);
		}

		wrk=new int[16];
	}
	public void Conf2_SetTouch(){
		cm.touch_list_clr();
		for(int i=0;i!=Conf2_TouchTbl.length;i++){
			adrw d=dp[Conf2_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0]=-1;
	}
	
	
	public String SceFileName;

// ====== 章選択画面 ======
	public int Syousel_TouchTbl[]={1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};

	
	public void Syousel_SetTouch(){
		cm.touch_list_clr();
		for(int i=0;i!=Syousel_TouchTbl.length;i++){
			adrw d=dp[Syousel_TouchTbl[i]];
			if(i<1 || i>15 ||(d.m!=null && wrk[i+1-1]!=0)){
				cm.touch_list_set(d.x,d.y,d.w,d.h,i);
			}
		}
		wrk[0]=-1;
	}
	
	public void Syousel_Main(){
		switch(stp){
		case 0:
			wrk=new int[20];
			imcnt=20;im=new Bitmap[imcnt];
			cm.getimg(im,0,SelChr+101,0);//背景
			cm.getimg(im,1,15,0);
			int ofs;
			for(int i=0;i!=15;i++){
				if(cm.java_strlength(StartScriptTbl[SelChr][i])!=0){
					//読み済みなら２ページ目のフラッグ立てる
					ofs=0;if(workdata.ChkReadFlg(SelChr,i)!=0){wrk[i+1]=1;ofs=1;}
					cm.getimg(im,i+2,(i*2)+106+ofs,0);
				}
			}
			dpcnt=30;dp=new adrw[dpcnt];
			for(int i=0;i!=Syousel_adrw_Tbl.length;i++){
				int[] ad=Syousel_adrw_Tbl[i];
				int m=ad[0];
				int x=ad[1];int y=ad[2];
				int u=ad[3];int v=ad[4];
				int w=ad[5];int h=ad[6];
				dp[i]=new adrw(im[m],x,y,u,v,w,h,0,0);
			}
			Syousel_SetTouch();
			cm.fadeinit(0,15,Color.rgb(0,0,0));
			stp=1;
			break;
		case 1:
         if(cm.backkey!=0){
				//戻るボタン
				play_sysse(1);
				cm.backkey=0;
				cm.fadeinit(1,15,Color.rgb(0,0,0));
				nextjob=27;
				stp=2;
			}else{
				
				int ok=0;
				if(cm.touch_id_inf==1){
					wrk[0]=cm.touch_id_sel;
				}else if(cm.touch_id_inf==2){
					wrk[0]=-1;
				}else if(cm.touch_id_inf==3){
					ok=1;
				}
				for(int i=0;i!=Syousel_TouchTbl.length;i++){
					//一番目はボタンなので色塗り処理
					if(i==0){
						if(i==wrk[0]){dp[1].setcolorfill(BtnColFill);}
						else{dp[1].setcolorfill(null);}
					}
					//章ボタン処理
					if(i>=1 && i<=15){
						if(i==wrk[0]){dp[(i+2)-1].setcolorfill(BtnColFill);}
						else{dp[(i+2)-1].setcolorfill(null);}
					}
				}
				
				if(ok!=0 && wrk[0]!=-1){
					if(wrk[0]==0){
						play_sysse(1);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						nextjob=27;
						stp=2;
					}
					if(wrk[0]>=1 && wrk[0]<=15){
						play_sysse(0);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						SceFileName=StartScriptTbl[SelChr][wrk[0]-1];
						Game_InitGameWork(0);
						if(wrk[0]==2){GameWork[55+SelChr]=workdata.ChrABL_1Syo[SelChr];}//2話リスト移動も可能に
						nextjob=20;
						stp=2;
					}
					wrk[0]=-1;
				}
			}
			break;
		case 2:
			//ジョブ終了
			if(cm.fadecnt==0){
				freejob();
				job=nextjob;
			}
			break;
		}
		if(dp!=null){
			cm.dl_set(dp[0]);//背景
			cm.dl_set(dp[1]);//ボタン
			for(int i=0;i!=15;i++){
				if(dp[i+2].m!=null){
					cm.dl_set(dp[i+2]);//ボタン
				}
			}
		}
	}


// ====== 章途中選択画面 ======
	//６－０　ヒキツギ
	public int Hiki0_TouchTbl[]={1,2,3};
	public void Hiki0_SetTouch(){
		cm.touch_list_clr();
		for(int i=0;i!=Hiki0_TouchTbl.length;i++){
			adrw d=dp[Hiki0_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0]=-1;
	}
	
	public int ResL_adrw_Tbl[][]={
		{0,    0,  0,  0,   0,1080,720},//背景
		{1,  290,280,  0,   0, 500, 50},
		{2,  290,280,  0,   0, 500, 50},//セットアップバー
	};
	
	public void ResL_Main(){
		switch(stp){
		case 0://初期化
			imcnt=20;im=new Bitmap[imcnt];
			cm.getimg(im,0,165,0);
			cm.getimg(im,1,96,0);
			cm.getimg(im,2,95,0);
			dpcnt=20;dp=new adrw[dpcnt];
			for(int i=0;i!=ResL_adrw_Tbl.length;i++){
				int[] ad=ResL_adrw_Tbl[i];
				int m=ad[0];
				int x=ad[1];int y=ad[2];
				int u=ad[3];int v=ad[4];
				int w=ad[5];int h=ad[6];
				dp[i]=new adrw(im[m],x,y,u,v,w,h,0,0);
			}
			//進捗パーセント表示
			dp[11]=new adrw("",540,dp[1].y-(cm.fhT*2)+(cm.fhT/2)+4,Color.rgb(255,255,255),Color.rgb(0,0,0),0);
			dp[11].f=33;
			dp[10]=new adrw(cm.st[88],540,dp[1].y-(cm.fhT*3)+(cm.fhT/2),Color.rgb(255,255,255),Color.rgb(0,0,0),0);
			dp[10].f=33;
			
			wrk=new int[16];
			
			//ファイル存在チェック
			if(cm.filebuf[1].isexists() && workdata.DataVer!=2){
				cm.filebuf[1].delete();
				workdata.DataVer=2;
				SaveWorkData();
			}
			if(cm.filebuf[1].isexists()){stp=3;return;}//既に読込済みならタイトル画面に
			
			//読み込みに行く
			ResL_SetLoad();
			stp=1;
				
			cm.fadeinit(0,15,Color.rgb(0,0,0));
			stp=1;
			break;
		case 1:
			//スレッドの状態でわける
			if(task.state==1){
				//成功
				wrk[0]=100;stp=2;
			}else if(task.state==2){
				//エラー
				cm.showseldialog(cm.st[53],cm.st[112]);
				stp=5;
			}else if(task.state==3){
				//書き込みエラー
				cm.showdialog("Error writing to file","out of storage space");
				stp=4;
			}
			if(task!=null){
				if(task.nTotalFileSize.intValue()!=0){
					wrk[0]=task.nFileSizeCount.intValue()/1024*100/(task.nTotalFileSize.intValue()/1024);
				}
			}
			break;
			
		case 2:
			wrk[1]++;
			if(wrk[1]>=20){
				//ロード済みならタイトルにもどる
				cm.fadeinit(1,15,Color.rgb(0,0,0));
				stp=3;
			}
			break;
		case 3:
			if(cm.fadecnt==0){
				freejob();
				//ＰＣ側抽出済みフラッグ立てる
				workdata.DataVer=2;
				SaveWorkData();
				//ヘッダー読み込み
				cm.setreshead(1);
				job=47;
				return;
			}
			break;
		case 4:
			//エラーのあと
			if(cm.dialogok==1){ca.qa=4;}
			break;
		case 5:
			//エラーのあと
			if(stp==5){
				if(cm.dialogok==2){ca.qa=4;}
				else if(cm.dialogok==1){ResL_SetLoad();stp=1;}
			}
			break;
		}
		//リソースセットアップ状況表示
		if(dp!=null){
			cm.dl_set(dp[0]);//背景
			cm.dl_set(dp[1]);
			//セットアップバー
			dp[2].w=wrk[0]*500/100;
			cm.dl_set(dp[2]);
			dp[11].s=wrk[0]+"%";
			//セットアップテキスト
			cm.dl_set(dp[10]);
			cm.dl_set(dp[11]);
		}
	}
	
	public void ResL_SetLoad(){
		//ZIP圧縮ファイル名リスト作成
		String[] urllist = { "yuukaku2_sd.zip" };
		
		cm.zpress2str(2,3);
		
		// set the downloaded file here
		String strFileName = Environment.getExternalStorageDirectory().getPath()+"/"+ ca.context.getPackageName();
		//サーバーから読み込み
		String strSrvURI="http://app-data.example/appli/yuukaku2_and_en/data/"+cm.io_str+"/";
		// set the download URL, a url that points to a file on the internet
		this.task = new AsyncDownloadTask(urllist,strFileName,strSrvURI);
		this.task.execute(0);
	}

	//リソースの保存先：ＳＤカードが使えるかのチェック
	public boolean isSdCanWrite() {
		if(Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)){
			File fn=Environment.getExternalStorageDirectory();
			return fn.canWrite();
		}else{return false;}
	}
	AsyncDownloadTask task;
}
