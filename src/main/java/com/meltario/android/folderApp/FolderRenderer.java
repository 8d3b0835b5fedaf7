/*
 * Builds the popup view for a folder widget in one of several visual styles: it inflates a
 * caller-given layout, skins it, then wires the icon grid, buttons, title and close area. Each
 * style builder inflates its base layout and passes it to setFolderCommonEvents or
 * setFolderCommonEvents2. Those methods load the widget's items from Database.FolderItem, attach a
 * FolderIconAdapter and the shared onFolderGridClickListener, and set the title as plain text or a
 * link. The static activity and installedItems fields are overwritten by every build call and read
 * later by the grid listener, so a tap is resolved against the most recently built folder. Every
 * entry point casts its Context to Activity.
 */
package com.meltario.android.folderApp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltario.android.AdHelper;
import com.meltario.android.MeltarioUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;

import net.evlevo.android.utils.Utils;

public class FolderRenderer {

	public static boolean adErrored = false;
	/**
	 * Items of the most recently built folder grid. onFolderGridClickListener indexes into this
	 * list by tap position, so it must be the same list handed to the adapter of the grid being
	 * tapped.
	 */
	private static ArrayList<Database.FolderItem> installedItems;
	/**
	 * Activity from the last build call. The grid listener uses it to start activities and show
	 * toasts.
	 */
	private static Activity activity;

	/**
	 * Builds the AI phone style folder. The three background pieces come straight from the passed
	 * drawable ids. Icon and title text are black for design index 2 or 3 and white for any other
	 * index. The title is plain text with onTitleClickListener rather than a link, and the grid's
	 * cache color hint is 0.
	 */
	public static LinearLayout getFolderLayoutForAIPhoneFolder(
			// どこの画面か
			Context context,

			// ウィジェットID
			final int widgetId,

			final int selectedDesignIndex,

			// タイトルとレイアウトから探すView群
			String defaultTitle,
			int topBackId,
			int middleBackgroundId,
			int bottomBackgroundId,
			int iconGridId,
			int no_item_imageId,
			int button_folder,
			int button_install,
			int folderTitle,

			// 各種R定数から情報をもらう
			int		baseLayoutId,

			int		folderTopBackground,
			int		folderMiddleBackground,
			int		folderBottomBackground,

			View.OnClickListener openCustomizeButtonListener,
			View.OnClickListener openChangeAppButtonListener,
			View.OnClickListener onTitleClickListener,
			Runnable uninstallCallback

			) {
		// The cast throws ClassCastException if the context is not an Activity; the value is
		// stored for later grid clicks.
		activity = (Activity)context;

		// 背景が白いデザインでは文字を黒にする
		boolean backIsWhite = (selectedDesignIndex == 2
				|| selectedDesignIndex == 3);

		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout is returned unattached to any container.
		LinearLayout layout
		= (LinearLayout) inflater.inflate(baseLayoutId, null);


		// Each of these three lookups must find its view inside baseLayoutId, otherwise the
		// following setBackgroundResource call throws NullPointerException.
		ImageView topBack = (ImageView)layout.findViewById(topBackId);
		topBack.setBackgroundResource(folderTopBackground);

		LinearLayout main = (LinearLayout)layout.findViewById(middleBackgroundId);
		main.setBackgroundResource(folderMiddleBackground);

		ImageView bottomBackground = (ImageView)layout.findViewById(bottomBackgroundId);
		bottomBackground.setBackgroundResource(folderBottomBackground);


		// 上記のイベント以外のところを設定
		setFolderCommonEvents(context, layout, iconGridId, 0, widgetId, no_item_imageId
				,backIsWhite ? Color.BLACK:Color.WHITE
				,button_folder, button_install, folderTitle, defaultTitle

				// タイトルの装飾を設定
				,null
				,backIsWhite ? Color.BLACK:Color.WHITE
				,openCustomizeButtonListener, openChangeAppButtonListener
				, onTitleClickListener, uninstallCallback
				);

		// 閉じるボタンを設定
		setCloseEvent(context, "allBackground", layout);

		// Returned only after the common events and the close handler are wired; the inflated
		// layout must contain a view with the id name "allBackground".
		return layout;
	}

