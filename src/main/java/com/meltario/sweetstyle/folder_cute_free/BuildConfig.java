package com.meltario.sweetstyle.folder_cute_free;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
