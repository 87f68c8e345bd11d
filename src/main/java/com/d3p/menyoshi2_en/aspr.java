/*
 * Animates sprites in one of two modes and queues them on cm's display list each time anim is
 * called, so anim must be called once per frame. In table mode an int array of (wait, frame index)
 * pairs changes the u and v values on dp. Here -1 stops the animation and -8 loops it. In byte
 * mode, flagged by fg bit 16, anmdat holds little-endian offsets to a group table, timetables and
 * 20-byte part records, and each frame builds a new adrw array. fg bits: 1 hides the sprite, 2 or
 * 4 stop it from advancing, 8 marks a loop, 16 selects byte mode.
 */
package com.d3p.menyoshi2_en;

import android.graphics.Bitmap;

//#############################################################################
//スプライトアニメクラス
//#############################################################################
public class aspr {

	//描画スプライト変数
	public	adrw	dp;
	//アニメーションフレームのＸ座標
	public int[]	u;
	//アニメーションフレームのＹ座標
	public int[]	v;

	//アニメ制御値
	public int[]	an;
	//現在の表示時間
	public int tm;
	//現在のフレーム
	public int ac;
	//アニメのオフセット値
	public int of;
	//アニメの再生フラグ
	public int fg;
	
	//Ｘ座標、Ｙ座標、パーツ生成時の指定値
	public int x, y, g;

	//作業用
	public int[] wk;

	//コンストラクタ
	public aspr(adrw d, int[] u, int[] v, int[] t) {
		//描画スプライトの設定
		dp = d;
		//Ｘ座標の冒頭アドレスを設定
		this.u = u;
		//Ｙ座標の冒頭アドレスを設定
		this.v = v;
		//アニメコマンド保存領域の設定
		an = t;
		//アニメフレームの初期化
		ac = 0;
		//アニメの待ち時間もクリア
		tm = 0;
		//アニメのオプションフラグ
		fg = 0;
		of = 0;
	}

	/**
	 * No table is set, so anim only queues dp and never changes it.
	 */
	public aspr(adrw d) {
		//描画スプライトの設定
		dp = d;
		an = null;
		fg = 0;
	}

	//アニメーションフレームの描画（アニメはここで進む）
	public void anim(acmn cm) {
		if ((fg & 16) != 0) {	//アニメデータ形式のスプライトはこっち
			eanim(cm);
		} else {					//ゲームスプライトはこっち
			//アニメーションが設定されていて、フリーズしていない
			if (an != null) {
				if ((fg & 6) == 0) {
					--tm;
					if (tm <= 0) {
						//終端（アニメ停止）
						if (an[of] == -1) {
							fg |= 2;
						} else {
							//イレギュラー処理（アニメの最後で繰り返し）
							if (an[of] == -8) {
								fg |= 8;
								of = 0;
							}
							//通常処理（次のフレームに移行する）
							//描画アニメの継続値を更新
							tm = an[of++];
							// The index selects matching entries in u and v, so both arrays must
							// be at least that long. A plain sprite has neither and stays as it is.
							int i = an[of++];
							//描画スプライトに、アニメテーブルに対応するＸＹ座標を設定
							if (u != null) {
								dp.u = u[i];
								dp.v = v[i];
							}
							//アニメフレームの更新
							ac++;
						}
					}
				}
			}
			//スプライトをディスプレイリストにセット
			if ((fg & 1) == 0) {
				cm.dl_set(dp);
			}
		}
	}

	//アニメのテーブルを変更する
	public void achg(int[] anm) {
		// Clearing fg also clears the hide, stop and byte-mode bits. Setting tm to 0 makes the
		// next anim call load the first pair at once.
		an = anm;
		of = 0;
		tm = 0;
		fg = 0;
		ac = 0;
	}


	//アニメデータ形式のスプライト系
	public Bitmap m;
	public byte[] anmdat;
	public int dppcnt;					//パーツ数
	public int ptsno;					//パーツ番号
	public int anmno;					//アニメ番号
	public int grpno;					//グループ番号
	public int grpofs;					//グループ番号オフセット
	public int timofs;					//タイムテーブルオフセット
	public int timpos;					//タイムテーブル位置
	public adrw	dpp[];
	public	int timx, timy;

	/**
	 * Each 16-bit value is a masked low byte plus a signed high byte times 256. For example, bytes
	 * 16 and 2 give 16 + 512 = 528.
	 */
	public aspr(Bitmap bmp, int group, byte[] anm) {
		m = bmp;
		g = group;
		anmdat = anm;
		dppcnt = 0;					//パーツ数
		anmno = -1;
		ptsno = 0;					//パーツ番号
		grpno = 0;					//グループ番号
		fg = 16;
		//グループオフセット取得
		grpofs = (anmdat[0] & 255) + anmdat[1] * 256;
	}
	/**
	 * Setting anmno to -1 makes eanim return without drawing until achg sets a pattern again.
	 */
	public void delaspr() {
		//旧領域を開放する
		if (dpp != null) {
			for (int i = 0; i != dppcnt; i++) {
				dpp[i] = null;
			}
			dpp = null;
		}
		dppcnt = 0;
		anmno = -1;
	}
	//アニメのテーブルを変更する
	public void achg(int paturn) {
		anmno = paturn;
		of = 0;
		tm = 0;
		ac = 0;
		fg = 0;
		if (paturn != 0) {
			fg = 16;
			//タイムテーブルオフセット取得
			int ofs = (anmdat[2] & 255) + anmdat[3] * 256;
			timofs = (anmdat[ofs + (paturn - 1) * 2 + 0] & 255) + anmdat[ofs + (paturn - 1) * 2 + 1] * 256;
			timpos = 0;
		}
	}

