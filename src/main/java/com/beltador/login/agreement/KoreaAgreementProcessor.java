/*
 * Builds the Korean sign-up agreement section inside a login dialog from five check images: the
 * first toggles all the others, the second to fourth are the required privacy items, and the fifth
 * is a separate subscription choice. Clicks keep the first check in step with the rest and report
 * changes through the base class's onProtocolCheckedChange and onSubscriptionCheckedChange. The
 * constructor inflates the stub layout, binds the views and their shared click listener, then
 * fills texts, colors and two tappable agreement links from config and UiConfig.
 */
package com.beltador.login.agreement;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltador.compat.util.UiUtil;
import com.beltador.gamelib.ui.webview.WebviewActivity;
import com.beltador.login.R;
import com.beltador.login.ResourceHelper;
import com.beltador.login.config.UiConfig;
import com.beltador.login.tlog.LoginStatistics;

import kotlin.Pair;

public class KoreaAgreementProcessor extends AbsAgreementProcessor {

    /**
     * The activated state of each image is its checked state; the first acts as the agree-to-all
     * check and the fifth as the subscription option.
     */
    private ImageView mAgreeOneIv;
    private ImageView mAgreeTwoIv;
    private ImageView mAgreeThreeIv;
    private ImageView mAgreeFourIv;
    private ImageView mAgreeFifthIv;

    /**
     * These are the default agreement pages opened by the two links; setPrivacyAgreement replaces
     * them with the addresses from UiConfig when any are given.
     */
    private String protocol1 = "https://account.example/contract?key=userContract&lang=ko";
    private String protocol2 = "https://account.example/contract?key=privacyContract&lang=ko";

    /**
     * setAgreeImageRes reads this flag, so the constructor must set it before calling initView for
     * the passed value to take effect.
     */
    private boolean mScreenPortrait = true;

    /**
     * These are the fallback colors given to the color parser for explanation titles and
     * subtitles.
     */
    private int mTitleDefaultColor;
    private int mSubtitleDefaultColor;

    public KoreaAgreementProcessor(Dialog dialog, boolean screenPortrait) {
        super(dialog);
        ((ViewStub) dialog.findViewById(R.id.stub_korea_agreement)).inflate();
        mTitleDefaultColor = getResource().getColor(R.color.pc_global_black777);
        mSubtitleDefaultColor = getResource().getColor(R.color.pc_global_black999);
        mScreenPortrait = screenPortrait;
        // initView must run before process, because the text setup and the click logic use the
        // bound images.
        initView();
        process();
    }

    /**
     * The fifth, subscription, item is left out, so the required agreements count as accepted even
     * when subscription is off.
     */
    private boolean isAllPrivacyChecked() {
        return mAgreeTwoIv.isActivated() && mAgreeThreeIv.isActivated() && mAgreeFourIv.isActivated();
    }

    private void initView() {
        mAgreeOneIv = findViewById("protocol_agree_one_iv");
        mAgreeTwoIv = findViewById("protocol_agree_two_iv");
        mAgreeThreeIv = findViewById("protocol_agree_three_iv");
        mAgreeFourIv = findViewById("protocol_agree_four_iv");
        mAgreeFifthIv = findViewById("protocol_agree_fifth_iv");

        setAgreeImageRes(mAgreeOneIv);
        setAgreeImageRes(mAgreeTwoIv);
        setAgreeImageRes(mAgreeThreeIv);
        setAgreeImageRes(mAgreeFourIv);
        setAgreeImageRes(mAgreeFifthIv);

        mAgreeOneIv.setOnClickListener(mAgreeOnClickListener);
        mAgreeTwoIv.setOnClickListener(mAgreeOnClickListener);
        mAgreeThreeIv.setOnClickListener(mAgreeOnClickListener);
        mAgreeFourIv.setOnClickListener(mAgreeOnClickListener);
        mAgreeFifthIv.setOnClickListener(mAgreeOnClickListener);
    }

    private void process() {
        setExplanationOneConfig();
        setPrivacyAgreement();
        setExplanationFourConfig();
    }

