package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.app.Activity;
import android.os.AsyncTask;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import com.d3p.yuukaku2.NDKLib;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import java.util.Calendar;
import java.util.Date;
import android.os.Environment;
import java.io.File;
import android.view.inputmethod.EditorInfo;

public final class agam {

    public int PrgVer;
	
	// Data location
    public String DataURL = "";

	public	int rno;
	public	int	stp;

	// Debug
	private int		dbgsel;
	/**
	 * Parallel to dbgstr, so both arrays must keep the same length.
	 */
	private static int[] dbgjob = new int[] { 0, 10 };
    private static String[] dbgstr = new String[] { "試験者Aテスト", "試験者Bテスト" };

	private int		dbgstp;
	private adrw[] dbgfn;

    public int playtime;
    public int ptm;

	public int nextjob;

	public byte[] SysMsgBuf;
	public byte[] SceMsgBuf;

	public int resstp;
    public int[] EvtFlgBuf;

    public String MsgName;

    public int OldScrNo;

    public int evtcmd_eflg;

	private int     flg;
	private int[]   pCurEvtData;
	private int[]   wrk;
	private adrw[]  dp;
	private Bitmap[]  im;
	private aspr[]  sp;
	private adrw[]  fn;
	private int dpcnt;
	private int imcnt;
	private int spcnt;
	private int fncnt;
	private int seno;
	private int bgmno;
	private adrw bgdp;
	private Bitmap[] bgim;
	private adrw[] gm_dp;
	private int gm_dpcnt;
	private Bitmap[] gm_im;
	private int gm_imcnt;
	public int gm_stp;
	
	public EditText FirstEditText;
    public EditText LastEditText;
    public View layoutview;
    public String SceFileName;
    public String BGFileName;
    public String BUFileName;
    public String HttpErrMsg;
    public int webviewendflg;
    public int webloadflg;

	/**
	 * Five entries, matching the five ids in JinIdTbl.
	 */
	public static int[] ChrMaskTbl = { 0, 3, 1, 2, 4 };

	public static int[] ChrABLTbl  = { 100, 100, 100, 100, 100 };

    /**
     * Each row is a flat list of name and index pairs, ended by an empty pair. Row 0 holds nine
     * pairs and the other rows hold six each.
     */
    public static String[][] Gall_FileData = {
        { "EG_001", "0", "EG_002", "1", "EG_031", "2",
                    "EG_003_000", "3", "EG_003_001", "4", "EG_003_002", "5",
                    "EG_004", "6", "EG_005", "7",
                    "EG_006", "8", "", "" },
        { "EG_007", "0", "EG_008", "1", "EG_009", "2", "EG_010", "3", "EG_011", "4", "EG_012", "5", "", "" },
        { "EG_013", "0", "EG_014", "1", "EG_015", "2", "EG_016", "3", "EG_017", "4", "EG_018", "5", "", "" },
        { "EG_019_000", "0", "EG_020_000", "1", "EG_021_000", "2", "EG_022_000", "3", "EG_023_000", "4", "EG_024_000", "5", "", "" },
        { "EG_025_000", "0", "EG_026_000", "1", "EG_027_000", "2", "EG_028_000", "3", "EG_029_000", "4", "EG_030_000", "5", "", "" }
    };

    public static int[] Gall_Data = { 6, 6, 6, 7, 8, 4 };

    public static String[] JinIdTbl = { "TKG", "ASG", "GKT", "UTM", "AGH" };

	public int SaveFlg;
    public int NewSaveFlg;
    public int LoadGameFlg;

	public int EvtSPWCnt;
	public int EvtSPBUFlg;
	private int[]   EvtData;
	private byte[]  BaseEvtData;

	public String SecretID;

    // Game data
    public int[] GameWork;
    public int NewsViewFlg;

    public int SelChr;
    /**
     * Table position is not the file number: index 6 is BGM_010, because the names jump from 005
     * to 010.
     */
    public static String BgmFileNameTbl[] = {
        "BGM_000", "BGM_001", "BGM_002", "BGM_003",
        "BGM_004", "BGM_005", "BGM_010", "BGM_011",
        "BGM_012", "BGM_013", "BGM_014", "BGM_015"
    };

    /**
     * One entry per JinIdTbl id in the same order, followed by an empty entry.
     */
    String ChrMenuEmoteTbl[] =
    {
        "tkg_04.psb", "asg_01_s1.psb", "gkt_01_s1.psb", "utm_03_s1.psb", "agh_01_s1.psb", ""
    };

    /**
     * Rows follow the JinIdTbl order, and the file prefixes match those ids in lower case. Every
     * row ends with "".
     */
    String ChrSyoTbl[][] =
    {
        { "tkg_01_s1.psb", "tkg_01_s2.psb", "tkg_02_s1.psb", "tkg_02_s2.psb", "tkg_03.psb", "tkg_04.psb", "tkg_05.psb", "" },
        { "asg_01_s1.psb", "asg_01_s2.psb", "asg_02_s1.psb", "asg_02_s2.psb", "asg_03_s1.psb", "asg_03_s2.psb",
            "asg_04_s1.psb", "asg_04_s2.psb", "asg_05_s1.psb", "asg_05_s2.psb", "asg_06_s1.psb", "asg_06_s2.psb", "" },
        { "gkt_01_s1.psb", "gkt_01_s2.psb", "gkt_02_s1.psb", "gkt_02_s2.psb", "gkt_03_s1.psb", "gkt_03_s2.psb", "gkt_04_s1.psb", "gkt_04_s2.psb", "" },
        { "utm_01_s1.psb", "utm_01_s2.psb", "utm_02_s1.psb", "utm_02_s2.psb", "utm_03_s1.psb", "utm_03_s2.psb", "utm_04_s1.psb", "utm_04_s2.psb", "" },
        { "agh_01_s1.psb", "agh_01_s2.psb", "agh_02_s1.psb", "agh_02_s2.psb", "agh_03_s1.psb", "agh_03_s2.psb", "agh_04_s1.psb", "agh_04_s2.psb", "" },
        { "mss_01_s1.psb", "mss_01_s2.psb", "" },
        { "", "", "" },
    };

    /**
     * Each row runs parallel to the same row of ChrSyoTbl, one start number per entry, so the
     * final number lines up with the "" terminator and serves as the end of the last file's range.
     * Row 0 gives tkg_01_s1.psb the range 0 to 5, and tkg_05.psb 23 to 28. Each row begins at 50
     * times its row index. ChrSyoTbl's last all-empty row has no row here.
     */
    public int[][] EmoteChrStartTbl = {
        { 0, 5, 7, 12, 14, 18, 23, 28 },
        { 50, 55, 57, 62, 64, 69, 71, 76, 78, 83, 85, 90, 92 },
        {100, 105, 107, 112, 114, 119, 120, 125, 126 },
        {150, 155, 157, 162, 164, 169, 170, 175, 176 },
        {200, 205, 206, 211, 212, 218, 219, 225, 226 },
        {250, 255, 258 },
    };

	public String PhpURL = "http://api-host.example/";
	public String DebugURL;
	public boolean dbgflg = false;
	public String HikitugiUserID;		// 引き継ぎユーザーID
	public String banner_url[];
	public String banner_link_url[];
	public byte banner_img[][];
	public int banner_max;
	public String inwebviewurl;
	public String webviewurl;
	public byte tmpsavework[];
	AsyncDownloadTask task;
	
	public Bitmap optim[];

	public int EvtNextFlg;

	/**
	 * This class only holds EmoteChrTbl, a flat array read in strides of five: the key of row r sits
	 * at index 5 * r, its .psb file at 5 * r + 1, the Japanese name at 5 * r + 2, the romanized name
	 * at 5 * r + 3 and the alternate-script name at 5 * r + 4.
	 */
// <editor-fold defaultstate="collapsed" desc="Emote Char. Table">

	// Rows of five strings: emote key, .psb file, Japanese name, romanized name, alternate-script name.
	// The table ends with three empty strings.
	public String[] EmoteChrTbl =
					{
			"TKG_01_DFO", "tkg_01_s1.psb", "滝川", "Takigawa", "瀧川", "TKG_01_THK", "tkg_01_s1.psb", "滝川", "Takigawa", "瀧川", "TKG_01_SHY", "tkg_01_s1.psb", "滝川", "Takigawa", "瀧川", "TKG_01_HAP", "tkg_01_s1.psb", "滝川", "Takigawa", "瀧川", "TKG_01_KSS", "tkg_01_s1.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_01_SLK",
							"tkg_01_s2.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_01_EMB",
							"tkg_01_s2.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_02_DFO",
							"tkg_02_s1.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_02_THK",
							"tkg_02_s1.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_02_SHY",
							"tkg_02_s1.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_02_HAP",
							"tkg_02_s1.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_02_KSS",
							"tkg_02_s1.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_02_SLK",
							"tkg_02_s2.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_02_EMB",
							"tkg_02_s2.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_03_",
							"tkg_03.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_04_",
							"tkg_04.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"TKG_05_",
							"tkg_05.psb",
							"滝川",
							"Takigawa",
							"瀧川",
							"ASG_01_DFO",
							"asg_01_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_01_STR",
							"asg_01_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_01_HAP",
							"asg_01_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_01_SUP",
							"asg_01_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_01_COF",
							"asg_01_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_01_MAL",
							"asg_01_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_01_KSS",
							"asg_01_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_02_DFO",
							"asg_02_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_02_STR",
							"asg_02_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_02_HAP",
							"asg_02_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_02_SUP",
							"asg_02_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_02_COF",
							"asg_02_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_02_MAL",
							"asg_02_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_02_KSS",
							"asg_02_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_03_DFO",
							"asg_03_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_03_STR",
							"asg_03_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_03_HAP",
							"asg_03_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_03_SUP",
							"asg_03_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_03_COF",
							"asg_03_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_03_MAL",
							"asg_03_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_03_KSS",
							"asg_03_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_04_TER",
							"asg_04_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_04_WIK",
							"asg_04_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_04_SUP",
							"asg_04_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_04_BOA",
							"asg_04_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_04_HAP",
							"asg_04_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_04_CRY",
							"asg_04_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_04_SAD",
							"asg_04_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_05_TER",
							"asg_05_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_05_WIK",
							"asg_05_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_05_SUP",
							"asg_05_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_05_BOA",
							"asg_05_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_05_HAP",
							"asg_05_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_05_CRY",
							"asg_05_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_05_SAD",
							"asg_05_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_06_TER",
							"asg_06_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_06_WIK",
							"asg_06_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_06_SUP",
							"asg_06_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_06_BOA",
							"asg_06_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_06_HAP",
							"asg_06_s1.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_06_CRY",
							"asg_06_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"ASG_06_SAD",
							"asg_06_s2.psb",
							"朝霧",
							"Asagiri",
							"朝霧",
							"GKT_01_DFO",
							"gkt_01_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_01_FER",
							"gkt_01_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_01_HAP",
							"gkt_01_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_01_THR",
							"gkt_01_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_01_EMB",
							"gkt_01_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_01_CONT",
							"gkt_01_s2.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_01_BRT",
							"gkt_01_s2.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_02_DFO",
							"gkt_02_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_02_FER",
							"gkt_02_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_02_HAP",
							"gkt_02_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_02_THR",
							"gkt_02_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_02_EMB",
							"gkt_02_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_02_CONT",
							"gkt_02_s2.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_02_BRT",
							"gkt_02_s2.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_03_SEX",
							"gkt_03_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_03_EMB",
							"gkt_03_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_03_ANG",
							"gkt_03_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_03_SAD",
							"gkt_03_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_03_KSS",
							"gkt_03_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_03_DEC",
							"gkt_03_s2.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_04_SEX",
							"gkt_04_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_04_EMB",
							"gkt_04_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_04_ANG",
							"gkt_04_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_04_SAD",
							"gkt_04_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_04_KSS",
							"gkt_04_s1.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"GKT_04_DEC",
							"gkt_04_s2.psb",
							"岳人",
							"Gakuto",
							"岳人",
							"UTM_01_DFO",
							"utm_01_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_01_HAP",
							"utm_01_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_01_RLF",
							"utm_01_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_01_CRY",
							"utm_01_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_01_MOO",
							"utm_01_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_01_KSS",
							"utm_01_s2.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_01_SUP",
							"utm_01_s2.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_02_DFO",
							"utm_02_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_02_HAP",
							"utm_02_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_02_RLF",
							"utm_02_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_02_CRY",
							"utm_02_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_02_MOO",
							"utm_02_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_02_KSS",
							"utm_02_s2.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_02_SUP",
							"utm_02_s2.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_03_LSS",
							"utm_03_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_03_LGH",
							"utm_03_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_03_ANG",
							"utm_03_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_03_SEX",
							"utm_03_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_03_PAT",
							"utm_03_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_03_NUI",
							"utm_03_s2.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_04_LSS",
							"utm_04_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_04_LGH",
							"utm_04_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_04_ANG",
							"utm_04_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_04_SEX",
							"utm_04_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_04_PAT",
							"utm_04_s1.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"UTM_04_NUI",
							"utm_04_s2.psb",
							"空蝉",
							"Utsusemi",
							"空蟬",
							"AGH_01_DFO",
							"agh_01_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_01_HAP",
							"agh_01_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_01_SUP",
							"agh_01_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_01_THK",
							"agh_01_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_01_KSS",
							"agh_01_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_01_SLK",
							"agh_01_s2.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_02_DFO",
							"agh_02_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_02_HAP",
							"agh_02_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_02_SUP",
							"agh_02_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_02_THK",
							"agh_02_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_02_KSS",
							"agh_02_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_02_SLK",
							"agh_02_s2.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_03_DFO",
							"agh_03_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_03_SAD",
							"agh_03_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_03_CRY",
							"agh_03_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_03_CHE",
							"agh_03_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_03_IMP",
							"agh_03_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_03_DRK",
							"agh_03_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_03_LSS",
							"agh_03_s2.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_04_DFO",
							"agh_04_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_04_SAD",
							"agh_04_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_04_CRY",
							"agh_04_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_04_CHE",
							"agh_04_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_04_IMP",
							"agh_04_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_04_DRK",
							"agh_04_s1.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"AGH_04_LSS",
							"agh_04_s2.psb",
							"あげは",
							"Ageha",
							"揚羽",
							"MSS_01_DFO",
							"mss_01_s1.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"MSS_01_AMZ",
							"mss_01_s1.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"MSS_01_SML",
							"mss_01_s1.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"MSS_01_HAP",
							"mss_01_s1.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"MSS_01_THK",
							"mss_01_s1.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"MSS_01_EMB",
							"mss_01_s2.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"MSS_01_ANG",
							"mss_01_s2.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"MSS_01_THR",
							"mss_01_s2.psb",
							"武蔵",
							"Musashi",
							"武藏",
							"TKO_000",
							"tko_000.psb",
							"高尾",
							"Takao",
							"高尾",
							"TKO_001",
							"tko_001.psb",
							"高尾",
							"Takao",
							"高尾",
							"TKO_002",
							"tko_002.psb",
							"高尾",
							"Takao",
							"高尾",
							"TKO_003",
							"tko_003.psb",
							"高尾",
							"Takao",
							"高尾",
							"TKO_004",
							"tko_004.psb",
							"高尾",
							"Takao",
							"高尾",
							"KGR_000",
							"kgr_000.psb",
							"神楽",
							"Kagura",
							"神乐",
							"KGR_001",
							"kgr_001.psb",
							"神楽",
							"Kagura",
							"神乐",
							"KGR_002",
							"kgr_002.psb",
							"神楽",
							"Kagura",
							"神乐",
							"KGR_003",
							"kgr_003.psb",
							"神楽",
							"Kagura",
							"神乐",
							"TKH_000",
							"tkh_000.psb",
							"ときわ",
							"Tokiwa",
							"常叶",
							"TKH_001",
							"tkh_001.psb",
							"ときわ",
							"Tokiwa",
							"常叶",
							"TKH_002",
							"tkh_002.psb",
							"ときわ",
							"Tokiwa",
							"常叶",
							"TKH_003",
							"tkh_003.psb",
							"ときわ",
							"Tokiwa",
							"常叶",
							"TKH_004",
							"tkh_004.psb",
							"ときわ",
							"Tokiwa",
							"常叶",
							"KAG_000",
							"kag_000.psb",
							"かげろう",
							"Kagero",
							"阳炎",
							"KAG_001",
							"kag_001.psb",
							"かげろう",
							"Kagero",
							"阳炎",
							"KAG_002",
							"kag_002.psb",
							"かげろう",
							"Kagero",
							"阳炎",
							"KAG_003",
							"kag_003.psb",
							"かげろう",
							"Kagero",
							"阳炎",
							"", "", "" };

// </editor-fold>