	public void eanim(acmn cm) {
		if (anmno <= 0) return;	//アニメ未設定時は描画なし

		//ポーズ中になってるときは、事前もそのまま
		if ((fg & 6) == 0) {
			--tm;
			if (tm <= 0) {
				//指定フレームになったのでパーツの再描出実行									
				if (anmdat[timofs + 0] == timpos) {
					if (timpos == anmdat[timofs + 1] + 1) {
						//前のパターンで最終を描画しているので、次のフレームに行く
						//再生ポーズになってるので終了
						fg |= 2;
						if ((anmdat[timofs + 2] & 1) != 0) {	//終了時に消去する
							delaspr();
							return;
						}
					} else {
						//同じパターンで、繰り返し位置を変えて、また同じパターンを指定した
						//のでリピートの繰り返し位置を設定
						fg |= 8;		//戻る
					}
					//次回の位置へ移動
					timpos = anmdat[timofs + 1];
				}

				//指定フレームのグループ番号を取得
				int ofs = timofs + timpos * 6;
				grpno = anmdat[ofs + 3] & 255;
				//指定フレームまで次までのウェイトを設定
				tm = anmdat[ofs + 4] & 255;
				//全体座標変更
				timx = (anmdat[ofs + 5] & 255) + anmdat[ofs + 5 + 1] * 256;
				timy = (anmdat[ofs + 7] & 255) + anmdat[ofs + 7 + 1] * 256;

				//旧領域を開放する
				if (dpp != null) {
					for (int i = 0; i != dppcnt; i++) {
						dpp[i] = null;
					}
					dpp = null;
				}
				dppcnt = 0;

				//指定グループで次にパーツ番号取得
				dppcnt = anmdat[grpofs + grpno * 2 + 0] & 255;
				ptsno = anmdat[grpofs + grpno * 2 + 1] & 255;
				dpp = new adrw[dppcnt];

				//パーツグループを取得する
				ofs = 4;
				// Parts are filled in reverse order. With ptsno 5 and dppcnt 3, dpp[0] uses part
				// 7, dpp[1] part 6 and dpp[2] part 5.
				int pno = ptsno + dppcnt - 1;
				for (int i = 0; i != dppcnt; i++) {
					dpp[i] = new adrw(m,
							0,
							0,
							(anmdat[ofs+pno*20+ 4]&255) + (anmdat[ofs+pno*20+ 4 + 1] * 256),
							(anmdat[ofs+pno*20+ 6]&255) + (anmdat[ofs+pno*20+ 6 + 1] * 256),
							(anmdat[ofs+pno*20+ 8]&255) + (anmdat[ofs+pno*20+ 8 + 1] * 256),
							(anmdat[ofs+pno*20+10]&255) + (anmdat[ofs+pno*20+10 + 1] * 256),
							g,
							0);
					pno--;
				}
				timpos++;	//次の指定フレームを指定
			}
		}

		// Runs on every call, even without advancing, so changes to x and y take effect at once.
		if ((fg & 1) == 0) {						//表示中はこっちにくる
			//指定パーツをセットする
			int ofs = 4;
			int pno = ptsno + dppcnt - 1;
			for (int i = 0; i != dppcnt; i++) {
				//アニメで書き込まれたデータに従って表示を行う
				dpp[i].x = x + timx +
						((anmdat[ofs+pno*20+ 0]&255) + (anmdat[ofs+pno*20+ 0 + 1] * 256));
				dpp[i].y = y + timy +
						((anmdat[ofs+pno*20+ 2]&255) + (anmdat[ofs+pno*20+ 2 + 1] * 256));
				int zoomx = (anmdat[ofs+pno*20+16]&255) + (anmdat[ofs+pno*20+16 + 1] * 256);
				int zoomy = (anmdat[ofs+pno*20+18]&255) + (anmdat[ofs+pno*20+18 + 1] * 256);
				// 100 on both axes means no scaling. Otherwise x moves by w/2 - w*zoomx/100/2.
				// With w 40 and zoom 50 that is 20 - 10 = 10.
				if (zoomx == 100 && zoomy == 100) {
					dpp[i].setscale(1.0f, 1.0f);
					dpp[i].t = 0;
				} else {
					dpp[i].setscale((float)zoomx / 100, (float)zoomy / 100);
					dpp[i].t = 6;
					dpp[i].x += (dpp[i].w / 2) - (dpp[i].w * zoomx / 100 / 2);
					dpp[i].y += (dpp[i].h / 2) - (dpp[i].h * zoomy / 100 / 2);
				}
				int angle = (anmdat[ofs+pno*20+14]&255) + (anmdat[ofs+pno*20+14 + 1] * 256);
				// A nonzero angle also sets t to 6, even when there is no zoom.
				if (angle == 0) {
					dpp[i].setrotation(0);
				} else {
					dpp[i].setrotation(angle);
					dpp[i].t = 6;
				}
				int a1 = (anmdat[ofs+pno*20+12]&255) + (anmdat[ofs+pno*20+12 + 1] * 256);
				dpp[i].setalpha(a1);

				cm.dl_set(dpp[i]);
				pno--;
			}
		}
	}
}
