package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.d3p.yuukaku2.NDKLib;

// 
// ゲーム用データ
// 


public final class agam
{
	// jin type
	public static String JinIdTbl[] = {"TKG","ASG","GKT","UTM","AGH"};


	public acan ca;
	public acmn cm;



	// game data
	public int GameWork[];
//       38-41: emote playing flag
//       42-45: emote motion id
//       46-49: emote hyojo id
//       50-53: emote status
//       55-61: jintai status



	// event data
	private byte BaseEvtData[];
	private int pCurEvtData[];

	public String BGFileName;
	public String BUFileName;
	public String SPFileName[];

	public int EvtSPWCnt;
	public int EvtSPBUFlg;
	public int EvtNextFlg;

	public int evtcmd_eflg;

	public int Evt_FadeTbl[] = {120, 30, 15, 2};

	public byte PsbBuf[][];

	private adrw[] gm_dp;
	private Bitmap[] gm_im;



	// 
	// BG
	// 

	private int EvtCmd_BG (int psp)
	{
		int len,ff;
		String ss;

		if (GameWork[22] == 1)
			return(0);

		ff = BaseEvtData[psp + 1] & 0xff;
		ss = GetStringData(psp + 2);

		cm.clrimg(gm_im, 0);
		gm_dp[0].m = null;

		BGFileName = null;

		len = cm.java_strlength(ss);

		if (len != 0)
		{
			if (GameWork[27] != 1)
			{
				// The first display of a gallery image with GameWork[22] at 0 switches to a
				// full-screen touch wait that shows the image's "B" variant. GameWork[22] = 1
				// makes later BG commands return 0, so this command stays put until the wait ends.
				if ((Gall_SetGallFlg(GameWork[0], ss) != 0) && (GameWork[22] == 0))
				{
					GameWork[22] = 1;

					cm.touch_list_clr();
					cm.touch_list_set(0, 0, 1080, 720, 4);

					cm.java_strcpy(ss);
					cm.java_strcat("B");
					ss = cm.io_str;

					if ((cm.fadetype == 1) && (cm.fadecnt == 0))
						cm.fadeinit(0, Evt_FadeTbl[2], Color.rgb(0, 0, 0));

					GameWork[24] = 1;
					EvtSetNextFlgChk();
				}
				else
				{
					SetEvtTouchDef();

					// State 2 marks the end of that wait: fade back in before the normal event
					// continues.
					if (GameWork[22] == 2)
						cm.fadeinit(0, Evt_FadeTbl[2], Color.rgb(0, 0, 0));

					GameWork[22] = 0;
				}
			}

			BGFileName = ss;
			Evt_SetBGFile(ss);

			if (GameWork[22] == 1)
				return(0);
		}

		// Layout is opcode, one byte, the string, and its terminator. For example, "AB" advances
		// psp by 2 + 3 = 5.
		return(psp + len + 1 + 1 + 1);
	}

	public void Evt_SetBGFile(String ss)
	{
		byte ff[];

		cm.java_strcpy(ss);
		cm.java_strcat(".jpg");
		ff = cm.filebuf[1].UnZipData(cm.io_str);
		cm.getimgmem(gm_im, 0, ff);
		gm_dp[0].m = gm_im[0];
	}



	// 
	// BU
	// 

	private void ClrBU(int ff)
	{
		if (ff != 0)
			Evt_DelEmotePlayer(0);

		cm.clrimg(gm_im, 1);
		gm_dp[1].m = null;

		BUFileName = null;
	}

	private void ClrSP(int ff)
	{
		int a;

		if (ff != 0)
		{
			for (a=0 ; a!=3 ; a++)
				Evt_DelEmotePlayer(a + 1);
		}

		for(a=0 ; a!=3 ; a++)
		{
			cm.clrimg(gm_im, a + 2);
			gm_dp[a + 2].m = null;
			SPFileName[a] = null;
		}
	}

	private void ClrSPPos(int pos)
	{
		cm.clrimg(gm_im, pos + 2);
		gm_dp[pos + 2].m = null;
		SPFileName[pos] = null;
	}