	/**
	 * Builds the Alpaca style folder. folderColorType picks a color name and folderType picks a
	 * background pattern, and the two are combined into a drawable name. The title is shown as a
	 * link through myUrlSpan, with white link color and black icon text. If myUrlSpan is null, the
	 * common code falls back to a plain title with no click listener.
	 */
	public static LinearLayout getFolderLayoutForAlpacaFolder(
			// どこの画面か
			Context context,

			// ウィジェットID
			final int widgetId,

			// タイトルとレイアウトから探すView群
			String defaultTitle,

			int folderColorType,
			int folderType,


			// 各種R定数から情報をもらう
			int baseLayoutId,

			int button_install,

			int no_item_image_id,
			int folder_yellow_no_item_image,

			int button_folder,

			int main_id,
			int iconGrid_id,
			int folderTitle,

			View.OnClickListener openCustomizeButtonListener,
			View.OnClickListener openChangeAppButtonListener,
			ClickableSpan myUrlSpan,
			Runnable uninstallCallback

			) {


		activity = (Activity)context;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout
		= (LinearLayout) inflater.inflate(baseLayoutId, null);


		// FolderColorを設定
		String colorName;
		// Pink and yellow keep the images already in the layout. Only green and purple replace the
		// button, header and frame images with drawables looked up by name. Yellow instead swaps
		// the empty-folder image.
		switch(folderColorType){
		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_PINK :
			colorName = "pink";
			break;

		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_GREEN :
		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_PURPLE :
			// Green and purple share one case, so the color name is chosen here. For example, 11
			// gives "green" and 12 gives "purple".
			colorName =
			(folderColorType==FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_GREEN ) ? "green" : "purple";

			// 各種コントロールのリソースを設定
			ImageButton openCustomizeButton = (ImageButton)layout.findViewById(button_folder);
			// Drawable names follow folder_<color>_<part>, so purple resolves
			// "folder_purple_setting" here and "folder_purple_adding" below. Every name built in
			// this case must exist as a drawable for both colors.
			openCustomizeButton.setImageResource(Utils.getResId("folder_"+colorName+"_setting", "drawable"));

			ImageButton openAddAppButton = (ImageButton)layout.findViewById(button_install);
			openAddAppButton.setImageResource(Utils.getResId("folder_"+colorName+"_adding", "drawable"));

			ImageView header_margin_left = (ImageView)layout.findViewById(Utils.getResId("header_margin_left", "id"));
			header_margin_left.setImageResource(Utils.getResId("folder_"+colorName+"_header_line", "drawable"));

			ImageView header_margin_right = (ImageView)layout.findViewById(Utils.getResId("header_margin_right", "id"));
			header_margin_right.setImageResource(Utils.getResId("folder_"+colorName+"_header_line", "drawable"));

			ImageView header_center = (ImageView)layout.findViewById(Utils.getResId("header_center", "id"));
			header_center.setImageResource(Utils.getResId("folder_"+colorName+"_header_top_center", "drawable"));

			LinearLayout topLine_inner = (LinearLayout)layout.findViewById(Utils.getResId("topLine_inner", "id"));
			topLine_inner.setBackgroundResource(Utils.getResId("folder_"+colorName+"_header_center", "drawable"));

			ImageView peke = (ImageView)layout.findViewById(Utils.getResId("peke", "id"));
			peke.setImageResource(Utils.getResId("folder_"+colorName+"_peke", "drawable"));

			ImageView left = (ImageView)layout.findViewById(Utils.getResId("left", "id"));
			left.setImageResource(Utils.getResId("folder_"+colorName+"_center_left", "drawable"));

			ImageView right = (ImageView)layout.findViewById(Utils.getResId("right", "id"));
			right.setImageResource(Utils.getResId("folder_"+colorName+"_center_right", "drawable"));

			ImageView bottom_left = (ImageView)layout.findViewById(Utils.getResId("bottom_left", "id"));
			// This name has two underscores before bottom_left, so the drawable must be named that
			// way, for example "folder_green__bottom_left".
			bottom_left.setImageResource(Utils.getResId("folder_"+colorName+"__bottom_left", "drawable"));

			ImageView bottom_center = (ImageView)layout.findViewById(Utils.getResId("bottom_center", "id"));
			bottom_center.setImageResource(Utils.getResId("folder_"+colorName+"_bottom_center", "drawable"));

			ImageView bottom_right = (ImageView)layout.findViewById(Utils.getResId("bottom_right", "id"));
			bottom_right.setImageResource(Utils.getResId("folder_"+colorName+"_bottom_right", "drawable"));

			break;

		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_COLOR_YELLOW :
			colorName = "yellow";
			ImageView no_item_image = (ImageView)layout.findViewById(no_item_image_id);
			no_item_image.setImageResource(folder_yellow_no_item_image);
			break;
		default :
			// Any value outside 10 to 13, such as 14, stops the build with this exception before
			// any background is set.
			throw new IllegalArgumentException("未定義のfolderColorTypeが渡されました。folderColorType="+folderColorType);
		}

		// 背景の柄を設定
		String backgroundTypeName;
		switch(folderType){
		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_BACK_DOT :
			backgroundTypeName = "dot";
			break;

		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_BACK_CHECK :
			backgroundTypeName = "check";
			break;

		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_BACK_STRIPE :
			backgroundTypeName = "stripe";
			break;

		case FolderUtils.DESIGNTYPE_ALPACA_FOLDER_BACK_REVERCE_DOT :
			backgroundTypeName = "reverse_dot";
			break;
		default :
			// Only 20 to 23 are accepted; any other value throws.
			throw new IllegalArgumentException("未定義のfolderTypeが渡されました。folderType="+folderType);
		}
		// Combines color and pattern. For example, yellow with stripe gives
		// "folder_yellow_back_stripe_repeat", and pink with the reverse-dot constant gives
		// "folder_pink_back_reverse_dot_repeat".
		int backgroundResource = Utils.getResId("folder_"+colorName+"_back_"+backgroundTypeName+"_repeat", "drawable");

		LinearLayout main = (LinearLayout)layout.findViewById(main_id);
		// The pattern is set as the background of the main_id view, behind the icon grid.
		main.setBackgroundResource(backgroundResource);


		// 上記のイベント以外のところを設定
		setFolderCommonEvents(context, layout, iconGrid_id, 0, widgetId, no_item_image_id, Color.BLACK
				,button_folder, button_install, folderTitle, defaultTitle,

				// タイトルの装飾を設定
				myUrlSpan
				,Color.WHITE
				,openCustomizeButtonListener, openChangeAppButtonListener, null
				, uninstallCallback
				);

		// 閉じるボタンを設定
		setCloseEvent(context, "allBackground", layout);

		return layout;
	}

