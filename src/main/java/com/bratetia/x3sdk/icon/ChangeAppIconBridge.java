package com.bratetia.x3sdk.icon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.bratetia.x3sdk.common.PFCommonBridge;
import com.bratetia.x3sdk.common.SDKBuzyType;
import com.bratetia.x3sdk.common.X3Log;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Switches the launcher icon by enabling one activity-alias and disabling others. All state is
 * static and shared by every call. A bare name gets aliasPrefix, so "red" becomes
 * "com.bratetia.x3.red", while a name containing a dot is used as given.
 */
public class ChangeAppIconBridge {
    //默认图标对应的ActivityAlias名称
    private static String defaultActivityAliasName;
    private static ArrayList<String> aliasNames = new ArrayList<>();
    private static boolean disableAll = false;
    private static HashMap<String, Boolean> iconExistDict = new HashMap<>();

    private static String aliasPrefix = "com.bratetia.x3.";    //ActivityAlias前缀

    /** 初始化logo信息
     *
     * @param defaultAliasName 默认图标名称
     */
    public static void initialize(String defaultAliasName)
    {
        X3Log.i("ChangeAppIconBridge", "initialize,defaultAliasName=" + defaultAliasName);
        // The default name is stored as given and gets no prefix. Clearing the cache forces
        // hasIcon to query the package manager again.
        defaultActivityAliasName = defaultAliasName;
        aliasNames.clear();
        iconExistDict.clear();
        if (aliasNames.indexOf("default") < 0)
        {
            aliasNames.add(defaultAliasName);
        }
    }

    /** 添加logo
     *
     * @param iconName Logo名称，以字符串形式传入
     */
    public static void addIcon(String iconName)
    {
        if (aliasNames.indexOf(aliasPrefix + iconName) < 0)
        {
            // Registered names are stored with the prefix, because changeAppIcon uses them as
            // component class names.
            aliasNames.add(aliasPrefix + iconName);
        }

        // Once any icon is registered, changeAppIcon disables every registered alias rather than
        // only the running one.
        disableAll = true;
        X3Log.i("ChangeAppIconBridge", "addIcon=" + iconName);
    }

