/*
 * Shows a privacy confirmation dialog whose text holds tappable links to the user contract and
 * privacy contract pages. The links are localized by region, and the dialog has agree and deny
 * buttons that forward to callbacks the owner sets. The suffix must be set before onCreate runs,
 * since it is appended only there. The callbacks are read when a button is tapped. Link taps open
 * an in-app web view and report a click statistic. The agreement processor it supplies is the base
 * one, which binds no views.
 */
package com.beltador.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.beltador.compat.util.UiUtil;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.ui.webview.WebviewActivity;
import com.beltador.login.agreement.AbsAgreementProcessor;
import com.beltador.login.agreement.IAgreementProcessor;
import com.beltador.login.config.UiConfig;
import com.beltador.login.tlog.LoginStatistics;
import com.beltador.login.tlog.PageInfo;
import com.dalmeto.sdk.util.dialog.XDialogKt;

import java.util.Arrays;

@PageInfo(name = "paper_privacy_dialog")
public class LoginPrivacyConfirmDialog extends BaseDialog {

    /**
     * May stay null; the agree click handler checks before calling.
     */
    private IOnPrivacyAgreeCallback agreeCallback;

    /**
     * May stay null; the deny click handler checks before calling and dismisses either way.
     */
    private IOnPrivacyDenyCallback denyCallback;

    /**
     * Text appended after the links; null means nothing is appended.
     */
    private String suffix;

    public LoginPrivacyConfirmDialog(Context context) {
        super(context);
        XDialogKt.defaultSetting(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_privacy_confirm_layout);

        View denyView = findViewById(R.id.tv_deny);
        // Deny always dismisses, whether or not a deny callback is set, and the callback runs
        // first.
        denyView.setOnClickListener(view->{
            if (denyCallback != null) {
                denyCallback.onDeny();
            }
            dismiss();
        });

        View agreeView = findViewById(R.id.tv_agree);
        // Agree only notifies the callback; the dialog is not dismissed here.
        agreeView.setOnClickListener(view-> {
            if (agreeCallback != null) {
                agreeCallback.onAgree();
            }
        });

        TextView tvProtocol = findViewById(R.id.protocol_tv);
        setLinkSpan(tvProtocol);

        // Appended after setLinkSpan, because setLinkSpan clears the view's text before adding the
        // links, which would wipe an earlier suffix.
        if (suffix != null) {
            tvProtocol.append(suffix);
        }
    }

    /**
     * Takes effect only if called before onCreate runs; a later call does not change the text
     * already shown.
     */
    public void appendContentSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Colors the protocol text and then rebuilds it from string resources as one or two clickable
     * links with region-specific URLs. It also makes the links tappable and shows the view.
     */
    private void setLinkSpan(final TextView tvProtocol) {
        final UiConfig uIConfig = GlobalLoginSDK.getUiConfig();

        String[] colorArray = uIConfig.getExplanation4Color();
        // Uses the first configured explanation color when the array is non-empty; otherwise it
        // uses the black777 color resource.
        if (colorArray != null && colorArray.length > 0) {
            tvProtocol.setTextColor(UiUtil.parseColor(colorArray[0],
                    tvProtocol.getCurrentTextColor()));
        } else {
            tvProtocol.setTextColor(
                    mContext.getResources().getColor(R.color.pc_global_black777));
        }

        String protocol1 = "https://account.publisher.example/contract?key=userContract&lang=";
        String protocol2 = "https://account.publisher.example/contract?key=privacyContract&lang=";

        // Language stays en when the region matches none of the lists. The lists are checked in
        // order JP, KO, TW, so the first match wins. Example: a region in KO_REGION gives lang ko,
        // so both URLs end in lang=ko.
        String lang = "en";
        boolean isTW = false;
        String region = DALREMEX.getInstance().getRegion();
        if (Arrays.asList(Constants.JP_REGION).contains(region)){
            lang = "jp";
        }else if (Arrays.asList(Constants.KO_REGION).contains(region)){
            lang = "ko";
        }else if (Arrays.asList(Constants.TW_REGION).contains(region)){
            lang = "zh-CHT";
            isTW = true;
        }
        protocol1 = protocol1+lang;
        protocol2 = protocol2+lang;

        // Final local copies so the anonymous click handlers can capture them.
        final String userContractUrl = protocol1;
        final SpannableString spanStrClick1 = new SpannableString(
                mContext.getString(ResourceHelper.getString(mContext, isTW ? "pc_global_login_protocol_tw" : "pc_global_login_protocol_2")));
        // The span covers the whole label, and EXCLUSIVE_EXCLUSIVE keeps text appended next to it
        // from joining the link.
        spanStrClick1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebviewActivity.go(mContext, userContractUrl);
                LoginStatistics.reportClick(LoginStatistics.getPageName(LoginPrivacyConfirmDialog.this), "policy", "policyInfo"
                        , LoginStatistics.getPolicyInfo(spanStrClick1, userContractUrl));
            }

            // super applies the default link styling first, then the color is replaced with the
            // configured link color.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(uIConfig.getProtocolLinkColor());
                UiUtil.setDefaultUnderline(ds);
            }
        }, 0, spanStrClick1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanStrMidOne = new SpannableString(
                mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_protocol_3")));
        final SpannableString spanStrClick2 = new SpannableString(
                mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_protocol_4")));
        final String privacyContractUrl = protocol2;
        spanStrClick2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebviewActivity.go(mContext, privacyContractUrl);
                LoginStatistics.reportClick(LoginStatistics.getPageName(LoginPrivacyConfirmDialog.this), "policy", "policyInfo"
                        , LoginStatistics.getPolicyInfo(spanStrClick2, privacyContractUrl));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(uIConfig.getProtocolLinkColor());
                UiUtil.setDefaultUnderline(ds);
            }
        }, 0, spanStrClick2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Clears the layout's text so the links replace it rather than follow it.
        tvProtocol.setText("");
        tvProtocol.append(spanStrClick1);
        // TW regions show only the user contract link, under a TW-specific label; the middle text
        // and the privacy link are left out.
        if (!isTW) {
            tvProtocol.append(spanStrMidOne);
            tvProtocol.append(spanStrClick2);
        }
        // Without LinkMovementMethod the ClickableSpans would draw but not respond to taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setVisibility(View.VISIBLE);
    }

    public void setOnPrivacyAgreeCallback(IOnPrivacyAgreeCallback callback) {
        this.agreeCallback = callback;
    }

    public void setOnPrivacyDenyCallback(IOnPrivacyDenyCallback callback) {
        this.denyCallback = callback;
    }

    /**
     * The base processor binds no views, so its checked state changes only through
     * setProtocolsChecked or its protected change methods.
     */
    @Override
    protected IAgreementProcessor createAgreementProcessor() {
        return new AbsAgreementProcessor(this);
    }

    interface IOnPrivacyAgreeCallback {
        void onAgree();
    }

    interface IOnPrivacyDenyCallback {
        void onDeny();
    }
}
