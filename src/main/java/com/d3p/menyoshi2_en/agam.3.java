package com.d3p.menyoshi2_en;

public final class agam {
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
}
