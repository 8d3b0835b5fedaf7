/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltario.android.folderApp;

public class UIHelper {
}
