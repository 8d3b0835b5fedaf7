package com.meltario.sweetstyle.folder_cute_master;

/**
 * ウィジェットの1x1
 */
public class WidgetProvider1x1 extends WidgetProviderBase {

}
