/*
 * Builds the agreement row of a login dialog. It inflates an optional stub, fills a text view with
 * localized links to the user contract and privacy contract pages, and wires a checkbox image
 * whose activated state mirrors the protocols-checked flag. URLs come from the region language
 * unless UiConfig supplies protocol URLs. An optional subscription checkbox is wired the same way.
 * All setup runs once from the constructor and reads views from the dialog, so views are found
 * only if the dialog already holds them at that moment.
 */
package com.beltador.login.agreement;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltador.compat.util.UiUtil;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.ui.webview.WebviewActivity;
import com.beltador.login.Constants;
import com.beltador.login.R;
import com.beltador.login.ResourceHelper;
import com.beltador.login.config.UiConfig;
import com.beltador.login.tlog.LoginStatistics;

import java.util.Arrays;

public class DefaultAgreementProcessor extends AbsAgreementProcessor {

    /**
     * process() appends the region language, and the click handlers read these fields at tap time.
     */
    private String protocol1 = "https://account.publisher.example/contract?key=userContract&lang=";
    private String protocol2 = "https://account.publisher.example/contract?key=privacyContract&lang=";

    private ImageView protocolAgreeIv;
    private TextView tv1;

    /**
     * Field initializers run after super(dialog), so protocol1 and protocol2 hold the base URLs
     * before process() appends to them.
     */
    public DefaultAgreementProcessor(Dialog dialog) {
        super(dialog);

        // If the layout has no stub, there is no agreement row: nothing is bound and process()
        // never runs.
        View stub = findViewById(R.id.stub_protocol_cons);
        if (stub == null) {
            return;
        }

        // If the found view is not a ViewStub, it is treated as already in place.
        if (stub instanceof ViewStub) {
            ((ViewStub) stub).inflate();
        }

        protocolAgreeIv = findViewById(R.id.protocol_agree_iv);
        tv1 = this.<TextView>findViewById(R.id.protocol_tv);

        process();
    }

    private void process() {

        // Both views are needed; if either is missing, the row is left as laid out and no checkbox
        // is wired.
        if (protocolAgreeIv == null || tv1 == null) {
            return;
        }

        tv1.setTextColor(config.getProtocolCommonColor());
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
        // Appends to the fields themselves; process runs once per instance, so the language is
        // added once.
        protocol1 = protocol1+lang;
        protocol2 = protocol2+lang;

        // Configured protocol URLs override the defaults
        String[] protocols = UiConfig.INSTANCE.getProtocols();
        // One entry replaces only the user contract URL, two or more replace both and extras are
        // ignored, and an empty array keeps the region URLs. Example: protocols = {"u"} gives
        // protocol1 = "u" while protocol2 stays the base privacy URL plus lang.
        if (protocols.length == 1) {
            protocol1 = protocols[0];
        }else if ((protocols.length) > 1){
            protocol1 = protocols[0];
            protocol2 = protocols[1];
        }

        String start = mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_protocol_1"));
        SpannableString spanStrStart = new SpannableString(start);

        final SpannableString spanStrClick1 = new SpannableString(
                mContext.getString(ResourceHelper.getString(mContext, isTW ? "pc_global_login_protocol_tw" : "pc_global_login_protocol_2")));
        spanStrClick1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebviewActivity.go(mContext, protocol1);
                LoginStatistics.reportClick(LoginStatistics.getPageName(mDialog), "policy", "policyInfo",
                        LoginStatistics.getPolicyInfo(spanStrClick1, protocol1));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(config.getProtocolLinkColor());
                UiUtil.setDefaultUnderline(ds);
            }
        }, 0, spanStrClick1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // TW shows the leading text and only the user contract link; other regions add the middle
        // text and the privacy link.
        if (isTW) {
            tv1.setText("");
            tv1.append(spanStrStart);
            tv1.append(spanStrClick1);
            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            tv1.setVisibility(View.VISIBLE);
        } else {
            SpannableString spanStrMidOne = new SpannableString(
                    mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_protocol_3")));

            final SpannableString spanStrClick2 = new SpannableString(
                    mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_protocol_4")));
            spanStrClick2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebviewActivity.go(mContext, protocol2);
                    LoginStatistics.reportClick(LoginStatistics.getPageName(mDialog), "policy", "policyInfo",
                            LoginStatistics.getPolicyInfo(spanStrClick2, protocol2));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(config.getProtocolLinkColor());
                    UiUtil.setDefaultUnderline(ds);
                }
            }, 0, spanStrClick2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv1.setText("");
            tv1.append(spanStrStart);
            tv1.append(spanStrClick1);
            tv1.append(spanStrMidOne);
            tv1.append(spanStrClick2);
            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            tv1.setVisibility(View.VISIBLE);
        }

        // Starts unchecked. Each tap flips activated and reports the new value through
        // onProtocolCheckedChange, which updates protocolsChecked and notifies the listener.
        // Example: activated false, a tap sets it true and the listener receives true.
        protocolAgreeIv.setImageDrawable(config.getProtocolCheckDrawable());
        protocolAgreeIv.setActivated(false);
        protocolAgreeIv.setOnClickListener(v -> {
            boolean isAgree = protocolAgreeIv.isActivated();
            protocolAgreeIv.setActivated(!isAgree);
            onProtocolCheckedChange(!isAgree);
        });

        // Reached only when the protocol row was set up.
        setSubscriptionView();
    }

    private void setSubscriptionView() {
        // Optional view looked up by name; if it is absent, subscription state stays false and
        // nothing is wired.
        ImageView subscriptionAgreeIv = findViewById(ResourceHelper.getId(mContext, "subscription_agree_iv"));
        if (subscriptionAgreeIv == null) {
            return;
        }
        subscriptionAgreeIv.setImageDrawable(config.getProtocolCheckDrawable());
        subscriptionAgreeIv.setActivated(false);
        // Same toggle pattern as the protocol checkbox, reported through
        // onSubscriptionCheckedChange.
        subscriptionAgreeIv.setOnClickListener(v -> {
            boolean isAgree = subscriptionAgreeIv.isActivated();
            subscriptionAgreeIv.setActivated(!isAgree);
            onSubscriptionCheckedChange(!isAgree);
        });

        TextView subscriptionTv = findViewById(ResourceHelper.getId(mContext, "subscription_tv"));
        if (subscriptionTv != null) {
            subscriptionTv.setTextColor(config.getProtocolCommonColor());
        }
    }

    /**
     * Keeps the checkbox image in step with state set from code, without notifying the listener as
     * a tap would.
     */
    @Override
    public void setProtocolsChecked(boolean checked) {
        super.setProtocolsChecked(checked);
        if (protocolAgreeIv != null) {
            protocolAgreeIv.setActivated(checked);
        }
    }
}
