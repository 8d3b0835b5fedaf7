/*
 * Draws folder widget images into fresh ARGB bitmaps: a stretched background resource, up to nine
 * or four item icons on a square grid, and a centered title near the bottom. The variants differ
 * in grid geometry and title style. Most read the grid mode and title from per-widget preferences,
 * while renderFolderWidget2 takes both as arguments. Icons come from getIcon, which prefers a
 * replacement from IconChangeHelper's table, so that table should be initialized before rendering.
 * getGridBound turns an item's position into pixel bounds.
 */
package com.meltario.android.folderApp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import net.evlevo.android.utils.Utils;

/**
 * ウィジェット画像の生成処理<br>
 */
public class WidgetRenderer {

	/**
	 * アイコンを3列×3列（または2列×2列）に並べたウィジェット画像生成<br>
	 *
	 * @param widgetId ウィジェットID
	 */
	public static Bitmap renderAIPhoneFolderWidget(Context context,
			ArrayList<Database.FolderItem> installedItems, int canvasWidth,
			int canvasHeight, String defaultTitle, int widgetBackground,
			int widgetId) {

		Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();

		// The cast assumes the background resource is a bitmap drawable; any other drawable type
		// throws ClassCastException.
		BitmapDrawable back = (BitmapDrawable) context.getResources()
				.getDrawable(widgetBackground);

		// Stretched over the whole canvas first, so the icons and title are painted on top of it.
		back.setBounds(new Rect(0, 0, canvasWidth, canvasHeight));
		back.draw(canvas);

		// 設定値が1の場合2x2モード
		boolean is2x2 = (Utils.getPref(context, "mode2x2_" + widgetId, 0) == 1);

		// The 2x2 layout uses 48 px icons, 9 px gaps and origin (37, 17); for example, index 3
		// lands in column 1, row 1 with bounds (94, 74)-(142, 122).
		if (is2x2) { // 2x2 4アイコン
			// Stops at the smaller of the grid capacity and the item count, so a short folder
			// leaves its trailing cells empty.
			for (int i = 0; i < 4 && installedItems.size() > i; i++) {
				try {
					// An item whose activity cannot be found is skipped; its cell stays blank and
					// later items keep their own positions.
					Drawable icon = getIcon(context, installedItems.get(i));
					icon.setBounds(getGridBound(i, 2, 2, 9, 48, 37, 17));
					icon.draw(canvas);
				} catch (PackageManager.NameNotFoundException e) { /* 飛ばす */
				}
			}

		} else {
			// 3x3モードの場合
			for (int i = 0; i < 9 && installedItems.size() > i; i++) {
				try {
					Drawable icon = getIcon(context, installedItems.get(i));
					// The 3x3 layout uses 31 px icons, 8 px gaps and origin (35, 15); index 4
					// gives column 1, row 1 and bounds (74, 54)-(105, 85).
					icon.setBounds(getGridBound(i, 3, 3, 8, 31, 35, 15));
					icon.draw(canvas);
				} catch (PackageManager.NameNotFoundException e) { /* 飛ばす */
				}
			}
		}

		// タイトル描画
		renderTitle(context,
				canvas,
				paint,
				Utils.getPref(context, "title" + widgetId, defaultTitle), widgetId, /* textSize設定 */24,
				/* 色 */Color.WHITE,
				/* enable bold */true,
				/* bold width */1,
				/* ellipsize enable*/true,
				/* canvas HEIGHT */ canvasHeight,
				/* width */canvasWidth,
				/* margin */25,
				/* is drop shadow ?*/true,
				/* shadowRadius, shadowDx, shadowDy, shadowColor */
				1f,2f,3f,0x99000000
		);

		// canvasに書いてあるbitmapを返す
		return bitmap;
	}

