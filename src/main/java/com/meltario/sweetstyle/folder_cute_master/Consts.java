/*
 * Builds two fixed, ordered tables of DesignDef values when the class is loaded: designSet with 32
 * girly entries and designSetForCute with 40 cute entries. Request codes, app ids and other shared
 * constants sit alongside them. Each table entry pairs a drawable and a layout resource, both
 * looked up by name through Utils.getResId, with a layout preset. That preset is chosen by
 * getGirlyDesign or getCuteDesign, which switch on a FolderUtils design sub-type and pass a full
 * parameter set to DesignDef.create. Whatever sub-type picks the preset, every entry stores one of
 * the two dialog design types that DesignDef.create accepts.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.graphics.Point;

import java.util.Arrays;
import java.util.List;

import com.meltario.android.folderApp.FolderUtils;

import net.evlevo.android.utils.Utils;

public class Consts{

	static final String DEFAULTKEY ="DEFALUT"; 
	
	/**
	 * Three distinct request codes, 110 to 112; any code that branches on them relies on the
	 * values staying different from each other.
	 */
	public static final int REQUEST_TO_SETTING_ACTIVITY = 110;
	public static final int REQUEST_TO_PASSWORD_ACTIVITY = 111;
	public static final int REQUEST_TO_PASSWORD_SETTING_ACTIVITY = 112;
	
	static final int canvasWidth = 180;
	static final int canvasHeight = 180;

	public static final int APP_ID_FREE=13;
	public static final int APP_ID_PAID=15;
	
	static final String[] ICONCHANGE_LINKAGE_CATEGORIES = {
		"com.meltario.ICON_SHORTCUT_READABLE_SWEET",
		"com.meltario.ICON_SHORTCUT_READABLE"
	};
	
	/**
	 * These three are public and not final, so any class can reassign them at run time, and
	 * readers see whatever value was last written.
	 */
	public static int DUMMY1 = 4;
	public static int DUMMY2 = 3;
	public static int DUMMY3 = 2;

	/**
	 * Built once during static initialization, so every Utils.getResId lookup here runs on first
	 * use of Consts. Position i holds the entry marked //(i+1); for example, designSet.get(4) is
	 * entry 5, a ribbon preset with title colour 0xffd8889d. Arrays.asList returns a fixed-size
	 * list, so adding or removing entries throws, while set still replaces one. Entries 29 and 30
	 * call DesignDef.create directly with the same geometry as the STETCH_1 preset. Only their
	 * widget title colours differ: 0xffffffff for entry 29, and 0xff494949 for entry 30, which
	 * matches the preset. An unknown type in any entry throws here and makes the whole class fail
	 * to initialize.
	 */
	static final List<DesignDef> designSet = Arrays.asList(
		//1
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_1, Utils.getResId("girly_widget_1_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_1","layout")),
		//2
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_1, Utils.getResId("girly_widget_2_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_2","layout")),
		//3
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_1, Utils.getResId("girly_widget_3_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_3","layout")),
		//4
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_1, Utils.getResId("girly_widget_4_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_4","layout")),
		//5
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_RIBBON, Utils.getResId("girly_widget_5_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_5","layout"),0xffd8889d),
		//6
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_RIBBON, Utils.getResId("girly_widget_6_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_6","layout"),0xff72b1b3),
		//7
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_RIBBON, Utils.getResId("girly_widget_7_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_7","layout"),0xffb39ec5),
		//8
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_RIBBON, Utils.getResId("girly_widget_8_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_8","layout"),0xff79a0c6),
		//9
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_2, Utils.getResId("girly_widget_9_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_9","layout"),0xff619085),
		//10
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_2, Utils.getResId("girly_widget_10_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_10","layout"),0xffb87a7e),
		//11
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_2, Utils.getResId("girly_widget_11_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_11","layout"),0xffb19658),
		//12
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_OSYARE_2, Utils.getResId("girly_widget_12_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_12","layout"),0xff7fa4c9),
		//13
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_LACE, Utils.getResId("girly_widget_13_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_13","layout"),0xff818181),
		//14
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_LACE, Utils.getResId("girly_widget_14_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_14","layout"),0xffd8889d),
		//15
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_LACE, Utils.getResId("girly_widget_15_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_15","layout"),0xff9bc6b5),
		//16
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_LACE, Utils.getResId("girly_widget_16_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_16","layout"),0xffbaac88),
		//17
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FLOWER, Utils.getResId("girly_widget_17_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_17","layout"),0xffc8889e),
		//18
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FLOWER, Utils.getResId("girly_widget_18_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_18","layout"),0xff79a0c6),
		//19
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FLOWER, Utils.getResId("girly_widget_19_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_19","layout"),0xff88bbbd),
		//20
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FLOWER, Utils.getResId("girly_widget_20_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_20","layout"),0xffc2a78d),
		//21
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FRAME, Utils.getResId("girly_widget_21_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_21","layout"),0xffc8889e),
		//22
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FRAME, Utils.getResId("girly_widget_22_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_22","layout"),0xff8566b9),
		//23
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FRAME, Utils.getResId("girly_widget_23_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_23","layout"),0xff497c93),
		//24
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_FRAME, Utils.getResId("girly_widget_24_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_24","layout"),0xff835f2b),
		//25
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_PEARL, Utils.getResId("girly_widget_25_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_25","layout"),0xffc8889e),
		//26
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_PEARL, Utils.getResId("girly_widget_26_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_26","layout"),0xff79a0c6),
		//27
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_PEARL, Utils.getResId("girly_widget_27_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_27","layout"),0xffa1cdc4),
		//28
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_PEARL, Utils.getResId("girly_widget_28_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_28","layout"),0xffb6ac92),

		//29
		DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, Utils.getResId("girly_widget_29_background", "drawable"),
			0xffffffff,0xffb07979,24,0xff000000
			,new Point(36,18),50,8
			,new Point(31,13),36,5,Utils.getResId("folder_girly_paid_set_29","layout")),
		//30
		DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, Utils.getResId("girly_widget_30_background", "drawable"),
			0xff494949,0xffa08c7d,24,0xff000000
			,new Point(36,18),50,8
			,new Point(31,13),36,5,Utils.getResId("folder_girly_paid_set_30","layout")),
		//31
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_STETCH_1, Utils.getResId("girly_widget_31_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_31","layout"),0xffb17373),
		//32
		getGirlyDesign(FolderUtils.DESIGNTYPE_GIRLY_STETCH_1, Utils.getResId("girly_widget_32_background", "drawable"),
			Utils.getResId("folder_girly_paid_set_32","layout"),0xff7f6d60)
	);

	/**
	 * Delegates with titleColor 0xffffffff, opaque white in ARGB; entries 1 to 4 of designSet are
	 * the ones built through this overload.
	 */
	static DesignDef getGirlyDesign(int designType, int backgroundResId, int folderLayoutResId){
		return getGirlyDesign(designType, backgroundResId, folderLayoutResId, 0xffffffff);
	}

	/**
	 * Maps each girly sub-type to one fixed parameter set, and the given titleColor is the only
	 * colour taken from the caller. The sub-type only selects the preset; the stored designType is
	 * always DESIGNTYPE_DIALOG_SWEET_GIRLY. Arguments to create run in this order: widget title
	 * colour, title colour, font size 24, icon text colour, then a 2x2 point, icon size and
	 * margin, then a 3x3 point, icon size and margin. For example, LACE with 0xff818181 yields 2x2
	 * at (41,23), size 45, margin 8, and 3x3 at (40,22), size 30, margin 5.
	 */
	static DesignDef getGirlyDesign(int designType
			, int backgroundResId, int folderLayoutResId, int titleColor){
		switch (designType) {
			// In most presets the 3x3 point sits one unit left and one unit up from the 2x2 point:
			// (41,28) then (40,27) here.
			case FolderUtils.DESIGNTYPE_GIRLY_OSYARE_1:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xff494949,titleColor,24,0xff000000
					,new Point(41,28),45,8
					,new Point(40,27),30,5,folderLayoutResId);
			// Same as OSYARE_1 except the icon text colour is white instead of black and both
			// points sit one unit lower.
			case FolderUtils.DESIGNTYPE_GIRLY_RIBBON:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xff494949,titleColor,24,0xffffffff
					,new Point(41,29),45,8
					,new Point(40,28),30,5,folderLayoutResId);
			// The widget title colour is white here, and both points are higher than in OSYARE_1:
			// y is 21 and 20 instead of 28 and 27.
			case FolderUtils.DESIGNTYPE_GIRLY_OSYARE_2:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xffffffff,titleColor,24,0xff000000
					,new Point(41,21),45,8
					,new Point(40,20),30,5,folderLayoutResId);
			// Matches OSYARE_1 apart from the points, (41,23) and (40,22).
			case FolderUtils.DESIGNTYPE_GIRLY_LACE:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xff494949,titleColor,24, 0xff000000
					,new Point(41,23),45,8
					,new Point(40,22),30,5,folderLayoutResId);
			// The only girly preset with larger icons, 54 for 2x2 and 36 for 3x3, and points
			// (32,14) and (31,13). These are the same values as the CUTE_A preset.
			case FolderUtils.DESIGNTYPE_GIRLY_FLOWER:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xffffffff,titleColor,24, 0xff000000
					,new Point(32,14),54,8
					,new Point(31,13),36,5,folderLayoutResId);
			// The 3x3 point keeps the same y as the 2x2 point, 21, and shifts only x by one.
			case FolderUtils.DESIGNTYPE_GIRLY_FRAME:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xff494949,titleColor,24, 0xff000000
					,new Point(41,21),45,8
					,new Point(40,21),30,5,folderLayoutResId);
			// Uses a white widget title colour and equal y values, 22, for both points.
			case FolderUtils.DESIGNTYPE_GIRLY_PEARL:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xffffffff,titleColor,24, 0xff000000
					,new Point(41,22),45,8
					,new Point(40,22),30,5,folderLayoutResId);
			// Icon sizes 50 and 36 with points (36,18) and (31,13). Entries 29 and 30 of designSet
			// repeat these values inline.
			case FolderUtils.DESIGNTYPE_GIRLY_STETCH_1:
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY, backgroundResId, 0xff494949,titleColor,24, 0xff000000
					,new Point(36,18),50,8
					,new Point(31,13),36,5,folderLayoutResId);
			// A type with no case ends here. Because the tables call this during static
			// initialization, one bad entry leaves Consts unusable, with an
			// ExceptionInInitializerError on first access.
			default:
				throw new IllegalArgumentException("未定義のデザインタイプが渡されました。"+ designType);
		}
	}
	
	/**
	 * Forty entries in four runs: 1 to 16 use CUTE_A, 17 to 28 use CUTE_B, 29 to 32 use CUTE_C,
	 * and 33 to 40 use CUTE_A again. As in designSet, position i is the entry marked //(i+1), the
	 * list has a fixed size, and every entry gets its title colour from getCuteDesign.
	 */
	static final List<DesignDef> designSetForCute = Arrays.asList(

		//1
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_1_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_1","layout")),
		//2
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_2_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_2","layout")),
		//3
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_3_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_3","layout")),
		//4
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_4_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_4","layout")),
		//5
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_5_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_5","layout")),
		//6
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_6_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_6","layout")),
		//7
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_7_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_7","layout")),
		//8
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_8_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_8","layout")),


		//9
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_9_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_9","layout")),
		//10
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_10_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_10","layout")),
		//11
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_11_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_11","layout")),
		//12
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_12_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_12","layout")),
		//13
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_13_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_13","layout")),
		//14
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_14_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_14","layout")),
		//15
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_15_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_15","layout")),
		//16
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_16_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_16","layout")),



		//17
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_17_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_17","layout")),
		//18
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_18_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_18","layout")),
		//19
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_19_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_19","layout")),
		//20
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_20_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_20","layout")),
		//21
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_21_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_21","layout")),
		//22
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_22_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_22","layout")),
		//23
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_23_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_23","layout")),
		//24
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_24_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_24","layout")),

		//25
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_25_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_25","layout")),
		//26
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_26_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_26","layout")),
		//27
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_27_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_27","layout")),
		//28
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_B, Utils.getResId("cute_widget_28_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_28","layout")),
		//29
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_C, Utils.getResId("cute_widget_29_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_29","layout")),
		//30
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_C, Utils.getResId("cute_widget_30_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_30","layout")),
		//31
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_C, Utils.getResId("cute_widget_31_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_31","layout")),
		//32
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_C, Utils.getResId("cute_widget_32_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_32","layout")),



		//33
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_33_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_33","layout")),
		//34
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_34_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_34","layout")),
		//35
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_35_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_35","layout")),
		//36
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_36_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_36","layout")),
		//37
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_37_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_37","layout")),
		//38
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_38_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_38","layout")),
		//39
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_39_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_39","layout")),
		//40
		getCuteDesign(FolderUtils.DESIGNTYPE_CUTE_A, Utils.getResId("cute_widget_40_background", "drawable"),
			Utils.getResId("folder_cute_paid_set_40","layout"))
		);

	/**
	 * Unlike getGirlyDesign, this takes no title colour, so every cute entry gets title 0xffffffff
	 * and widget title 0xff494949. It calls Utils.log with the type name once for each entry
	 * built, so loading the class makes forty such calls.
	 */
	static DesignDef getCuteDesign(int designType, int backgroundResId, int folderLayoutResId) {
		switch (designType) {
			case FolderUtils.DESIGNTYPE_CUTE_A:
				Utils.log("FolderUtils.DESIGNTYPE_CUTE_A");
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_CUTE, backgroundResId, 0xff494949
						,0xffffffff,24,0xff000000
						, new Point(32, 14), 54, 8
						, new Point(31, 13), 36, 5, folderLayoutResId);
			// Smaller than CUTE_A: icons 48 and 33 with a 2x2 margin of 7. The points sit lower,
			// at (38,30) and (35,25).
			case FolderUtils.DESIGNTYPE_CUTE_B:
				Utils.log("FolderUtils.DESIGNTYPE_CUTE_B");
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_CUTE, backgroundResId, 0xff494949
						,0xffffffff,24,0xff000000
						, new Point(38, 30), 48, 7
						, new Point(35, 25), 33, 5, folderLayoutResId);
			// The same sizes and margins as CUTE_B, with both points moved up by 18 and 16, to
			// (38,12) and (35,9).
			case FolderUtils.DESIGNTYPE_CUTE_C:
				Utils.log("FolderUtils.DESIGNTYPE_CUTE_C");
				return DesignDef.create(FolderUtils.DESIGNTYPE_DIALOG_SWEET_CUTE, backgroundResId, 0xff494949
						,0xffffffff,24,0xff000000
						, new Point(38, 12), 48, 7
						, new Point(35, 9), 33, 5, folderLayoutResId);
			// Reached only for a type outside the three cute ones; during static initialization
			// this throw prevents Consts from loading.
			default:
				throw new IllegalArgumentException("未定義のデザインタイプが渡されました。"+ designType);
		}
	}
}
