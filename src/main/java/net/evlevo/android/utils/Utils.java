/*
 * Static helpers for an Android app: gated logging, resource ID lookup by name, typed
 * SharedPreferences access, opening URLs and the Play Store page, splitting the current time into
 * digits, dumping an SQLite database to logcat, and loading a font packed in a zip asset. The
 * logging flags are shared static state. checkDebugable sets debugMode and logEnable from the
 * app's debuggable flag, and log writes only while both are true. Every line of the database dump
 * goes through log. Resource lookups share a context stored by initContext and a Resources object
 * cached on the first R call, so initContext must run before getResId. Preference overloads
 * without a file name fall back to the mutable PREFNAME.
 */
package net.evlevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
    public static boolean forceFinish = true;
    
    /** デバッグ起動中かどうか */
    public static boolean debugMode = false;
    /** ログ出力の許可（debugModeと両方trueの時のみ出力） */
    public static boolean logEnable = false;
    /** logcatのタグ */
    public static String logCatTag = "NOWCHECKING";
    
    /**
     * ログクラス
     *
     * @param noticeTxt 出力する文字列
     */
    public static void log(String noticeTxt){
        // Both flags must be true, so setting only one keeps output silent. checkDebugable is the
        // only shown method that sets them together.
        if(logEnable && debugMode){
            Log.w(Utils.logCatTag,noticeTxt);
        }
    }
    /** 強制的に表示 */
    public static void flog(String noticeTxt){
        // Writes at warning level under logCatTag regardless of debugMode and logEnable.
        Log.w(logCatTag,noticeTxt);
    }
    
    /**
     * デバッグモードでの起動の場合はロギングを自動起動させる
     *
     * @param c Context
     * @return boolean デバグ起動ならtrue、そうでなければfalse
     */
    public static boolean checkDebugable(Context c){
        PackageManager pm = c.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(
                    c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Tests the FLAG_DEBUGGABLE bit. The flags are overwritten in both branches, so a
        // non-debuggable build turns logging off even if it was enabled earlier.
        if((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE){
            debugMode = true;
            //log出力を有効化
            logEnable = true;
            // Logged after both flags are set, so on the debug path this message always appears.
            log("デバッグモードで起動中です。");
            
            return true;
        }else{
            debugMode = false;
            logEnable = false;
        }
        return false;
    }
    
    private static Resources myResource;
    private static Context context;
    /**
     *  getResIdで使用するContextを保持する。
     *  
     *  @param c Context
     */
    public static void initContext(Context c){
        // Stored in a static field and read by getResId on every call. Calling this again replaces
        // the stored context.
        context = c;
    }
    

    /**
     *  initContextのエイリアス。常にnullを返す。
     *
     *  @param c Context
     */
    public static Resources getOtherPackageResources(Context c){
    	// Only stores the context, and callers get null back in every case. Lookups must go
    	// through getResId or R.
    	initContext(c);
    	return null;
    }
    /**
     * Rクラス
     *
     * @param String name 取得したいリソース名
     * @param String category リソースの属性種別 drawable, layout, string,raw,idなど

     * @return int 指定したリソース名からリソースIDを返す
     */
    public static int getResId(String name,String category){
    	// Guards the precondition that initContext has run, since R would otherwise receive a null
    	// context.
    	if(context == null){
    		throw new IllegalStateException("Utils.getResId - contextがnullです！");
    	}
    	return Utils.R(context, category, name);
    }

    /**
     * Builds a context for the caller's own package and returns its Resources. Any failure,
     * checked or not, is logged and rethrown as IllegalStateException.
     */
    private static Resources getRecourseByContext(Context mContext){
        try {
            Context otherC = mContext.createPackageContext(
            		mContext.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            return otherC.getResources();
        } catch (Exception e) {
            log("getRecourseByContext失敗");
            e.printStackTrace();
            throw new IllegalStateException("getRecourseByContextに失敗しました。。");
        }
    }
    
    /**
     *  リソースID取得（見つからない場合は0）
     */
    public static int R(Context mContext,String category,String name) {
        // Resources are created once from the first context passed and reused for all later calls,
        // while the package name still comes from each call's context. getIdentifier returns 0 for
        // an unknown name, so R(c, "drawable", "no_such_icon") gives 0.
        if(myResource == null){
        	myResource = getRecourseByContext(mContext);
    	}
        int result = myResource.getIdentifier(name, category, mContext.getPackageName());
    	return result;
    }
    
    /**
     *  別パッケージのリソース取得
     * @param mContext ターゲットのcontext
     * @param category 属性
     * @param name 対象リソース
     * @return リソースID（ゼロの場合は例外）
     */
    public static int otherR(Context mContext,String category,String name){
        // Unlike R, this builds fresh Resources on each call with no caching. A 0 result becomes
        // an exception naming the category, resource and package.
        Resources otherRes = getRecourseByContext(mContext);
        int result = otherRes.getIdentifier(name, category, mContext.getPackageName());
        if(result == 0){
            throw new IllegalStateException("otherR - リソースIDがゼロでした。"+category+"/"+name+"/"+mContext.getPackageName());
        }
    	return result;
    }

    
    /** 別パッケージのリソースを取得するためのContextを作成する。
     * @param mContext Context情報
     * @param packageName パッケージ名
     */
    public static Context getOtherPackageContextByPackageName(Context mContext,String packageName){
    	// The returned context can be passed to R or otherR to resolve names in that package. An
    	// unknown package name becomes IllegalStateException.
    	try{
	    	Context otherContext = mContext.createPackageContext(
	    			packageName, Context.CONTEXT_IGNORE_SECURITY);
    		return otherContext;
    	}catch(PackageManager.NameNotFoundException err){
    	        throw new IllegalStateException("createPackageContextに失敗しました。");
    	}
    }
    
    
    /**
     * Default SharedPreferences file for every overload without a prefName. Because it is public
     * and mutable, changing it redirects all of those calls.
     */
    public static String PREFNAME = "DEFAULT";
    /**
     * SharedPrefクラス(int)
     *
     * @param Context 呼び出し元Context
     * @param String Prefキー名
     * @param int 取得できなかった場合のデフォルト値
     * @return 設定値/デフォルト値
     */
    public static int getPref(Context c,String key,int defVal){
    	// Delegates to the four-argument form, reading PREFNAME at call time.
    	return getPref(c,key,defVal,PREFNAME);
    }
    public static int getPref(Context c,String key,int defVal,String prefName){
        // Returns defVal when the key is absent. A key stored with another type makes getInt throw
        // ClassCastException.
        SharedPreferences prf = c.getSharedPreferences(prefName,Activity.MODE_PRIVATE);
		return prf.getInt(key, defVal);
    }
    public static void setPref(Context c,String key,int data){
    	setPref(c,key,data,PREFNAME);
    }
    public static void setPref(Context c,String key,int data,String prefName){
    	SharedPreferences prf = c.getSharedPreferences(prefName,Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prf.edit();
    	editor.putInt(key, data);
    	// commit writes synchronously, so the value is on disk before this method returns. Its
    	// boolean result is ignored.
    	editor.commit();
    }
    /**
     * SharedPrefクラス(String)
     *
     * @param Context 呼び出し元Context
     * @param String Prefキー名
     * @param String 取得できなかった場合のデフォルト値
     * @return 設定値/デフォルト値
     */
    public static String getPref(Context c,String key,String defVal){
    	return getPref(c,key,defVal,PREFNAME);
    }
    public static String getPref(Context c,String key,String defVal,String prefName){
        SharedPreferences prf = c.getSharedPreferences(prefName,Activity.MODE_PRIVATE);
		// A null defVal is allowed and is returned unchanged when the key is missing.
		return prf.getString(key, defVal);
    }
    public static void setPref(Context c,String key,String data){
    	setPref(c,key,data,PREFNAME);
    }
    public static void setPref(Context c,String key,String data,String prefName){
    	SharedPreferences prf = c.getSharedPreferences(prefName,Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prf.edit();
    	editor.putString(key, data);
    	editor.commit();
    }
    /**
     * SharedPrefクラス(boolean)
     *
     * @param Context 呼び出し元Context
     * @param String Prefキー名
     * @param boolean 取得できなかった場合のデフォルト値
     * @return 設定値/デフォルト値
     */
    public static boolean getPref(Context c,String key,boolean defVal){
    	return getPref(c,key,defVal,PREFNAME);
    }
    public static boolean getPref(Context c,String key,boolean defVal,String prefName){
        SharedPreferences prf = c.getSharedPreferences(prefName,Activity.MODE_PRIVATE);
		return prf.getBoolean(key, defVal);
    }
    public static void setPref(Context c,String key,boolean data){
    	setPref(c,key,data,PREFNAME);
    }
    public static void setPref(Context c,String key,boolean data,String prefName){
    	SharedPreferences prf = c.getSharedPreferences(prefName,Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prf.edit();
    	editor.putBoolean(key, data);
    	editor.commit();
    }
    
    /**
     * 文字列のトースト表示クラス
     *
     * @param Context 呼び出し元Context
     * @param String 表示する文字列
     */
    public static void toaster(Context c,String TXT){
    	// Short-duration toast, which needs a thread with a Looper, normally the UI thread.
    	Toast.makeText(c, TXT, Toast.LENGTH_SHORT).show();
    }
    /**
     * URLをブラウザを使用して開くクラス
     *
     * @param Context 呼び出し元Context
     * @param String URL文字列
     */
    public static void openUrlByBrowser(Context c,String STR){
    	// No chooser or category is set. If no app handles the URI, startActivity throws
    	// ActivityNotFoundException to the caller.
    	c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STR)));
    }
    
    
    /**
     * ボタンにGooglePlayへリンクする処理を設定する。
     *
     * @param Context 呼び出し元Context（Activity）
     * @param View 対象のボタン
     * @param String パッケージ名
     */
    public static void setOpenGooglePlayButton(final Context context, View v,final String packageName){
    	v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store page opens first, and then the context is cast to Activity and
				// finished. Passing a non-Activity context therefore fails with ClassCastException
				// at click time.
				openGooglePlayByBrowser(context,packageName);
				((Activity)context).finish();
			}
		});
    }
    public static void openGooglePlayByBrowser(Context context,String packageName){
		String uri = "http://play.google.com/store/apps/details?id="+packageName;
		try{
			Intent it = new Intent();
			// Targets the stock browser by explicit component. If it is absent, startActivity
			// throws and the catch block retries with Chrome.
			it.setClassName("com.android.browser","com.android.browser.BrowserActivity");
			it.setData(Uri.parse(uri));
			it.setAction("android.intent.action.VIEW");
			context.startActivity(it);
		}catch(Exception e){
			//標準ブラウザで開けない場合はChromeで開く
			Intent it = new Intent();
			// This second attempt is not guarded, so an exception here reaches the caller.
			it.setClassName("com.android.chrome","com.google.android.apps.chrome.Main");
			it.setData(Uri.parse(uri));
			it.setAction("android.intent.action.VIEW");
			context.startActivity(it);
		}
    }

    /**
     * 日付文字クラス
     */
    public class DateChars{
    	/**
    	 * As a non-static inner class, DateChars needs an enclosing Utils instance, which
    	 * getDateChars supplies.
    	 */
    	public DateChars(){
    		//現在時刻
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1, and each field is split into tens and
            // units digits. For 12 December at 14:07:35 the fields are month10=1, month=2,
            // date10=1, date=2, hour10=1, hour=4, minute10=0, minute=7, second10=3 and second=5.
            month10 = (c.get(Calendar.MONTH) +1)/10;
            month   = (c.get(Calendar.MONTH) +1)%10;
            date10  = (c.get(Calendar.DAY_OF_MONTH))/10;
            date    = (c.get(Calendar.DAY_OF_MONTH))%10;
            hour10  = (c.get(Calendar.HOUR_OF_DAY))/10;
            hour    = (c.get(Calendar.HOUR_OF_DAY))%10;
            minute10= (c.get(Calendar.MINUTE))/10;
            minute  = (c.get(Calendar.MINUTE))%10;
            second10= (c.get(Calendar.SECOND))/10;
            second  = (c.get(Calendar.SECOND))%10;
            // Remaps the weekday so Monday is 0 and Sunday is 6, whereas Calendar has Sunday as 1
            // and Saturday as 7. Any other value yields -1.
            switch (c.get(Calendar.DAY_OF_WEEK)) {

                //日曜日
                case Calendar.SUNDAY:
                    week = 6;
                    break;

                //月曜日
                case Calendar.MONDAY:
                    week = 0;
                    break;

                //火曜日
                case Calendar.TUESDAY:
                    week = 1;
                    break;

                //水曜日
                case Calendar.WEDNESDAY:
                    week = 2;
                    break;

                //木曜日
                case Calendar.THURSDAY:
                    week = 3;
                    break;

                //金曜日
                case Calendar.FRIDAY:
                    week = 4;
                    break;

                //土曜日
                case Calendar.SATURDAY:
                    week = 5;
                    break;
                default:
                	week = -1;
            }

    	}
    	public int month10;
    	public int month;
    	public int date10;
    	public int date;
    	public int hour10;
    	public int hour;
    	public int minute10;
    	public int minute;
    	public int second10;
    	public int second;
    	public int week;
    }
    
    /**
     * 日付文字取得
     *
     * @return DateChars 日付文字数字オブジェクト
     */
    public static DateChars getDateChars(){
    	// A throwaway Utils instance exists only to satisfy the inner-class constructor. The
    	// digits reflect the time of this call.
    	Utils ut = new Utils();
    	return ut.new DateChars();
    }
    

    /**
     * SQLiteDatabaseクラスのデバッグ出力ダンプ機能
     *
     * @param db SQLiteDatabaseオブジェクト
     * @return なし
     */
	public static void DumpDatabaseToLog(SQLiteDatabase db) throws IllegalStateException {

        //--------------------------------------------------
        //(1) データベース内の全テーブル名をarrayListTableName配列として取得
        //--------------------------------------------------
		String query = "select name from sqlite_master " +
			"where type='table' " +
			"order by name";

		//クエリの実行/カーソルの取得
		Cursor tableListC = db.rawQuery(query, null);

		// Nothing here prints unless debugMode and logEnable are both true, yet every query below
		// still runs.
		log("========DB DUMP START=======");

		//テーブル名を格納するarrayListTableName配列を宣言し初期化
		ArrayList<String> arrayListTableName = new ArrayList<String>();

		//テーブル名のみ持つカーソルのループ処理
		log("【テーブル一覧】");
		// Table names are collected and this cursor is closed before any per-table query runs, so
		// at most one cursor is open at a time.
		if (tableListC.moveToFirst()){
			do{
				//カラムを指定してデータ取得
				String s = tableListC.getString(
					tableListC.getColumnIndex("name"));

				log("　テーブル名：" + s);

				//テーブル名を格納
				arrayListTableName.add(s);
			}while(tableListC.moveToNext());
		} else {
			log("　（テーブルが一件もありませんでした）");
		}
		tableListC.close();

        //--------------------------------------------------
        //(2)　各テーブルのカラム定義とデータの内容をログに出力
        //--------------------------------------------------
		log("【テーブル内容一覧】");

		// Walks the names in the alphabetical order produced by the first query.
		for(Iterator<String> it = arrayListTableName.iterator();	//テーブル名イテレータ
			it.hasNext();){
			
			//テーブル名を取得しログ出力する文字列に整形
			String tableName = it.next();
			String outStr = "　　【" + "テーブル" + tableName + "】：";

			//テーブルのカラム定義の取得
			ArrayList<String> arrayListColumns = DumpTableColumns(
				db, tableName);

			if(arrayListColumns.size() == 0){
				//カラムがひとつもない場合（？）
				log("　　（カラムがありませんでした。）");
			} else {
				//ログ出力する文字列の整形
				Iterator<String> itColumns;
				for(itColumns =
						arrayListColumns.iterator(); itColumns.hasNext();){
					String columnName = itColumns.next();

					outStr += "[" + columnName + "]　";
				}
				
				//カラム一覧をログ出力
				log(outStr);

				//次のステップ用にカラム定義イテレータを先頭に戻す
				itColumns = arrayListColumns.iterator();
				
				//select文発行（テーブル名は識別子として引用符で囲む）
				String sql = "select * from " + quoteIdentifier(tableName);
				// Tables with no rows still get their header line, followed by a no-data message.
				Cursor c = db.rawQuery(sql, null);

				//テーブル定義イテレータ内の該当テーブルのレコードをすべてループ
				if(c.moveToFirst()){
					do{
						//レコードログ出力文字列の初期化
						outStr = "　　　";
						while(itColumns.hasNext()){
							//カラム名を取得
							String columnName = itColumns.next();
							
							//データ内容を取得
							String result = c.getString(
									c.getColumnIndex(columnName));
							
							//ログ出力文字列整形
							outStr += "[" + columnName + ":" + result + "]　";
						}
						
						//レコード内の各カラムの値をログ出力
						log(outStr);

						//次のステップ用にカラム定義イテレータを先頭に戻す
						itColumns = arrayListColumns.iterator();
						
					} while(c.moveToNext());
				} else {
					//テーブルのデータが一件もなかった場合
					log("　　　（データが一件もありませんでした）");
				}
				c.close();
			}
		}

		log("========DB DUMP END=======");

        return;
    }
    
    /**
     * SQLiteDatabaseクラスのテーブルカラムリスト取得機能
     *
     * @param db SQLiteDatabaseオブジェクト
     * @param tableName テーブル名
     * @return ArrayList<String> オブジェクト
     */
	public static ArrayList<String> DumpTableColumns(
			SQLiteDatabase db, String tableName)
			throws IllegalStateException {

		//テーブルのカラム一覧を格納するリストを初期化
		ArrayList<String> columnsArrayList = new ArrayList<String>();

		//テーブル情報表示用SQL（テーブル名は識別子として引用符で囲む）
		String sql = "PRAGMA table_info(" + quoteIdentifier(tableName) + ");";

		//クエリの実行/カーソルの取得
		Cursor c = db.rawQuery(sql, null);

		//テーブル情報カーソルのループ処理
		if (c.moveToFirst()){
			do{
				//カラムを指定してデータ取得
				String s = c.getString(c.getColumnIndex("name"));

				//カラム一覧に格納
				columnsArrayList.add(s);

			}while(c.moveToNext());
		}
		c.close();

		return columnsArrayList;
	}

	/** SQLの識別子として使えるようにダブルクォートで囲む */
	private static String quoteIdentifier(String name){
		// Doubles embedded quotes as SQL requires, so my"tab becomes "my""tab". String.valueOf
		// turns a null name into "null".
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}
    /**
     * zipリソースからttfを読み込む。
     *
     * @param Context
     *    c 呼び出し元Context
     * @param String
     *    filePath assets内のzipまでのファイルパス
     *
     * @return Typeface
     *    Typefaceオブジェクト。失敗した場合はIllegalArgumentException。
     */
    public static Typeface getTypefaceByZipResource(Context c,String filePath) throws IllegalArgumentException{
        InputStream is;
		ZipInputStream zis;
		Typeface tf;
		try {
			is = c.getResources().getAssets().open(filePath, AssetManager.ACCESS_STREAMING);
			
			//zipファイルを読み込むZipInputStreamを生成
			zis = new ZipInputStream(is);
			
			ZipEntry ze;
			//ZipEntryを取得する
			ze = zis.getNextEntry();
			// Only the first entry is used. An empty archive throws here, but the outer catch
			// replaces this message with the generic one.
			if(ze == null){
				throw new IllegalArgumentException("zipEntry is null.");
			}
			
			// The extracted file takes the entry's name directly under getFilesDir. Later calls
			// with the same archive reuse it without reading the entry body.
			String path = c.getFilesDir().toString()+"/"+ze.getName();
			//すでに解凍されている場合は、内部ストレージのttfファイルを利用する。
			File extractedFile = new File(path);
            // Existence is the only test. An existing file is used without comparing its contents
            // to the archive.
            if (!extractedFile.exists()) {
            	FileOutputStream fos = new FileOutputStream(path, false);
    			byte[] buf = new byte[1024];
    			int size = 0;
    			//zipファイルを読み込む
    			while ((size = zis.read(buf, 0, buf.length)) > -1) {
    				fos.write(buf, 0, size);
    			}
    			fos.close();
    			zis.closeEntry();
    			// The font is loaded from the extracted path, not from the zip stream.
    			tf = Typeface.createFromFile(path);			
			}else{
				tf = Typeface.createFromFile(path);
			}
    		zis.close();
    		return tf;
		} catch (Exception e1) {
			// Any exception raised above, including a missing asset or an I/O error, is rethrown
			// as IllegalArgumentException with a fixed message and without the original cause.
			throw new IllegalArgumentException("ttf unzip failed...");
		}
		
    }
    
}