	/**
	 * Each index here names the same expression as the code at that index in EmoteChrHyojoTbl. The
	 * table is split into blocks by runs of blank entries, so adding or removing an entry shifts
	 * every later index in both tables.
	 */
	public String[] EmoteChrHyojoStrTbl={"通常", "思案（囲碁）", "照れ驚き", "ご機嫌", "キス", "不機嫌", "照れ笑顔", "通常", "思案（囲碁）", "照れ驚き", "ご機嫌", "キス", "不機嫌", "照れ笑顔", "恥ずかしさを耐える表情", "片目を開ける", "まっすぐ目を見て欲情", "意地悪", "通常", "自慢", "驚き", "激高", "気落ち", "通常", "自慢", "驚き", "激高", "気落ち", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "通常", "じっと見る", "ニコニコ", "照れ驚き", "慰め", "意地悪", "キス", "通常", "じっと見る", "ニコニコ", "照れ驚き", "慰め", "意地悪", "キス", "通常", "じっと見る", "ニコニコ", "照れ驚き", "慰め", "意地悪", "キス", "酷薄", "ウィンク", "照れ驚き", "自慢", "口開け笑顔", "激怒", "泣き", "酷薄", "ウィンク", "照れ驚き", "自慢", "口開け笑顔", "激怒", "泣き", "酷薄", "ウィンク", "照れ驚き", "自慢", "口開け笑顔", "激怒", "泣き", "", "", "", "", "", "", "", "", "通常", "ニヤリ", "豪快な笑い", "威嚇", "照れ（目閉じ）", "軽蔑の目つき", "お兄ちゃんの顔", "通常", "ニヤリ", "豪快な笑い", "威嚇", "照れ（目閉じ）", "軽蔑の目つき", "お兄ちゃんの顔", "色気", "照れ笑顔", "怒号", "悲しみ", "キス", "誤魔化す", "色気", "照れ笑顔", "怒号", "悲しみ", "キス", "誤魔化す", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "通常", "ニッコリ笑顔", "安らぎ", "号泣", "上目遣い", "キス", "驚き", "通常", "ニッコリ笑顔", "安らぎ", "号泣", "上目遣い", "キス", "驚き", "通常", "ニシシ笑い", "怒り", "色気", "我慢", "迷惑", "通常", "ニシシ笑い", "怒り", "色気", "我慢", "迷惑", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", " ", "通常", "ニッコリ笑顔", "驚き", "思案", "キス", "わがまま", "通常", "ニッコリ笑顔", "驚き", "思案", "キス", "わがまま", "通常", "悲嘆", "泣き", "先を見る", "こちらを見て様子を窺った焦り", "酔った流し目", "途方に暮れている", "通常", "悲嘆", "泣き", "先を見る", "こちらを見て様子を窺った焦り", "酔った流し目", "途方に暮れている", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", " ", "基本", "呆れ", "笑顔", "豪快な笑い", "思案", "照れ", "怒号", "威嚇", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", " ", ""};
	
	/**
	 * A slot holding " " is not the same string as "", so a lookup that tests for an empty string
	 * treats the two kinds of blank slot differently; keep each one as it stands.
	 */
	public String[] EmoteChrHyojoTbl={"DFO", "THK", "SHY", "HAP", "KSS", "SLK", "EMB", "DFO", "THK", "SHY", "HAP", "KSS", "SLK", "EMB", "WIT", "WI2", "LST", "MAL", "DFO", "BOA", "SUP", "FRZ", "DP1", "DFO", "BOA", "SUP", "FRZ", "DP1", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", "DFO", "STR", "HAP", "SUP", "COF", "MAL", "KSS", "DFO", "STR", "HAP", "SUP", "COF", "MAL", "KSS", "DFO", "STR", "HAP", "SUP", "COF", "MAL", "KSS", "TER", "WIK", "SUP", "BOA", "HAP", "CRY", "SAD", "TER", "WIK", "SUP", "BOA", "HAP", "CRY", "SAD", "TER", "WIK", "SUP", "BOA", "HAP", "CRY", "SAD", " ", " ", " ", " ", " ", " ", " ", " ", "DFO", "FER", "HAP", "THR", "EMB", "CONT", "BRT", "DFO", "FER", "HAP", "THR", "EMB", "CONT", "BRT", "SEX", "EMB", "ANG", "SAD", "KSS", "DEC", "SEX", "EMB", "ANG", "SAD", "KSS", "DEC", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", "DFO", "HAP", "RLF", "CRY", "MOO", "KSS", "SUP", "DFO", "HAP", "RLF", "CRY", "MOO", "KSS", "SUP", "LSS", "LGH", "ANG", "SEX", "PAT", "NUI", "LSS", "LGH", "ANG", "SEX", "PAT", "NUI", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", "DFO", "HAP", "SUP", "THK", "KSS", "SLK", "DFO", "HAP", "SUP", "THK", "KSS", "SLK", "DFO", "SAD", "CRY", "CHE", "IMP", "DRK", "LSS", "DFO", "SAD", "CRY", "CHE", "IMP", "DRK", "LSS", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", "DFO", "AMZ", "SML", "HAP", "THK", "EMB", "ANG", "THR", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", ""};	//EmoteChrHyojoStrTblと同じ順番、同じ数必要
	
	/**
	 * This table holds a single empty string, so it has length 1, not 0.
	 */
	public String[] EndScriptTbl={ ""};
	
	/**
	 * Entries come in groups of three, so character k's first name is at 3*k, the English name at
	 * 3*k+1 and the other spelling at 3*k+2. For example, k=1 gives index 4, "Asagiri". The table
	 * has 18 entries, which makes six groups.
	 */
	public String[] ChrNameTbl={"滝川", "Takigawa", "瀧川", "朝霧", "Asagiri", "朝霧", "岳人", "Gakuto", "岳人", "空蝉", "Utsusemi", "空蟬", "あげは", "Ageha", "揚羽", "プロローグ", "Prologue", "序章"};			//キャラごとに 名前、英語名、別表記の名前
	
	/**
	 * Each row holds 17 entries, and row r uses the prefix HGOG_0(r+1); for example,
	 * StartScriptTbl[2][0] is "HGOG_03_01". Indexes 12 to 14 are empty, and 15 and 16 hold the _G_
	 * and _D_ entries, so every row must keep this same layout.
	 */
	public String[][] StartScriptTbl={{"HGOG_01_01", "HGOG_01_02", "HGOG_01_03", "HGOG_01_04", "HGOG_01_05", "HGOG_01_06", "HGOG_01_07", "HGOG_01_08", "HGOG_01_09", "HGOG_01_10", "HGOG_01_11", "HGOG_01_12", "", "", "",  "HGOG_01_G_01", "HGOG_01_D_01"}, {"HGOG_02_01", "HGOG_02_02", "HGOG_02_03", "HGOG_02_04", "HGOG_02_05", "HGOG_02_06", "HGOG_02_07", "HGOG_02_08", "HGOG_02_09", "HGOG_02_10", "HGOG_02_11", "HGOG_02_12", "", "", "",  "HGOG_02_G_01", "HGOG_02_D_01"}, {"HGOG_03_01", "HGOG_03_02", "HGOG_03_03", "HGOG_03_04", "HGOG_03_05", "HGOG_03_06", "HGOG_03_07", "HGOG_03_08", "HGOG_03_09", "HGOG_03_10", "HGOG_03_11", "HGOG_03_12", "", "", "",  "HGOG_03_G_01", "HGOG_03_D_01"}, {"HGOG_04_01", "HGOG_04_02", "HGOG_04_03", "HGOG_04_04", "HGOG_04_05", "HGOG_04_06", "HGOG_04_07", "HGOG_04_08", "HGOG_04_09", "HGOG_04_10", "HGOG_04_11", "HGOG_04_12", "", "", "",  "HGOG_04_G_01", "HGOG_04_D_01"}, {"HGOG_05_01", "HGOG_05_02", "HGOG_05_03", "HGOG_05_04", "HGOG_05_05", "HGOG_05_06", "HGOG_05_07", "HGOG_05_08", "HGOG_05_09", "HGOG_05_10", "HGOG_05_11", "HGOG_05_12", "", "", "",  "HGOG_05_G_01", "HGOG_05_D_01"}};
	
		/**
		 * Starts as an empty string rather than null.
		 */
		public  String DemoScript="";

	// Script and title string tables, the sub-script table, the URL language table,
	// an action name array and two button color filters.
	// スクリプトデータテーブル（ID／画像ファイル名／日本語タイトル／英語タイトル／中国語タイトル）
    // Script data table (id / image file name / Japanese title / English title / Chinese title)
    public String[] ScriptTbl = {
    	// プロローグ
    	"HGOG_00_01",         "HGOG_PR_titlebg001.jpg",
    	"序章",               "Prologue",
    	"序章",

    	// 第1作／第1章
    	"HGOG_01_01",         "HGOG_TKG_titlebg01.jpg",
    	"第一章",              "Chapter 1",
    	"第一章",

    	// 第1作／第2章
    	"HGOG_01_02",         "HGOG_TKG_titlebg02.jpg",
    	"第二章",              "Chapter 2",
    	"第二章",

    	// 第1作／第3章
    	"HGOG_01_03",         "HGOG_TKG_titlebg03.jpg",
    	"第三章",              "Chapter 3",
    	"第三章",

    	// 第1作／第4章
    	"HGOG_01_04",         "HGOG_TKG_titlebg04.jpg",
    	"第四章",              "Chapter 4",
    	"第四章",

    	// 第1作／第5章
    	"HGOG_01_05",         "HGOG_TKG_titlebg05.jpg",
    	"第五章",              "Chapter 5",
    	"第五章",

    	// 第1作／第6章
    	"HGOG_01_06",         "HGOG_TKG_titlebg06.jpg",
    	"第六章",              "Chapter 6",
    	"第六章",

    	// 第1作／第7章
    	"HGOG_01_07",         "HGOG_TKG_titlebg07.jpg",
    	"第七章",              "Chapter 7",
    	"第七章",

    	// 第1作／第8章
    	"HGOG_01_08",         "HGOG_TKG_titlebg08.jpg",
    	"第八章",              "Chapter 8",
    	"第八章",

    	// 第1作／第9章
    	"HGOG_01_09",         "HGOG_TKG_titlebg09.jpg",
    	"第九章",              "Chapter 9",
    	"第九章",

    	// 第1作／第10章
    	"HGOG_01_10",         "HGOG_TKG_titlebg10.jpg",
    	"第十章",              "Chapter 10",
    	"第十章",

    	// 第1作／第11章
    	"HGOG_01_11",         "HGOG_TKG_titlebg11.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 第1作／第12章
    	"HGOG_01_12",         "HGOG_TKG_titlebg12.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 逢い引きイベント
    	"HGOG_01_D_01",       "HGOG_TKG_D01.jpg",
    	"逢い引き",             "Date",
    	"约会",

    	// 後日談イベント
    	"HGOG_01_G_01",       "HGOG_TKG_G01.jpg",
    	"後日談",              "Sequel",
    	"后话",

    	// 第2作／第1章
    	"HGOG_02_01",         "HGOG_ASG_titlebg01.jpg",
    	"第一章",              "Chapter 1",
    	"第一章",

    	// 第2作／第2章
    	"HGOG_02_02",         "HGOG_ASG_titlebg02.jpg",
    	"第二章",              "Chapter 2",
    	"第二章",

    	// 第2作／第3章
    	"HGOG_02_03",         "HGOG_ASG_titlebg03.jpg",
    	"第三章",              "Chapter 3",
    	"第三章",

    	// 第2作／第4章
    	"HGOG_02_04",         "HGOG_ASG_titlebg04.jpg",
    	"第四章",              "Chapter 4",
    	"第四章",

    	// 第2作／第5章
    	"HGOG_02_05",         "HGOG_ASG_titlebg05.jpg",
    	"第五章",              "Chapter 5",
    	"第五章",

    	// 第2作／第6章
    	"HGOG_02_06",         "HGOG_ASG_titlebg06.jpg",
    	"第六章",              "Chapter 6",
    	"第六章",

    	// 第2作／第7章
    	"HGOG_02_07",         "HGOG_ASG_titlebg07.jpg",
    	"第七章",              "Chapter 7",
    	"第七章",

    	// 第2作／第8章
    	"HGOG_02_08",         "HGOG_ASG_titlebg08.jpg",
    	"第八章",              "Chapter 8",
    	"第八章",

    	// 第2作／第9章
    	"HGOG_02_09",         "HGOG_ASG_titlebg09.jpg",
    	"第九章",              "Chapter 9",
    	"第九章",

    	// 第2作／第10章
    	"HGOG_02_10",         "HGOG_ASG_titlebg10.jpg",
    	"第十章",              "Chapter 10",
    	"第十章",

    	// 第2作／第11章
    	"HGOG_02_11",         "HGOG_ASG_titlebg11.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 第2作／第12章
    	"HGOG_02_12",         "HGOG_ASG_titlebg12.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 逢い引きイベント
    	"HGOG_02_D_01",       "HGOG_ASG_D01.jpg",
    	"逢い引き",             "Date",
    	"约会",

    	// 後日談イベント
    	"HGOG_02_G_01",       "HGOG_ASG_G01.jpg",
    	"後日談",              "Sequel",
    	"后话",

    	// 第3作／第1章
    	"HGOG_03_01",         "HGOG_GKT_titlebg01.jpg",
    	"第一章",              "Chapter 1",
    	"第一章",

    	// 第3作／第2章
    	"HGOG_03_02",         "HGOG_GKT_titlebg02.jpg",
    	"第二章",              "Chapter 2",
    	"第二章",

    	// 第3作／第3章
    	"HGOG_03_03",         "HGOG_GKT_titlebg03.jpg",
    	"第三章",              "Chapter 3",
    	"第三章",

    	// 第3作／第4章
    	"HGOG_03_04",         "HGOG_GKT_titlebg04.jpg",
    	"第四章",              "Chapter 4",
    	"第四章",

    	// 第3作／第5章
    	"HGOG_03_05",         "HGOG_GKT_titlebg05.jpg",
    	"第五章",              "Chapter 5",
    	"第五章",

    	// 第3作／第6章
    	"HGOG_03_06",         "HGOG_GKT_titlebg06.jpg",
    	"第六章",              "Chapter 6",
    	"第六章",

    	// 第3作／第7章
    	"HGOG_03_07",         "HGOG_GKT_titlebg07.jpg",
    	"第七章",              "Chapter 7",
    	"第七章",

    	// 第3作／第8章
    	"HGOG_03_08",         "HGOG_GKT_titlebg08.jpg",
    	"第八章",              "Chapter 8",
    	"第八章",

    	// 第3作／第9章
    	"HGOG_03_09",         "HGOG_GKT_titlebg09.jpg",
    	"第九章",              "Chapter 9",
    	"第九章",

    	// 第3作／第10章
    	"HGOG_03_10",         "HGOG_GKT_titlebg10.jpg",
    	"第十章",              "Chapter 10",
    	"第十章",

    	// 第3作／第11章
    	"HGOG_03_11",         "HGOG_GKT_titlebg11.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 第3作／第12章
    	"HGOG_03_12",         "HGOG_GKT_titlebg12.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 逢い引きイベント
    	"HGOG_03_D_01",       "HGOG_GKT_D01.jpg",
    	"逢い引き",             "Date",
    	"约会",

    	// 後日談イベント
    	"HGOG_03_G_01",       "HGOG_GKT_G01.jpg",
    	"後日談",              "Sequel",
    	"后话",

    	// 第4作／第1章
    	"HGOG_04_01",         "HGOG_UTS_titlebg01.jpg",
    	"第一章",              "Chapter 1",
    	"第一章",

    	// 第4作／第2章
    	"HGOG_04_02",         "HGOG_UTS_titlebg02.jpg",
    	"第二章",              "Chapter 2",
    	"第二章",

    	// 第4作／第3章
    	"HGOG_04_03",         "HGOG_UTS_titlebg03.jpg",
    	"第三章",              "Chapter 3",
    	"第三章",

    	// 第4作／第4章
    	"HGOG_04_04",         "HGOG_UTS_titlebg04.jpg",
    	"第四章",              "Chapter 4",
    	"第四章",

    	// 第4作／第5章
    	"HGOG_04_05",         "HGOG_UTS_titlebg05.jpg",
    	"第五章",              "Chapter 5",
    	"第五章",

    	// 第4作／第6章
    	"HGOG_04_06",         "HGOG_UTS_titlebg06.jpg",
    	"第六章",              "Chapter 6",
    	"第六章",

    	// 第4作／第7章
    	"HGOG_04_07",         "HGOG_UTS_titlebg07.jpg",
    	"第七章",              "Chapter 7",
    	"第七章",

    	// 第4作／第8章
    	"HGOG_04_08",         "HGOG_UTS_titlebg08.jpg",
    	"第八章",              "Chapter 8",
    	"第八章",

    	// 第4作／第9章
    	"HGOG_04_09",         "HGOG_UTS_titlebg09.jpg",
    	"第九章",              "Chapter 9",
    	"第九章",

    	// 第4作／第10章
    	"HGOG_04_10",         "HGOG_UTS_titlebg10.jpg",
    	"第十章",              "Chapter 10",
    	"第十章",

    	// 第4作／第11章
    	"HGOG_04_11",         "HGOG_UTS_titlebg11.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 第4作／第12章
    	"HGOG_04_12",         "HGOG_UTS_titlebg12.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 逢い引きイベント
    	"HGOG_04_D_01",       "HGOG_UTS_D01.jpg",
    	"逢い引き",             "Date",
    	"约会",

    	// 後日談イベント
    	"HGOG_04_G_01",       "HGOG_UTS_G01.jpg",
    	"後日談",              "Sequel",
    	"后话",

    	// 第5作／第1章
    	"HGOG_05_01",         "HGOG_AGH_titlebg01.jpg",
    	"第一章",              "Chapter 1",
    	"第一章",

    	// 第5作／第2章
    	"HGOG_05_02",         "HGOG_AGH_titlebg02.jpg",
    	"第二章",              "Chapter 2",
    	"第二章",

    	// 第5作／第3章
    	"HGOG_05_03",         "HGOG_AGH_titlebg03.jpg",
    	"第三章",              "Chapter 3",
    	"第三章",

    	// 第5作／第4章
    	"HGOG_05_04",         "HGOG_AGH_titlebg04.jpg",
    	"第四章",              "Chapter 4",
    	"第四章",

    	// 第5作／第5章
    	"HGOG_05_05",         "HGOG_AGH_titlebg05.jpg",
    	"第五章",              "Chapter 5",
    	"第五章",

    	// 第5作／第6章
    	"HGOG_05_06",         "HGOG_AGH_titlebg06.jpg",
    	"第六章",              "Chapter 6",
    	"第六章",

    	// 第5作／第7章
    	"HGOG_05_07",         "HGOG_AGH_titlebg07.jpg",
    	"第七章",              "Chapter 7",
    	"第七章",

    	// 第5作／第8章
    	"HGOG_05_08",         "HGOG_AGH_titlebg08.jpg",
    	"第八章",              "Chapter 8",
    	"第八章",

    	// 第5作／第9章
    	"HGOG_05_09",         "HGOG_AGH_titlebg09.jpg",
    	"第九章",              "Chapter 9",
    	"第九章",

    	// 第5作／第10章
    	"HGOG_05_10",         "HGOG_AGH_titlebg10.jpg",
    	"第十章",              "Chapter 10",
    	"第十章",

    	// 第5作／第11章
    	"HGOG_05_11",         "HGOG_AGH_titlebg11.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 第5作／第12章
    	"HGOG_05_12",         "HGOG_AGH_titlebg12.jpg",
    	"最終章",              "The last chapter",
    	"最后一章",

    	// 逢い引きイベント
    	"HGOG_05_D_01",       "HGOG_AGH_D01.jpg",
    	"逢い引き",             "Date",
    	"约会",

    	// 後日談イベント
    	"HGOG_05_G_01",       "HGOG_AGH_G01.jpg",
    	"後日談",              "Sequel",
    	"后话",

    	// スクリプトテーブル終端
    	// End of script table
    	"",         "",
    };

    // 扉画面表示文字列（画像ファイル名／英語タイトル／中国語タイトル）
    // Title card display strings (image file name / English title / Chinese title)
    public String[] TobiraStrTbl = {

    	// 序章
    	// Prologue
    	"HGOG_PR_titlebg001.jpg",         "",
    	"",

    	// 第1作／第1章
    	// Work 1 / chapter 1
    	"HGOG_TKG_titlebg01.jpg",         "The Other Side of Me",
    	"不為人知的一面",

    	// 第1作／第2章
    	// Work 1 / chapter 2
    	"HGOG_TKG_titlebg02.jpg",         "Competitive Spirit",
    	"不願認輸",

    	// 第1作／第3章
    	// Work 1 / chapter 3
    	"HGOG_TKG_titlebg03.jpg",         "Strategic Advice",
    	"彼此算計",

    	// 第1作／第4章
    	// Work 1 / chapter 4
    	"HGOG_TKG_titlebg04.jpg",         "A Lap for a Pillow",
    	"膝枕",

    	// 第1作／第5章
    	// Work 1 / chapter 5
    	"HGOG_TKG_titlebg05.jpg",         "Yoshiwara",
    	"吉原",

    	// 第1作／第6章
    	// Work 1 / chapter 6
    	"HGOG_TKG_titlebg06.jpg",         "The Courtesan's Journey",
    	"花魁遊行",

    	// 第1作／第7章
    	// Work 1 / chapter 7
    	"HGOG_TKG_titlebg07.jpg",         "Black Wings",
    	"黑色的翅膀",

    	// 第1作／第8章
    	// Work 1 / chapter 8
    	"HGOG_TKG_titlebg08.jpg",         "Blood Relations",
    	"親人",

    	// 第1作／第9章
    	// Work 1 / chapter 9
    	"HGOG_TKG_titlebg09.jpg",         "First Love",
    	"初戀",

    	// 第1作／第10章
    	// Work 1 / chapter 10
    	"HGOG_TKG_titlebg10.jpg",         "Buying Freedom",
    	"贖身",

    	// 第1作／第11章
    	// Work 1 / chapter 11
    	"HGOG_TKG_titlebg11.jpg",         "Dry-Goods Store Takigawa",
    	"和服店的瀧川",

    	// 第1作／第12章
    	// Work 1 / chapter 12
    	"HGOG_TKG_titlebg12.jpg",         "Celebrations",
    	"婚禮",

    	// 第1作／逢い引きイベント
    	// Work 1 / date event
    	"HGOG_TKG_D01.jpg",               "Taking Shelter from the Rain",
    	"躲雨",

    	// 第1作／後日談イベント
    	// Work 1 / sequel event
    	"HGOG_TKG_G01.jpg",               "Cat",
    	"貓",

    	// 第4作／第1章
    	// Work 4 / chapter 1
    	"HGOG_UTS_titlebg01.jpg",         "A Good Prospect",
    	"受到期待的存在",

    	// 第4作／第2章
    	// Work 4 / chapter 2
    	"HGOG_UTS_titlebg02.jpg",         "Horseback Archery",
    	"流鏑馬",

    	// 第4作／第3章
    	// Work 4 / chapter 3
    	"HGOG_UTS_titlebg03.jpg",         "Kissing",
    	"接吻",

    	// 第4作／第4章
    	// Work 4 / chapter 4
    	"HGOG_UTS_titlebg04.jpg",         "Orphan",
    	"孤兒",

    	// 第4作／第5章
    	// Work 4 / chapter 5
    	"HGOG_UTS_titlebg05.jpg",         "Utsusemi's Place",
    	"空蟬屋",

    	// 第4作／第6章
    	// Work 4 / chapter 6
    	"HGOG_UTS_titlebg06.jpg",         "Wiles",
    	"傾城的手段",

    	// 第4作／第7章
    	// Work 4 / chapter 7
    	"HGOG_UTS_titlebg07.jpg",         "Lies",
    	"謊言",

    	// 第4作／第8章
    	// Work 4 / chapter 8
    	"HGOG_UTS_titlebg08.jpg",         "Dream of a Family",
    	"擁有家人的夢",

    	// 第4作／第9章
    	// Work 4 / chapter 9
    	"HGOG_UTS_titlebg09.jpg",         "Tears",
    	"淚水",

    	// 第4作／第10章
    	// Work 4 / chapter 10
    	"HGOG_UTS_titlebg10.jpg",         "Lamentation",
    	"慟哭",

    	// 第4作／第11章
    	// Work 4 / chapter 11
    	"HGOG_UTS_titlebg11.jpg",         "The Courtesan's Journey",
    	"花魁遊行",

    	// 第4作／第12章
    	// Work 4 / chapter 12
    	"HGOG_UTS_titlebg12.jpg",         "Celebrations",
    	"婚禮",

    	// 第4作／逢い引きイベント
    	// Work 4 / date event
    	"HGOG_UTS_D01.jpg",               "Bow and Ghost",
    	"射箭與幽靈",

    	// 第4作／後日談イベント
    	// Work 4 / sequel event
    	"HGOG_UTS_G01.jpg",               "Long Ride",
    	"遠遊",

    	// 第2作／第1章
    	// Work 2 / chapter 1
    	"HGOG_ASG_titlebg01.jpg",         "A Flurry of Falling Cherry Blossoms",
    	"櫻吹雪",

    	// 第2作／第2章
    	// Work 2 / chapter 2
    	"HGOG_ASG_titlebg02.jpg",         "Glamour",
    	"蠱惑",

    	// 第2作／第3章
    	// Work 2 / chapter 3
    	"HGOG_ASG_titlebg03.jpg",         "Sculpted Candy",
    	"糖雕",

    	// 第2作／第4章
    	// Work 2 / chapter 4
    	"HGOG_ASG_titlebg04.jpg",         "Asagiri's Past",
    	"朝霧的過去",

    	// 第2作／第5章
    	// Work 2 / chapter 5
    	"HGOG_ASG_titlebg05.jpg",         "A Man Who Cannot Be Restrained",
    	"無法束縛的男人",

    	// 第2作／第6章
    	// Work 2 / chapter 6
    	"HGOG_ASG_titlebg06.jpg",         "Staying On",
    	"留連",

    	// 第2作／第7章
    	// Work 2 / chapter 7
    	"HGOG_ASG_titlebg07.jpg",         "Resolution",
    	"覺悟",

    	// 第2作／第8章
    	// Work 2 / chapter 8
    	"HGOG_ASG_titlebg08.jpg",         "Promise",
    	"約定",

    	// 第2作／第9章
    	// Work 2 / chapter 9
    	"HGOG_ASG_titlebg09.jpg",         "Rendezvous",
    	"幽會",

    	// 第2作／第10章
    	// Work 2 / chapter 10
    	"HGOG_ASG_titlebg10.jpg",         "Happiness After the Crisis",
    	"危機之後的幸福",

    	// 第2作／第11章
    	// Work 2 / chapter 11
    	"HGOG_ASG_titlebg11.jpg",         "Asagiri's Parents",
    	"朝霧的雙親",

    	// 第2作／第12章
    	// Work 2 / chapter 12
    	"HGOG_ASG_titlebg12.jpg",         "Celebrations",
    	"婚禮",

    	// 第2作／逢い引きイベント
    	// Work 2 / date event
    	"HGOG_ASG_D01.jpg",               "The Scent of Cherry Blossoms",
    	"櫻花香",

    	// 第2作／後日談イベント
    	// Work 2 / sequel event
    	"HGOG_ASG_G01.jpg",               "Candied Apple",
    	"蘋果糖",

    	// 第3作／第1章
    	// Work 3 / chapter 1
    	"HGOG_GKT_titlebg01.jpg",         "Sake Cup and Temari Handball",
    	"酒杯與手鞠",

    	// 第3作／第2章
    	// Work 3 / chapter 2
    	"HGOG_GKT_titlebg02.jpg",         "Woman's Whereabouts",
    	"女人的下落",

    	// 第3作／第3章
    	// Work 3 / chapter 3
    	"HGOG_GKT_titlebg03.jpg",         "Misperception",
    	"誤會",

    	// 第3作／第4章
    	// Work 3 / chapter 4
    	"HGOG_GKT_titlebg04.jpg",         "Hell",
    	"地獄",

    	// 第3作／第5章
    	// Work 3 / chapter 5
    	"HGOG_GKT_titlebg05.jpg",         "Revenge",
    	"復仇",

    	// 第3作／第6章
    	// Work 3 / chapter 6
    	"HGOG_GKT_titlebg06.jpg",         "Fireworks",
    	"煙火",

    	// 第3作／第7章
    	// Work 3 / chapter 7
    	"HGOG_GKT_titlebg07.jpg",         "Rain on the Cherry Trees",
    	"櫻花雨",

    	// 第3作／第8章
    	// Work 3 / chapter 8
    	"HGOG_GKT_titlebg08.jpg",         "Doting",
    	"溺愛",

    	// 第3作／第9章
    	// Work 3 / chapter 9
    	"HGOG_GKT_titlebg09.jpg",         "Gakuto's Disappearance",
    	"岳人的失蹤",

    	// 第3作／第10章
    	// Work 3 / chapter 10
    	"HGOG_GKT_titlebg10.jpg",         "A Flurry of Falling Cherry Blossoms",
    	"櫻吹雪",

    	// 第3作／第11章
    	// Work 3 / chapter 11
    	"HGOG_GKT_titlebg11.jpg",         "Taking Over the Business",
    	"繼承家業",

    	// 第3作／第12章
    	// Work 3 / chapter 12
    	"HGOG_GKT_titlebg12.jpg",         "Celebrations",
    	"婚禮",

    	// 第3作／逢い引きイベント
    	// Work 3 / date event
    	"HGOG_GKT_D01.jpg",               "The Monster Cat Prank",
    	"貓妖的惡作劇",

    	// 第3作／後日談イベント
    	// Work 3 / sequel event
    	"HGOG_GKT_G01.jpg",               "Come This Way!",
    	"到這邊來！",

    	// 第5作／第1章
    	// Work 5 / chapter 1
    	"HGOG_AGH_titlebg01.jpg",         "Dead Drunk",
    	"爛醉",

    	// 第5作／第2章
    	// Work 5 / chapter 2
    	"HGOG_AGH_titlebg02.jpg",         "Wiles",
    	"傾城的手段",

    	// 第5作／第3章
    	// Work 5 / chapter 3
    	"HGOG_AGH_titlebg03.jpg",         "Spoiled Brat",
    	"無理取鬧",

    	// 第5作／第4章
    	// Work 5 / chapter 4
    	"HGOG_AGH_titlebg04.jpg",         "Realization of Love",
    	"情竇初開",

    	// 第5作／第5章
    	// Work 5 / chapter 5
    	"HGOG_AGH_titlebg05.jpg",         "Determination",
    	"下定決心",

    	// 第5作／第6章
    	// Work 5 / chapter 6
    	"HGOG_AGH_titlebg06.jpg",         "Sacrifice for Deflowering",
    	"為了初夜的犧牲",

    	// 第5作／第7章
    	// Work 5 / chapter 7
    	"HGOG_AGH_titlebg07.jpg",         "Misunderstanding",
    	"誤解",

    	// 第5作／第8章
    	// Work 5 / chapter 8
    	"HGOG_AGH_titlebg08.jpg",         "Blessing",
    	"祝福",

    	// 第5作／第9章
    	// Work 5 / chapter 9
    	"HGOG_AGH_titlebg09.jpg",         "A Streetside Killing",
    	"武士砍人",

    	// 第5作／第10章
    	// Work 5 / chapter 10
    	"HGOG_AGH_titlebg10.jpg",         "Resolution",
    	"覺悟",

    	// 第5作／第11章
    	// Work 5 / chapter 11
    	"HGOG_AGH_titlebg11.jpg",         "Growth",
    	"成長",

    	// 第5作／第12章
    	// Work 5 / chapter 12
    	"HGOG_AGH_titlebg12.jpg",         "Celebrations",
    	"婚禮",

    	// 第5作／逢い引きイベント
    	// Work 5 / date event
    	"HGOG_AGH_D01.jpg",               "Sweet Ice Cream",
    	"美味的冰淇淋",

    	// 第5作／後日談イベント
    	// Work 5 / sequel event
    	"HGOG_AGH_G01.jpg",               "Arm Wrestling with Kagerou",
    	"和陽炎比腕力",

    	// 扉テーブル終端
    	// End of title card table
    	"",         "",
    	"",
    };

    // サブスクリプトテーブル（1件5項目）
    // Sub script table (five entries per record)
    public String[] SubScriptTbl = {
    	"5",         "0",
    	"",               "EV001_01_01",    "EG_EV001_01",

    	"6",         "0",
    	"",               "EV002_01_01",    "EG_EV002_01",

    	"3",         "0",
    	"1",               "EV006_TKO_01", "",

    	"4",         "1",
    	"1",               "EV006_TKH_01", "",

    	"9",         "2",
    	"",               "EV012_01_01", "",

    	"7",         "3",
    	"",               "EV001_05_01",    "EG_EV001_05",

    	"8",         "3",
    	"",               "EV002_05_01",    "EG_EV002_05",

    	"2",         "3",
    	"1",               "EV008_01_01_01", "EG_EV008_01",

    	"0",         "4",
    	"1",               "EV001_04_01", "EG_EV001_04",

    	"1",         "4",
    	"1",               "EV002_04_01", "EG_EV002_04",

    	"10",        "4",
    	"",               "EV005_IRH_01", "",

    	// サブスクリプトテーブル終端
    	// End of sub script table
    	"",         "",
    	"",               "",    "",
    };

	// ＵＲＬ言語テーブル
	// URL language table
    public String[] UrlLangTbl = {
    	// 日本語
    	// Japanese
    	"jp/",
    	"en/",
    	"ch/",
    };

    // アクション名前テーブル
    // action name table
    String[]  actstr = {"start", "buy", "banner", "info"};

    // ボタンカラーフィルタ
    // Button color filter
    // Pressed-button tint: it scales red by 0x80 and zeroes green and blue, then adds 0x80 of
    // blue.
    LightingColorFilter BtnColFill = new LightingColorFilter(Color.rgb(128, 0, 0), Color.rgb(0, 0, 128));

    // もう一つのボタンカラーフィルタ
    // Another button color filter
    LightingColorFilter BtnDIColFill = new LightingColorFilter(Color.rgb(128, 128, 128), Color.rgb(0, 0, 0));


	/**
	 * Frame-driven state machine: main() runs once per tick and dispatches on job. Each handler
	 * advances its own stp and changes job to switch screens.
	 */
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
		// The first frame runs sysstart, which loads save data and then moves to JOB_CHKUSERID.
		job = JOB_SYS_S;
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

	public	int[]		msgspdtbl = {1,2,4,0};
	public String []	LangEvtTbl = new String[]{"_jp.mdt","_en.mdt","_ch.mdt"};
	public	int			Evt_FadeTbl[] = {120,30,15,2};
	public	int			EvtFadeDPSpdTbl[] = {10,20,40,100};
	
	// ---------------------------------------------------------------------------------
	// セーブ変数
	// ゲームワーク
	public	int			job;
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
		for(int m=0,ed=0;m!=lmax;m++){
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
					ed++;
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



	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------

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
				job = JOB_TITLE;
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
				job = JOB_SYS_RESERVE;
				if( NewSaveFlg != 0 ){ job = JOB_LANG; }
				return;
			} else if( cm.herr_ret == 0 ) {	cm.herr_ret = -3; }
    	}
		if( cm.herr_ret != 0 ){
			job = JOB_ERR;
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
							cm.http.start( url ,null );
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
				retjob[ JOB_SAVE ] = 24;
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
				if( ret == JOB_GAME ){
					cm.layflg = 1;
					SetEvtTouchDef();
					Evt_ShowEmotePlayer( -1,true );
					cm.fadeinit( 0,15,Color.rgb(0,0,0) );
					gm_stp = 1;
				}
				if( ret == JOB_CONF ){					//設定
					retjob[ JOB_CONF ] = 24;
					cm.fadeinit( 0,15,Color.rgb(0,0,0) );
					stp = 0;
					gm_stp = 5;
				}
				if( ret == JOB_SAVE ){					//セーブ
					retjob[ JOB_SAVE ] = 24;
					cm.fadeinit( 0,15,Color.rgb(0,0,0) );
					stp = 0;
					gm_stp = 6;
				}
				if( ret == JOB_MAIN ){
					stopbgm();
					Game_Free();
					playbgm( 7 );
					job = JOB_MAIN;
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
					 		if( ret == JOB_GAME ){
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
								job = JOB_CHRMENU;
								if( GameWork[27] == 2 ){ job = JOB_CHRSEL; }
								if( GameWork[27] == 3 ){ job = JOB_CHRSEL; }
								if( GameWork[27] == 4 ){ GameWork[29] = 2; job = JOB_CHRMENU; }
								if( GameWork[27] == 1 ){job = JOB_TITLE; }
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
			da = BaseEvtData[ dpos + max ] & 0xff;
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


	// 定数定義






	// システムで保持するイベント　変数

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
				if(cm.java_indexOf(cm.word_str, "△△△△", 0) != -1)	cm.word_str = cm.word_str.replace("△△△△", workdata.PcFName);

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

	// 
	// ゲーム用データ
	// 


	// jin type





	// game data
//       38-41: emote playing flag
//       42-45: emote motion id
//       46-49: emote hyojo id
//       50-53: emote status
//       55-61: jintai status



	// event data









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

			ss = GetStringData(psp + 2);
			len = cm.java_strlength(ss);
			psp = SetEvtSP(psp + 2 + len + 1, 2, fetime);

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
			// If the name is not found, i ends at JinIdTbl.length (5), the first status slot no
			// character uses.
			for(i=0 ; (i!=JinIdTbl.length) && (cm.java_strequals(ss, JinIdTbl[i]) != 0) ; i++)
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
			for(i=0 ; (i!=JinIdTbl.length) && (cm.java_strequals(ss, JinIdTbl[i]) != 0) ; i++)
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
			for(i=0 ; (i!=JinIdTbl.length) && (cm.java_strequals(ss1, JinIdTbl[i]) != 0) ; i++)
			{
			}
			for(i2=0 ; (i2!=JinIdTbl.length) && (cm.java_strequals(ss2, JinIdTbl[i2]) != 0) ; i2++)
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
				case 1:	psp = EvtCmd_FlgOn(psp);	break;
				case 2:	psp = EvtCmd_FlgOff(psp);	break;
				case 3:	psp = EvtCmd_FlgOnJp(psp);	break;
				case 4:	psp = EvtCmd_FlgOffJp(psp);	break;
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
				wrk[1] = JOB_GAME;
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
						wrk[1] = JOB_CONF;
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
						wrk[1] = JOB_GAME;
						stp = 2;
					}
					if( wrk[0] == 4 ){
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						SaveFlg = 1;
						wrk[1] = JOB_SAVE;
						stp = 2;
					}
					if( wrk[0] == 5 ){
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						SaveFlg = 0;
						wrk[1] = JOB_SAVE;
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
					wrk[1] = JOB_MAIN;
					stp = 2;
					// Only the confirm-dialog path stops the BGM, before it leaves to JOB_MAIN.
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
				wrk[1] = retjob[JOB_CONF];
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
						wrk[1] = retjob[JOB_CONF];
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

	

	// 名前入力画面
	

	// タイトル画面

	// ギャラリー画面
	
	// ワークエリア関連
	
	// 設定画面
	
	public void Conf_LoadImg() {
		// 画像読み込み
		imcnt		= 20;
		im			= new Bitmap[imcnt];
		// 設定画面
		cm.getimg(im, 0,	21, 0);
		cm.getimg(im, 1,	22, 0);
		cm.getimg(im, 2,	25, 0);
		cm.getimg(im, 3,	24, 0);
		cm.getimg(im, 4,	23, 0);
		cm.getimg(im, 5,	26, 0);
		cm.getimg(im, 6,	27, 0);
		cm.getimg(im, 7,	28, 0);
		cm.getimg(im, 8,	29, 0);
		cm.getimg(im, 9,	15, 0);
		cm.getimg(im, 10,	30, 0);
		cm.getimg(im, 11,	31, 0);
		cm.getimg(im, 12,	32, 0);
		cm.getimg(im, 13,	33, 0);
		cm.getimg(im, 14,	34, 0);
		cm.getimg(im, 15,	36, 0);
		cm.getimg(im, 16,	35, 0);
		cm.getimg(im, 17,	37, 0);
		cm.getimg(im, 18,	38, 0);
		// スプライト登録
		dpcnt		= 30;
		dp			= new adrw[dpcnt];
		
		// 設定画面
		for ( int i=0;i!=Conf_adrw_Tbl.length;i++ ) {
			int m =					Conf_adrw_Tbl[i][0];
			int x =					Conf_adrw_Tbl[i][1];
			int y =					Conf_adrw_Tbl[i][2];
			int u =					Conf_adrw_Tbl[i][3];
			int v =					Conf_adrw_Tbl[i][4];
			int w =					Conf_adrw_Tbl[i][5];
			int h =					Conf_adrw_Tbl[i][6];
			dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
		}
		// Text sprite placed six character widths right of sprite 15, and vertically centred in a
		// 50-pixel band using the font height and ascent.
		dp[25] = new adrw("",
					  		dp[15].x+dp[15].w+
								cm.fwT*6,
					  		dp[15].y+(50-cm.fhT)/2-cm.faT,
					  				Color.rgb(255,255,255), Color.rgb(0,0,0), 0);
		dp[25].f = 20;
		dp[23] = new adrw(dp[17].x+ 25,
								 dp[17].y+ 35,
								 0, 0, 200, 80, 3, 2, Color.rgb(255,255,255));
		// Places the slider knob (sprite 16) along the track (sprite 15) in proportion to
		// MsgWindAlpha: 0 is the left end and 255 the right end, e.g. 128 on a 300-wide track with
		// a 40-wide knob gives x = track.x + 130.
		dp[16].x = dp[15].x+workdata.MsgWindAlpha*(dp[15].w-dp[16].w)/255;
		Conf_SetMsgWindAlpha();
		// ワークエリア
		wrk = new int[16];
	}
	
	public void Name_SetTouch() {
		cm.touch_list_clr();
		for ( int i=0;i!=Name_TouchTbl.length;i++ ) {
			int sp = Name_TouchTbl[i];
			adrw d = dp[sp];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}
	
	public void Name_Main() {
		switch ( stp ) {
		case 0:
			// 画像読み込み
			imcnt		= 20;
			im			= new Bitmap[imcnt];
			cm.getimg(im, 0,	39, 0);
			cm.getimg(im, 1,	40, 0);
			// スプライト登録
			dpcnt		= 20;
			dp			= new adrw[dpcnt];
			for ( int i=0;i!=Name_adrw_Tbl.length;i++ ) {
				int m =					Name_adrw_Tbl[i][0];
				int x =					Name_adrw_Tbl[i][1];
				int y =					Name_adrw_Tbl[i][2];
				int u =					Name_adrw_Tbl[i][3];
				int v =					Name_adrw_Tbl[i][4];
				int w =					Name_adrw_Tbl[i][5];
				int h =					Name_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
			}
			// ワーク
			wrk = new int[16];
			// デフォルトの値を設定
			if ( cm.java_strlength(workdata.PcFName) == 0 ) {
				workdata.PcFName = cm.st[60];
				workdata.PcLName = cm.st[61];
			}
			
			((Activity)(ca.context) ).runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
						Name_MakeView();
				 }
			});
			
			// タッチ設定
			Name_SetTouch();
			// フェード設定
			cm.fadeinit(0, 15, Color.rgb( 0, 0, 0));
			stp = 1;
			break;
		case 1:
			boolean ok = false;
			// touch_id_inf 1 selects the touched entry, 2 cancels the selection and 3 confirms it;
			// only a confirm on a still-selected entry acts.
			if ( cm.touch_id_inf == 1 ) {
				wrk[0] = cm.touch_id_sel;
			}
			else if ( cm.touch_id_inf == 2 ) {
				wrk[0] = -1;
			}
			else if ( cm.touch_id_inf == 3 ) {
				ok = true;
			}
			// ボタン
			for ( int i=0;i!=Name_TouchTbl.length;i++ ) {
				if( i == 0 ) {				// ボタンに合わせて選択状態へ移行
					if( i == wrk[0] ) {
						dp[1].setcolorfill(BtnColFill);
					} 
					else {
						dp[1].setcolorfill(null);
					}
				}
			}
			if ( ok == true && wrk[0] != -1 ) {
				if ( wrk[0] == 0 ) {
					Name_GetText();
					stp = 3;
				}
				wrk[0] = -1;
			}
			break;
		case 2:
			if ( cm.fadecnt == 0 ) {
				Name_FreeView();
				freejob();
				// Returns to the job the caller stored in retjob[JOB_NAME_IN]; the title screen sets it to
				// JOB_MAIN before entering name input.
				job	 = retjob[JOB_NAME_IN];
				return;
			}
			break;
		case 3:
			// wrk[1] is cleared by Name_GetText and set to 1 only inside the UI-thread runnable,
			// so this state waits until both fields have been copied into workdata before
			// validating them.
			if ( wrk[1] != 0 ) {
				if ( cm.java_strlength(workdata.PcFName) == 0 ) {
					cm.showdialog(cm.st[56],cm.st[57]);
					stp = 4;
				}
				else if ( cm.java_strlength(workdata.PcLName) == 0 ) {
					cm.showdialog(cm.st[56],cm.st[58]);
					stp = 4;
				}
				else {
					play_sysse(0);
					SaveWorkData();
					cm.fadeinit(1, 15, Color.rgb( 0, 0, 0));
					stp = 2;
				}
			}
			break;
		case 4:
			if ( cm.dialogok == 1 ) {
				stp = 1;
			}
			break;
		}
		// Display List登録
		if ( dp != null ) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);
		}
	}
	