	private int EvtCmd_BU(int psp)
	{
		int len,fetime;
		String ss;

		EvtSPBUFlg = 0;

		fetime = BaseEvtData[psp + 1] & 0xff;
		ss = GetStringData(psp + 2);

		ClrSP(1);
		ClrBU(0);

		len = cm.java_strlength(ss);
		if (len != 0)
		{
			BUFileName = ss;
			Evt_SetBUFile(ss);

			SetEvtFadeDP(1, fetime);
		}
		else
			Evt_DelEmotePlayer(0);

		evtcmd_eflg = 4;

		return(psp + len + 1 + 1 + 1);
	}

	public void Evt_SetBUFile(String ss)
	{
		if (Evt_SetEmoteFile(0, ss) != 0)
		{
			final int ppos = 0 + GameWork[50] * 4;
			ca.am.glview.queueEvent(new Runnable(){
				@Override public void run(){
					// The motion id (42+) trails the requested expression (46+): when they differ,
					// the old pose ends with index*4+3 and the new one starts with index*4+0, then
					// the idle pose index*4+1 is set. The pose is read when the GL thread runs
					// this, not when it is queued.
					if (GameWork[42] != GameWork[46])
					{
						if (GameWork[42] != 0)
						{
							NDKLib.SetEmotePlayerQueuing(ppos, false);
							NDKLib.SetEmotePlayerPose(ppos, GameWork[42] * 4 + 3, 0, (int)(230f * cm.smod), 1.7f * cm.smod);
						}
						if (GameWork[46] != 0)
						{
							NDKLib.SetEmotePlayerQueuing(ppos, true);
							NDKLib.SetEmotePlayerPose(ppos, GameWork[46] * 4 + 0, 0, (int)(230f * cm.smod), 1.7f * cm.smod);
						}
					}

					GameWork[42] = GameWork[46];
					NDKLib.SetEmotePlayerPose(ppos, GameWork[42] * 4 + 1, 0, (int)(230f * cm.smod), 1.7f * cm.smod);
				}
			});
		}
		else
		{
			byte ff[];

			cm.java_strcpy(ss);
			cm.java_strcat(".png");

			ff = cm.filebuf[1].UnZipData(cm.io_str);
			cm.getimgmem(gm_im, 1, ff);
			gm_dp[1].m = gm_im[1];

			int width = gm_im[1].getWidth();
			// Centres the image horizontally in the 1080-wide screen.
			gm_dp[1].x = (1080 - width) / 2;
		}
	}