	/**
	 * Thin wrapper around getFolderLayoutForSimple3. It fixes the cache color hint at 0
	 * (transparent) and the icon text color at opaque black 0xff000000, and passes every other
	 * argument through unchanged.
	 */
	public static LinearLayout getFolderLayoutForSimpleTegaki(
			// どこの画面か
			Context context,

			// ウィジェットID
			final int widgetId,

			// タイトルとレイアウトから探すView群
			String defaultTitle,
			int titleColor,

			// SimpleTegaki特有
			boolean isPaymented,
			int adSet2_id,

			int devcode,
			int appId,
			int adType,
			int upgradeButtonId,

			int bannerId,
			int adWebViewId,
			int alternativeAdImageViewId,

			// 各種R定数から情報をもらう
			int baseLayoutId,

			int iconGrid_id,

			int no_item_image_id,

			int folder_title_id,

			int	button_folder_id,
			int button_install_id,

			View.OnClickListener openCustomizeButtonListener,
			View.OnClickListener openChangeAppButtonListener,
			View.OnClickListener openUpgradeButtonListener,

			ClickableSpan myUrlSpan,
			Runnable uninstallCallback

			) {

		return getFolderLayoutForSimple3(
				context, widgetId

				,defaultTitle, titleColor
				,0 // 透明
				,0xff000000

				// SimpleTegaki特有項目
				,isPaymented
				,upgradeButtonId
				,adSet2_id

				,devcode
				,appId
				,adType

				,bannerId
				,adWebViewId
				,alternativeAdImageViewId

				,baseLayoutId

				,iconGrid_id
				,no_item_image_id

				,folder_title_id

				,button_folder_id
				,button_install_id

				,openCustomizeButtonListener
				,openChangeAppButtonListener
				,openUpgradeButtonListener

				, myUrlSpan
				, uninstallCallback
				);

	}

