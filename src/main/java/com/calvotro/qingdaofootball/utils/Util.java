/*
 * Collects static helpers for the Android app: dp, px and sp conversion, status-bar, fullscreen
 * and keyboard control for an Activity window, images and folders on external storage, JSON and
 * request-body building, hashing, pinyin initials from GBK codes, and formatting of dates,
 * durations and sizes. Most methods work only on their arguments and the Android framework. The
 * shared state is lastClickTime for click throttling, the cached all-screen check and a per-thread
 * date format. getToday, getScheduleWeek and getNowWeek form one chain from a date string to a
 * Chinese day label. Several window helpers call setSystemUiVisibility, which replaces the whole
 * flag set, so whichever runs last decides the flags.
 */
package com.calvotro.qingdaofootball.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Util {

    public static String TAG="青岛足球";
    /**
     * Loads a new Typeface from the bundled asset on every call, so each call pays the asset load.
     * It falls back to Typeface.DEFAULT when the context or its asset manager is null.
     */
    public static Typeface font(Context context) {
        Typeface typeface;
        if(context==null||context.getAssets()==null){
            typeface = Typeface.DEFAULT;
        }else{
            typeface = Typeface.createFromAsset(context.getAssets(),"fonts/DIN Condensed Bold.ttf");
        }
        return typeface;
    }

    /**
     * Returns a fixed string; it does not read the installed package, unlike getAppVersionName.
     */
    public static String version() {
        return "1.0.0";
    }



    /**
     * Evaluated once when the class loads. The trailing slash lets callers append a file name
     * directly. It names the same folder that createFile and DelFilePhoto rebuild from the storage
     * root.
     */
    public static String filePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/qingdaofootball_image" + "/";


    /**
     * 创建图片文件夹
     */
    public static void createFile() {

            // mkdirs also creates any missing parent folders; an existing folder is left as is,
            // and a false result from mkdirs is ignored.
            File dest = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/qingdaofootball_image");
            if(dest.exists()){
            }else{
                dest.mkdirs();
            }
    }



    /**
     * 删除 图片 文件夹 下所有文件
     */
    public static void  DelFilePhoto() {
        // 指定要删除的文件或文件夹的路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/qingdaofootball_image";
        // Only the direct regular files of the folder are deleted; subfolders and their contents
        // stay, and each delete result is ignored.
        File file = new File(path);
        // 判断文件是否存在
        if (file.exists()) {
            File f[]=file.listFiles();
            for(int i=0;i<f.length;i++){
                if(f[i].isFile()){
                    File FILE = new File(f[i].getPath());
                    FILE.delete();
                }
            }
        }
    }



    /**
     * 将 dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param context
     * @param dipValue DisplayMetrics类中属性density
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results half up, e.g. density 2.75 and
        // 10dp gives 27.5 + 0.5 = 28.0, so 28px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 设置全局the state bar 与`color` 值一致.
     *
     * @param activity the Activity.
     * @param color    the color to apply to the bar.
     */
    public static void setWindowStatusBarColor(Activity activity, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read; the catch
        // prints it and leaves the window unchanged. Below API 21 nothing is done.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));//设置状态栏颜色
                // Resetting to SYSTEM_UI_FLAG_VISIBLE clears every other system UI flag, including
                // the light-status-bar flag set by setAndroidNativeLightStatusBar, so that call
                // must come after this one if both are used.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 收起键盘
     */
    public static void hideKeyboard(View view) {
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例; hiding from the view's own window leaves a hidden keyboard hidden
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 收起当前焦点所在的软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide from, so the call does nothing.
        View localView = activity.getCurrentFocus();
        if (localView != null) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 两次点击间隔不能少于1000ms
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller of isFastDoubleClick across the app, so a quick click on one button
     * also blocks a different button within the window.
     */
    private static long lastClickTime;
    /**
     * Returns true when less than FAST_CLICK_DELAY_TIME has passed since the last accepted click.
     * A rejected click does not move lastClickTime, so the window is measured from the last
     * accepted click: accepted at t, then t+500 is rejected, and t+1000 is accepted.
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    public static RequestBody toRequestBody(String value) {
        // Wraps a plain string as a text/plain OkHttp body, the form used for non-file fields of a
        // multipart request.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }


    /**
     * 判断文件是否存在 文件的绝对路径
     *
     * @param path
     * @return
     */
    public static boolean fileIsExists(String path) {
        // new File(null) throws NullPointerException, which the catch turns into false, so a null
        // path reads as a missing file.
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }


    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // dark=true requests dark status-bar icons on a light background and lays content under
        // the bar; false keeps the layout under the bar with stable insets and normal icons. Both
        // replace the whole system UI flag set.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    /**
     * 改变颜色透明度
     * @param color
     * @param fraction
     * @return
     */
    public static int changeAlpha(int color, float fraction) {
        // Only the alpha of color is kept and scaled; the RGB channels are set to 0xFF. For
        // example, alpha 0x80 (128) with fraction 0.5 gives argb(64, 255, 255, 255).
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, 0XFF, 0XFF, 0XFF);
    }

    /**
     * 球衣颜色对应的上衣图片
     */
    public static int[] color_image_jackets = new int[]{

            R.mipmap.xp_whitejackets,
            R.mipmap.xp_redjackets,
            R.mipmap.yellowjackets,
            R.mipmap.xp_greenjackets,
            R.mipmap.xp_cyanjacket,
            R.mipmap.xp_bluejackets,
            R.mipmap.xp_orangejackets,
            R.mipmap.xp_purplejackets,
            R.mipmap.xp_pinkjackets,
            R.mipmap.xp_blackjackets,
            R.mipmap.xp_grayjackets
    };


    /**
     * The jacket, trouser and sock image arrays and JerseyColor each hold 11 entries, listed in
     * the same order of colour names, so one index picks a matching set.
     */
    public static int[] color_image_trousers = new int[]{

            R.mipmap.xp_whiteshorts,
            R.mipmap.xp_redshorts,
            R.mipmap.yellowshorts,
            R.mipmap.xp_greenshorts,
            R.mipmap.xp_cyanshorts,
            R.mipmap.xp_blueshorts,
            R.mipmap.xp_orangeshorts,
            R.mipmap.xp_purpleshorts,
            R.mipmap.xp_pinkshorts,
            R.mipmap.xp_blackshorts,
            R.mipmap.xp_grayshorts
    };
    public static int[] color_image_socks = new int[]{
            R.mipmap.xp_whitesocks,
            R.mipmap.xp_redsock,
            R.mipmap.yellowsocks,
            R.mipmap.xp_greensocks,
            R.mipmap.xp_cyansocks,
            R.mipmap.xp_bluesocks,
            R.mipmap.xp_orangesocks,
            R.mipmap.xp_purplesocks,
            R.mipmap.xp_pinksocks,
            R.mipmap.xp_blacksocks,
            R.mipmap.xp_graysocks
    };


    /**
     * 球衣颜色值
     */
    public static String[] JerseyColor = new String[]{
            "#ffffff",
            "#fb4a4d",
            "#fed02f",
            "#2ad145",
            "#27dfde",
            "#22aefc",
            "#fd9726",
            "#8f2bfa",
            "#ffacac",
            "#000000",
            "#DDDDDD"

    };

    /**
     * 判断地址 是否完整
     * @param path
     * @return
     */
    public static String ishttp(String path) {

        if(path!=null&&path.length()>0){
            if(path.contains("http")){
                return  path;
            }else{
                return Interface.BaseUrl+path;
            }
        }
       return null;
    }



    /**
     * 把map类型转成Json
     * @param json_map
     * @return
     */
    public static  String json_map(Map<String ,String> json_map){

        // Each JSON helper creates its own Gson and serializes the argument as is; keys come out
        // in the map's iteration order, which for a HashMap is not insertion order.
        Gson gson=new Gson();
        String json=gson.toJson(json_map);

        return json;
    }

    /**
     * 把map类型转成Json
     * @param json_map
     * @return
     */
    public static  String object_json_map(Map<String ,Object> json_map){

        Gson gson=new Gson();
        String json=gson.toJson(json_map);

        return json;
    }

    /**
     * Produces a nested JSON object: each outer key maps to an object built from its inner string
     * map.
     */
    public static  String mapToJson(HashMap<String,Map<String,String>> hashmap){
        Gson gson=new Gson();
        String json=gson.toJson(hashmap);

        return json;
    };

    /**
     * 把map类型转成Json
     * @param orderlist
     * @return
     */
    public static  String list_json_map(List<Map<String,String>> orderlist){

        Gson gson=new Gson();
        String json=gson.toJson(orderlist);

        return json;
    }

    /**
     * 把map类型转成Json
     * @param orderlist
     * @return
     */
    public static  String list_json_object_map(List<Map<String,Object>> orderlist){

        Gson gson=new Gson();
        String json=gson.toJson(orderlist);

        return json;
    }



    /**
     *   计算SHA-1摘要
     * **/

    public static String getSHA(String src) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        // 使用SHA-1算法，生成信息摘要

        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 is a single-byte charset, so src.length() equals the byte count and the whole
        // array is hashed. Characters outside Latin-1 are encoded as a replacement byte before
        // hashing.
        md.update(src.getBytes("iso-8859-1"), 0, src.length());
        byte[] mdi = md.digest();
        return convertToHex(mdi);

    }

    /**
     * Builds lowercase hex with two digits per byte, so a 20-byte SHA-1 digest becomes 40
     * characters.
     */
    private static String convertToHex(byte[] data) {
        String hexstr = "";
        for (int i = 0; i < data.length; i++) {
            // The & 0xFF stops sign extension: byte -1 would otherwise print as ffffffff instead
            // of ff. A one-digit result such as "a" for 10 gets a leading zero to keep the
            // two-digit width.
            String shastr = Integer.toHexString(data[i] & 0xFF);
            if (shastr.length() == 1) {
                hexstr = hexstr + "0" + shastr;
            } else {
                hexstr = hexstr + shastr;
            }
        }

        return hexstr;
    }

    /*
        把汉字 转成拼音首字母
     */
    public static String getSpells(String characters) {
        // A null argument throws NullPointerException at the length call.
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < characters.length(); i++) {
            char ch = characters.charAt(i);
            // Shifting right by 7 gives 0 only for char values below 128, so ASCII characters are
            // skipped rather than copied: in "青岛FC" only the two Chinese characters contribute.
            if(ch >> 7 == 0){
                // ASCII字符,do nothing
            }else{
                // 非ASCII字符，取不到首字母的跳过
                Character letter = getFirstLetter(ch);
                // getFirstLetter returns null for single-byte GBK results, but convert returns '-'
                // for double-byte codes outside the table, and that '-' is appended.
                if (letter != null) {
                    buffer.append(String.valueOf(letter.charValue()));
                }
            }

        }

        return buffer.toString();
    }

    public static Character getFirstLetter(char ch) {

        byte[] uniStr = null;
        try {
            // GBK encodes common Chinese characters as two bytes, which convert needs for its
            // region and position numbers.
            uniStr = String.valueOf(ch).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // Java bytes are signed, so uniStr[0] < 128 is always true and the test reduces to
        // uniStr[0] > 0, meaning a one-byte ASCII-range encoding.
        if(uniStr[0] < 128 && uniStr[0] > 0){ // 非汉字
            return null;
        }else{
            return convert(uniStr);
        }
    }


    /**
     * 获取一个汉字的拼音首字母，按GB码的区位码查表，查不到返回 '-'
     **/
    static char convert(byte[] bytes) {
        // Turns a two-byte GBK code into a region-position number and finds the bucket in
        // secPosValueList that contains it; '-' stays the result when no bucket matches.
        char result = '-';
        int secPosValue = 0;
        int i;
        for (i = 0; i < bytes.length; i++) {
            // Changes the caller's array in place. The compound assignment narrows back to byte,
            // so a byte of unsigned value 176 (stored as -80) becomes (byte)(-80 - 160) = 16, i.e.
            // the unsigned value minus 160.
            bytes[i] -= GB_SP_DIFF;
        }
        // Region times 100 plus position, e.g. bytes 16 and 1 give 1601.
        secPosValue = bytes[0] * 100 + bytes[1];
        // secPosValueList has 24 entries forming 23 half-open ranges [list[i], list[i+1]), one per
        // letter in firstLetter, so i + 1 stays in bounds. Values below 1601 or from 5600 up fall
        // outside every range. For example 1601 falls in the first range and gives firstLetter[0].
        for (i = 0; i < 23; i++) {
            if (secPosValue >= secPosValueList[i]
                    && secPosValue < secPosValueList[i + 1]) {
                result = firstLetter[i];
                break;
            }
        }
        return result;
    }

    /** 汉字转换位汉语拼音首字母的常量 */
    static final int GB_SP_DIFF = 160;
    // 存放国标一级汉字不同读音的起始区位码
    final static int[] secPosValueList = {1601, 1637, 1833, 2078, 2274, 2302,
            2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027,
            4086, 4390, 4558, 4684, 4925, 5249, 5600};
    // 存放国标一级汉字不同读音的起始区位码对应读音
    final static char[] firstLetter = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X',
            'Y', 'Z'};

    /**
     * 1073741824 is 2^30 and still fits in int; the size helpers compare long arguments against
     * these units.
     */
    private static final int GB = 1073741824;  //1024*1024*1024

    private static final int MB = 1048576;      //1024*1024

    private static final int KB = 1024;



    /**
     * 判断是否是全面屏手机
     * 通过比较android系统当前的窗口屏幕长/宽度比例，判断是否大于等于1.97:1
     *
     * @param context
     * @return
     */
    public static boolean isAllScreenDevice(Context context) {
        // The first call stores the result in the two volatile fields and later calls return it
        // without querying the display again, so rotation or a display change after that call is
        // not seen.
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before the measurement, so even the early false return below for old
        // APIs is cached.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;

        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width;
            float height;
            // Orders the sides so height is always the longer one, making the test independent of
            // orientation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // For example 1080x2340 gives 2340/1080 ≈ 2.17, which counts; 1080x1920 gives about
            // 1.78, which does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }

    private volatile static boolean mHasCheckAllScreen;
    private volatile static boolean mIsAllScreenDevice;

    /**
     * 获取当前App版本名
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the package lookup fails, as the empty catch leaves the initial value.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {

        }
        return versionName;

    }


    /**
     * 打开本地照相
     *
     * @param imagePath
     * @return
     */
    public static Bitmap openImage(String imagePath) {
        // Returns null when the file is missing, unreadable or not a decodable image;
        // BitmapFactory.decodeStream itself returns null for data it cannot decode.
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(imagePath));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存照片在sd卡
     */
    public static void saveImage(String filePathStr, Bitmap bitmap) {
        // Writes JPEG at quality 100 whatever extension filePathStr has. try-with-resources closes
        // the stream after the flush, and failures are only printed, so the caller gets no result
        // to check.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePathStr))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }


    /**
     * 文本是否为空
     * @param content
     * @return
     */
    public static boolean isNull(String content){
        // Only null and "" count as empty; a string of spaces returns false.
        if(content!=null&&content.length()>0){
            return false;
        }
        return true;
    }

    /**
     * 全屏
     * @param activity
     * @param enable
     */
    public static void fullscreen(Activity activity, boolean enable) {
        // Both flags are toggled together: FLAG_FULLSCREEN hides the status bar and
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations. Disabling
        // clears exactly the same two flags.
        if (enable) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    //秒数转成 时分秒
    public static String cal(int num) {

        // Formats a count of seconds as 时/分/秒 text, leaving out leading zero units: 75 gives
        // "1分15秒" and 3725 gives "1时2分5秒".
        String data = "";
        int h_num = 0;
        int m_num = 0;
        int s_num = 0;
        int mod = num % 3600;//取小时后的余数
        // The test is strictly greater, so exactly 3600 takes the else branch and gives m_num 60,
        // printed as "60分0秒".
        if (num > 3600) {//如果输入的秒数大于1小时
            h_num = num / 3600;
            if (mod != 0) {//小时有余数的计算
                if (mod >= 60) {//大于1分钟
                    m_num = mod / 60; //分钟数
                    s_num = mod % 60; //余下的秒数
                    if (s_num == 0) {
                        s_num = 0;
                    }
                } else {
                    s_num = mod;
                }
            } else {
                s_num = 0;
            }
        } else {//没有大于1小时的计算
            m_num = num / 60; //分钟数
            s_num = num % 60; //余下的秒数
            if (s_num == 0) {
                s_num = 0;
            }
        }
        if (h_num > 0) {
            data = h_num + "时" + m_num + "分" + s_num + "秒";
        } else if (h_num == 0 && m_num > 0) {
            data = m_num + "分" + s_num + "秒";
        } else {
            data = s_num + "秒";
        }
        return data;
    }

    //视频时长
    public static String cal_video_all_time(int num) {

        // Formats seconds as a zero-padded mm:ss clock, e.g. 65 gives "01:05" and 5 gives "00:05".
        String data = "";
        int h_num = 0;
        int m_num = 0;
        int s_num = 0;
        int mod = num % 3600;//取小时后的余数
        if (num > 3600) {//如果输入的秒数大于1小时
            h_num = num / 3600;
            if (mod != 0) {//小时有余数的计算
                if (mod >= 60) {//大于1分钟
                    m_num = mod / 60; //分钟数
                    s_num = mod % 60; //余下的秒数
                    if (s_num == 0) {
                        s_num = 0;
                    }
                } else {
                    s_num = mod;
                }
            } else {
                s_num = 0;
            }
        } else {//没有大于1小时的计算
            m_num = num / 60; //分钟数
            s_num = num % 60; //余下的秒数
            if (s_num == 0) {
                s_num = 0;
            }
        }

        // Only m_num and s_num reach the output; h_num is computed above but not printed, so 3725
        // gives "02:05".
        if (m_num < 10) {
            data = "0" + m_num + ":";
        }else{
            data = m_num + ":";
        }

        if (s_num < 10) {
            data+= "0" + s_num;
        }else{
            data+= s_num+"";
        }
        return data;
    }



    /**
     * show=true on API 19+ sets SYSTEM_UI_FLAG_FULLSCREEN, hiding the status bar while the
     * navigation bar stays. show=false hides both bars, and on 19+ IMMERSIVE_STICKY lets a swipe
     * show them briefly without clearing the flags. On API 11 and below the method does nothing.
     */
    public static void showMenu(Activity mContext, boolean show) {
        if (show) {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= 19) {
                mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
    /**
     * 判断Activity是否Destroy
     *
     * @param mContext
     * @return true:已销毁
     */
    public static boolean isDestroy(Activity mContext) {
        // isDestroyed exists only from API 17, so older devices rely on null and isFinishing
        // alone.
        if (mContext == null || mContext.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mContext.isDestroyed())) {
            return true;
        } else
            return false;
    }




    /**
     * 禁止输入框输入空格、回车和表情，并限制输入长度
     */
    public static void setEditTextInputSpace(EditText editText, int digits) {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Called per edit with the inserted text. Returning "" drops the whole insertion
                // and returning null keeps it unchanged.
                Matcher emojiMatcher = emoji.matcher(charSequence);
                // Only an insertion that is exactly one space or one newline is blocked; pasted
                // text such as "a b" contains a space but passes. An emoji anywhere in a pasted
                // chunk rejects the whole chunk.
                if (charSequence.equals(" ") || charSequence.toString().contentEquals("\n")) {
                    return "";
                } else if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the EditText, including one from XML
        // maxLength, and the custom filter runs before the LengthFilter capping the text at digits
        // characters.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(digits)});
    }

    public static String bytes2kb(long bytes) {
        // Each unit count uses integer division, so the fraction is always ".0": 1536 bytes gives
        // kb = 1 and "1.0K", 3 MB gives "3.0M", and anything below 1024 prints as raw bytes like
        // "500B".
        DecimalFormat format = new DecimalFormat("###.0");
        long gb = bytes / GB;
        if (gb >= 1)
            return (format.format(gb) + "G");
        long mb = bytes / MB;
        if (mb >= 1)
            return (format.format(mb) + "M");
        long kb = bytes / KB;
        if (kb >= 1)
            return (format.format(kb) + "K");
        return (bytes + "B");
    }
    /**
     * 判断是否连接的wifi
     * @param mContext
     * @return
     */
    public static boolean isWifi(Context mContext) {
        // getActiveNetworkInfo returns null when no network is connected, which gives false here.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 获取网络流量，kb
     * @return
     */
    public static long getTotalRxBytes() {
        // The integer division truncates, so 1500 bytes reads as 1 KB. TrafficStats reports
        // UNSUPPORTED (-1) on devices without the counters, which divides to 0.
        return TrafficStats.getTotalRxBytes() / 1024;
        //最后除以1024以kb为单位
    }


    /**
     * 沉浸式状态栏
     * @param activity
     * @param statusColor
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Ordering matters: FLAG_TRANSLUCENT_STATUS must be cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added before setStatusBarColor has any effect.
        Window window = activity.getWindow();
        // 先取消设置透明状态栏,否则后面设置颜色无效
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE);
        // Turning off fitsSystemWindows on the first child of the content frame lets the layout
        // run under the coloured status bar, and requestApplyInsets makes the view pick up the
        // change now. A layout with no child is left alone.
        ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mContentChild = contentView.getChildAt(0);
        if (mContentChild != null) {
            ViewCompat.setFitsSystemWindows(mContentChild, false);
            ViewCompat.requestApplyInsets(mContentChild);
        }
    }

    //删除下载目录下的所有文件
    public static void  deteleDownLoad(Context mContext) {
        // Clears a different folder from DelFilePhoto: this one sits under the storage root with
        // the Chinese name, and as there only direct regular files are removed.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/青岛足球";
        File file = new File(path);
        // 判断文件是否存在
        if (file.exists()) {
            File f[]=file.listFiles();
            for(int i=0;i<f.length;i++) {
                if (f[i].isFile()) {
                    File FILE = new File(f[i].getPath());
                    FILE.delete();
                }
            }
        }
    }


    public static <T> boolean isEmpty(List<T> list) {
        // Treats null and an empty list alike so callers can skip a separate null check.
        if (list == null || list.size() == 0)
            return true;
        else
            return false;
    }

    /***
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context,float pxValue) {
        // Same half-up rounding as dip2px in reverse: density 2.75 and 100px gives 36.36 + 0.5 =
        // 36.86, so 36dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context,float pxValue) {
        // scaledDensity also includes the user's font-size setting, so the same px value gives a
        // smaller sp number when the system font is enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    /**
     * 改变当前Activity所在window的亮度
     * @param context
     * @param percent
     */
    public static void changeAppBrightness(Context context, float percent) {
        // The cast needs context to be an Activity; any other Context throws ClassCastException.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is passed through unchanged; Android reads a negative screenBrightness as "use the
        // system setting".
        if (percent == -1) {
            lp.screenBrightness = percent;
        } else {
            // percent is on a 0–255 scale: 128 becomes 128/255 ≈ 0.50 of full brightness. Zero or
            // negative values other than -1 become 1, the dimmest non-zero level, about 0.004.
            percent = percent <= 0 ? 1 : percent;
            lp.screenBrightness = percent / 255f; //255
        }
        window.setAttributes(lp);
    }


    /**
     * 时间格式化成字符串
     * @param time
     * @return
     */
    public static String timeParse(long time) {
        // time is in milliseconds. The remainder after whole minutes is rounded to the nearest
        // second, e.g. 125400 ms gives min 2, 5400 ms gives 5, and the result is "02:05".
        long min = time / (1000 * 60);
        long sec = Math.round(time % (1000 * 60) / 1000f);
        String result = (min < 10 ? "0" : "") + min + ":";
        return (sec < 10 ? result + "0" : result) + sec;
    }

    //根据文件路径获得文件类型 .jpg  .png
    public static String getImageType(String path){
        // Anything without ".jpg" in the path, including ".jpeg" or ".gif", is reported as ".png".
        String type =  ".png";
        if(path.contains(".jpg")){
            type =  ".jpg";
        }
        return type;
    }

    /**
     * double类型的保留小数
     *
     * @param value
     * @param scale
     * @return
     */
    public static double roundHalfUp(double value, int scale) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 2.675 rounds to 2.68 at
        // scale 2.
        BigDecimal decimal = BigDecimal.valueOf(value);
/*ROUND_HALF_UP即四舍五入*/ decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        // HALF_UP rounds away from zero on a tie, so -2.5 at scale 0 gives -3.0.
        return decimal.doubleValue();//转回double来用，如果想转成float，可以floatValue()
    }



    /**
     * Formats milliseconds as mm:ss. Days and hours are split off first and not printed, so 125000
     * ms gives "02:05" and 3725000 ms gives "02:05" as well. A null argument throws
     * NullPointerException on unboxing.
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // day is a Long and dd an Integer, so the product is computed in long arithmetic after
        // unboxing.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if(minute > 0) {
            if(minute<10){
                sb.append("0"+minute+":");
            }else{
                sb.append(minute+":");
            }
        } else {
            sb.append("00:");
        }
        if(second > 0) {
            if(second<10){
                sb.append("0"+second);
            }else{
                sb.append(""+second);
            }
        } else {
            sb.append("00");
        }

        return sb.toString();
    }

    /**
     * 获取本地视频文件的时长
     *
     * @param videoPath
     * @return
     */
    public static long getLocalVideoDuration(String videoPath) {
        // The returned duration is in milliseconds as reported by the media metadata.
        long duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            // extractMetadata can return null for a file without that entry; the
            // NumberFormatException lands in the catch and the method returns 0.
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // finally runs even on the successful return above, so the retriever is released
                // on every path.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    //换算秒
    public static String hmzm(Long timeStart1){//换算秒
        // Returns only the seconds within the current minute, rounded up when more than 900 ms
        // remain: 61950 ms gives second 1 and milliSecond 950, so "2"; 61500 ms gives "1".
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = timeStart1 / dd;
        Long hour = (timeStart1 - day * dd) / hh;
        Long minute = (timeStart1 - day * dd - hour * hh) / mi;
        Long second = (timeStart1 - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = timeStart1 - day * dd - hour * hh - minute * mi - second * ss;
        StringBuffer sb = new StringBuffer();

        // Near a minute boundary this can print 60: 59950 ms gives second 59 plus one.
        if (milliSecond > 900) {
            sb.append((second+1)+"");
        }else{
            sb.append(second+"");
        }
        return sb.toString();
    }



    /**
     * 比较两个时间大小,年月日时分
     *
     * @param DATE1 开始时间
     * @param DATE2 结束时间
     * @return 1:结束时间早于开始时间 2:相等 3:结束时间晚于开始时间 0:解析失败
     */
    public static int compare_date_size(String DATE1, String DATE2) {
        // Parses both strings as yyyy-MM-dd HH:mm in the default time zone; a string the format
        // cannot read makes the method return 0, as cha is only set after both parses succeed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        int cha = 0;
        try {
            Date dt1 = sdf.parse(DATE1);
            Date dt2 = sdf.parse(DATE2);
            // The three tests cover every ordering, so after a successful parse cha is 1, 2 or 3:
            // "2024-05-01 10:00" then "2024-05-01 09:30" gives 1.
            if (dt2.getTime() < dt1.getTime()) {
                cha = 1;
            } else if (dt2.getTime() == dt1.getTime()) {
                cha = 2;

            } else if (dt2.getTime() > dt1.getTime()) {
                cha = 3;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return cha;
    }


    /**
     * 比较两个日期大小
     *
     * @param DATE1 开始日期
     * @param DATE2 结束日期
     * @return 1:结束日期早于开始日期 2:相等 3:结束日期晚于开始日期 0:解析失败
     */
    public static int compareDateSize(String DATE1, String DATE2) {
        // Same scheme as compare_date_size with days only: "2024-05-01" against "2024-05-02" gives
        // 3, and unreadable input gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        int cha = 0;
        try {
            Date dt1 = sdf.parse(DATE1);
            Date dt2 = sdf.parse(DATE2);
            if (dt2.getTime() < dt1.getTime()) {
                cha = 1;
            } else if (dt2.getTime() == dt1.getTime()) {

                cha = 2;
            } else if (dt2.getTime() > dt1.getTime()) {
                cha = 3;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return cha;
    }


    /**
     * 比较版本号
     *
     * @param version1
     * @param version2
     * @return
     */
    public static int compareVersion(String version1, String version2){
        // Equal strings return 0 at once; a null version1 throws NullPointerException here.
        if (version1.equals(version2)){
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        // Segments are compared as integers, so "1.10" is newer than "1.9". A non-numeric segment
        // such as "1.0-beta" throws NumberFormatException.
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;

        //取得相同长度进行比较
        for (int i = 0; i < minLen && (diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i])) == 0; i++) {
        }

        //若相同如 1.11 与 1.11.2
        if (diff == 0) {
            // After equal common segments the longer version wins only if an extra segment is
            // above zero: "1.11.2" against "1.11" gives 1, while "1.0.0" against "1.0" gives 0.
            for (int i = minLen; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = minLen; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // diff holds the first non-zero segment difference, e.g. "2.3" against "2.10" gives 3
            // - 10 = -7, so -1.
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * 根据年月获取当月天数
     *
     * @param year
     * @param month
     * @return
     */
    public static int getLastDay(int year, int month) {
        // month is 1-based; any value outside 1–12 other than the listed ones, such as 0 or 13,
        // falls through to 30.
        if (month == 2) {
            if (isLeapYear(year)) {
                return 29;
            } else {
                return 28;
            }
        } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            // The months with 31 days; the remaining four in 1–12 get 30.
            return 31;
        } else {
            return 30;
        }
    }

    /**
     * 判断是否是润年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is a leap year, 1900 is not, 2024 is, and 2023 is not.
        if (year % 100 == 0 && year % 400 == 0)
            return true;
        else return year % 100 != 0 && year % 4 == 0;
    }


    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread gets its own instance instead
     * of sharing one.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        // Created lazily on a thread's first call and reused on that thread afterwards.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }


    /**
     * 返回日期
     *
     * @return
     */
    public static String getToday(String time_schedule) {
        // Both calendars use the default time zone and locale.
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date(System.currentTimeMillis()));
        try {
            Calendar targetCalendar = Calendar.getInstance();
            Date date = getDateFormat().parse(time_schedule);
            if (date != null) {
                targetCalendar.setTime(date);
                // The difference is taken within the year only; the year equality checks below
                // limit 今天 and 明天 to the same year, while other dates pass the raw difference on
                // to the weekday labels.
                int dayOfYearDiff = targetCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar.DAY_OF_YEAR);
                if (dayOfYearDiff == 0 && targetCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                    return "今天";
                } else if (dayOfYearDiff == 1 && targetCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                    return "明天";
                } else {
                    // Parsing happens again inside getScheduleWeek to find the weekday of the
                    // target date. A parse failure here skips to the empty result.
                    return getScheduleWeek(dayOfYearDiff, time_schedule);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 返回周几
     *
     * @param dayOfYearDiff
     * @param time_schedule
     * @return
     */
    public static String getScheduleWeek(int dayOfYearDiff, String time_schedule) {
        // week stays 0 if the parse fails, and getNowWeek matches no branch for 0, so the label is
        // then "".
        Calendar c = Calendar.getInstance();
        int week = 0;
        try {
            Date date = null;//定义时间类型
            date = getDateFormat().parse(time_schedule);
            c.setTime(date); //设置传入的时间
            week = c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getNowWeek(dayOfYearDiff, week);
    }


    /**
     * 返回当前日期是周几
     *
     * @return
     */
    public static int getWeek() {
        // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7, the scheme getNowWeek's
        // branches rely on.
        Date argData = new Date();
        int week = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(argData);
        week = c.get(Calendar.DAY_OF_WEEK);
        return week;
    }

    /**
     * 周几
     *
     * @return
     */
    public static String getNowWeek(int dayOfYearDiff, int select_week) {
        // Labels a target weekday relative to a Monday-to-Sunday week: 本 for this week, 上 for last
        // week, 下 for next week, and plain 周X for any other offset. i is today's weekday and
        // select_week the target's, both 1 for Sunday through 7 for Saturday. Only the three exact
        // offsets for each pair get a prefix, e.g. today Wednesday and target Friday gives 本周五 at
        // +2, 下周五 at +9 and plain 周五 at +16. An i or select_week outside 1–7 returns "".
        String str = "";
        int i = getWeek();
        // When today is Sunday, it ends its week: the 本 labels use offsets -6 to 0.
        if (i == 1) {
            //周日
            if (select_week == 1) { //周日
                // For the same weekday as today the offsets are 0, -7 and +7; from getToday, 0 can
                // only arrive here when the years differ, as the same-year case already returned
                // 今天.
                if (dayOfYearDiff == -7) {
                    str = "上周日";
                } else if (dayOfYearDiff == 0) {
                    str = "本周日";
                } else if (dayOfYearDiff == 7) {
                    str = "下周日";
                } else {
                    str = "周日";
                }
            } else if (select_week == 2) { //周一
                if (dayOfYearDiff == -13) {
                    str = "上周一";
                } else if (dayOfYearDiff == -6) {
                    str = "本周一";
                } else if (dayOfYearDiff == 1) {
                    str = "下周一";
                } else {
                    str = "周一";
                }

            } else if (select_week == 3) { //周二
                if (dayOfYearDiff == -12) {
                    str = "上周二";
                } else if (dayOfYearDiff == -5) {
                    str = "本周二";
                } else if (dayOfYearDiff == 2) {
                    str = "下周二";
                } else {
                    str = "周二";
                }
            } else if (select_week == 4) { //周三
                if (dayOfYearDiff == -11) {
                    str = "上周三";
                } else if (dayOfYearDiff == -4) {
                    str = "本周三";
                } else if (dayOfYearDiff == 3) {
                    str = "下周三";
                } else {
                    str = "周三";
                }
            } else if (select_week == 5) { //周四
                if (dayOfYearDiff == -10) {
                    str = "上周四";
                } else if (dayOfYearDiff == -3) {
                    str = "本周四";
                } else if (dayOfYearDiff == 4) {
                    str = "下周四";
                } else {
                    str = "周四";
                }
            } else if (select_week == 6) { //周五
                if (dayOfYearDiff == -9) {
                    str = "上周五";
                } else if (dayOfYearDiff == -2) {
                    str = "本周五";
                } else if (dayOfYearDiff == 5) {
                    str = "下周五";
                } else {
                    str = "周五";
                }
            } else if (select_week == 7) { //周六
                if (dayOfYearDiff == -8) {
                    str = "上周六";
                } else if (dayOfYearDiff == -1) {
                    str = "本周六";
                } else if (dayOfYearDiff == 6) {
                    str = "下周六";
                } else {
                    str = "周六";
                }
            }
            //周日
        } else if (i == 2) {
            //周一
            if (select_week == 1) { //周日
                // Today Monday starts the week, so this week's Sunday is 6 days ahead, last week's
                // is yesterday (-1) and next week's is +13.
                if (dayOfYearDiff == -1) {
                    str = "上周日";
                } else if (dayOfYearDiff == 6) {
                    str = "本周日";
                } else if (dayOfYearDiff == 13) {
                    str = "下周日";
                } else {
                    str = "周日";
                }
            } else if (select_week == 2) { //周一
                if (dayOfYearDiff == -7) {
                    str = "上周一";
                } else if (dayOfYearDiff == 0) {
                    str = "本周一";
                } else if (dayOfYearDiff == 7) {
                    str = "下周一";
                } else {
                    str = "周一";
                }

            } else if (select_week == 3) { //周二
                if (dayOfYearDiff == -6) {
                    str = "上周二";
                } else if (dayOfYearDiff == 1) {
                    str = "本周二";
                } else if (dayOfYearDiff == 8) {
                    str = "下周二";
                } else {
                    str = "周二";
                }
            } else if (select_week == 4) { //周三
                if (dayOfYearDiff == -5) {
                    str = "上周三";
                } else if (dayOfYearDiff == 2) {
                    str = "本周三";
                } else if (dayOfYearDiff == 9) {
                    str = "下周三";
                } else {
                    str = "周三";
                }
            } else if (select_week == 5) { //周四
                if (dayOfYearDiff == -4) {
                    str = "上周四";
                } else if (dayOfYearDiff == 3) {
                    str = "本周四";
                } else if (dayOfYearDiff == 10) {
                    str = "下周四";
                } else {
                    str = "周四";
                }
            } else if (select_week == 6) { //周五
                if (dayOfYearDiff == -3) {
                    str = "上周五";
                } else if (dayOfYearDiff == 4) {
                    str = "本周五";
                } else if (dayOfYearDiff == 11) {
                    str = "下周五";
                } else {
                    str = "周五";
                }
            } else if (select_week == 7) { //周六
                if (dayOfYearDiff == -2) {
                    str = "上周六";
                } else if (dayOfYearDiff == 5) {
                    str = "本周六";
                } else if (dayOfYearDiff == 12) {
                    str = "下周六";
                } else {
                    str = "周六";
                }
            }
            //周一
        } else if (i == 3) {
            //周二
            if (select_week == 1) { //周日
                // Today Tuesday: this Sunday is +5 and this Monday -1, each with ±7 for last and
                // next week.
                if (dayOfYearDiff == -2) {
                    str = "上周日";
                } else if (dayOfYearDiff == 5) {
                    str = "本周日";
                } else if (dayOfYearDiff == 12) {
                    str = "下周日";
                } else {
                    str = "周日";
                }
            } else if (select_week == 2) { //周一
                if (dayOfYearDiff == -8) {
                    str = "上周一";
                } else if (dayOfYearDiff == -1) {
                    str = "本周一";
                } else if (dayOfYearDiff == 6) {
                    str = "下周一";
                } else {
                    str = "周一";
                }

            } else if (select_week == 3) { //周二
                if (dayOfYearDiff == -7) {
                    str = "上周二";
                } else if (dayOfYearDiff == 0) {
                    str = "本周二";
                } else if (dayOfYearDiff == 7) {
                    str = "下周二";
                } else {
                    str = "周二";
                }
            } else if (select_week == 4) { //周三
                if (dayOfYearDiff == -6) {
                    str = "上周三";
                } else if (dayOfYearDiff == 1) {
                    str = "本周三";
                } else if (dayOfYearDiff == 8) {
                    str = "下周三";
                } else {
                    str = "周三";
                }
            } else if (select_week == 5) { //周四
                if (dayOfYearDiff == -5) {
                    str = "上周四";
                } else if (dayOfYearDiff == 2) {
                    str = "本周四";
                } else if (dayOfYearDiff == 9) {
                    str = "下周四";
                } else {
                    str = "周四";
                }
            } else if (select_week == 6) { //周五
                if (dayOfYearDiff == -4) {
                    str = "上周五";
                } else if (dayOfYearDiff == 3) {
                    str = "本周五";
                } else if (dayOfYearDiff == 10) {
                    str = "下周五";
                } else {
                    str = "周五";
                }
            } else if (select_week == 7) { //周六
                if (dayOfYearDiff == -3) {
                    str = "上周六";
                } else if (dayOfYearDiff == 4) {
                    str = "本周六";
                } else if (dayOfYearDiff == 11) {
                    str = "下周六";
                } else {
                    str = "周六";
                }
            }
            //周二
        } else if (i == 4) {
            //周三
            if (select_week == 1) { //周日
                // Today Wednesday: this Sunday is +4 and this Monday -2; every 本 offset runs from
                // -2 to +4.
                if (dayOfYearDiff == -3) {
                    str = "上周日";
                } else if (dayOfYearDiff == 4) {
                    str = "本周日";
                } else if (dayOfYearDiff == 11) {
                    str = "下周日";
                } else {
                    str = "周日";
                }
            } else if (select_week == 2) { //周一
                if (dayOfYearDiff == -9) {
                    str = "上周一";
                } else if (dayOfYearDiff == -2) {
                    str = "本周一";
                } else if (dayOfYearDiff == 5) {
                    str = "下周一";
                } else {
                    str = "周一";
                }

            } else if (select_week == 3) { //周二
                if (dayOfYearDiff == -8) {
                    str = "上周二";
                } else if (dayOfYearDiff == -1) {
                    str = "本周二";
                } else if (dayOfYearDiff == 6) {
                    str = "下周二";
                } else {
                    str = "周二";
                }
            } else if (select_week == 4) { //周三
                if (dayOfYearDiff == -7) {
                    str = "上周三";
                } else if (dayOfYearDiff == 0) {
                    str = "本周三";
                } else if (dayOfYearDiff == 7) {
                    str = "下周三";
                } else {
                    str = "周三";
                }
            } else if (select_week == 5) { //周四
                if (dayOfYearDiff == -6) {
                    str = "上周四";
                } else if (dayOfYearDiff == 1) {
                    str = "本周四";
                } else if (dayOfYearDiff == 8) {
                    str = "下周四";
                } else {
                    str = "周四";
                }
            } else if (select_week == 6) { //周五
                if (dayOfYearDiff == -5) {
                    str = "上周五";
                } else if (dayOfYearDiff == 2) {
                    str = "本周五";
                } else if (dayOfYearDiff == 9) {
                    str = "下周五";
                } else {
                    str = "周五";
                }
            } else if (select_week == 7) { //周六
                if (dayOfYearDiff == -4) {
                    str = "上周六";
                } else if (dayOfYearDiff == 3) {
                    str = "本周六";
                } else if (dayOfYearDiff == 10) {
                    str = "下周六";
                } else {
                    str = "周六";
                }
            }
            //周三
        } else if (i == 5) {
            //周四
            if (select_week == 1) { //周日
                // Today Thursday: this week's labels span -3 (Monday) to +3 (Sunday).
                if (dayOfYearDiff == -4) {
                    str = "上周日";
                } else if (dayOfYearDiff == 3) {
                    str = "本周日";
                } else if (dayOfYearDiff == 10) {
                    str = "下周日";
                } else {
                    str = "周日";
                }
            } else if (select_week == 2) { //周一
                if (dayOfYearDiff == -10) {
                    str = "上周一";
                } else if (dayOfYearDiff == -3) {
                    str = "本周一";
                } else if (dayOfYearDiff == 4) {
                    str = "下周一";
                } else {
                    str = "周一";
                }

            } else if (select_week == 3) { //周二
                if (dayOfYearDiff == -9) {
                    str = "上周二";
                } else if (dayOfYearDiff == -2) {
                    str = "本周二";
                } else if (dayOfYearDiff == 5) {
                    str = "下周二";
                } else {
                    str = "周二";
                }
            } else if (select_week == 4) { //周三
                if (dayOfYearDiff == -8) {
                    str = "上周三";
                } else if (dayOfYearDiff == -1) {
                    str = "本周三";
                } else if (dayOfYearDiff == 6) {
                    str = "下周三";
                } else {
                    str = "周三";
                }
            } else if (select_week == 5) { //周四
                if (dayOfYearDiff == -7) {
                    str = "上周四";
                } else if (dayOfYearDiff == 0) {
                    str = "本周四";
                } else if (dayOfYearDiff == 7) {
                    str = "下周四";
                } else {
                    str = "周四";
                }
            } else if (select_week == 6) { //周五
                if (dayOfYearDiff == -6) {
                    str = "上周五";
                } else if (dayOfYearDiff == 1) {
                    str = "本周五";
                } else if (dayOfYearDiff == 8) {
                    str = "下周五";
                } else {
                    str = "周五";
                }
            } else if (select_week == 7) { //周六
                if (dayOfYearDiff == -5) {
                    str = "上周六";
                } else if (dayOfYearDiff == 2) {
                    str = "本周六";
                } else if (dayOfYearDiff == 9) {
                    str = "下周六";
                } else {
                    str = "周六";
                }
            }
            //周四
        } else if (i == 6) {
            //周五
            if (select_week == 1) { //周日
                // Today Friday: this week's labels span -4 (Monday) to +2 (Sunday).
                if (dayOfYearDiff == -5) {
                    str = "上周日";
                } else if (dayOfYearDiff == 2) {
                    str = "本周日";
                } else if (dayOfYearDiff == 9) {
                    str = "下周日";
                } else {
                    str = "周日";
                }
            } else if (select_week == 2) { //周一
                if (dayOfYearDiff == -11) {
                    str = "上周一";
                } else if (dayOfYearDiff == -4) {
                    str = "本周一";
                } else if (dayOfYearDiff == 3) {
                    str = "下周一";
                } else {
                    str = "周一";
                }

            } else if (select_week == 3) { //周二
                if (dayOfYearDiff == -10) {
                    str = "上周二";
                } else if (dayOfYearDiff == -3) {
                    str = "本周二";
                } else if (dayOfYearDiff == 4) {
                    str = "下周二";
                } else {
                    str = "周二";
                }
            } else if (select_week == 4) { //周三
                if (dayOfYearDiff == -9) {
                    str = "上周三";
                } else if (dayOfYearDiff == -2) {
                    str = "本周三";
                } else if (dayOfYearDiff == 5) {
                    str = "下周三";
                } else {
                    str = "周三";
                }
            } else if (select_week == 5) { //周四
                if (dayOfYearDiff == -8) {
                    str = "上周四";
                } else if (dayOfYearDiff == -1) {
                    str = "本周四";
                } else if (dayOfYearDiff == 6) {
                    str = "下周四";
                } else {
                    str = "周四";
                }
            } else if (select_week == 6) { //周五
                if (dayOfYearDiff == -7) {
                    str = "上周五";
                } else if (dayOfYearDiff == 0) {
                    str = "本周五";
                } else if (dayOfYearDiff == 7) {
                    str = "下周五";
                } else {
                    str = "周五";
                }
            } else if (select_week == 7) { //周六
                if (dayOfYearDiff == -6) {
                    str = "上周六";
                } else if (dayOfYearDiff == 1) {
                    str = "本周六";
                } else if (dayOfYearDiff == 8) {
                    str = "下周六";
                } else {
                    str = "周六";
                }
            }
            //周五
        } else if (i == 7) {
            //周六
            if (select_week == 1) { //周日
                // Today Saturday: this week's labels span -5 (Monday) to +1 (Sunday), so tomorrow
                // is 本周日 and two days ahead is already 下周一.
                if (dayOfYearDiff == -6) {
                    str = "上周日";
                } else if (dayOfYearDiff == 1) {
                    str = "本周日";
                } else if (dayOfYearDiff == 8) {
                    str = "下周日";
                } else {
                    str = "周日";
                }
            } else if (select_week == 2) { //周一
                if (dayOfYearDiff == -12) {
                    str = "上周一";
                } else if (dayOfYearDiff == -5) {
                    str = "本周一";
                } else if (dayOfYearDiff == 2) {
                    str = "下周一";
                } else {
                    str = "周一";
                }

            } else if (select_week == 3) { //周二
                if (dayOfYearDiff == -11) {
                    str = "上周二";
                } else if (dayOfYearDiff == -4) {
                    str = "本周二";
                } else if (dayOfYearDiff == 3) {
                    str = "下周二";
                } else {
                    str = "周二";
                }
            } else if (select_week == 4) { //周三
                if (dayOfYearDiff == -10) {
                    str = "上周三";
                } else if (dayOfYearDiff == -3) {
                    str = "本周三";
                } else if (dayOfYearDiff == 4) {
                    str = "下周三";
                } else {
                    str = "周三";
                }
            } else if (select_week == 5) { //周四
                if (dayOfYearDiff == -9) {
                    str = "上周四";
                } else if (dayOfYearDiff == -2) {
                    str = "本周四";
                } else if (dayOfYearDiff == 5) {
                    str = "下周四";
                } else {
                    str = "周四";
                }
            } else if (select_week == 6) { //周五
                if (dayOfYearDiff == -8) {
                    str = "上周五";
                } else if (dayOfYearDiff == -1) {
                    str = "本周五";
                } else if (dayOfYearDiff == 6) {
                    str = "下周五";
                } else {
                    str = "周五";
                }
            } else if (select_week == 7) { //周六
                if (dayOfYearDiff == -7) {
                    str = "上周六";
                } else if (dayOfYearDiff == 0) {
                    str = "本周六";
                } else if (dayOfYearDiff == 7) {
                    str = "下周六";
                } else {
                    str = "周六";
                }
            }
        }
        // "" only when i or select_week had no matching branch; every matched pair yields some
        // weekday label.
        return str;
    }


    /**
     * 将图片保存到本地时进行压缩, 即图片从Bitmap—文件
     *
     * @param context
     * @param bmp
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "green_china");
        // mkdir creates just this one level under the storage root; if it fails, the
        // FileOutputStream below throws and the method returns.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name comes from the current time in milliseconds, so two saves within the same
        // millisecond would write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 最后通知图库更新
        Uri uri = Uri.fromFile(file);
        // Sent only after the file was written, because both catches return early.
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so it appears in
        // the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }




    //获取自定义tab
    public static View getTabView(Context context, List<String> tab_Titles, int pos) {
        // Inflated without a parent, so the root's layout params come from TabLayout when the view
        // is set as a tab's custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.tablayout_coustom, null);
        TextView mTextView = (TextView) view.findViewById(R.id.title);
        mTextView.setText(tab_Titles.get(pos));
        // Every tab starts unselected with its indicator hidden; updateTabTextView later toggles
        // the same title and indicator ids.
        view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);

        return view;
    }





    //更新tab的选中状态
    public static void updateTabTextView(TabLayout.Tab tab, boolean selectTab) {
        // Works only on tabs whose custom view came from getTabView or a layout with the same
        // title and indicator ids; tabs without a custom view are skipped.
        if (tab.getCustomView() != null) {
            if (selectTab) {
                // The title text is copied again from tab.getText(), so the custom view shows the
                // Tab's own text, which may differ from the title given to getTabView.
                TextView tabTextView = tab.getCustomView().findViewById(R.id.title);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTextView.setText(tab.getText());
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            } else {
                TextView tabTextView = tab.getCustomView().findViewById(R.id.title);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTextView.setText(tab.getText());
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     *  删除单个文件
     *  @param   fileName：要删除的文件的文件名
     *  @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String fileName) {
        // Directories and missing paths return false without trying to delete; otherwise the
        // result of File.delete is returned.
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }



    /**
     * 把字节转成兆
     *
     * @param size
     * @return
     */
    public static String byteToMB(long size) {
        // The GB and last branches format with Locale.CHINA, the MB and KB branches with the
        // default locale, whose decimal separator may differ.
        if (size >= GB) {
            //如果当前Byte的值大于等于1024*1024*1024(1G)
            return String.format(Locale.CHINA, "%.1f G", (float) size / GB);
        } else if (size >= MB) {
            //如果当前Byte的值大于等于1024*1024(1M)
            float f = (float) size / MB;
            //大于100的保留整数，否则保留一位小数
            return String.format(f > 100 ? "%.0f M" : "%.1f M", f);
        } else if (size > KB) {
            //如果当前Byte的值大于1024(1kb)
            float f = (float) size / KB;
            // The KB branch needs strictly more than 1024 bytes, so exactly 1024 prints as "1024
            // B", while 1536 gives 1.5 and "1.5 K". Values over 100 drop the decimal, e.g. 150 MB
            // gives "150 M".
            return String.format(f > 100 ? "%.0f K" : "%.1f K", f);
        } else {
            //byte
            return String.format(Locale.CHINA, "%d B", size);
        }
    }
}
