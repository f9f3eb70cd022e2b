/*
 * Stores, reads, lists and deletes values in named Android SharedPreferences files through one
 * shared instance. Each method opens the file by name in private mode on every call and checks its
 * inputs. Any exception is caught and printed, and the method returns a default (false, an empty
 * string or null) instead of throwing. The two-argument write and read overloads both use the
 * fixed key "data", so they pair with each other.
 */
package sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Preferences是安卓提供的轻量级的存储方案，你可以用来存储字符串也可以用来存储一些集合类型的数值
 *
 *单例模式
 */
public class SharedPreferencesUtils {

    /**
     * These are instance constants, not static ones, so callers reach them through getInstance().
     */
    public final String NAME_SAVE_GUID = "saveGuidInfo";
    public final String NAME_FIRST_AGREE = "fistAgree";
    public final String NAME_PUSH_INFO = "pushInfo";
    public final String NAME_POPUP_EXPIRED = "popup_expired";
    public final String NAME_LAST_LOGIN_PANG_ACCOUNT = "last_login_pang_account";
    public final String NAME_MAPP_PERMISSION = "MAppPermission";

    private SharedPreferencesUtils(){

    }

    // 构造方法私有化(不能被外界直接访问),
    // 通过静态的公共方法把唯一实例曝露给外界

    // 静态内部类持有唯一实例,首次调用 getInstance 时初始化
    private static class Singleton{
        /**
         * The holder class is initialized only once, so concurrent first calls to getInstance()
         * all receive the same object.
         */
        private static final SharedPreferencesUtils instance = new SharedPreferencesUtils();
    }


    public static SharedPreferencesUtils getInstance() {
        return Singleton.instance;
    }


    public boolean write(String fileName,String data,Context context){

       // The value is stored under the key "data", which is the key that read(fileName, context)
       // looks up.
       return  write(fileName,"data", data, context);
    }

    /**
     * 向Preference写入数据
     * @param fileName 文件名
     * @param name 属性名称
     * @param data 属性值
     * @param context 上下文
     * @return 是否写入成功
     */
    public boolean write(String fileName,String name,String data,Context context){

        boolean flag = false;
        try {
            // A null or empty file name or value, or a null context, returns false without
            // writing, so this method cannot store an empty string.
            if (fileName != null && !"".equals(fileName) && data != null && !"".equals(data) && context != null) {
                SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();

                    editor.putString(name, data);
                    // commit writes synchronously and returns true only if the change reached
                    // storage.
                    flag = editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    public String read(String fileName,Context context){
      return read(fileName,"data",  context);
    }

    /**
     * 从Preference读取数据
     * @param fileName 文件名
     * @param name 属性名称
     * @param context 上下文
     * @return 属性值,不存在时为空字符串
     */
    public String read(String fileName,String name,Context context){
        String retValue = "";
        try {
            if (fileName != null && !"".equals(fileName) && context != null) {
                SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

                // If the key holds a non-string value, getString throws ClassCastException. The
                // catch then leaves retValue as "".
                if (sp != null && sp.contains(name)) {
                    retValue = sp.getString(name, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    public Map<String, Object> readAll(String fileName,Context context) {
        SharedPreferences sp = null;
        // Returns null on invalid input or failure, so callers must check for null before using
        // the map.
        Map<String, Object> retValue = null;

        try {
            if (fileName != null && !"".equals(fileName) && context != null) {
                sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                if (sp != null) {
                    retValue = (Map<String, Object>) sp.getAll();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }

    public boolean  removeAll(String fileName,Context context){
        boolean flag = false;
        try {
            if (!"".equals(fileName) && context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(fileName,
                        Context.MODE_PRIVATE);

                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // clear drops every key in the file, and the change is persisted in a single
                    // commit.
                    editor.clear();
                    flag = editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    public boolean remove(String fileName,String[] delIndx,Context context){
        boolean flag = false;
        try {
            // A null delIndx throws NullPointerException, which is caught and gives false. An
            // empty array gives false and commits nothing.
            if (!"".equals(fileName) && delIndx.length > 0 && context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(fileName,
                        Context.MODE_PRIVATE);

                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    int i = 0;
                    for (i = 0; i < delIndx.length; i++) {
                        editor.remove(delIndx[i]);
                    }

                    // All keys are removed in one commit. For example, {"a","b"} either persists
                    // both removals or returns false.
                    flag = editor.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