	public int Evt_SetEmoteFile(int pos, String ss)
	{
		int a;
		String str;

		str = ss.toUpperCase();

		for(a=0 ; cm.java_strlength(EmoteChrTbl[a * 5 + 0]) != 0 ; a++)
		{
			if (cm.java_indexOf(str, EmoteChrTbl[a * 5 + 0], 0) != -1)
				break;
		}

		if (cm.java_strlength(EmoteChrTbl[a * 5 + 0]) != 0)
		{
			// GameWork[pos + 38] holds the table row plus one, with 0 meaning no player, so
			// reloading the same character is skipped.
			if (GameWork[pos + 38] != (a + 1))
			{
				int sflg = 0;

				System.gc();
				PrintMem();

				if (GameWork[pos + 38] != 0)
				{
					String str2A,str2B;

					str2A = EmoteChrTbl[a * 5 + 0];
					str2B = EmoteChrTbl[(GameWork[pos + 38] - 1) * 5 + 0];

					str2A = str2A.substring(0, 7);
					str2B = str2B.substring(0, 7);

					// sflg 0 means a different character: release and recreate. sflg 1 means the
					// same seven-character prefix but another data file: create the new player,
					// then hide and release the old one. sflg 2 means the same prefix and the same
					// file: keep the player and change only the expression.
					if (cm.java_strequals(str2A, str2B) == 0)
					{
						if (cm.java_strequals(EmoteChrTbl[a * 5 + 1], EmoteChrTbl[(GameWork[pos + 38] - 1) * 5 + 1]) != 0)
							sflg = 1;
						else
							sflg = 2;
					}
				}
				if (sflg == 0)
				{
					Evt_DelEmotePlayer(pos);
					try
					{
						// Lets the queued release run on the GL thread before a new player is
						// created.
						Thread.sleep(200);
					}
					catch (Exception ex)
					{
					}
				}

				if (sflg != 2)
				{
					int size;
					String psbname;
					final int fpos = pos;
					final int fsflg = sflg;

					cm.filebuf[1].setaes(0);
					psbname = EmoteChrTbl[a * 5 + 1];
					// The `.` in the regex matches any character, not only a literal dot.
					psbname = psbname.replaceAll(".psb", "_sp.psb");
					PsbBuf[pos] = cm.filebuf[1].UnZipData(psbname);
					size = PsbBuf[pos].length;
					cm.filebuf[1].setaes(1);

					// players are double-buffered: pos and pos + 4
					final int ppos2 = pos + GameWork[pos + 50] * 4;
					// Emote players come in pairs, pos and pos + 4; GameWork[pos + 50] selects the
					// active one. ppos2 is the old slot and ppos the new one, so with the flag at
					// 0 the new player is created at pos + 4 and the old one at pos can be
					// released once the new one is shown.
					GameWork[pos + 50] ^= 1;
					final int ppos = pos + GameWork[pos + 50] * 4;

					final int fsize = size;

					ca.am.glview.queueEvent(new Runnable(){
						@Override public void run(){
							synchronized (this)
							{
								NDKLib.CreateEmotePlayer(ppos, PsbBuf[fpos], fsize);
								NDKLib.SetEmotePlayerQueuing(ppos, true);
								NDKLib.SetEmotePlayerColor(ppos, 0x20202000, 0, 0);

								if (EvtNextFlg != 0)
									NDKLib.SetEmotePlayerShow(ppos, false);
								else if (fsflg != 0)
								{
									NDKLib.SetEmotePlayerColor(ppos, 0x808080FF, 0, 0);
									NDKLib.SetEmotePlayerShow(ppos2, false);
									NDKLib.ReleaseEmotePlayer(ppos2);
								}
								else
									NDKLib.SetEmotePlayerColor(ppos, 0x808080FF, 15, 0);

								// The buffer is dropped only after the GL thread has created the
								// player from it, so PsbBuf[fpos] must not be reused before then.
								PsbBuf[fpos] = null;
								System.gc();
							}
						}
					});

					GameWork[pos + 38] = a + 1;
					GameWork[pos + 42] = 0;
					GameWork[pos + 46] = 0;
				}
			}

			for(a=0 ; cm.java_strlength(EmoteChrHyojoTbl[a]) != 0 ; a++)
			{
				if (cm.java_indexOf(str, EmoteChrHyojoTbl[a], 0) != -1)
					break;
			}
			// Names with no matching expression fall back to expression 0.
			if (cm.java_strlength(EmoteChrHyojoTbl[a]) == 0)
				a = 0;

			GameWork[pos + 46] = a;

			return(1);
		}

		Evt_DelEmotePlayer(pos);
		return(0);
	}

	public void Evt_FadeOutEmotePlayer(int pos)
	{
		int ppos;

		int a;

		if (pos == -1)
		{
			// pos -1 applies to all four emote slots.
			for(a=0 ; a!=4 ; a++)
				Evt_FadeOutEmotePlayer(a);
		}
		else
		{
			if (GameWork[pos + 38] != 0)
			{
				ppos = pos + GameWork[pos + 50] * 4;
				ca.am.glview.queueEvent(new Runnable(){
					@Override public void run(){
						NDKLib.SetEmotePlayerColor(ppos, 0x80808000, 15, 0);
					}
				});
			}

			GameWork[pos + 38] = 0;
			GameWork[pos + 42] = 0;
			GameWork[pos + 46] = 0;
		}
	}

	public void Evt_ShowEmotePlayer(int pos, boolean flg)
	{
		final int ppos;
		final boolean fflg;

		int a;

		ppos = pos;
		fflg = flg;

		if (pos == -1)
		{
			// The 200 ms pause between slots spaces out the queued GL events.
			for(a=0 ; a!=4 ; a++)
			{
				Evt_ShowEmotePlayer(a, flg);
				try
				{
					Thread.sleep(200);
				}
				catch (Exception ex)
				{
				}
			}
		}
		else
		{
			ca.am.glview.queueEvent(new Runnable(){
				@Override public void run(){
					synchronized (this)
					{
						NDKLib.SetEmotePlayerShow(ppos, fflg);
						NDKLib.SetEmotePlayerShow(ppos + 4, fflg);

						// Only the active one of the pair fades back in. pos is read when this
						// runs on the GL thread.
						if (fflg)
							NDKLib.SetEmotePlayerColor(ppos + GameWork[pos + 50] * 4, 0x808080FF, 15, 0);
					}
				}
			});
		}
	}

