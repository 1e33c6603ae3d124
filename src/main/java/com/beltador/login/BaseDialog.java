/*
 * Base for the login SDK's dialogs. It applies the shared UiConfig images once attached to a
 * window, reports page views and clicks under the page name from the subclass's PageInfo
 * annotation, and feeds the agreement processor's checkbox changes into statistics. Subclasses
 * override initView and setButtonBg as hooks: onCreate calls initView, then onAttachedToWindow
 * calls setConfig and setButtonBg. A cancel sends a -2 "cancel" result to Unity on the youth login
 * route. A loading dialog built in the constructor and a show timestamp back showLoading,
 * dismissLoading and getStayTime.
 */
package com.beltador.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.login.agreement.DefaultAgreementProcessor;
import com.beltador.login.agreement.IAgreementProcessor;
import com.beltador.login.agreement.OnCheckedChangeListener;
import com.beltador.login.config.UiConfig;
import com.beltador.login.tlog.LoginStatistics;
import com.beltador.login.tlog.PageInfo;
import com.dalmeto.sdk.util.Toasts;
import com.dalmeto.sdk.util.dialog.XDialogKt;

public class BaseDialog extends Dialog {
    /**
     * Both fields hold the same UiConfig singleton, because the initializer of config also assigns
     * mConfigEntity.
     */
    protected UiConfig mConfigEntity, config = mConfigEntity = GlobalLoginSDK.getUiConfig();
    protected Context mContext;
    protected double mScale = 0.8266666666666667;
    protected long mCreateTime;
    private GlobalLoadingDialog mLoadingDialog;
    protected IAgreementProcessor mAgreementProcessor;

    public BaseDialog(Context context) {
        super(context, R.style.GlobalCustomDialog);
        XDialogKt.defaultSetting(this);
        mContext = getContext();
        // The back key cancels the dialog but outside taps do not; each cancel reports to Unity
        // and logs a close click for this page.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-2, "cancel"));
                LoginStatistics.reportClick(getPageName(), "close");
            }
        });

        mLoadingDialog = new GlobalLoadingDialog(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView runs first, so a subclass has built its content before createAgreementProcessor
        // is handed this dialog.
        mAgreementProcessor = createAgreementProcessor();
        mAgreementProcessor.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                // agree_type is sent as "1" when checked and "0" otherwise, wrapped as JSON, while
                // the subscription listener below sends the raw flag.
                LoginStatistics.reportClick(getPageName(), "check_agree", "extra", LoginStatistics.jsonString("agree_type", isChecked ? "1" : "0"));
            }
        });
        mAgreementProcessor.setSubscriptionChangedListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(boolean isChecked) {
                LoginStatistics.reportClick(getPageName(), "subscribeButton", "extra", isChecked ? "1" : "0");
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The shared config is read here rather than in onCreate, so it is applied each time the
        // dialog is attached; setButtonBg runs after the config images are set.
        setConfig();
        setButtonBg();
        LoginStatistics.reportPage(getPageName());
    }

    public String getPageName() {
        // The annotation is looked up on the runtime subclass; without one, statistics receive an
        // empty page name.
        PageInfo pageInfo = getClass().getAnnotation(PageInfo.class);
        if (pageInfo == null) {
            return "";
        }
        return pageInfo.name();
    }

    protected IAgreementProcessor createAgreementProcessor() {
        return new DefaultAgreementProcessor(this);
    }

    public void initView() {

    }

    public void setButtonBg() {

    }

    protected void toast(String name) {
        Toasts.toast(mContext, ResourceHelper.getString(mContext, name));
    }

    protected void toast(int resId) {
        Toasts.toast(mContext, resId);
    }

    protected void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void show() {
        // The timestamp is reset on every show, so getStayTime measures from the latest show.
        mCreateTime = System.currentTimeMillis();
        super.show();
    }

    public void setScale(double scale) {
        mScale = scale;
    }

    protected long getStayTime() {
        // Whole seconds, truncated: 2999 ms elapsed gives 2.
        return (System.currentTimeMillis() - mCreateTime) / 1000;
    }

    protected void setConfig() {
        // Each view is looked up by resource name and skipped if the layout lacks it, so
        // subclasses need only include the views they use.
        View layout = findViewById(ResourceHelper.getId(mContext, "base_cons"));
        if (layout != null) {
            layout.setBackground(config.getBackground());
        }
        ImageView lLogoIV = findViewById(ResourceHelper.getId(mContext, "logo_large_iv"));
        if (lLogoIV != null) {
            lLogoIV.setImageDrawable(config.getLargeLogoIcon());
        }
        ImageView returnIV = findViewById(ResourceHelper.getId(mContext, "return_iv"));
        if (returnIV != null) {
            returnIV.setImageDrawable(config.getBackIcon());
        }
        ImageView closeIV = findViewById(ResourceHelper.getId(mContext, "close_iv"));
        if (closeIV != null) {
            closeIV.setImageDrawable(config.getExitIcon());
        }
    }
}