	// allBack統一フォルダー
	@Deprecated
	public static LinearLayout getFolderLayoutForSimple3(
			// どこの画面か
			Context context,

			// ウィジェットID
			final int widgetId,

			// タイトルとレイアウトから探すView群
			String defaultTitle,
			int titleColor,
			int cacheColorHint,
			int iconTextColor,

			// SimpleTegaki特有
			boolean isPaymented,
			int upgradeButtonId,
			int adSet2_id,

			int devcode,
			int appId,
			int adType,

			int bannerId,
			int adWebViewId,
			int alternativeAdImageViewId,

			// 各種R定数から情報をもらう
			int baseLayoutId,

			int iconGrid_id,

			int no_item_image_id,

			int folder_title_id,

			int	button_folder_id,
			int button_install_id,

			View.OnClickListener openCustomizeButtonListener,
			View.OnClickListener openChangeAppButtonListener,
			View.OnClickListener openUpgradeButtonListener,

			ClickableSpan myUrlSpan,
			Runnable uninstallCallback

			) {

		// The title comes from the preference "title"+widgetId, with defaultTitle as the fallback;
		// widget 7, for example, reads "title7". getFolderLayoutV02 then builds the folder itself.
		activity = (Activity)context;

		LinearLayout layout =
			getFolderLayoutV02(context, widgetId, Utils.getPref(context, "title"+widgetId, defaultTitle)
				, titleColor
				, cacheColorHint, iconTextColor, isPaymented, upgradeButtonId

				,baseLayoutId
				,iconGrid_id
				,no_item_image_id
				,folder_title_id
				,button_folder_id
				,button_install_id

				,"allBackground"
				,openCustomizeButtonListener
				,openChangeAppButtonListener
				,openUpgradeButtonListener
				, myUrlSpan
				, uninstallCallback
				);


		// Paid users skip every ad-related lookup, so bannerId, adSet2_id, adWebViewId and
		// alternativeAdImageViewId are only required to exist in the layout when isPaymented is
		// false.
		if (!isPaymented) {
			MeltarioUtils.setSimpleStyleAppPageButton(context, layout.findViewById(bannerId), appId);
			RelativeLayout adSet2 = (RelativeLayout)layout.findViewById(adSet2_id);
			// In the unpaid path, the adSet2 container is hidden while the web view and image view
			// ads below are filled in.
			adSet2.setVisibility(RelativeLayout.GONE);

			WebView adView = (WebView)layout.findViewById(adWebViewId);
			ImageView alternativeAdView = (ImageView)layout.findViewById(alternativeAdImageViewId);

			// Hands both views to AdHelper together with devcode, appId and adType.
			AdHelper.meltarioAdRendererWithFrameLayout(context, adView, alternativeAdView, devcode, appId, adType);
		}
		return layout;
	}

