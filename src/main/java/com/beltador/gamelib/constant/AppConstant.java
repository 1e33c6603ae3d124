/*
 * Groups constants for third-party apps as annotation types: Android package names, integer
 * app-type ids, and integer follow-target ids. Each is an androidx @StringDef or @IntDef, so lint
 * flags a parameter carrying that annotation when it is given a value outside the listed set.
 */
package com.beltador.gamelib.constant;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

public class AppConstant {

    /**
     * The values listed here must match the fields below; a field left out of this list is
     * rejected by lint wherever the annotation is applied.
     */
    @StringDef({
            AppPackageName.DISCORD,
            AppPackageName.BILIBILI,
            AppPackageName.XIAOHONGSHU,
            AppPackageName.DOUYIN,
            AppPackageName.WEIBO,
            AppPackageName.WEIXIN,
            AppPackageName.QQ,
            AppPackageName.QZONE,
            AppPackageName.FACEBOOK,
            AppPackageName.INSTAGRAM,
            AppPackageName.LINE,
            AppPackageName.TWITTER
    })
    public @interface AppPackageName {
        /**
         * 国内通用
         */
        String WEIXIN = "com.tencent.mm";
        String QQ = "com.tencent.mobileqq";
        String WEIBO = "com.sina.weibo";
        String QZONE = "com.tencent.mobileqq";
        String DOUYIN = "com.ss.android.ugc.aweme";
        String BILIBILI = "tv.danmaku.bili";
        String XIAOHONGSHU = "com.xingin.xhs";
        /**
         * 海外通用
         */
        String FACEBOOK = "com.facebook.katana";
        String INSTAGRAM = "com.instagram.android";
        String LINE = "jp.naver.line.android";
        String TWITTER = "com.twitter.android";
        String DISCORD = "com.discord";
    }

    /**
     * Ids follow neither alphabetical nor listing order (WEIXIN is 0, WEIBO is 1), so code must
     * refer to them by name, not by position.
     */
    @IntDef({AppType.WEIBO, AppType.WEIXIN, AppType.QQ, AppType.QZONE, AppType.FACEBOOK, AppType.INSTAGRAM, AppType.LINE, AppType.TWITTER, AppType.TIKTOK, AppType.DOUYIN, AppType.XIAOHONGSHU, AppType.BILIBILI, AppType.TAPTAP, AppType.DISCORD})
    public @interface AppType {

        int WEIBO = 1;

        int WEIXIN = 0;

        int QQ = 2;

        int QZONE = 3;

        int FACEBOOK = 4;

        int INSTAGRAM = 5;

        int LINE = 6;

        int TWITTER = 7;

        int XIAOHONGSHU = 8;

        int DOUYIN = 9;

        int BILIBILI = 10;

        int TIKTOK = 11;

        int TAPTAP = 12;

        int DISCORD = 13;
    }

    /**
     * FollowType uses its own numbering, separate from AppType. BILIBILI is 2 here but 10 in
     * AppType, and only WEIBO happens to match at 1, so the two sets must not be mixed.
     */
    @IntDef(value = {
            FollowType.XIAO_HONG_SHU,
            FollowType.DOU_YIN,
            FollowType.BILIBILI,
            FollowType.WEIBO,
    })
    public @interface FollowType {

        /**
         * 微博关注
         */
        int WEIBO = 1;
        /**
         * B 站关注
         */
        int BILIBILI = 2;

        /**
         * 抖音关注
         */
        int DOU_YIN = 3;

        /**
         * 小红书关注
         */
        int XIAO_HONG_SHU = 4;

    }
}