	/**
	 * The EditText contents must be read on the UI thread, so the copy is posted there and wrk[1]
	 * flags completion to the game loop polled in state 3.
	 */
	public void Name_GetText() {
		wrk[1] = 0;
		((Activity)(ca.context) ).runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 	workdata.PcFName = FirstEditText.getText().toString();
					workdata.PcLName = LastEditText.getText().toString();
					wrk[1] = 1;
			 }
		});
	}
	
	public void Name_MakeView() {
		FirstEditText = new EditText(ca.context);
		FirstEditText.setMaxLines(1);
		FirstEditText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		FirstEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		FirstEditText.setBackgroundColor(Color.TRANSPARENT);
		FirstEditText.setTextColor(Color.rgb(0, 0, 0));
		FirstEditText.setText(workdata.PcFName);
		FirstEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		FirstEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				if ( s != null ) {
					String ss = s.toString();
					String ds = Name_TrimName(ss);
					// A non-zero result means the trimmed text differs; setText only runs then,
					// because setText fires afterTextChanged again and an unconditional call would
					// loop.
					if ( cm.java_strequals(ss, ds) != 0 ) {
						FirstEditText.setText(ds);
						// setText moves the caret to the start; this puts it back at the end of
						// the trimmed text.
						FirstEditText.setSelection(ds.length());
					}
				}
			}
		});
		RelativeLayout.LayoutParams vgl3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Margins are in the 1080x720 design space, scaled by smod and shifted by the screen
		// offset dx/dy so the field lines up with the drawn background.
		vgl3.setMargins((int)(170*cm.smod)+cm.dx,
						(int)(214*cm.smod)+cm.dy,
						(int)(645*cm.smod)+cm.dx,
						(int)(440*cm.smod)+cm.dy);
		ca.am.layout.addView(FirstEditText,vgl3);
		SetTextViewFontSize(FirstEditText,(int)(40*cm.smod));

		LastEditText = new EditText(ca.context);
		LastEditText.setMaxLines(1);
		LastEditText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		LastEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		LastEditText.setBackgroundColor(Color.TRANSPARENT);
		LastEditText.setTextColor(Color.rgb(0, 0, 0));
		LastEditText.setText(workdata.PcLName);
		LastEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		LastEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				if ( s != null ) {
					String ss = s.toString();
					String ds = Name_TrimName(ss);
					if ( cm.java_strequals(ss, ds) != 0 ) {
						LastEditText.setText(ds);
						LastEditText.setSelection(ds.length());
					}
				}
			}
		});
		RelativeLayout.LayoutParams vgl4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		vgl4.setMargins((int)(640*cm.smod)+cm.dx,
						(int)(214*cm.smod)+cm.dy,
						(int)(170*cm.smod)+cm.dx,
						(int)(440*cm.smod)+cm.dy);
		ca.am.layout.addView(LastEditText,vgl4);
		SetTextViewFontSize(LastEditText,(int)(40*cm.smod));
	}
	
	/**
	 * Drops trailing characters until the Shift-JIS byte length is at most 10, so double-byte
	 * names keep at most 5 full-width characters even though the LengthFilter allows 10 chars.
	 * Null or empty input is returned as is.
	 */
	public String Name_TrimName(String ss) {
		if ( ss == null || ss.length() < 1 )	return ss;
		while ( cm.java_ByteLength_sjis(ss) > 10 ) {
			ss = ss.substring(0,ss.length()-1);
		}
		return ss;
	}
	
	public void Name_FreeView() {
		((Activity)(ca.context) ).runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
					if ( FirstEditText != null ) {
						ca.am.layout.removeView(FirstEditText);
						FirstEditText = null;
					}
					if ( LastEditText != null ) {
						ca.am.layout.removeView(LastEditText);
						LastEditText = null;
					}
			 }
		});
	}

	/**
	 * Shrinks the font one pixel at a time until top-to-descent height fits viewHeight, but never
	 * below 10 px; the result is applied in raw pixels.
	 */
	private void SetTextViewFontSize(EditText ev, int viewHeight) {
		float textSize;
		textSize = ev.getTextSize();
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = Math.abs(fm.top) + Math.abs(fm.descent);
		while (viewHeight < textHeight) {
			if (10 >= textSize) {
				textSize = 10;
				break;
			} 
			else {
				textSize--;
				paint.setTextSize(textSize);
				fm = paint.getFontMetrics();
				textHeight = Math.abs(fm.top) + Math.abs(fm.descent);
			}
		}
		ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	
	// タイトル画面
	
	public void Title_SetTouch() {
		cm.touch_list_clr();
		cm.touch_list_set(0, 0, 1080, 720, 0);
		wrk[0] = -1;
	}
	
	public void Title_Main() {
		switch ( stp ) {
		case 0:
			// 画像読み込み
			imcnt		= 20;
			im			= new Bitmap[imcnt];
			cm.getimg(im, 0,	166, 0);
			cm.getimg(im, 1,	43,  0);
			// スプライト登録
			dpcnt		= 20;
			dp			= new adrw[dpcnt];
			for ( int i=0;i!=Title_adrw_Tbl.length;i++ ) {
				int m =					Title_adrw_Tbl[i][0];
				int x =					Title_adrw_Tbl[i][1];
				int y =					Title_adrw_Tbl[i][2];
				int u =					Title_adrw_Tbl[i][3];
				int v =					Title_adrw_Tbl[i][4];
				int w =					Title_adrw_Tbl[i][5];
				int h =					Title_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
			}
			// ワーク
			wrk = new int[16];
			// タッチ設定
			Title_SetTouch();
			playbgm(7);
			// フェード設定
			cm.fadeinit(0, 15, Color.rgb( 0, 0, 0));
			stp = 1;
			break;
		case 1:
			// デモシーン
			if ( cm.java_strlength(DemoScript) != 0 ) {
				wrk[2]++;
				// 60*8/3 is 160 idle frames on the title before the demo script starts; wrk[2]
				// only counts while DemoScript is non-empty.
				if ( wrk[2] >= (60*8/3) ) {
					cm.fadeinit(1, 15, Color.rgb( 0, 0, 0));
					SelChr = 5;
					SceFileName = DemoScript;
					Game_InitGameWork(1);
					nextjob = JOB_GAME;
					stp = 2;
					return;
				}
			}
			boolean ok = false;
			if ( cm.backkey != 0 ) {
				cm.backkey = 0;
				// Back key on the title only sets flag 0x400 in cm.fg and does not start a fade.
				cm.fg |= 0x400;
			}
			else {
				if ( cm.touch_id_inf == 1 ) {
					wrk[0] = cm.touch_id_sel;
				}
				else if ( cm.touch_id_inf == 2 ) {
					wrk[0] = -1;
				}
				else if ( cm.touch_id_inf == 3 ) {
					ok = true;
				}
				if ( ok == true && wrk[0] != -1 ) {
					// An empty first name means no name was ever entered, so the name screen runs
					// first and then continues to JOB_MAIN.
					if ( cm.java_strlength(workdata.PcFName) == 0 ) {
						nextjob = JOB_NAME_IN;
						retjob[JOB_NAME_IN] = JOB_MAIN;
					}
					else {
						nextjob = JOB_MAIN;
					}
					play_sysse(0);
					stp    = 2;
					cm.fadeinit(1, 15, Color.rgb( 0, 0, 0));
				}
			}
			break;
		case 2:
			if ( cm.fadecnt == 0 ) {
				freejob();
				job = nextjob;
			}
			break;
		}
		// Display List登録
		if ( dp != null ) {
			cm.dl_set(dp[0]);
			wrk[1]++;
			// Mask 0x17 keeps bits 0-2 and bit 4, so the result is at most 7 only when bit 4 is
			// clear: the start button shows for frames 0-15 of each 32 and is hidden for 16-31, a
			// blink with a 32-frame period.
			if ( (wrk[1]&0x17) <= 7 ) {
				cm.dl_set(dp[1]);
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	
	// ギャラリー画面
	
	public int Gall_SetGallFlg(int chrno, String filename) {
		// Only characters 0-4 have gallery entries. Gall_FileData rows are name/number pairs ended
		// by an empty name; an unknown filename leaves the flags and the save untouched.
		if ( chrno < 5 ) {
			for ( int i=0;;i++ ) {
				if ( cm.java_strlength(Gall_FileData[chrno][i*2+0]) == 0 ) {
					break;
				}
				if ( cm.java_strequals(Gall_FileData[chrno][i*2+0],filename) == 0 ) {
					int fno = cm.java_parseInt(Gall_FileData[chrno][i*2+1]);
					workdata.OnGallFlg(chrno,fno);
					SaveWorkData();
					break;
				}
			}
		}
		return 0;
	}

	public void Gall_SetTouch() {
		cm.touch_list_clr();
		for ( int i=0;i!=Gall_TouchTbl.length;i++ ) {
			int sp = Gall_TouchTbl[i];
			adrw d = dp[sp];
			int w,h;
			// Thumbnail slots with no image get no touch area; slot indices still match
			// Gall_TouchTbl positions, so touch ids stay aligned.
			if ( (Gall_TouchTbl[i] >= 1) && (Gall_TouchTbl[i] <= 4) ) {
				if ( d.m == null ) {
					continue;
				}
				if ( d.t == 4 ) {
					w = d.w2;
					h = d.h2;
				}
				else {
					w = d.w;
					h = d.h;
				}
			}
			else {
				w = d.w;
				h = d.h;
			}
			cm.touch_list_set(d.x, d.y, w, h, i);
		}
		wrk[0] = -1;
	}
	

	public int Gall_Main() {
		switch ( stp ) {
		case 0:
			imcnt		= 20;
			im			= new Bitmap[imcnt];
			cm.getimg(im, 0,	45, 0);
			cm.getimg(im, 5, 15, 0);
			cm.getimg(im, 6, 	 47, 0);
			cm.getimg(im, 7, 	 46, 0);
			// スプライト登録
			dpcnt		= 20;
			dp			= new adrw[dpcnt];
			for ( int i=0;i!=Gall_adrw_Tbl.length;i++ ) {
				int m =					Gall_adrw_Tbl[i][0];
				int x =					Gall_adrw_Tbl[i][1];
				int y =					Gall_adrw_Tbl[i][2];
				int u =					Gall_adrw_Tbl[i][3];
				int v =					Gall_adrw_Tbl[i][4];
				int w =					Gall_adrw_Tbl[i][5];
				int h =					Gall_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y,	u, v, w, h, 0, 0);
			}
			// ワーク
			wrk = new int[16];
			Gall_SetGallWorkMax(SelChr);
			// wrk[5] is the number of images and wrk[2] the page count at four per page, rounded
			// up: 9 images give 3 pages.
			wrk[2] = wrk[5] / 4;
			if ( (wrk[5] % 4) != 0 ) {
				wrk[2]++;
			}
			dp[18] = new adrw("",
					  			540, 660, 
					  			Color.rgb(255,255,255), Color.rgb(0,0,0), 2);
			dp[18].f = 33;
			dp[18].g = 3;

			// ギャラリー読み込み
			Gall_SetGallImg();
			
			// タッチ設定
			Gall_SetTouch();
			// フェード設定
			cm.fadeinit( 0, 15, Color.rgb( 0, 0, 0 ) );
			stp = 1;
			break;
		case 1:
			if ( cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit( 1, 15, Color.rgb( 0, 0, 0 ) );
				nextjob = JOB_CHRMENU;
				stp    = 2;
			}
			else {
				boolean ok = false;
				if ( cm.touch_id_inf == 1 ) {
					wrk[0] = cm.touch_id_sel;
				}
				else if ( cm.touch_id_inf == 2 ) {
					wrk[0] = -1;
				}
				else if ( cm.touch_id_inf == 3 ) {
					ok = true;
				}
				for ( int i=0;i!=Gall_TouchTbl.length;i++ ) {
					if( i == 0 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[1].setcolorfill(BtnColFill);
						} 
						else {
							dp[1].setcolorfill(null);
						}
					}
					if( i == 1 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[2].setcolorfill(BtnColFill);
						} 
						else {
							dp[2].setcolorfill(null);
						}
					}
					if( i == 2 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[3].setcolorfill(BtnColFill);
						} 
						else {
							dp[3].setcolorfill(null);
						}
					}
					if( i == 3 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[4].setcolorfill(BtnColFill);
						} 
						else {
							dp[4].setcolorfill(null);
						}
					}
					if( i == 4 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[5].setcolorfill(BtnColFill);
						} 
						else {
							dp[5].setcolorfill(null);
						}
					}
					if( i == 5 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[6].setcolorfill(BtnColFill);
						} 
						else {
							dp[6].setcolorfill(null);
						}
					}
					if( i == 6 ) {				// ボタンに合わせて選択状態へ移行
						if( i == wrk[0] ) {
							dp[7].setcolorfill(BtnColFill);
						} 
						else {
							dp[7].setcolorfill(null);
						}
					}
				}
				if ( ok == true && wrk[0] != -1 ) {
					if ( wrk[0] >= 0 && wrk[0] <= 3 ) {
						// Only an opened entry (type 4) can be viewed; the file name comes from
						// page wrk[1] and slot wrk[0].
						if ( dp[wrk[0]+1].m != null ) {
							if ( dp[wrk[0]+1].t == 4 ) {
								play_sysse(0);
								cm.touch_list_clr();
								// While the full image is shown the whole screen is one touch
								// area, and any confirm in state 3 closes it.
								cm.touch_list_set(0, 0, 1080, 720, 0);
								cm.java_strcpy(Gall_FileData[SelChr][(wrk[1]*4+wrk[0])*2+0]);
								cm.java_strcat("B.jpg");
								// Tries the "B.jpg" variant first and falls back to ".jpg" when it
								// is not found in the archive.
								byte[] da = cm.filebuf[1].UnZipData(cm.io_str);
								if ( da == null ) {
									cm.java_strcpy(Gall_FileData[SelChr][(wrk[1]*4+wrk[0])*2+0]);
									cm.java_strcat(".jpg");
					    			da = cm.filebuf[1].UnZipData(cm.io_str);
								}
				    			cm.getimgmem(im, 8, da);
								adrw d = dp[8];
								d.m = im[8];
								wrk[3] = 1;
								stp = 3;
				    		}
						}
					}
					if ( wrk[0] == 4 ) {		// 戻る
						play_sysse(1);
						cm.fadeinit( 1, 15, Color.rgb( 0, 0, 0 ) );
						nextjob = JOB_CHRMENU;
						stp    = 2;
					}
					if ( wrk[0] == 5 ) {		// 逆送り
						if ( wrk[1] != 0 ) {
							play_sysse(0);
							wrk[1]--;
							Gall_SetGallImg();
							Gall_SetTouch();
						}
					}
					if ( wrk[0] == 6 ) {		// 次送り
						// Forward only below the last page; with wrk[2] at 0 (no images) the test
						// compares with -1.
						if ( wrk[1] != (wrk[2]-1) ) {
							play_sysse(0);
							wrk[1]++;
							Gall_SetGallImg();
							Gall_SetTouch();
						}
					}
					wrk[0] = -1;
				}
			}
			break;
		case 2:
			if ( cm.fadecnt == 0 ) {
				freejob();
				job	 = nextjob;
			}
			break;
		case 3:
			if ( cm.touch_id_inf == 3 ) {
				cm.clrimg(im, 8);
				dp[8].m = null;
				wrk[3] = 0;
				Gall_SetTouch();
				stp = 1;
			}
			break;
		}
		// Display List登録
		if ( dp != null ) {
			cm.dl_set(dp[0]);
			if ( wrk[3] == 0 ) {
				for ( int i=0;i!=4;i++ ) {
					if ( dp[i+1].m != null ) {
						cm.dl_set(dp[i+1]);
					}
				}
				cm.dl_set(dp[5]);
				wrk[4]++;
				if ( wrk[4] >= 9 ) {
					wrk[4] = 0;
				}
				// Bobbing offsets for the page arrows, one step per frame over a 9-frame cycle;
				// arrows are drawn only when that direction has a page.
				int[] tbl = {
						2, 2, 2, 4, 4, 4, 8, 8, 8
				};
				if ( wrk[1] != 0 ) {
					dp[6].x = Gall_adrw_Tbl[6][1] - tbl[wrk[4]];
					cm.dl_set(dp[6]);
				}
				if ( wrk[1] != (wrk[2]-1) ) {
					dp[7].x = Gall_adrw_Tbl[7][1] + tbl[wrk[4]];
					cm.dl_set(dp[7]);
				}
				cm.dl_set(dp[18]);
			}
			if ( wrk[3] == 1 ) {
				cm.dl_set(dp[8]);
			}
		}
		return 0;
	}
	




	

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
					if( retjob[ JOB_SAVE ] == JOB_MAIN )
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
					wrk[ 1 ] = retjob[ JOB_SAVE ];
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
									wrk[ 1 ] = JOB_GAME;
									stp = 2;
								}
							}
						}

						//キャンセル
						if( wrk[ 0 ] == 6 )
						{
							play_sysse( 1 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							wrk[ 1 ] = retjob[ JOB_SAVE ];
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
			else
				dp[ 32 + pos ].s = "";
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
							nextjob = JOB_CHRSEL;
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
							nextjob = JOB_GAME;
							stp = 2;
						}

						//ロード
						if( wrk[ 0 ] == 2 )
						{
							play_sysse( 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							retjob[ JOB_SAVE ] = JOB_MAIN;
							nextjob = JOB_SAVE;
							SaveFlg = 0;
							stp = 2;
						}

						if( wrk[ 0 ] == 3 )
						{
							play_sysse( 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							nextjob = JOB_CONF2;
							stp = 2;
						}

						if( wrk[ 0 ] == 4 )
						{
							play_sysse( 0 );
							cm.fadeinit( 1, 15, Color.rgb( 0,0,0 ) );
							nextjob = JOB_ASOBI;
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
							while( bpos >= banner_max )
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
			job = JOB_ERR;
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
			while( bpos >= banner_max )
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



	/// <summary>
	/// キャラセレ用
	/// </summary>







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
					nextjob = JOB_MAIN; stp = 2;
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
							nextjob = JOB_CHRMENU; stp = 2;
						}

						if(clsno == 6) {
							//効果音再生
							play_sysse(1);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = JOB_MAIN; stp = 2;
						}

						if(clsno == 7) {
							//効果音再生
							play_sysse(0);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = JOB_CHRSYO; stp = 2;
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
					nextjob = JOB_CHRSEL; stp = 2;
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
							nextjob = JOB_CHRSEL; stp = 2;
						}

						if(clsno == 1) {
							//シナリオ1読み込み
							play_sysse(0);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							SceFileName = StartScriptTbl[SelChr][0];
							Game_InitGameWork(4);
							nextjob = JOB_GAME; stp = 2;
						}
						if(clsno == 2) {
							play_sysse(0);

							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));//フェードアウト
							nextjob = JOB_GALL; stp = 2;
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

        PsbBuf[0] = cm.filebuf[1].UnZipData(ss);

		cm.filebuf[1].setaes(1);

		// If the file could not be unzipped, no emote player is created after the old one is
		// deleted, and the menu shows no standing picture.
		if(PsbBuf[0] != null) {
			final int fsize = PsbBuf[0].length;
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


	


	// ====== 女の子選択画面 ======

//女の子選択画面

	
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
				nextjob=JOB_CHRSEL;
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
						nextjob=JOB_CHRSEL;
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
				nextjob=JOB_MAIN;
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
						nextjob=JOB_MAIN;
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
						nextjob=JOB_HIKI0;
						stp=2;
					}
					if(wrk[0]==3){
						play_sysse(0);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						nextjob=JOB_NAME_IN;retjob[JOB_NAME_IN]=JOB_CONF2;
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
	
	

// ====== 章選択画面 ======

	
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
				nextjob=JOB_CHRMENU;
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
						nextjob=JOB_CHRMENU;
						stp=2;
					}
					if(wrk[0]>=1 && wrk[0]<=15){
						play_sysse(0);
						cm.fadeinit(1,15,Color.rgb(0,0,0));
						SceFileName=StartScriptTbl[SelChr][wrk[0]-1];
						Game_InitGameWork(0);
						if(wrk[0]==2){GameWork[55+SelChr]=workdata.ChrABL_1Syo[SelChr];}//2話リスト移動も可能に
						nextjob=JOB_GAME;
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
	public void Hiki0_SetTouch(){
		cm.touch_list_clr();
		for(int i=0;i!=Hiki0_TouchTbl.length;i++){
			adrw d=dp[Hiki0_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0]=-1;
	}
	
	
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
				job=JOB_SPLASH;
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
				nextjob = JOB_CONF2;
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
						nextjob = JOB_CONF2;
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						stp = 2;
					}
					if( wrk[0] == 1 ) {
						play_sysse(0);
						nextjob = JOB_HIKI1;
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
				nextjob = JOB_HIKI0;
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
						nextjob = JOB_HIKI0;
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
				nextjob = JOB_MAIN;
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
						nextjob = JOB_MAIN;
						stp = 2;
					}
					if( wrk[0] == 1 ) {
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						nextjob = JOB_ASOBI_B;
						stp = 2;
					}
					if( wrk[0] == 2 ) {
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						nextjob = JOB_YOKU;
						stp = 2;
					}
					if( wrk[0] == 3 ) {
						play_sysse(0);
						cm.fadeinit(1, 15, Color.rgb(0,0,0));
						nextjob = JOB_OTOI;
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
	
	
	public void Yoku_SetTouch() {
		cm.touch_list_clr();
		adrw d;
		for( int i = 0; i != Yoku_TouchTbl.length; i++ ) {
			d = dp[Yoku_TouchTbl[i]];
			cm.touch_list_set(d.x,d.y,d.w,d.h,i);
		}
		wrk[0] = -1;
	}
	


	// *****************************************************************************************************
	// 画面表示１(6)
	// *****************************************************************************************************

	// 共通インスタンス

	// === メインプログラム ===========================================================================

	// メイン進行（進行,指示,引継ぎ, ワーク）


	// 画像イメージ ---------------------------------------------------------------------------------

	// === 画面処理 ===================================================================================

	// サポート案内


	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// サポート案内
	public void Yoku_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			// Yoku screen state machine: stp 0 loads images, builds sprites and touch areas, then
			// fades in; 1 handles input; 2 waits for the fade-out to end before switching job; 3
			// waits for the dialog answer.
			imcnt = 20;
			im = new Bitmap[imcnt];
			cm.getimg(im, 0, 147, 0);
			cm.getimg(im, 1, 15, 0);
			cm.getimg(im, 2, 148, 0);
			dpcnt = 30;
			dp = new adrw[dpcnt];
			// Each table row is {image slot, x, y, u, v, w, h}, so the image column must name a
			// slot filled by getimg above, or the sprite gets a null bitmap.
			for(int i = 0; i != Yoku_adrw_Tbl.length; i ++) {
				int m = Yoku_adrw_Tbl[i][0];
				int x = Yoku_adrw_Tbl[i][1];
				int y = Yoku_adrw_Tbl[i][2];
				int u = Yoku_adrw_Tbl[i][3];
				int v = Yoku_adrw_Tbl[i][4];
				int w = Yoku_adrw_Tbl[i][5];
				int h = Yoku_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
			}
			wrk = new int[16];
			// Yoku_SetTouch registers Yoku_TouchTbl's entries, so touch id 0 is dp[1] and id 1 is dp[2].
			Yoku_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
		// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
				nextjob = JOB_ASOBI;
				stp = 2;
				break;
			}
			int touch_ok = 0;
			// touch_id_inf 1 records the button under the finger, 2 clears it, 3 (release)
			// confirms; a release counts only if wrk[0] still holds a button, so dragging off
			// cancels the press.
			if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
			else if (cm.touch_id_inf == 2) wrk[0] = -1;
			else if (cm.touch_id_inf == 3) touch_ok = 1;
			// Touch id i highlights dp[i + 1], matching the order of the touch table.
			for (int i = 0; i != Yoku_TouchTbl.length; i ++) {
				if (i == 0) {
					if (i == wrk[0]) dp[1].setcolorfill(BtnColFill); else dp[1].setcolorfill(null);
				}
				if (i == 1) {
					if (i == wrk[0]) dp[2].setcolorfill(BtnColFill); else dp[2].setcolorfill(null);
				}
			}
			if (touch_ok != 0) {
				if (wrk[0] != -1) {
					if (wrk[0] == 0) {
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
						nextjob = JOB_ASOBI;
						stp = 2;
					}
					if (wrk[0] == 1) {
						play_sysse(0);
						wrk[1] = 0;
						cm.showseldialog(cm.st[59], cm.st[105]);
						stp = 3;
					}
					// The selection is cleared after a release so one tap fires once.
					wrk[0] = -1;
				}
			}
			break;
		// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				freejob();
				job = nextjob;
			}
			break;

		case 3:
			// dialogok 1 opens the site and 2 just returns; any other value keeps waiting in stp
			// 3.
			if(cm.dialogok==1){
				gosite("http://www.publisher.example/support/qa/");
				stp = 1;
			}
			if(cm.dialogok==2){
				stp = 1;
			}
			break;

		}
		// dp is null before the first init and after freejob, so drawing is skipped then; the draw
		// order puts the background first.
		if (dp != null) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
		}
	}

	// サポート案内


	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// タッチ領域を登録する
	public void Otoi_SetTouch() {
		cm.touch_list_clr();
		for (int i = 0; i != Otoi_TouchTbl.length; i ++) {
			// Touch id i is the table index, not the sprite index, so id 0 maps to dp[1] here.
			adrw d = dp[Otoi_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		// -1 means no button is held.
		wrk[0] = -1;
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// サポート案内
	public void Otoi_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			imcnt = 20;
			im = new Bitmap[imcnt];
			cm.getimg(im, 0, 149, 0);
			cm.getimg(im, 1, 15, 0);
			cm.getimg(im, 2, 150, 0);
			dpcnt = 30;
			dp = new adrw[dpcnt];
			for(int i = 0; i != Otoi_adrw_Tbl.length; i ++) {
				int m = Otoi_adrw_Tbl[i][0];
				int x = Otoi_adrw_Tbl[i][1];
				int y = Otoi_adrw_Tbl[i][2];
				int u = Otoi_adrw_Tbl[i][3];
				int v = Otoi_adrw_Tbl[i][4];
				int w = Otoi_adrw_Tbl[i][5];
				int h = Otoi_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
			}
			wrk = new int[16];
			Otoi_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
			// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
				nextjob = JOB_ASOBI;
				stp = 2;
				break;
			}
			int touch_ok = 0;
			if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
			else if (cm.touch_id_inf == 2) wrk[0] = -1;
			else if (cm.touch_id_inf == 3) touch_ok = 1;
			for (int i = 0; i != Otoi_TouchTbl.length; i ++) {
				if (i == 0) {
					if (i == wrk[0]) dp[1].setcolorfill(BtnColFill); else dp[1].setcolorfill(null);
				}
				if (i == 1) {
					if (i == wrk[0]) dp[2].setcolorfill(BtnColFill); else dp[2].setcolorfill(null);
				}
			}
			if (touch_ok != 0) {
				if (wrk[0] != -1) {
					if (wrk[0] == 0) {
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
						nextjob = JOB_ASOBI;
						stp = 2;
					}
					if (wrk[0] == 1) {
						play_sysse(0);
						wrk[1] = 0;
						cm.showseldialog(cm.st[59], cm.st[105]);		// 別ブラウザー で開きます
						stp = 3;
					}
					wrk[0] = -1;
				}
			}
			break;
			// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				freejob();
				job = nextjob;
			}
			break;

		case 3:
			if(cm.dialogok==1){
				gosite("http://www.publisher.example/s/support/");
				stp = 1;
			}
			if(cm.dialogok==2){
				stp = 1;
			}
			break;

		}


			if (dp != null) {
				cm.dl_set(dp[0]);
				cm.dl_set(dp[1]);
				cm.dl_set(dp[2]);
			}
	}

	// 〜の遊び方


	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// タッチ領域を登録する
	public void Asobi_B_SetTouch() {
		cm.touch_list_clr();
		for (int i = 0; i != Asobi_B_TouchTbl.length; i ++) {
			adrw d = dp[Asobi_B_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// 〜の遊び方
	public void Asobi_B_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			imcnt = 20;
			im = new Bitmap[imcnt];

			cm.getimg(im, 1, 15, 0);
			cm.getimg(im, 2, 47, 0);
			cm.getimg(im, 3, 46, 0);

			dpcnt = 30;
			dp = new adrw[dpcnt];
			for(int i = 0; i != Asobi_B_adrw_Tbl.length; i ++) {
				int m = Asobi_B_adrw_Tbl[i][0];
				int x = Asobi_B_adrw_Tbl[i][1];
				int y = Asobi_B_adrw_Tbl[i][2];
				int u = Asobi_B_adrw_Tbl[i][3];
				int v = Asobi_B_adrw_Tbl[i][4];
				int w = Asobi_B_adrw_Tbl[i][5];
				int h = Asobi_B_adrw_Tbl[i][6];
				dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
			}
			wrk = new int[16];
			Asobi_B_SetTouch();
			// wrk[1] is the page (0 to wrk[2] - 1), and wrk[2] is the page count; with 8 pages the
			// valid pages are 0 to 7.
			wrk[2] = 8;		// menu_max
			// wrk is freshly zeroed above, so the first page shown is always 0.
			Asobi_B_SetMenu(wrk[1]);
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
		// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				play_sysse(1);
				cm.backkey = 0;
				cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
				nextjob = JOB_MAIN;
				stp = 2;
				break;
			}
			int touch_ok = 0;
			if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
			else if (cm.touch_id_inf == 2) wrk[0] = -1;
			else if (cm.touch_id_inf == 3) touch_ok = 1;
			for (int i = 0; i != Asobi_B_TouchTbl.length; i ++) {
				if (i == 0) {
					if (i == wrk[0]) dp[1].setcolorfill(BtnColFill); else dp[1].setcolorfill(null);
				}
				if (i == 1) {
					if (i == wrk[0]) dp[2].setcolorfill(BtnColFill); else dp[2].setcolorfill(null);
				}
				if (i == 2) {
					if (i == wrk[0]) dp[3].setcolorfill(BtnColFill); else dp[3].setcolorfill(null);
				}
			}
			if (touch_ok != 0) {
				if (wrk[0] != -1) {
					// This back button goes to JOB_ASOBI, while the back key goes to JOB_MAIN.
					if (wrk[0] == 0) {
						play_sysse(1);
						cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
						nextjob = JOB_ASOBI;
						stp = 2;
					}
					if (wrk[0] == 1) {
						// The left arrow does nothing on page 0 and the right arrow does nothing
						// on the last page; both check the limits before stepping.
						if (wrk[1] != 0) {
							play_sysse(0);
							wrk[1] -= 1;
							Asobi_B_SetMenu(wrk[1]);
						}
					}
					if (wrk[0] == 2) {
						if (wrk[1] != wrk[2] - 1) {
							play_sysse(0);
							wrk[1] += 1;
							Asobi_B_SetMenu(wrk[1]);
						}
					}
					wrk[0] = -1;
				}
			}
			break;
		// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				freejob();
				job = nextjob;
			}
			break;
		}
		if (dp != null) {
			cm.dl_set(dp[0]);
			cm.dl_set(dp[1]);

			// wrk[6] cycles 0 to 8 each frame and indexes tbl, so the arrows bob outward by 2, 4,
			// then 8 pixels, each held for three frames.
			wrk[6] += 1;
			if (wrk[6] >= 9) wrk[6] = 0;
			/* table
					0 dx
			*/
			int[] tbl = { 2, 2, 2, 4, 4, 4, 8, 8, 8 };
			// An arrow is hidden on the page where it cannot move further; x is recomputed from
			// the table each frame so the offset never builds up.
			if (wrk[1] != 0) {
				dp[2].x = Asobi_B_adrw_Tbl[2][1] - tbl[wrk[6]];
				cm.dl_set(dp[2]);
			}
			if (wrk[1] != wrk[2] - 1) {
				dp[3].x = Asobi_B_adrw_Tbl[3][1] + tbl[wrk[6]];
				cm.dl_set(dp[3]);
			}
		}
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// 指定ページの背景画像に差し替える
	public void Asobi_B_SetMenu(int page) {
		// The old page image is released before loading the next one, and dp[0] is pointed at the
		// new bitmap. Page p loads image 151 + p.
		cm.clrimg(im, 0);
		dp[0].m = null;
		cm.getimg(im, 0, 151 + page, 0);
		dp[0].m = im[0];
	}


	// 言語選択

	//─────────────────────────────────────────────────────────────────────────────────────────────────
	public void Lang_SetTouch() {
		cm.touch_list_clr();
		for (int i = 0; i != Lang_TouchTbl.length; i ++) {
			adrw d = dp[Lang_TouchTbl[i]];
			cm.touch_list_set(d.x, d.y, d.w, d.h, i);
		}
		wrk[0] = -1;
	}
	//─────────────────────────────────────────────────────────────────────────────────────────────────
	// 言語選択
	public void Lang_Main() {
		switch (stp) {
		// ■初期化
		case 0:
			Lang_LoadImg();
			Lang_SetTouch();
			cm.fadeinit(0, 15, Color.rgb(0, 0, 0));
			stp = 1;
			break;
		// ■ﾒｲﾝ
		case 1:
			if (cm.backkey != 0) {
				cm.backkey = 0;
			} else {
				// The language starts as the saved value; a hit on one of the three flag areas
				// overrides it. All three use dp[3]'s size, so they must share one size.
				int lan = workdata.Lang;

				int w = dp[3].w;
				int h = dp[3].h;

				int x = dp[2].x;
				int y = dp[2].y;
				if (cm.touch_area_chk(1, x, y, w, h) != 0) lan = 0;

				x = dp[3].x;
				y = dp[3].y;
				if (cm.touch_area_chk(1, x, y, w, h) != 0) lan = 1;

				x = dp[4].x;
				y = dp[4].y;
				if (cm.touch_area_chk(1, x, y, w, h) != 0) lan = 2;

				for (int i = 0; i != 3; i ++) {
					// v = h shows the lower (unselected) half of each flag image, and v = 0 shows
					// the selected half.
					dp[i + 2].v = dp[i + 2].h;
				}
				dp[lan + 2].v = 0;

				int chg = 0;
				if (workdata.Lang != lan) {
					workdata.Lang = lan;
					chg = 3;
				}

				if (chg != 0) {
					play_sysse(0);
					SaveWorkData();

					// A language change reloads fonts, words and resources, then rebuilds sprites
					// and touch areas. This replaces wrk, so run_ok is set in wrk[3] only after
					// the rebuild, or it would be lost.
					if (chg == 3) {
						cm.font_init(workdata.Lang);
						cm.word_decode(workdata.Lang);
						cm.SetResFile(workdata.Lang);
						freejob();
						Lang_LoadImg();
						Lang_SetTouch();
						wrk[3] = 1;		// run_ok
					}
				}

				int touch_ok = 0;
				if (cm.touch_id_inf == 1) wrk[0] = cm.touch_id_sel;
				else if (cm.touch_id_inf == 2) wrk[0] = -1;
				else if (cm.touch_id_inf == 3) touch_ok = 1;

				for (int i = 0; i != Lang_TouchTbl.length; i ++) {
					if (i == 0) {
						if (i == wrk[0]) dp[5].setcolorfill(BtnColFill); else dp[5].setcolorfill(null);
					}
				}

				if (touch_ok != 0) {
					if (wrk[0] != -1) {
						if (wrk[0] == 0) {
							play_sysse(0);
							cm.fadeinit(1, 15, Color.rgb(0, 0, 0));
							stp = 2;
						}
						wrk[0] = -1;
					}
				}
			}
			break;
		// ■後処理
		case 2:
			if (cm.fadecnt == 0) {
				// wrk[2] is never set on this screen, so it reads 0 unless something outside
				// changes it.
				if (wrk[2] != 0) SaveWorkData();

				// Topics are refreshed only if the language actually changed while on this screen.
				if (wrk[3] != 0) ca.am.SetTopic(workdata.Lang);

				freejob();
				job = JOB_SYS_RESERVE;
				// Return skips drawing, because freejob has released dp.
				return;
			}
			break;
		}
		if (dp != null) {
			int lan = workdata.Lang;

			// The flag states are set again here so the correct frame is drawn in stp 0 and 2 as
			// well.
			for (int i = 0; i != 3; i ++) {
				dp[i + 2].v = dp[i + 2].h;
			}
			dp[lan + 2].v = 0;

			cm.dl_set(dp[0]);
			cm.dl_set(dp[5]);
			cm.dl_set(dp[1]);
			cm.dl_set(dp[2]);
			cm.dl_set(dp[3]);
			cm.dl_set(dp[4]);
		}
	}

	public void Lang_LoadImg() {
		imcnt = 20;
		im = new Bitmap[imcnt];
		cm.getimg(im, 0, 21, 0);
		cm.getimg(im, 1, 30, 0);
		cm.getimg(im, 2, 31, 0);
		cm.getimg(im, 3, 32, 0);
		cm.getimg(im, 4, 33, 0);
		cm.getimg(im, 5, 40, 0);
		dpcnt = 30;
		dp = new adrw[dpcnt];
		for(int i = 0; i != Lang_adrw_Tbl.length; i ++) {
			int m = Lang_adrw_Tbl[i][0];
			int x = Lang_adrw_Tbl[i][1];
			int y = Lang_adrw_Tbl[i][2];
			int u = Lang_adrw_Tbl[i][3];
			int v = Lang_adrw_Tbl[i][4];
			int w = Lang_adrw_Tbl[i][5];
			int h = Lang_adrw_Tbl[i][6];
			dp[i] = new adrw(im[m], x, y, u, v, w, h, 0, 0);
		}
		wrk = new int[16];
	}
}