	/**
	 * アルパカ用のフォルダウィジェット画像生成
	 */
	public static Bitmap renderAlpacaFolderWidget(Context context,
			ArrayList<Database.FolderItem> installedItems, int canvasWidth,
			int canvasHeight, String defaultTitle, int widgetBackground,
			int widgetId,
			int margin2x2,
			int margin3x3, int iconSize2x2, int iconSize3x3,
			Point point2x2, Point point3x3
			) {

		// Uses a grey, unshadowed 24 px title placed 25 px up from the bottom. The title
		// preference is resolved here and passed as the default, and renderFolderWidget reads the
		// same key again, so the resulting title is the same.
		return renderFolderWidget(context,
				installedItems,
				canvasWidth,
				canvasHeight,
				Utils.getPref(context, "title" + widgetId, defaultTitle),
				widgetBackground,
				widgetId,
				margin2x2,
				margin3x3,
				iconSize2x2,
				iconSize3x3,
				point2x2,
				point3x3,
				24, //titleFontSize
				25, //titleMarginTop,
				0xff494949, //titleColor
				false, //isDropShadow
				0f,
				0f,
				0f,
				0);
		}
		/**
		 * 手書き風のフォルダウィジェット画像生成
		 */
		public static Bitmap renderTegakiFolderWidget(Context context,
				ArrayList<Database.FolderItem> installedItems, int canvasWidth,
				int canvasHeight, String defaultTitle, int widgetBackground,
				int widgetId,
				int margin2x2,
				int margin3x3, int iconSize2x2, int iconSize3x3,
				Point point2x2, Point point3x3
				) {

			// Same delegation, but with a larger 36 px white title, a 37 px margin and a
			// translucent black drop shadow.
			return renderFolderWidget(context,
					installedItems,
					canvasWidth,
					canvasHeight,
					Utils.getPref(context, "title" + widgetId, defaultTitle),
					widgetBackground,
					widgetId,
					margin2x2,
					margin3x3,
					iconSize2x2,
					iconSize3x3,
					point2x2,
					point3x3,
					36, //titleFontSize
					37, //titleMarginTop,
					Color.WHITE, //titleColor
					true, //isDropShadow
					1.5f,
					3f,
					4.5f,
					0x99000000
					);
		}

		/**
		 * 背景、アイコン、タイトルを描いたフォルダウィジェット画像を生成する<br>
		 * widgetModeは設定から取得する(0:3x3, 1:2x2, 2:アイコンなし)
		 */
		public static Bitmap renderFolderWidget(Context context,
				ArrayList<Database.FolderItem> installedItems, int canvasWidth,
				int canvasHeight, String defaultTitle,
				int widgetBackground,
				int widgetId,
				int margin2x2,
				int margin3x3, int iconSize2x2, int iconSize3x3,
				Point point2x2, Point point3x3, int titleFontSize,
				int titleMarginTop, int titleColor,
				boolean isDropShadow, float shadowRadius,
				float shadowDx, float shadowDy, int shadowColor) {

			Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();

			BitmapDrawable back = (BitmapDrawable) context.getResources()
					.getDrawable(widgetBackground);

			back.setBounds(new Rect(0, 0, canvasWidth, canvasHeight));
			back.draw(canvas);

			// The mode comes from the per-widget preference and falls back to FolderUtils' default
			// when unset.
			int widgetMode = Utils.getPref(context, "widgetMode_" + widgetId, FolderUtils.WIDGETMODE_DEFAULT);

			// Hidden mode draws only the background and the title.
			if (widgetMode != FolderUtils.WIDGETMODE_HIDDEN) {
				// Any visible mode other than 3x3, including unknown values, draws at most four
				// items.
				int len = (widgetMode == FolderUtils.WIDGETMODE_3x3) ? 9 : 4;

				for (int i = 0; i < len && installedItems.size() > i; i++) {
					// Builds a launch intent for the item; shortcut entries store package and
					// class joined by an apostrophe in the class-name field.
					Intent intent = new Intent();
					if (installedItems.get(i).application_package_name
							.equals(FolderUtils.IS_SHORTCUT_V2)){
						String[] splittedName
								= installedItems.get(i).application_class_name.split("'");
						intent.setClassName(splittedName[0], splittedName[1]);
					} else {
						intent.setClassName(installedItems.get(i).application_package_name, installedItems.get(i).application_class_name);
					}

					try {

						Drawable icon = getIcon(context,
								installedItems.get(i));

						// Only 2x2 mode uses the 2x2 geometry; every other visible mode falls back
						// to the 3x3 grid geometry, even when it draws only four items.
						if (widgetMode == FolderUtils.WIDGETMODE_2x2) {
							icon.setBounds(getGridBound(i, 2, 2, margin2x2,
									iconSize2x2, point2x2.x,
									point2x2.y));
						} else {
							icon.setBounds(getGridBound(i, 3, 3,
									margin3x3, iconSize3x3,
									point3x3.x, point3x3.y));
						}

						icon.draw(canvas);
					} catch (PackageManager.NameNotFoundException e) { /* 飛ばす */
					}
				}
			}
			// The title preference is looked up again, with the supplied title as the fallback.
			renderTitle(context, canvas, paint, Utils.getPref(context,
					"title" + widgetId, defaultTitle), widgetId, titleFontSize,
					titleColor, true, 1f, true, canvasHeight, canvasWidth,
					titleMarginTop, isDropShadow, shadowRadius, shadowDx,
					shadowDy, shadowColor
					);

			// canvasに書いてあるbitmapを返す
			return bitmap;
		}