    /** 根据图标名称改变app图标
     *
     * @param originActivityAliasName 要改变的图标
     */
    public static void changeAppIcon(String originActivityAliasName)
    {
        Activity curActivity = UnityPlayer.currentActivity;

        X3Log.i("ChangeAppIconBridge", "OriginActivityAliasName=" + originActivityAliasName);

        String activityAliasName = originActivityAliasName;

        // Null, blank or "default" maps to the default alias. Before initialize that alias is
        // null, and the null check below skips the change.
        if (activityAliasName == null || activityAliasName.trim().equals("") || activityAliasName.equals("default"))
        {
            activityAliasName = defaultActivityAliasName;
        }

        if (activityAliasName != null && !activityAliasName.contains("."))
        {
            activityAliasName = aliasPrefix + activityAliasName;
        }
        X3Log.i("ChangeAppIconBridge", "CorrectActivityAliasName=" + activityAliasName);
        if (null != curActivity && null != activityAliasName)
        {
            ComponentName curActCP = curActivity.getComponentName();

            //当前Activity和新的名称相等，不处理
            if (activityAliasName.equals(curActCP.getClassName()))
            {
                // Reports success (last argument 1) without touching any component state.
                PFCommonBridge.onAndroidCallback(SDKBuzyType.ChangeAppIcon.getValue(), 0, 1);
                X3Log.i("ChangeAppIconBridge", "change same icon,return");
                return;
            }

            PackageManager pm = curActivity.getPackageManager();
            // 将目标Activity设为可用
            ComponentName destActCP = new ComponentName(curActivity, activityAliasName);
            try{
                pm.setComponentEnabledSetting(destActCP,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                if (disableAll)
                {
                    for (int i = 0; i < aliasNames.size(); i++)
                    {
                        if(!aliasNames.get(i).equals(activityAliasName))
                            pm.setComponentEnabledSetting(new ComponentName(curActivity, aliasNames.get(i)),
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP);
                    }
                }
                else
                {
                    // Without registered icons, only the alias currently running is disabled.
                    pm.setComponentEnabledSetting(curActCP,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                }

                PFCommonBridge.onAndroidCallback(SDKBuzyType.ChangeAppIcon.getValue(), 0, 1, null, true);
            }catch (IllegalArgumentException e){
                // The package manager throws for a class name with no matching component.
                // Components changed above keep their state, and the callback reports failure (0).
                X3Log.e("ChangeAppIconBridge", "change icon to " + activityAliasName + " does not exists");
                PFCommonBridge.onAndroidCallback(SDKBuzyType.ChangeAppIcon.getValue(), 0, 0);
            }

        }

    }

    /** 获取当前图标
     *
     * @return 当前图标名称
     */
    public static String getCurAppIcon()
    {
        Activity curActivity = UnityPlayer.currentActivity;

        if (curActivity == null)
        {
            // An empty string means no current activity.
            return "";
        }

        ComponentName curComName = curActivity.getComponentName();

        String className = curComName.getClassName();

        if (className.equals(defaultActivityAliasName))
        {
            // The default alias is returned in full, while prefixed aliases lose the prefix, so
            // "com.bratetia.x3.red" gives "red".
            return className;
        }
        else
        {
            if (className.startsWith(aliasPrefix))
            {
                return className.substring(aliasPrefix.length());
            }

            return className;
        }
    }

    /**
     * 判断有没有某个名称的图标
     * @param iconName  图标名称
     * @return 是否存在该图标
     */
    public static  boolean hasIcon(String iconName)
    {
        // Requires a current activity; a null one throws NullPointerException at
        // getPackageManager.
        Activity activity = UnityPlayer.currentActivity;
        String activityName = iconName;
        if (iconName != null && !iconName.contains("."))
        {
            activityName = aliasPrefix + iconName;
        }

        PackageManager pm = activity.getPackageManager();
        ComponentName cpm = activity.getComponentName();
        boolean res = false;
        if(iconName == null || iconName.trim().equals("")){

        }else
        {
            // "default" and the running alias count as present without a package-manager lookup.
            if (iconName.equals("default") || activityName.equals(cpm.getClassName()))
            {
                res = true;
            }else
            {
                // The cache is keyed by the name as passed, so "red" and "com.bratetia.x3.red" are
                // cached separately. False results are cached too, until initialize runs.
                if(iconExistDict.containsKey(iconName)){
                    res = iconExistDict.get(iconName);

                }else {
                    ComponentName destActCP = new ComponentName(activity, activityName);
                    int activeState = pm.getComponentEnabledSetting(destActCP);
                    //根据返回值判断
                    switch (activeState) {
                        // An explicit enabled or disabled state can only exist for a declared
                        // component.
                        case PackageManager.COMPONENT_ENABLED_STATE_ENABLED://组件已启用
                        case PackageManager.COMPONENT_ENABLED_STATE_DISABLED://组件已禁用
                            res = true;
                            break;
                        case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT://根据manifest文件中的属性设置，可禁用或可启用
                            try{
                                // Probe: the call throws for an unknown component, so success
                                // proves the alias exists. As a side effect it leaves that alias
                                // disabled.
                                pm.setComponentEnabledSetting(destActCP,
                                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                        PackageManager.DONT_KILL_APP);
                                res = true;
                            }catch (IllegalArgumentException e){

                                PFCommonBridge.onAndroidCallback(SDKBuzyType.ChangeAppIcon.getValue(), 0, 0);
                            }
                            break;
                    }
                    iconExistDict.put(iconName, res);
                }
            }
        }
        X3Log.e("ChangeAppIconBridge", "hasAppIcon " + iconName + " does not exists");
        return res;
    }

}