	/**
	 * Builds a folder from an already resolved title. Unlike setFolderCommonEvents, it does not
	 * read the title preference itself. background_id_name names the view that closes the
	 * activity, and the title click listener is always null here. The upgrade button is wired only
	 * for unpaid users.
	 */
	public static LinearLayout getFolderLayoutV02(
			// どこの画面か
			Context context,

			// ウィジェットID
			final int widgetId,

			// タイトルとレイアウトから探すView群
			String title,
			int titleColor,
			int cacheColorHint,
			int iconTextColor,

			final boolean isPaymented,
			int upgradeButtonId,

			// 各種R定数から情報をもらう
			int baseLayoutId,

			int iconGrid_id,

			int no_item_image_id,

			int folder_title_id,

			int	button_folder_id,
			int button_install_id,

			String background_id_name,

			View.OnClickListener openCustomizeButtonListener,
			View.OnClickListener openChangeAppButtonListener,
			View.OnClickListener openUpgradeButtonListener,

			ClickableSpan myUrlSpan,
			Runnable uninstallCallback

			) {

		activity = (Activity)context;

		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout
		= (LinearLayout) inflater.inflate(baseLayoutId, null);

		// 上記のイベント以外のところを設定
		setFolderCommonEvents2(context, layout, iconGrid_id, cacheColorHint, widgetId, no_item_image_id
				,iconTextColor
				,button_folder_id, button_install_id, folder_title_id, title,

				// タイトルの装飾を設定
				myUrlSpan
				,titleColor
				,openCustomizeButtonListener
				,openChangeAppButtonListener
				,null
				, uninstallCallback
				);

		// 閉じるボタンを設定
		setCloseEvent(context, background_id_name, layout);

		// For paid users the upgrade button is neither looked up nor given a listener, so
		// upgradeButtonId may be absent from the layout then.
		if (!isPaymented){
			ImageButton upgrade = (ImageButton)layout.findViewById(upgradeButtonId);
			upgrade.setOnClickListener(openUpgradeButtonListener);
		}
		return layout;
	}