		/**
		 * widgetModeとタイトルを引数で受け取る版のフォルダウィジェット画像生成
		 */
		public static Bitmap renderFolderWidget2(Context context,
				ArrayList<Database.FolderItem> installedItems, int canvasWidth,
				int canvasHeight, String title,
				int widgetBackground,
				int widgetId,
				int margin2x2,
				int margin3x3, int iconSize2x2, int iconSize3x3,
				Point point2x2, Point point3x3, int titleFontSize,
				int titleMarginTop, int titleColor,
				boolean isDropShadow, float shadowRadius,
				float shadowDx, float shadowDy, int shadowColor,
				int widgetMode) {

			// Unlike renderFolderWidget, reads no preferences: the widget mode and title are taken
			// exactly as passed.
			Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();

			BitmapDrawable back = (BitmapDrawable) context.getResources()
					.getDrawable(widgetBackground);

			back.setBounds(new Rect(0, 0, canvasWidth, canvasHeight));
			back.draw(canvas);

			if (widgetMode != FolderUtils.WIDGETMODE_HIDDEN) {
				int len = (widgetMode == FolderUtils.WIDGETMODE_3x3) ? 9 : 4;

				for (int i = 0; i < len && installedItems.size() > i; i++) {
					Intent intent = new Intent();
					if (installedItems.get(i).application_package_name
							.equals(FolderUtils.IS_SHORTCUT_V2)){
						String[] splittedName
								= installedItems.get(i).application_class_name.split("'");
						intent.setClassName(splittedName[0], splittedName[1]);
					} else {
						intent.setClassName(installedItems.get(i).application_package_name, installedItems.get(i).application_class_name);
					}

					try {

						Drawable icon = getIcon(context,
								installedItems.get(i));

						if (widgetMode == FolderUtils.WIDGETMODE_2x2) {
							icon.setBounds(getGridBound(i, 2, 2, margin2x2,
									iconSize2x2, point2x2.x,
									point2x2.y));
						} else {
							icon.setBounds(getGridBound(i, 3, 3,
									margin3x3, iconSize3x3,
									point3x3.x, point3x3.y));
						}

						icon.draw(canvas);
					} catch (PackageManager.NameNotFoundException e) { /* 飛ばす */
					}
				}
			}
			// The title comes straight from the argument, still subject to renderTitle's
			// truncation.
			renderTitle(context, canvas, paint,
					title, widgetId, titleFontSize,
					titleColor, true, 1f, true, canvasHeight, canvasWidth,
					titleMarginTop, isDropShadow, shadowRadius, shadowDx,
					shadowDy, shadowColor
			);

			// canvasに書いてあるbitmapを返す
			return bitmap;
		}
		/**
		 * 影なしでタイトルを描画する
		 */
		public static void renderTitle(Context context, Canvas canvas, Paint paint, String title,
				int widgetId,
				int textSize, int textColor, boolean bolded,
				float boldWidth, boolean isOverflowClip, int canvasHeight,
				int canvasWidth, int topMargin) {

			// Passes isDropShadow false with zero shadow values, so no shadow layer is set on the
			// paint.
			renderTitle(context, canvas, paint, title, widgetId, textSize, textColor, bolded, boldWidth,
					isOverflowClip, canvasHeight, canvasWidth, topMargin, false, 0f, 0f, 0f, 0);
		}
		/**
		 * タイトルを中央揃えで描画する
		 *
		 * @param title タイトル
		 * @param textSize 文字サイズ
		 * @param textColor 文字色
		 * @param isOverflowClip trueなら7文字を超えた場合6文字+"..."、falseなら6文字で切る
		 * @param topMargin 下端からの位置調整
		 * @param isDropShadow 影をつけるか
		 */
		public static void renderTitle(Context context, Canvas canvas, Paint paint, String title,
				int widgetId, int textSize, int textColor,
				boolean bolded, float boldWidth, boolean isOverflowClip,
				int canvasHeight, int canvasWidth, int topMargin,
				boolean isDropShadow, float shadowRadius, float shadowDx,
				float shadowDy, int shadowColor) {

			// テキストは中央表示
			paint.setTextSize(textSize);
			// The caller's Paint is mutated; each render method creates a fresh Paint, so these
			// settings do not carry over between widgets.
			paint.setAntiAlias(true);
			paint.setSubpixelText(true);

			paint.setColor(textColor);

			if (bolded) {
				// FILL_AND_STROKE with a stroke width thickens the glyph outlines to imitate bold;
				// when bolded is false, the paint's existing style is kept.
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(boldWidth);
			}

			paint.setTextAlign(Paint.Align.CENTER);

			// Metrics are read after the text size is set, so they match the chosen size.
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			if (isOverflowClip){
				// Example: an 8-character title becomes its first 6 characters plus "...", while a
				// 7-character title is kept whole.
				if (title.length() > 7) {
					title =  title.substring(0, 6) + "...";
				}
			} else {
				// Without the ellipsis, any title longer than 6 characters is cut to exactly 6.
				if (title.length() > 6) {
					title = title.substring(0, 6);
				}
			}

			if (isDropShadow) {

				paint.setShadowLayer( //
						shadowRadius, //
						shadowDx, //
						shadowDy, //
						shadowColor //
				);
			}

			// With CENTER alignment, x is the canvas midpoint. Because fontMetrics.top is
			// negative, subtracting it moves the baseline down by the ascent, while subtracting
			// bottom moves it up by the descent. For example, height 200, margin 25, top -22 and
			// bottom 6 give a baseline at 191.
			canvas.drawText(
					title,
					(canvasWidth / 2),
					canvasHeight
							- topMargin
							- fontMetrics.top
							- fontMetrics.bottom,
					paint);

		}

