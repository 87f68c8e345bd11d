package com.d3p.menyoshi2_en;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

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
}