    @Override
    public void setProtocolsChecked(boolean selected) {
        super.setProtocolsChecked(selected);
        mAgreeTwoIv.setActivated(selected);
        mAgreeThreeIv.setActivated(selected);
        mAgreeFourIv.setActivated(selected);
        mAgreeOneIv.setActivated(mAgreeTwoIv.isActivated() && mAgreeThreeIv.isActivated() &&
                mAgreeFourIv.isActivated() && mAgreeFifthIv.isActivated());
    }

    private View.OnClickListener mAgreeOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped image is toggled first, so every check below sees its new state.
                    v.setActivated(!v.isActivated());
                    // Tapping the all check copies its new state to the other four items and
                    // reports both the subscription state and the required-items state.
                    if (v == mAgreeOneIv) {
                        if (mAgreeOneIv.isActivated()) {
                            mAgreeTwoIv.setActivated(true);
                            mAgreeThreeIv.setActivated(true);
                            mAgreeFourIv.setActivated(true);
                            mAgreeFifthIv.setActivated(true);
                        } else {
                            mAgreeTwoIv.setActivated(false);
                            mAgreeThreeIv.setActivated(false);
                            mAgreeFourIv.setActivated(false);
                            mAgreeFifthIv.setActivated(false);
                        }
                        onSubscriptionCheckedChange(mAgreeFifthIv.isActivated());
                        onProtocolCheckedChange(isAllPrivacyChecked());
                    } else {
                        // Any other tap recomputes the all check, which turns on only when all
                        // four items are on, and reports just the group the tapped item belongs
                        // to.
                        mAgreeOneIv.setActivated(mAgreeTwoIv.isActivated() && mAgreeThreeIv.isActivated() &&
                                mAgreeFourIv.isActivated() && mAgreeFifthIv.isActivated());
                        if (v == mAgreeFifthIv) {
                            onSubscriptionCheckedChange(mAgreeFifthIv.isActivated());
                        } else {
                            onProtocolCheckedChange(isAllPrivacyChecked());
                        }
                    }
                }
            };

    private void setAgreeImageRes(ImageView agreeImage) {
        // Portrait uses the configured check drawable, while landscape builds a state list that
        // shows the chosen box when activated.
        if (mScreenPortrait) {
            agreeImage.setImageDrawable(config.getProtocolCheckDrawable());
        } else {
            // The empty state set matches every state, so it comes last as the fallback to the
            // empty box.
            agreeImage.setImageDrawable(
                    UiConfig.stateListDrawable(
                            new Pair<>(new int[]{android.R.attr.state_activated},
                                    mContext.getDrawable(R.drawable.global_checkbox_chosen)),
                            new Pair<>(new int[0],
                                    mContext.getDrawable(R.drawable.global_checkbox_empty))));
        }
    }

    private void setExplanationOneConfig() {
        // Without config, the texts and colors from the layout stay unchanged.
        if (config == null) {
            return;
        }
        TextView titleTv = findViewById("protocol_agree_one_title");
        TextView subtitleTv = findViewById("protocol_agree_one_subtitle");

        // Index 0 feeds the title and index 1 the subtitle; a one-element array leaves the
        // subtitle text as it is, and extra elements are ignored.
        String[] textArray = config.getExplanation1Text();
        if (textArray != null && textArray.length > 0) {
            titleTv.setText(textArray[0]);
            if (textArray.length > 1) {
                subtitleTv.setText(textArray[1]);
            }
        }
        // Colors follow the same index rule, and each string is parsed with the matching default
        // color passed as the fallback.
        String[] colorArray = config.getExplanation1Color();
        if (colorArray != null && colorArray.length > 0) {
            titleTv.setTextColor(UiUtil.parseColor(colorArray[0], mTitleDefaultColor));
            if (colorArray.length > 1) {
                subtitleTv.setTextColor(UiUtil.parseColor(colorArray[1], mSubtitleDefaultColor));
            }
        }
    }

    /**
     * This follows the same rules as setExplanationOneConfig, applied to the fourth item's title
     * and subtitle with the Explanation4 settings.
     */
    private void setExplanationFourConfig() {
        if (config == null) {
            return;
        }
        TextView titleTv = findViewById("protocol_agree_four_title");
        TextView subtitleTv = findViewById("protocol_agree_four_subtitle");

        String[] textArray = config.getExplanation4Text();
        if (textArray != null && textArray.length > 0) {
            titleTv.setText(textArray[0]);
            if (textArray.length > 1) {
                subtitleTv.setText(textArray[1]);
            }
        }
        String[] colorArray = config.getExplanation4Color();
        if (colorArray != null && colorArray.length > 0) {
            titleTv.setTextColor(UiUtil.parseColor(colorArray[0], mTitleDefaultColor));
            if (colorArray.length > 1) {
                subtitleTv.setTextColor(UiUtil.parseColor(colorArray[1], mSubtitleDefaultColor));
            }
        }
    }

    private void setExtendInfoConfig() {
        TextView bottomExtend = findViewById("protocol_agree_bottom");
        bottomExtend.setText(config.getExtendText());
        bottomExtend.setTextColor(config.getExtendColor());
    }

    private void setPrivacyAgreement() {
        // Configured links override the defaults in order: one entry replaces only the first link,
        // two or more replace both, and an empty array keeps both defaults.
        String[] protocols = UiConfig.INSTANCE.getProtocols();
        if (protocols.length == 1) {
            protocol1 = protocols[0];
        } else if (protocols.length > 1) {
            protocol1 = protocols[0];
            protocol2 = protocols[1];
        }
        TextView privacyOne = findViewById("protocol_agree_two_title");
        privacyOne.setTextColor(config.getProtocolCommonColor());

        // The label is built from a prefix, the tappable link text and a suffix, each looked up by
        // resource name.
        String start = mContext.getString(ResourceHelper.getString(mContext, "pc_korea_register_protocol_prefix"));
        SpannableString spanStrStart = new SpannableString(start);

        SpannableString spanStrClick = new SpannableString(mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_protocol_2")));
        spanStrClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // protocol1 is read when the link is tapped; it opens in WebviewActivity, and the
                // tap is reported with the link text and address.
                WebviewActivity.go(mContext, protocol1);
                LoginStatistics.reportClick(LoginStatistics.getPageName(mDialog),
                        "policy",
                        "policyInfo",
                        LoginStatistics.getPolicyInfo(spanStrClick, protocol1));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the configured link color and underlined, instead of the
                // default link style.
                ds.setColor(config.getProtocolLinkColor());
                UiUtil.setDefaultUnderline(ds);
            }
        }, 0, spanStrClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanStrEnd = new SpannableString(mContext.getString(ResourceHelper.getString(mContext, "pc_korea_register_protocol_suffix")));

        // Clearing the text first keeps a repeated call from appending the label twice.
        privacyOne.setText("");
        privacyOne.append(spanStrStart);
        privacyOne.append(spanStrClick);
        privacyOne.append(spanStrEnd);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        privacyOne.setMovementMethod(LinkMovementMethod.getInstance());

        // The second label uses the same prefix, link and suffix pattern, with its own resources
        // and protocol2 as the target.
        TextView privacyTwo = findViewById("protocol_agree_three_title"); // 颜色可以自定义
        privacyTwo.setTextColor(config.getProtocolCommonColor());

        SpannableString spanStrStart_2 = new SpannableString(mContext.getString(ResourceHelper.getString(mContext, "pc_korea_register_protocol_prefix_2")));

        SpannableString spanStrClick_2 = new SpannableString(mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_protocol_4")));
        spanStrClick_2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // protocol2 is read at tap time, so it reflects any override applied earlier in
                // this method.
                WebviewActivity.go(mContext, protocol2);
                LoginStatistics.reportClick(LoginStatistics.getPageName(mDialog),
                        "policy",
                        "policyInfo",
                        LoginStatistics.getPolicyInfo(spanStrClick_2, protocol2));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(config.getProtocolLinkColor());  //可以自定义颜色
                UiUtil.setDefaultUnderline(ds);
            }
        }, 0, spanStrClick_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spanStrEnd_2 = new SpannableString(mContext.getString(ResourceHelper.getString(mContext, "pc_korea_register_protocol_suffix_2")));

        privacyTwo.setText("");
        privacyTwo.append(spanStrStart_2);
        privacyTwo.append(spanStrClick_2);
        privacyTwo.append(spanStrEnd_2);
        privacyTwo.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