		/**
		 * アイテムのアイコンを取得する<br>
		 * アイコンチェンジ対象のショートカットは差し替えアイコンを返す
		 */
		private static Drawable getIcon(Context context, Database.FolderItem installedItem)
				throws PackageManager.NameNotFoundException {
			PackageManager packageManager = context.getPackageManager();
			Intent targetActivity = new Intent();
			// Plain v2 shortcut entries resolve to the activity given as package'class in the
			// class-name field.
			if (installedItem.application_package_name.equals(FolderUtils.IS_SHORTCUT_V2)) {
				String[] splitted = installedItem.application_class_name.split("'");
				targetActivity.setClassName(splitted[0], splitted[1]);
			} else if (installedItem.application_package_name.equals(FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE)) {
				// パッケージ名'クラス名'ショートカット番号'アイコンチェンジのパッケージ名
				String[] splitted = installedItem.application_class_name.split("'");
				String iconChangePackageName = splitted[3];
				// The replacement icon is used only when initIconChangeItems has loaded that
				// provider package; otherwise the entry falls back to the shortcut activity's own
				// icon.
				if (IconChangeHelper.iconChangeItems.containsKey(iconChangePackageName)) {
					// The third field is the row position in the provider's list. A non-numeric
					// value throws NumberFormatException and a position past the end of the list
					// throws IndexOutOfBoundsException; callers catch neither.
					int shortcutIndex = Integer.parseInt(splitted[2]);
					IconChangeHelper.ShortcutItem shortcut = IconChangeHelper.iconChangeItems.get(iconChangePackageName).shortcuts
							.get(shortcutIndex);
					return shortcut.icon;
				}
				targetActivity.setClassName(splitted[0], splitted[1]);
			} else {
				targetActivity.setClassName(installedItem.application_package_name, installedItem.application_class_name);
			}
			// Throws NameNotFoundException when the activity is not installed; the renderers catch
			// it and skip the item.
			return packageManager.getActivityIcon(targetActivity);
		}

		/**
		 * グリッド上のindex番目のアイコンの描画範囲を求める
		 */
		static Rect getGridBound(int index, int col, int row, int margin, int size, int startX, int startY) {
			// The index must fit in the grid, so on a 3x3 grid any index of 9 or more throws.
			if (index >= col * row) {
				throw new IllegalArgumentException("レイアウトできる範囲外のindexが渡されました。index="
						+ index);
			}
			int xIndex = index % col;
			// The row comes from dividing by the row count; the callers pass only square grids,
			// where this equals dividing by the column count.
			int yIndex = index / row;
			// Each cell advances by icon size plus margin. For example, index 5 on a 3x3 grid with
			// size 31, margin 8 and origin (35, 15) gives column 2, row 1, left 35+62+16=113 and
			// top 15+31+8=54.
			return new Rect(xIndex * size + startX + margin * xIndex, yIndex * size + startY + margin * yIndex,
					xIndex * size + startX + margin * xIndex + size, yIndex * size + startY + margin * yIndex + size);
		}

}