	public void Evt_DelEmotePlayer(int pos)
	{
		final int fpos = pos;

		int a;

		if (pos == -1)
		{
			for(a=0 ; a!=4 ; a++)
				Evt_DelEmotePlayer(a);
		}
		else
		{
			ca.am.glview.queueEvent(new Runnable(){
				@Override public void run(){
					NDKLib.ReleaseEmotePlayer(fpos);
					NDKLib.ReleaseEmotePlayer(fpos + 4);

					System.gc();
				}
			});

			// The state is cleared at once, while the native release happens later on the GL
			// thread.
			GameWork[pos + 38] = 0;
			GameWork[pos + 42] = 0;
			GameWork[pos + 46] = 0;
		}
	}



	// 
	// SP
	// 

	private int EvtCmd_SP (int psp)
	{
		EvtSPBUFlg = 0;

		// Two-stage command. First call: clear the old sprites, yield, and return 0 so the same
		// command runs again. Second call: load the new sprite and move past the command.
		EvtSPWCnt++;
		if (EvtSPWCnt == 1)
		{
			ClrBU(1);
			ClrSP(0);
			Evt_DelEmotePlayer(1);
			Evt_DelEmotePlayer(3);

			evtcmd_eflg = 4;

			return(0);
		}
		else
		{
			if (EvtSPWCnt == 2)
			{
				int fetime;

				fetime = BaseEvtData[psp + 1] & 0xff;

				psp = SetEvtSP(psp + 2, 1, fetime);

				evtcmd_eflg = 4;
			}

			EvtSPWCnt = 0;
		}

		return(psp);
	}

	private int EvtCmd_SL (int psp)
	{
		EvtSPBUFlg = 0;

		EvtSPWCnt++;
		if (EvtSPWCnt == 1)
		{
			ClrBU(1);
			Evt_DelEmotePlayer(2);
			ClrSPPos(1);

			evtcmd_eflg = 4;

			return(0);
		}
		else
		{
			if (EvtSPWCnt == 2)
			{
				int fetime;

				fetime = BaseEvtData[psp + 1] & 0xff;
				
				psp = SetEvtSP (psp + 2, 0, fetime);

				evtcmd_eflg = 4;
			}

			EvtSPWCnt = 0;
		}

		return(psp);
	}

	private int EvtCmd_SR (int psp)
	{
		EvtSPBUFlg = 0;

		EvtSPWCnt++;
		if (EvtSPWCnt == 1)
		{
			ClrBU(1);
			Evt_DelEmotePlayer(2);
			ClrSPPos(1);

			evtcmd_eflg = 4;

			return(0);
		}
		else
		{
			if (EvtSPWCnt == 2)
			{
				int fetime;

				fetime = BaseEvtData[psp + 1] & 0xff;
				
				psp = SetEvtSP (psp + 2, 2, fetime);

				evtcmd_eflg = 4;
			}
			EvtSPWCnt = 0;
		}

		return(psp);
	}

	private int EvtCmd_SW (int psp)
	{
		EvtSPBUFlg = 0;

		EvtSPWCnt++;

		int fetime = BaseEvtData[psp + 1] & 0xff;
		
		// Three stages: clear, load the left sprite (returning 0 so the command repeats), then
		// skip the first name and load the right one. psp stays on the opcode, so the names are
		// read from psp + 2 each time.
		if (EvtSPWCnt == 1)
		{
			ClrBU(1);
			Evt_DelEmotePlayer(2);
			ClrSPPos(1);

			evtcmd_eflg = 4;

			return(0);
		}
		else if (EvtSPWCnt == 2)
		{
			SetEvtSP(psp + 2, 0, fetime);

			evtcmd_eflg = 4;

			return(0);
		}
		else
		{
			int len;
			String ss;

			ss = GetStringData(psp);
			len = cm.java_strlength(ss);
			psp = SetEvtSP(psp + len + 1, 2, fetime);

			evtcmd_eflg = 4;
			EvtSPWCnt = 0;
		}

		return(psp);
	}

