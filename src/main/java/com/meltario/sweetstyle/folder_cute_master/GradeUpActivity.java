/*
 * Upgrade prompt for the free version only; it throws if started in the paid version. The upgrade
 * button opens the paid version's store page through MainActivity.openPaidVersion and then closes,
 * and the back button only closes.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import net.evlevo.android.utils.Utils;

/**
 * グレードアップの案内ページ
 */

public class GradeUpActivity extends Activity {
	private static Context context;
	private static Resources res;

	/**
	 * 生成
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // タイトルバー非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		if( res == null ){ res = Utils.getOtherPackageResources(context); }
		// 無料版以外はアクセス禁止。
		if (MainActivity.isPaymented(context)) {
			throw new IllegalStateException("有料版から有料版の紹介アクティビティに来ました。。");
		}

		setContentView(Utils.getResId("cute_upgrade", "layout"));
		ImageButton upgradeButton = (ImageButton) findViewById(Utils.getResId("upgrade", "id"));
		upgradeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onclickView) {
				MainActivity.openPaidVersion(context);

				finish();
			}
		});

		ImageButton backButton = (ImageButton) findViewById(Utils.getResId("back", "id"));
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onclickView) {
				finish();
			}
		});

    }

    /**
	 * 中断
	 */
    @Override
    public void onPause() {
        super.onPause();
        // Finished on every pause, so leaving for the store or pressing Home never leaves this
        // screen in the back stack.
        finish();
    }
}
