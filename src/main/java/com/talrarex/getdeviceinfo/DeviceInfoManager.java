/*
 * Exposes device details as static calls for code running with UnityPlayer.currentActivity, mostly
 * by forwarding to CpuInfoManager, IsSimulate or Build fields. The four GPU strings work
 * differently: they stay null until StartDeviceInfo has launched GetGpuInfo and its GL surface has
 * been created. Callers must therefore start it first and read the GPU getters afterwards.
 */
package com.talrarex.getdeviceinfo;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class DeviceInfoManager {
    /**
     * These fields are volatile because GetGpuInfo writes them on its GL rendering thread while
     * the getters may run on another thread; volatile makes each write visible to later reads.
     */
    public static volatile String gpu_vendor ;
    public static volatile String gpu_renderer ;
    public static volatile String gpu_version ;
    public static volatile String gpu_extensions ;

    public static void StartDeviceInfo()
    {

        Log.e("manager","StartDeviceInfo: method");
        // The activity is started from UnityPlayer.currentActivity, so this call needs that
        // activity to be set. It returns at once, before any GPU string is filled.
        Intent intent = new Intent(UnityPlayer.currentActivity, GetGpuInfo.class);
        UnityPlayer.currentActivity.startActivity(intent);
    }
    public static String GetGpuVendor()
    {
        return gpu_vendor;
    }
    public static String GetGpuRender()
    {
        return gpu_renderer;
    }
    public static String GetGpuVersion()
    {
        return gpu_version;
    }
    public static String GetGpuExtensions()
    {
        return gpu_extensions;
    }

    /**
     *获取本机cpu的最大频率
     * @return cpu的频率
     */
    public static int getMaxCpuFreq(){
        return CpuInfoManager.getMaxCpuFreq();
    }
    public static int getMinCpuFreq(){
        return CpuInfoManager.getMinCpuFreq();
    }

    public static String getCurCpuFreq(){
        return CpuInfoManager.getCurCpuFreq();
    }
    public static String getCpuName(){
        return CpuInfoManager.getCpuName();
    }
    public static int getNumCores(){
        return CpuInfoManager.getNumCores();
    }
    public static String[] getSystemVersion(){return CpuInfoManager.GetSystemVersion();}
    public static long[] getSDCardMemory(){
        return CpuInfoManager.getSDCardMemory();
    }
    public static long[] getRomMemory(){
        return CpuInfoManager.getRomMemory();
    }
    public static String getTotalMemory(){
        return CpuInfoManager.getTotalMemory();
    }
    public static String GetUser(){
        return Build.USER;
    }
    public static String GetBoard(){
        return Build.BOARD;
    }
    public static String GetBOOTLOADER(){
        return Build.BOOTLOADER;
    }
    public static String GetBRAND(){
        return Build.BRAND;
    }
    public static String GetCpuABI(){
        // Joins the primary and secondary ABI with "|", for example "armeabi-v7a|armeabi".
        return Build.CPU_ABI+"|"+Build.CPU_ABI2;
    }
    public static String GetDEVICE(){
        return Build.DEVICE;
    }
    public static String GetHardWare(){
        return Build.HARDWARE;
    }
    public static String GetMANUFACTURER(){
        return Build.MANUFACTURER;
    }
    public static String GetMODEL(){
        return Build.MODEL;
    }
    public static String GetPRODUCT(){
        return Build.PRODUCT;
    }
    public static String GetFINGERPRINT(){
        return Build.FINGERPRINT;
    }
    public static String GetSOCName(){
        return CpuInfoManager.GetSOCName();
    }

    /**
     * These five methods forward straight to IsSimulate with no extra logic.
     */
    public static boolean IsSimulate(){
        return IsSimulate.IsSimulater();
    }
    public static boolean GetMumufeature(){return IsSimulate.GetMumufeature();}
    public static boolean CanCall(){
        return IsSimulate.CanCall();
    }
    public static boolean ifFeatures(){return IsSimulate.ifFeatures();}
    public static boolean HasLightSensorManager(){return IsSimulate.HasLightSensorManager();}

}