	private int SetEvtSP (int psp, int pos, int fetime)
	{
		int len;
		String ss;

		ss = GetStringData(psp);

		cm.clrimg(gm_im, pos + 2);
		gm_dp[pos + 2].m = null;

		SPFileName[pos] = null;

		len = cm.java_strlength(ss);
		if (len != 0)
		{
			SPFileName[pos] = ss;
			Evt_SetSPFile(ss, pos);

			SetEvtFadeDP(pos + 2, fetime);
		}
		else
			Evt_DelEmotePlayer(pos + 1);

		return(psp + len + 1);
	}

	public void Evt_SetSPFile(String ss, int pos)
	{
		if (Evt_SetEmoteFile(pos + 1, ss) != 0)
		{
			final int fx;
			final int fpos = pos;

			if (pos == 0)
				fx = (int)(-260f * cm.smod);
			else if (pos == 1)
				fx = 0;
			else if (pos == 2)
				fx = (int)(260f * cm.smod);
			else
				fx = 0;

			final int ppos = pos + 1 + GameWork[pos + 51] * 4;
			ca.am.glview.queueEvent(new Runnable(){
				@Override public void run(){
					if (GameWork[fpos + 43] != GameWork[fpos + 47])
					{
						if (GameWork[fpos + 43] != 0)
						{
							NDKLib.SetEmotePlayerQueuing(ppos, false);
							NDKLib.SetEmotePlayerPose(ppos, GameWork[fpos + 43] * 4 + 3, fx, (int)(60f * cm.smod), 1.2f * cm.smod);
						}
						if (GameWork[fpos + 47] != 0)
						{
							NDKLib.SetEmotePlayerQueuing(ppos, true);
							NDKLib.SetEmotePlayerPose(ppos, GameWork[fpos + 47] * 4, fx, (int)(60f * cm.smod), 1.2f * cm.smod);
						}
					}

					GameWork[fpos + 43] = GameWork[fpos + 47];
					NDKLib.SetEmotePlayerPose(ppos, GameWork[fpos + 43] * 4 + 1, fx, (int)(60f * cm.smod), 1.2f * cm.smod);
				}
			});
		}
		else
		{
			byte ff[];

			cm.java_strcpy(ss);
			cm.java_strcat(".png");

			ff = cm.filebuf[1].UnZipData(cm.io_str);
			cm.getimgmem(gm_im, pos + 2, ff);

			adrw obj = gm_dp[pos + 2];
			obj.m = gm_im[pos + 2];
			obj.w = gm_im[pos + 2].getWidth();
			obj.h = gm_im[pos + 2].getHeight();
			if (pos == 0)
				obj.x = 0;
			else if (pos == 1)
				obj.x = (1080 - obj.w) / 2;
			else
				obj.x = 1080 - obj.w;
			obj.y = 0;
		}
	}



	// 
	// ジンタイフラグ
	// 

	private int EvtCmd_XABL (int psp){
		int len, i, val;
		String ss;

		ss = GetStringData(psp + 1);
		len = cm.java_strlength(ss);

		if (len != 0)
		{
			// If the name is not found, i ends at 7, past the five entries of JinIdTbl.
			for(i=0 ; (i!=7) && (cm.java_strequals(ss, JinIdTbl[i]) != 0) ; i++)
			{
			}

			val = BaseEvtData[psp + 1 + len + 1] & 0xff;

			// A signed byte delta: 0xFE gives -2.
			if (val >= 128)
				val -= 256;

			// Status values live at 0x37 (55) + index, the 55–61 range noted above.
			GameWork[i + 0x37] += val;
		}

		return(psp + len + 1 + 1 + 1);
	}

	private int EvtCmd_GABL (int psp){
		int len, i, val;
		String ss;

		ss = GetStringData(psp + 1);
		len = cm.java_strlength(ss);

		if (len != 0)
		{
			for(i=0 ; (i!=7) && (cm.java_strequals(ss, JinIdTbl[i]) != 0) ; i++)
			{
			}

			val = BaseEvtData[psp + 1 + len + 1] & 0xff;

			if (GameWork[i + 0x37] >= val)
			{
				// Jump target as a little-endian 16-bit absolute offset: bytes 0x34, 0x12 give
				// 0x1234. A target of 0 ends processing.
				psp = (BaseEvtData[psp + 1 + len + 1 + 1] & 0xff) + (BaseEvtData[psp + 1 + len + 1 + 1 + 1] & 0xff) * 256;
			}
			else
				psp += len + 1 + 1 + 1 + 2;
		}

		return(psp);
	}

