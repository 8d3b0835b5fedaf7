/*
 * Holds one folder design as mutable fields: resources, colours, a title font size, and icon
 * placement for a 2x2 and a 3x3 grid. The create factory rejects every design type except the two
 * sweet dialog types and fills all fields.
 */
package com.meltario.sweetstyle.folder_cute_master;

import android.graphics.Point;

import com.meltario.android.folderApp.FolderUtils;

public class DesignDef {

	/**
	 * Instances made with new rather than create keep these defaults: type -1, version 1.
	 */
	public int designType = -1;
	public int designTypeVersion = 1;
	public int widgetBackground;
	int widgetTitleColor;
	public int titleColor;
	int titleFontSize;
	int iconTextColor;

	Point point2x2;
	int iconSize2x2;
	int margin2x2;
	Point point3x3;
	int iconSize3x3;
	int margin3x3;
	public int folderLayout;

	public static DesignDef create(int designType, int widgetBackground,
            int widgetTitleColor, int titleColor, int titleFontSize, int iconTextColor,
            Point point2x2, int iconSize2x2, int margin2x2,
            Point point3x3, int iconSize3x3, int margin3x3,
            int folderLayout){
		// Validation runs before any object is built, so a rejected type creates nothing.
		if (designType != FolderUtils.DESIGNTYPE_DIALOG_SWEET_CUTE && designType != FolderUtils.DESIGNTYPE_DIALOG_SWEET_GIRLY){
			throw new IllegalArgumentException("SweetStyle用デザイン定義で、未定義のdesignTypeが渡されました。designType=" + designType);
		}
		DesignDef req = new DesignDef();

		// Version 2 marks objects built by this factory; the field default stays 1.
		req.designTypeVersion = 2;
		req.designType =designType;
		// The Point references are stored as given, so a later change to a caller's Point also
		// changes this design.
		req.point2x2 = point2x2;
		req.iconSize2x2 = iconSize2x2;
		req.margin2x2 = margin2x2;
		req.point3x3 = point3x3;
		req.iconSize3x3 = iconSize3x3;
		req.margin3x3 = margin3x3;
		req.widgetTitleColor = widgetTitleColor;
		req.titleFontSize = titleFontSize;
		req.iconTextColor = iconTextColor;

		req.widgetBackground = widgetBackground;
		req.folderLayout = folderLayout;
		req.titleColor = titleColor;

		return req;
	}

}
