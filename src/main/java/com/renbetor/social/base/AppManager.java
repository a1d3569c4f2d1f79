/*
 * Application subclass that starts the app's push, chat, install-tracking and RongIM messaging
 * SDKs when the process starts, and exposes itself through a static instance for other code to
 * reach. onCreate sets that instance, then runs the SDK inits, the RongIM setup and the hidden-API
 * warning suppression in order. The chat user is read from UserManager or from an object a caller
 * sets, and three plain boolean flags hold state in memory that other code sets and reads. Process
 * checks keep OpenInstall and RongIM.init to the process whose name matches the package name.
 */
package com.renbetor.social.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.fm.openinstall.OpenInstall;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.rongIm.MyConversationClickListener;
import com.renbetor.social.rongIm.MyExtensionModule;
import com.renbetor.social.rongIm.MyProvider;
import com.renbetor.social.rongIm.MyPunishmentMessage;
import com.renbetor.social.rongIm.MyPunismentItemProvider;
import com.renbetor.social.rongIm.MyReceiveMessageListener;
import com.renbetor.social.rongIm.MyRedPackgeItemProvider;
import com.renbetor.social.rongIm.MyRedPackgeMessage;
import com.renbetor.social.rongIm.MyRongIMConnectStatusListener;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class AppManager extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getInstance returns null to code that runs earlier in startup.
     */
    private static AppManager instance;
    /**
     * Flags are held in memory only and start false in every new process.
     */
    private boolean flagOne = false;
    private boolean flagTwo = false;
    private boolean flagThree = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes packed in them can load
        // when the SDKs start.
        MultiDex.install(base);
    }

    public String installData = "";
    private ChatUserInfo chatUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that SDK callbacks fired during the inits below can already reach
        // getInstance.
        instance = this;
        //JPush初始化
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        //聊天
        JMessageClient.init(this,false);
        // JPush and JMessage start in every process the app runs, but install tracking starts only
        // in the main one.
        if (isMainProcess()) {
            //下载统计
            OpenInstall.init(this);
        }
        //融云初始化
        initRongIM();

        disableHiddenApiWarning();


    }


    // Suppresses the hidden API warning dialog via reflection
    private void disableHiddenApiWarning() {
        try {
            // Each reflective step has its own try block, so a missing class or field in this one
            // does not stop the ActivityThread step below.
            Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // 反射ActivityThread
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object currentActivityThread = method.invoke(null);
            Field mHiddenApiWarningShown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marking the warning as already shown stops the framework from showing it; on failure
            // the exception is printed and startup goes on.
            mHiddenApiWarningShown.setBoolean(currentActivityThread, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRongIM() {
        // RongIM.init runs only in the main process, but the listeners and message types below are
        // registered in every process.
        if (getApplicationInfo().packageName.equals(getCurrentProcessName(getApplicationContext()))) {
            RongIM.init(this);
        }
        RongIM.setConnectionStatusListener(new MyRongIMConnectStatusListener(getApplicationContext()));
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        // Both custom message types are registered before their item providers, which draw these
        // messages in the chat list.
        RongIM.registerMessageType(MyRedPackgeMessage.class);
        RongIM.registerMessageType(MyPunishmentMessage.class);
        RongIM.getInstance().registerMessageTemplate(new MyPunismentItemProvider());
        RongIM.getInstance().registerMessageTemplate(new MyRedPackgeItemProvider());
        RongIM.getInstance().setConversationClickListener(new MyConversationClickListener());
        RongIM.registerMessageTemplate(new MyProvider());
        RongIM.UserInfoProvider userInfoProvider = new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String s) {
                // Read on each call, so a login or account switch after startup is answered too.
                final String headUrl = UserManager.getChatUserInfo(getBaseContext()).headUrl;
                final int tId = UserManager.getChatUserInfo(getBaseContext()).t_id;
                final int tSex = UserManager.getChatUserInfo(getBaseContext()).t_sex;
                final String nickName = UserManager.getChatUserInfo(getBaseContext()).nickName;

                // Only the logged-in user's id is answered; any other id gets null, so those users
                // get no info from this provider.
                if (s.equals(String.valueOf(tId))) {
                    String showUrl;
                    if (!TextUtils.isEmpty(headUrl)) {
                        showUrl = headUrl;
                    } else {
                        // With no head URL set, the default avatar follows t_sex: 0 picks the
                        // women image and any other value, such as 1, picks the man image.
                        if (tSex == 0) {
                            showUrl = "https://assets.example/headImg/women.png";
                        } else {
                            showUrl = "https://assets.example/headImg/man.png";
                        }
                    }
                    UserInfo userInfo = new UserInfo(s, nickName, Uri.parse(showUrl));
                    // Pushes the built info into the SDK cache as well as returning it.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    return userInfo;
                } else {
                    return null;
                }

            }
        };
        RongIM.setUserInfoProvider(userInfoProvider, true);
    }

    // Replaces the default extension module: type 1 uses the custom module, otherwise a fresh default one
    public void switchExtensionModule(int type) {
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (modules != null) {
            for (IExtensionModule module : modules) {
                // Only the first DefaultExtensionModule in the list is replaced; if none is found,
                // nothing changes.
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                // Type 1 selects the custom module, and any other value, such as 0 or 2, puts back
                // a fresh default one.
                if (type == 1) {
                    RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
                } else {
                    RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
                }

            }

        }
    }

    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Null when no running process has this pid; initRongIM then finds no match and skips
        // RongIM.init.
        return null;
    }

    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                // The main process is the one whose name equals the package name; a process such
                // as one named "<package>:push" gives false.
                return getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }

    public ChatUserInfo getChatUserInfo() {
        // A set object takes precedence; otherwise the stored info is fetched from UserManager on
        // each call and not kept in the field.
        if (chatUserInfo != null) {
            return chatUserInfo;
        } else {
            ChatUserInfo userInfo = UserManager.getChatUserInfo(getApplicationContext());
            return userInfo;
        }

    }

    public void setChatUserInfo(ChatUserInfo onlyChatUserInfo) {
        this.chatUserInfo = onlyChatUserInfo;
    }

    public void markUserReal() {
        // Sets isReal on the held object if one was set, or else on the object UserManager returns
        // for this call.
        getChatUserInfo().isReal = 1;

    }

    public static AppManager getInstance() {
        return instance;
    }

    public void setFlagOne(boolean flag) {
        flagOne = flag;
    }

    public boolean isFlagOne() {
        return flagOne;
    }

    public void setFlagTwo(boolean flagTwo) {
        this.flagTwo = flagTwo;
    }

    public boolean isFlagTwo() {
        return flagTwo;
    }

    public boolean isFlagThree() {
        return flagThree;
    }

    public void setFlagThree(boolean flagThree) {
        this.flagThree = flagThree;
    }
}
