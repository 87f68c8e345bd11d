package com.d3p.menyoshi2_en;

public class cworkdata {

	public int isSave;					//  Data flag(1234 = Correct data)
	public int BgmOff;					//  BGM flag(1:off 0:on)
	public int SeOff;					//  SE flag(1:off 0:on)
	public int DataVer;					//  Data version
	public int MsgSpd;					//  Message display speed
	public int Lang;					//  Display command language
	public int MsgWindAlpha;			//  Message window transparency(0-255)
	public int ProFlg;
	public String PcFName;				//  PC name(imie)
	public String PcLName;				//  PC name(nazwisko)
	public String UserID;				//  User ID

	public int ChrABL[];				//  Character ABL
	public int ChrABL_1Syo[];			//  1st Chapter Character ABL
	public int GallFlg[][];				//  Gallery display flags

	public String SaveFileName[][];		//  File name saved by the user.
	public int SaveGameWork[][];		//  Work at the time of the save

	public int EndFlg[][];				//  End image flag
	public int BuyFlg[][];				//  Purchased chapter flag
	public int ReadFlg[][];				//  Read chapter flag

	public cworkdata(){
		reset();
	}
	
	//  Data loading
	public void load(agam inst){
		// The record is re-read into svdt before any field is copied, so fields take the stored
		// values, not the ones in memory.
		inst.load();
		int i,j,ix;
		isSave=inst.svdt[0];
		BgmOff=inst.svdt[1];
		SeOff=inst.svdt[2];
		DataVer=inst.svdt[3];
		MsgSpd=inst.svdt[4];
		Lang=inst.svdt[5];
		MsgWindAlpha=inst.svdt[6];
		ProFlg=inst.svdt[7];

		inst.cm.java_intarray2str(inst.svdt,10);PcFName=inst.cm.io_str;
		inst.cm.java_intarray2str(inst.svdt,30);PcLName=inst.cm.io_str;

		inst.cm.java_intarray2str(inst.svdt,2000);UserID=inst.cm.io_str;

		// The chapter-one ABL copy sits at 2020, after the user ID string that begins at 2000.
		for(i=0;i!=7;i++){  ChrABL[i]=inst.svdt[60+i];ChrABL_1Syo[i]=inst.svdt[2020+i];  }
		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  GallFlg[i][j]=inst.svdt[50+ix];ix++; }}
		// Six work slots of 80 ints fill 100 to 579, ending just before the name block at 600.
		ix=0;for(i=0;i!=6;i++){ for(j=0;j!=80;j++){  SaveGameWork[i][j]=inst.svdt[100+ix];ix++; }}
		// Each save slot holds 8 names of 24 ints, so a slot spans 192 ints; slot 1, name 2 starts
		// at 600+192+48 = 840.
		for(i=0;i!=6;i++){ for(j=0;j!=24/3;j++){  inst.cm.java_intarray2str(inst.svdt,600+(i*192)+(j*24));SaveFileName[i][j]=inst.cm.io_str;  }}

		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  EndFlg[i][j]=inst.svdt[70+ix];ix++; }}
		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  BuyFlg[i][j]=inst.svdt[80+ix];ix++; }}
		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  ReadFlg[i][j]=inst.svdt[90+ix];ix++; }}
	}

	//  Data creating
	public void save(agam inst){
		// The marker 1234 is written on every save whatever isSave holds, and load copies it back
		// into isSave.
		inst.svdt[0]=1234;
		inst.svdt[1]=BgmOff;
		inst.svdt[2]=SeOff;
		inst.svdt[3]=DataVer;
		inst.svdt[4]=MsgSpd;
		inst.svdt[5]=Lang;		
		inst.svdt[6]=MsgWindAlpha;
		inst.svdt[7]=ProFlg;
		inst.cm.java_str2intarray(PcFName,inst.svdt,10);
		inst.cm.java_str2intarray(PcLName,inst.svdt,30);

		inst.cm.java_str2intarray(UserID,inst.svdt,2000);
		int i,j,ix;
		for(i=0;i!=7;i++){  inst.svdt[60+i]=ChrABL[i];inst.svdt[2020+i]=ChrABL_1Syo[i];  }

		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  inst.svdt[50+ix]=GallFlg[i][j];ix++; }}
		ix=0;for(i=0;i!=6;i++){ for(j=0;j!=80;j++){  inst.svdt[100+ix]=SaveGameWork[i][j];ix++; }}
		for(i=0;i!=6;i++){ for(j=0;j!=24/3;j++){
			if(SaveFileName[i][j] != null){
				inst.cm.java_str2intarray(SaveFileName[i][j],inst.svdt,600+(i*192)+(j*24));
			}else{
				// A null name is stored as a single 0 at the start of its 24-int field, leaving
				// the rest of the field as it was.
				inst.svdt[600+(i*192)+(j*24)]=0;
			}
		}}

		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  inst.svdt[70+ix]=EndFlg[i][j];ix++; }}
		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  inst.svdt[80+ix]=BuyFlg[i][j];ix++; }}
		ix=0;for(i=0;i!=5;i++){ for(j=0;j!=1;j++){  inst.svdt[90+ix]=ReadFlg[i][j];ix++; }}

		// Every field is written into svdt first; only then is the whole buffer stored.
		inst.save();
	}

	//  Initialization
	public void reset(){
		int i,j;
		BgmOff=0;
		SeOff=0;
		DataVer=0;
		MsgSpd=1;
		Lang=0;
		// 128 puts the message window about halfway between 0 and 255.
		MsgWindAlpha=128;
		ProFlg=0;
		PcFName="";
		PcLName="";
		UserID="";

		GallFlg=new int[5][1];
		ChrABL = new int[7];
		ChrABL_1Syo = new int[7];

		// 24/3 gives 8 name entries per slot, and save and load use the same 24/3 bound.
		SaveFileName=new String[6][24/3];
		for(i=0;i!=6;i++)for(j=0;j!=24/3;j++){
			SaveFileName[i][j]="";  }
		SaveGameWork=new int[6][80];

		EndFlg=new int[5][1];
		BuyFlg=new int[5][1];
		ReadFlg=new int[5][1];
		
		// Every chapter starts with read flags 0 and 1 set, so a fresh or reset record never
		// reports those as unread.
		for(i=0;i!=5;i++){
			OnReadFlg(i,0);
			OnReadFlg(i,1);
		}
	}

	//  Gallery flagging(on) 
	// @param(chrno:Chapter No)
	// @param(no:Gallery No)
	public void OnGallFlg(int chrno,int no){
		WorkBitOn(GallFlg[chrno],0,no);
	}

	//  Gallery flagging(off)
	// @param(chrno:Chapter No)
	// @param(no:Gallery No)
	public void OffGallFlg(int chrno,int no){
		WorkBitOff(GallFlg[chrno],0,no);
	}

	//  Gallery flagging(check)
	// @param(chrno:Chapter No)
	// @param(no:Gallery No)
	public int ChkGallFlg(int chrno,int no){
		return WorkBitChk(GallFlg[chrno],0,no);
	}

	//  End image flagging(on) 
	// @param(chrno:Chapter No)
	// @param(no:End image No)
	public void OnEndFlg(int chrno,int no){
		WorkBitOn(EndFlg[chrno],0,no);
	}

	//  End image flagging(off)
	// @param(chrno:Chapter No)
	// @param(no:End image No)
	public void OffEndFlg(int chrno,int no){
		WorkBitOff(EndFlg[chrno],0,no);
	}

	//  End image flagging(check)
	// @param(chrno:Chapter No)
	// @param(no:End image No)
	public int ChkEndFlg(int chrno,int no){
		return WorkBitChk(EndFlg[chrno],0,no);
	}

	//  Purchased chapter flagging(on) 
	// @param(chrno:Chapter No)
	// @param(no:Purchased chapter No)
	public void OnBuyFlg(int chrno,int no){
		WorkBitOn(BuyFlg[chrno],0,no);
	}

	//  Purchased chapter flagging(off)
	// @param(chrno:Chapter No)
	// @param(no:Purchased chapter No)
	public void OffBuyFlg(int chrno,int no){
		WorkBitOff(BuyFlg[chrno],0,no);
	}

	//  Purchased chapter flagging(check)
	// @param(chrno:Chapter No)
	// @param(no:Purchased chapter No)
	public int ChkBuyFlg(int chrno,int no){
		return WorkBitChk(BuyFlg[chrno],0,no);
	}

	//  Read chapter flagging(on) 
	// @param(chrno:Chapter No)
	// @param(no:Read chapter No)
	public void OnReadFlg(int chrno,int no){
		WorkBitOn(ReadFlg[chrno],0,no);
	}

	//  Read chapter flagging(off)
	// @param(chrno:Chapter No)
	// @param(no:Read chapter No)
	public void OffReadFlg(int chrno,int no){
		WorkBitOff(ReadFlg[chrno],0,no);
	}

	//  Read chapter flagging(check)
	// @param(chrno:Chapter No)
	// @param(no:Read chapter No)
	public int ChkReadFlg(int chrno,int no){
		return WorkBitChk(ReadFlg[chrno],0,no);
	}

	//  Binary operation
	private void WorkBitOn(int ar[],int ofs,int flg){
		// Bits are packed 32 per int: flag 37 sets bit 5 of ar[ofs+1]. Each flag row here has one
		// int, so flag numbers above 31 run past the array.
		ar[ofs+(flg/32)] |= (1<<(flg%32));
	};
	private void WorkBitOff(int ar[],int ofs,int flg){
		ar[ofs+(flg/32)] &= (~(1<<(flg%32)));
	};
	private int WorkBitChk(int ar[],int ofs,int flg){
		// Returns the masked bit rather than 0 or 1, so callers must test for non-zero; bit 31
		// yields a negative value.
		return ar[ofs+(flg/32)] & (1<<(flg%32));
	};
}
