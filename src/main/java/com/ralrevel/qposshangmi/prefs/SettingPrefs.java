/*
 * Persists the point-of-sale app's settings and working IDs as key-value pairs in the static Prefs
 * store, reached through one lazily created instance. Each setting is a setter and getter pair
 * that share one string key. The getter supplies its own default when the key was never written,
 * and only getBossAreaid, getBluetoothDevice and getUpdateDate can then return null. The last
 * Bluetooth device is kept as a small JSON map of its address and rebuilt through the default
 * adapter. The update date is kept as epoch milliseconds.
 */
package com.ralrevel.qposshangmi.prefs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class SettingPrefs {

    /**
     * Created on the first getInstance call and reused afterwards; it holds no values itself,
     * since every setting lives in Prefs.
     */
    private static SettingPrefs settingPrefs;

    public static SettingPrefs getInstance(){
        if (settingPrefs == null)
            settingPrefs = new SettingPrefs();
        return  settingPrefs;
    }
    //上次连接蓝牙设备
    public void setBluetoothDevice(BluetoothDevice device){
        // Only the address is kept, as JSON such as {"mAddress":"00:11:22:33:44:55"}; a null
        // device writes an empty string, which getBluetoothDevice turns back into null.
        Prefs.putString("BluetoothDevice",device == null ? "" : new Gson().toJson(Collections.singletonMap("mAddress",device.getAddress())));
    }
    public BluetoothDevice getBluetoothDevice(){
        // The saved JSON keeps the device's mAddress field, as earlier versions stored it. With
        // nothing stored, the default is an empty string, which Gson reads as null, so callers get
        // null until a device has been saved.
        Map<String,Object> saved = new Gson().fromJson(Prefs.getString("BluetoothDevice",""),new TypeToken<Map<String,Object>>(){}.getType());
        String address = saved == null ? null : (String) saved.get("mAddress");
        // The default adapter is null on hardware without Bluetooth; checkBluetoothAddress then
        // rejects a missing or malformed address, so getRemoteDevice, which throws on an invalid
        // address, only receives a well-formed one.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address))
            return null;
        // getRemoteDevice returns a device object for any valid address without checking that the
        // device is in range or paired.
        return adapter.getRemoteDevice(address);
    }
    //厨打开关
    public void setKitchSwitch(boolean Kitchswitch){
        Prefs.putBoolean("kitchswitch",Kitchswitch);
    }
    public boolean getKitchSwitch(){
        return  Prefs.getBoolean("kitchswitch",true);
    }

    //老板areaid
    public void setBoosAreaid(String Areaid){
        // Both methods use the key "boosAreaid"; stored data is found by this string, not by the
        // method name, so the string must stay unchanged.
        Prefs.putString("boosAreaid",Areaid);
    }
    public String getBossAreaid(){
        // Returns null until set, unlike getAreaid, which falls back to -1.
        return  Prefs.getString("boosAreaid",null);
    }

    //后台用户账号
    public void setUserId(Long userid) {
        // A null userid throws NullPointerException when unboxed to long; the catch then stores
        // -1, the same value getUserId reports when nothing is stored.
        try {
            Prefs.putLong("userid", userid);
        } catch (Exception e) {
            Prefs.putLong("userid", -1);
        }
    }

    public Long getUserId() {
        // The long default is boxed, so the result is never null; -1 means no user has been saved.
        return Prefs.getLong("userid", -1);
    }

    //语言
    public void setLanguage(int language) {
        Prefs.putInt("language", language);
    }

    public int getLanguage() {
        return Prefs.getInt("language", 0);
    }

    //消费打印数
    public void setPrintnum(int printnum) {
        Prefs.putInt("printnum", printnum);
    }

    public int getPrintnum() {
        return Prefs.getInt("printnum", 1);
    }

    //areaName
    public void setAreaName(String areaName) {
        Prefs.putString("areaname", areaName);
    }

    public String getAreaName() {
        return Prefs.getString("areaname", "沙县小吃");
    }

    //areaid
    public void setAreaid(Long areaid) {
        // areaid is unboxed to long with no catch, so a null argument throws here instead of being
        // stored as -1 the way setUserId does.
        Prefs.putLong("areaid", areaid);
    }

    public Long getAreaid() {
        return Prefs.getLong("areaid", -1);
    }

    /*
     * 第一次
     */
    public void setFirst(boolean first) {
        Prefs.putBoolean("first", first);
    }

    public Boolean getFirst() {
        // Boxed result that stays true until setFirst(false) has been stored, so a first-run check
        // passes on a fresh install.
        return Prefs.getBoolean("first", true);
    }

    ///联合订单 starts
    public void setOrderPtyId(Long orderptyid) {
        // The four order IDs in this group fall back to 0 when unset, while the user and area IDs
        // fall back to -1; a test for "none" must use the matching value.
        Prefs.putLong("orderptyid", orderptyid);
    }

    public Long getOrderPtyId() {
        return Prefs.getLong("orderptyid", 0);
    }

    public void setOrderPackId(Long orderpackid) {
        Prefs.putLong("orderpackid", orderpackid);
    }

    public Long getOrderPackId() {
        return Prefs.getLong("orderpackid", 0);
    }

    public void setOrderDishesId(Long orderdishesid) {
        Prefs.putLong("orderdishesid", orderdishesid);
    }

    public Long getOrderDishesId() {
        return Prefs.getLong("orderdishesid", 0);
    }

    public void setOrderId(Long orderid) {
        Prefs.putLong("orderid", orderid);
    }

    public Long getOrderId() {
        return Prefs.getLong("orderid", 0);
    }

    ///联合订单 ends
    public void  setSysQueueTaskId(Long sysqueuetaskid){
        Prefs.putLong("SysQueueTaskId",sysqueuetaskid);
    }
    public Long  getSysQueueTaskId(){
        return Prefs.getLong("SysQueueTaskId",0);
    }

    public void  setKitchenIp(String kitchenip){
        Prefs.putString("KITCHEN_IP",kitchenip);
    }
    public String  getKitchenIp(){
        return Prefs.getString("KITCHEN_IP","");
    }

    public void setTableShow(boolean table_show){ Prefs.putBoolean("TABLE_SHOW",table_show);}
    public boolean getTableShow(){ return  Prefs.getBoolean("TABLE_SHOW",true);}
//从机打印
    public void setPrintHost(boolean  PrintHost){ Prefs.putBoolean("PRINT_HOST",PrintHost);}
    public boolean  getPrintHost(){ return  Prefs.getBoolean("PRINT_HOST",true);}
    //蓝牙开关
    public void  setBlueSwitch(boolean BlueSwitch){ Prefs.putBoolean("BLUES_WITCH",BlueSwitch);}
    public boolean  getBlueSwitch(){ return  Prefs.getBoolean("BLUES_WITCH",false);}
    //蓝牙码
    public void  setBlueBame(int BlueSwitch){ Prefs.putInt("BLUES_NAME",BlueSwitch);}
    public int  getBlueBame(){ return  Prefs.getInt("BLUES_NAME",0);}

    public void setDishesIconWidth(int dishesIconWidth){ Prefs.putInt("DISHES_ICON_WIDTH",dishesIconWidth);}
    public int getDishesIconWidth(){ return  Prefs.getInt("DISHES_ICON_WIDTH",150);}


    public void setDishesIconHeigh(int dishesIconHeigh){ Prefs.putInt("DISHES_ICON_HEIGH",dishesIconHeigh);}
    public int getDishesIconHeigh(){ return  Prefs.getInt("DISHES_ICON_HEIGH",150);}

    public void setDishesFontSize(int dishesFontSize){ Prefs.putInt("DISHES_FONT_SIZE",dishesFontSize);}
    public int getDishesFontSize(){ return  Prefs.getInt("DISHES_FONT_SIZE",20);}

    public void setDishesColorMode(boolean dishesColorMode){ Prefs.putBoolean("DISHES_COLOR_MODE",dishesColorMode);}
    public boolean getDishesColorMode(){ return  Prefs.getBoolean("DISHES_COLOR_MODE",false);}

    public void setTableIconWidth(int tableIconWidth){ Prefs.putInt("TABLE_ICON_WIDTH",tableIconWidth);}
    public int getTableIconWidth(){ return  Prefs.getInt("TABLE_ICON_WIDTH",150);}


    public void setTableIconHeigh(int tableIconHeigh){ Prefs.putInt("TABLE_ICON_HEIGH",tableIconHeigh);}
    public int getTableIconHeigh(){ return  Prefs.getInt("TABLE_ICON_HEIGH",150);}

    public void setTableFontSize(int tableFontSize){ Prefs.putInt("TABLE_FONT_SIZE",tableFontSize);}
    public int getTableFontSize(){ return  Prefs.getInt("TABLE_FONT_SIZE",20);}

    public void setTableColorMode(boolean tableColorMode){ Prefs.putBoolean("TABLE_COLOR_MODE",tableColorMode);}
    public boolean getTableColorMode(){ return  Prefs.getBoolean("TABLE_COLOR_MODE",false);}

    public void setUpdatedDate(Date updatedDate) {
        // Stored as milliseconds since the epoch; a null date throws here.
        Prefs.putLong("updateDate", updatedDate.getTime());
    }

    public Date getUpdateDate() {

        Long value = Prefs.getLong("updateDate", -1);
        // -1 marks a date never saved, so the result is null until setUpdatedDate runs; any other
        // value becomes a Date, e.g. 0 gives the epoch instant.
        return value == -1 ? null : new Date(value);
    }

    public void setPersonId(Long personId) {
        Prefs.putLong("personId", personId);
    }

    public Long getPersonId() {
        return Prefs.getLong("personId", 0);
    }

    public void setStartCloseTime(String StartCloseTime){
        Prefs.putString("start_close_time",StartCloseTime);
    }
    public String getStartCloseTime(){
        return Prefs.getString("start_close_time","");
    }


    public void setReportOperationType(boolean isOperation) {
        Prefs.putBoolean("isOperation", isOperation);
    }

    public boolean  isReportOperationType() {
        return Prefs.getBoolean("isOperation", false);
    }
}