	/**
	 * The view is found by id name through Utils.getResId. Tapping it finishes the Activity
	 * captured from this context, not the one in the static field.
	 */
	public static void setCloseEvent(Context context, String viewName, LinearLayout layout){

		final Activity activity = (Activity)context;
		// If the layout has no view with this name, findViewById returns null and the next line
		// throws.
		View v = layout.findViewById(Utils.getResId(viewName, "id"));
		v.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				activity.finish();
			}});
	}

	/**
	 * Shared setup used by the AI phone and Alpaca builders. It loads this widget's items, shows
	 * the empty image only when there are none, attaches the adapter and grid listener, wires both
	 * buttons, and sets the title. Here the title is read from preferences, which is the one
	 * difference from setFolderCommonEvents2.
	 */
	public static void setFolderCommonEvents(Context context, LinearLayout layout, int iconGridId, int cacheColorHint, int widgetId
			, int no_item_imageId
			, int textColor
			, int button_folder, int button_install, int folderTitle, String defaultTitle
			, ClickableSpan myUrlSpan, int titleColor
			, View.OnClickListener openCustomizeButtonListener
			, View.OnClickListener openChangeAppButtonListener
			, View.OnClickListener onTitleClickListener
			, Runnable uninstallCallback
			) {
		// アイコンは選択済みのものによって表示を出し分ける
		GridView iconGrid = (GridView)layout.findViewById(iconGridId);

		// ColorHintを設定
		iconGrid.setCacheColorHint(cacheColorHint);
		// Overwrites the static list read by the grid listener. The cast requires selectByWidgetId
		// to return an ArrayList.
		installedItems = (ArrayList<Database.FolderItem>) Database.FolderItem.selectByWidgetId(widgetId);

		ImageView no_item_image = (ImageView)layout.findViewById(no_item_imageId);
		// A widget with zero items shows the empty-folder image; with one or more items the image
		// is removed from layout with GONE.
		if(installedItems.size() == 0){
			no_item_image.setVisibility(ImageView.VISIBLE);
		}
		else{
			no_item_image.setVisibility(ImageView.GONE);
		}

		// アダプタを設定
		FolderIconAdapter installedIconAdapter
		= new FolderIconAdapter(context, installedItems, textColor, uninstallCallback);
		// The adapter and the static field share one list object, so a tap position in the grid
		// matches an index in installedItems.
		iconGrid.setAdapter(installedIconAdapter);

		// クリックリスナを設定
		iconGrid.setOnItemClickListener(onFolderGridClickListener);

		// 各種コントロールのリソースを設定
		ImageButton openCustomizeButton = (ImageButton)layout.findViewById(button_folder);
		openCustomizeButton.setOnClickListener(openCustomizeButtonListener);

		ImageButton openAddAppButton = (ImageButton)layout.findViewById(button_install);
		openAddAppButton.setOnClickListener(openChangeAppButtonListener);

		// タイトル部の設定
		String title = Utils.getPref(context, "title"+widgetId, defaultTitle);
		// The title shown is the preference "title"+widgetId, falling back to defaultTitle.
		TextView folderTitleText = (TextView)layout.findViewById(folderTitle);

		// リンクではない場合
		if (myUrlSpan == null) {
			// Without a span, textColor colors the title, and titleColor is not used.
			folderTitleText.setText(title);
			folderTitleText.setOnClickListener(onTitleClickListener);

			folderTitleText.setTextColor(textColor);
		}
		// リンクの場合
		else {
			// タイトルの後ろに空白を付け、リンクはタイトル部分のみにかける
			Spannable spannable = new SpannableString(title + " ");
			// For a title "Apps", the text becomes "Apps " and the span covers 0 to 4, so the
			// trailing space is not clickable. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
			// edge outside the link.
			spannable.setSpan(myUrlSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			folderTitleText.setText(spannable, TextView.BufferType.SPANNABLE);

			folderTitleText.setLinkTextColor(titleColor);
			// LinkMovementMethod is needed so that taps on the text reach the ClickableSpan;
			// without it the span does not receive clicks.
			folderTitleText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Same steps as setFolderCommonEvents, except that the title is used exactly as passed instead
	 * of being read from preferences.
	 */
	public static void setFolderCommonEvents2(Context context, LinearLayout layout, int iconGridId, int cacheColorHint, int widgetId
			, int no_item_imageId
			, int textColor
			, int button_folder, int button_install, int folderTitle, String title
			, ClickableSpan myUrlSpan, int titleColor
			, View.OnClickListener openCustomizeButtonListener
			, View.OnClickListener openChangeAppButtonListener
			, View.OnClickListener onTitleClickListener
			, Runnable uninstallCallback
			) {
		// アイコンは選択済みのものによって表示を出し分ける
		GridView iconGrid = (GridView)layout.findViewById(iconGridId);

		// ColorHintを設定
		iconGrid.setCacheColorHint(cacheColorHint);
		// Replaces the shared list exactly as in setFolderCommonEvents, so the last folder built
		// wins.
		installedItems = (ArrayList<Database.FolderItem>) Database.FolderItem.selectByWidgetId(widgetId);

		ImageView no_item_image = (ImageView)layout.findViewById(no_item_imageId);
		if(installedItems.size() == 0){
			no_item_image.setVisibility(ImageView.VISIBLE);
		}
		else{
			no_item_image.setVisibility(ImageView.GONE);
		}

		// アダプタを設定
		FolderIconAdapter installedIconAdapter
		= new FolderIconAdapter(context, installedItems, textColor, uninstallCallback);
		iconGrid.setAdapter(installedIconAdapter);

		// クリックリスナを設定
		iconGrid.setOnItemClickListener(onFolderGridClickListener);

		// 各種コントロールのリソースを設定
		ImageButton openCustomizeButton = (ImageButton)layout.findViewById(button_folder);
		openCustomizeButton.setOnClickListener(openCustomizeButtonListener);

		ImageButton openAddAppButton = (ImageButton)layout.findViewById(button_install);
		openAddAppButton.setOnClickListener(openChangeAppButtonListener);

		// タイトル部の設定
		TextView folderTitleText = (TextView)layout.findViewById(folderTitle);

		// リンクではない場合
		if (myUrlSpan == null) {
			// Without a span, textColor colors the title, and titleColor is not used.
			folderTitleText.setText(title);
			folderTitleText.setOnClickListener(onTitleClickListener);

			folderTitleText.setTextColor(textColor);
		}
		// リンクの場合
		else {
			// タイトルの後ろに空白を付け、リンクはタイトル部分のみにかける
			Spannable spannable = new SpannableString(title + " ");
			// For a title "Apps", the text becomes "Apps " with only 0 to 4 linked.
			spannable.setSpan(myUrlSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			folderTitleText.setText(spannable, TextView.BufferType.SPANNABLE);

			folderTitleText.setLinkTextColor(titleColor);
			folderTitleText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Routes a grid tap by the marker stored in application_package_name. Plain shortcut entries
	 * only show a toast. V2 entries launch an intent URI. Icon-change entries split the class
	 * field into package and class. Any other entry is launched as a regular app by its stored
	 * package and class.
	 */
	public static AdapterView.OnItemClickListener onFolderGridClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos,
				long id) {

			// Entries marked IS_SHORTCUT are never launched; a tap only shows the uninstalled
			// toast.
			if (installedItems.get(pos).application_package_name.equals(FolderUtils.IS_SHORTCUT)) {
				Utils.toaster(activity, "アンインストールされています。");
			}
			else
			if (installedItems.get(pos).application_package_name.equals(FolderUtils.IS_SHORTCUT_V2)) {
				// For V2 shortcuts, application_class_name must hold at least three
				// apostrophe-separated pieces, and the third is an intent URI. Example: "a'b'c"
				// splits into a, b, c. An unparsable URI launches nothing and shows no message; a
				// target that is gone shows the uninstalled message.
				String parts = installedItems.get(pos).application_class_name;
				String[] splitted = parts.split("'");

				try {
					activity.startActivity(Intent.parseUri(splitted[2], 0));
				} catch (URISyntaxException e) {
				} catch (ActivityNotFoundException e) {
					Utils.toaster(activity, "アンインストールされています。");
				}
			}
			else
			if (installedItems.get(pos).application_package_name.equals(FolderUtils.IS_SHORTCUT_WITH_ICONCHANGE)) {
				String parts = installedItems.get(pos).application_class_name;
				// For icon-change shortcuts, the first two apostrophe-separated pieces are the
				// package and class. For example, "pkg'pkg.Main" launches pkg.Main in pkg. At
				// least two pieces are needed.
				String[] splitted = parts.split("'");
				try{
					Intent targetActivity = new Intent(Intent.ACTION_MAIN);
					// FLAG_ACTIVITY_NEW_TASK starts the target in its own task rather than on top
					// of this folder activity.
					targetActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetActivity.setClassName(splitted[0], splitted[1]);

					activity.startActivity(targetActivity);
				}
				catch(ActivityNotFoundException e){
					Utils.toaster(activity, "アンインストールされています。");
				}
			}
			else{
				try{

					// For ordinary entries, an explicit MAIN intent is built from the stored
					// package and class names. A missing target produces the uninstalled toast
					// instead of a crash.
					Intent targetActivity = new Intent(Intent.ACTION_MAIN);
					targetActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					targetActivity.setClassName(installedItems.get(pos).application_package_name
							, installedItems.get(pos).application_class_name);

					activity.startActivity(targetActivity);
				}
				catch(ActivityNotFoundException e){
					Utils.toaster(activity, "アンインストールされています。");
				}
			}
		}
	};



}