	private int EvtCmd_CABL (int psp){
		int len1, len2, i, i2;
		String ss1,ss2;

		ss1 = GetStringData(psp + 1);
		len1 = cm.java_strlength(ss1);
		ss2 = GetStringData(psp + 1 + len1 + 1);
		len2 = cm.java_strlength(ss2);

		if ((len1 != 0) && (len2 != 0))
		{
			for(i=0 ; (i!=7) && (cm.java_strequals(ss1, JinIdTbl[i]) != 0) ; i++)
			{
			}
			for(i2=0 ; (i2!=7) && (cm.java_strequals(ss2, JinIdTbl[i2]) != 0) ; i2++)
			{
			}

			// Jumps when the first status is at least the second; otherwise skips both strings,
			// their terminators and the target.
			if (GameWork[i + 0x37] >= GameWork[i2 + 0x37])
			{
				psp = (BaseEvtData[psp + 1 + len1 + 1 + len2 + 2] & 0xff) + (BaseEvtData[psp + 1 + len1 + 1 + len2 + 2 + 1] & 0xff) * 256;
			}
			else
				psp += len1 + 1 + 1 + len2 + 2 + 2;
		}

		return(psp);
	}



	private int EvtCmd_Go(int psp)
	{
		return((BaseEvtData[psp + 1] & 0xff) + (BaseEvtData[psp + 1 + 1] & 0xff) * 256);
	}

	private int EvtCmd_Clr(int psp)
	{
		return(psp + 1);
	}



	/**
	 * Runs event commands from evt[1] until a command returns 0 (stop without advancing), sets
	 * evtcmd_eflg (yield for that many further calls), or hits an unknown opcode. While
	 * evtcmd_eflg is nonzero each call only counts it down, so a value of 4 delays the next
	 * command by four calls.
	 */
	private void ChkEvtCmd (int[] evt)
	{
		pCurEvtData = evt;

		int psp = evt[1];
		if (evtcmd_eflg == 0)
		{
			do
			{
				int chk = BaseEvtData[psp] & 0xff;

				switch (chk)
				{
				// END
				case 0:
					psp = EvtCmd_End(psp);
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					break;
				case 5:
					psp = EvtCmd_FadeIn(psp);
					break;
				case 6:
					psp = EvtCmd_FadeOut(psp);
					break;

				// BG
				case 7:
					psp = EvtCmd_BG(psp);
					break;

				// BU
				case 8:
					psp = EvtCmd_BU(psp);
					break;

				// SP
				case 9:
					psp = EvtCmd_SP(psp);
					break;
				case 10:
					psp = EvtCmd_SW(psp);
					break;
				case 11:
					psp = EvtCmd_SL(psp);
					break;
				case 12:
					psp = EvtCmd_SR(psp);
					break;

				case 13:
					psp = EvtCmd_Next(psp);
					break;

				// BGM
				case 14:
					psp = EvtCmd_Bgm(psp);
					break;

				// メッセージ
				case 15:
					psp = EvtCmd_Msg(psp);
					break;
				case 16:
					psp = EvtCmd_MsgClose(psp);
					break;
				case 17:
					psp = EvtCmd_Wait(psp);
					break;

				case 18:
					psp = EvtCmd_Quake(psp);
					break;

				// ジンタイフラグ
				case 0x13:
					psp = EvtCmd_XABL(psp);
					break;
				case 0x14:
					psp = EvtCmd_GABL(psp);
					break;
				case 0x15:
					psp = EvtCmd_CABL(psp);
					break;

				// ゴー
				case 22:
					psp = EvtCmd_Go(psp);
					break;

				// セレクト
				case 23:
					psp = EvtCmd_Select(psp);
					break;


				case 24:
					psp = EvtCmd_MON(psp);
					break;
				case 25:
					psp = EvtCmd_MOF(psp);
					break;

				// クリア
				case 26:
					psp = EvtCmd_Clr(psp);
					break;

				default:
					psp = 0;
					break;
				}

				if (psp == 0)
					return;

				// evt[1] is only updated after a nonzero result, so a command that returns 0 is
				// executed again on the next run; the SP/SL/SR/SW handlers rely on this to run in
				// stages.
				evt[1] = psp;

				if (evtcmd_eflg != 0)
					return;

			} while (true);
		}
		evtcmd_eflg--;
	}
}
