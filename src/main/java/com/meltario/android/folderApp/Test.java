/*
 * Returns a constant string, used to check that calling into this code works.
 */
package com.meltario.android.folderApp;

/**
 * ライブラリのメソッドが呼べるかを確認する単純なテスト
 */
public class Test {

	public static String testMethod(){
		return "[test2] web拍手ライブラリのUtils$testMethod()に来ました！";
	}
}
