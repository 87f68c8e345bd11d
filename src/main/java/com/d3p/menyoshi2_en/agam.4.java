package com.d3p.menyoshi2_en;

import android.graphics.Color;
import android.graphics.LightingColorFilter;

// Script and title string tables, the sub-script table, the URL language table,
// an action name array and two button color filters.
public final class agam
{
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
    	"受到期待的存在",

    	// 第3作／第2章
    	// Work 3 / chapter 2
    	"HGOG_GKT_titlebg02.jpg",         "Woman's Whereabouts",
    	"流鏑馬",

    	// 第3作／第3章
    	// Work 3 / chapter 3
    	"HGOG_GKT_titlebg03.jpg",         "Misperception",
    	"接吻",

    	// 第3作／第4章
    	// Work 3 / chapter 4
    	"HGOG_GKT_titlebg04.jpg",         "Hell",
    	"孤兒",

    	// 第3作／第5章
    	// Work 3 / chapter 5
    	"HGOG_GKT_titlebg05.jpg",         "Revenge",
    	"空蟬屋",

    	// 第3作／第6章
    	// Work 3 / chapter 6
    	"HGOG_GKT_titlebg06.jpg",         "Fireworks",
    	"傾城的手段",

    	// 第3作／第7章
    	// Work 3 / chapter 7
    	"HGOG_GKT_titlebg07.jpg",         "Rain on the Cherry Trees",
    	"謊言",

    	// 第3作／第8章
    	// Work 3 / chapter 8
    	"HGOG_GKT_titlebg08.jpg",         "Doting",
    	"擁有家人的夢",

    	// 第3作／第9章
    	// Work 3 / chapter 9
    	"HGOG_GKT_titlebg09.jpg",         "Gakuto's Disappearance",
    	"淚水",

    	// 第3作／第10章
    	// Work 3 / chapter 10
    	"HGOG_GKT_titlebg10.jpg",         "A Flurry of Falling Cherry Blossoms",
    	"慟哭",

    	// 第3作／第11章
    	// Work 3 / chapter 11
    	"HGOG_GKT_titlebg11.jpg",         "Taking Over the Business",
    	"花魁遊行",

    	// 第3作／第12章
    	// Work 3 / chapter 12
    	"HGOG_GKT_titlebg12.jpg",         "Celebrations",
    	"婚禮",

    	// 第3作／逢い引きイベント
    	// Work 3 / date event
    	"HGOG_GKT_D01.jpg",               "The Monster Cat Prank",
    	"射箭與幽靈",

    	// 第3作／後日談イベント
    	// Work 3 / sequel event
    	"HGOG_GKT_G01.jpg",               "Come This Way!",
    	"遠遊",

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
    LightingColorFilter BtnColFill = new LightingColorFilter(Color.rgb(128, 0, 0), Color.rgb(0, 0, 128));

    // もう一つのボタンカラーフィルタ
    // Another button color filter
    LightingColorFilter BtnDIColFill = new LightingColorFilter(Color.rgb(128, 128, 128), Color.rgb(0, 0, 0));

};
