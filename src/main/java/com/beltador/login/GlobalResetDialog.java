/*
 * Runs the reset-password form, with fields for email, verification code, new password and
 * password confirmation. Typing in any field re-evaluates whether the confirm button is enabled,
 * and leaving a field runs its check, which shows a toast for the first rule it breaks. The
 * send-code button asks the user service to email a code, then hands timing to CaptchaCountdown;
 * the ticking and end callbacks are attached in show(). The confirm button runs all four checks
 * before reset() calls resetPassword. Success opens GlobalPaperDialog; close and return either
 * report a cancel to Unity or go back to that dialog with the typed email.
 */
package com.beltador.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltador.compat.SdkVersion;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCAnalyse;
import com.beltador.gamelib.model.bean.AuthLoginResult;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.utils.Results;
import com.beltador.gamelib.utils.ToastUtils;
import com.beltador.login.tlog.LoginStatistics;
import com.beltador.login.tlog.PageInfo;
import com.beltador.login.util.UiAdaptKt;
import com.dalmeto.bfflogin.api.ICallback;
import com.dalmeto.bfflogin.api.IUserService;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.sdk.risk.ErrorCode;
import com.dalmeto.sdk.util.co.Coroutines;
import com.dalmeto.sdk.util.dialog.XDialogKt;
import com.dalmeto.sdk.util.flow.CaptchaCountdown;
import com.dalmeto.sdk.util.widget.XEditLayout;

import kotlin.Unit;

@PageInfo(name = "paper_changepwdpage")
public class GlobalResetDialog extends BaseDialog {
    private TextView mRegLogin;
    private TextView mSendTV;
    private XEditLayout emailET;
    private XEditLayout pwdET;
    private XEditLayout codeET;
    private XEditLayout confirmET;
    /**
     * Prefill value from setAccount; it is copied into emailET in onCreate.
     */
    private CharSequence account;


    /**
     * The incoming context is wrapped by UiAdaptKt.legacyAdapt before it reaches BaseDialog.
     */
    public GlobalResetDialog(Context context) {
        super(UiAdaptKt.legacyAdapt(context));
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(ResourceHelper.getLayout(mContext, "pc_global_reset_pwd"));
        XDialogKt.contentCenter(this);
        mRegLogin = findViewById(R.id.register_and_login);
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel result with code -2 goes to the same URI that LoginHelper.loginWelcome
                // uses for a successful login, so the Unity side gets an answer either way.
                DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login", new BaseResult(-2, "cancel"));
                if (SdkVersion.gt("1.8.9")) {
                    PCAnalyse.getInstance().routerReport("Login", "fail", "cancel", 0, 0);
                }
                LoginStatistics.reportClick(getPageName(), "close");
                toast("pc_global_login_cancel");
                dismiss();
            }
        });
        findViewById(R.id.return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed email is carried back so GlobalPaperDialog can prefill it;
                // gotoLoginPage, by contrast, opens that dialog without an account.
                new GlobalPaperDialog(mContext).setAccount(emailET.getText()).show();
                dismiss();
                LoginStatistics.reportClick(getPageName(), "return_lastpage");
            }
        });
        emailET = findViewById(ResourceHelper.getId(mContext, "email_et"));
        pwdET = findViewById(ResourceHelper.getId(mContext, "pwd_et"));
        codeET = findViewById(ResourceHelper.getId(mContext, "code_et"));
        confirmET = findViewById(ResourceHelper.getId(mContext, "pwd_confirm_et"));
        mSendTV = findViewById(ResourceHelper.getId(mContext, "code_tv"));
        mSendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats checkEmail's two rules inline, so no code request is made for an empty
                // or malformed address.
                String email = emailET.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    toast("pc_global_login_email_empty");
                    return;
                }
                if (!MatchUtils.isEmail(email)) {
                    toast("pc_global_login_email_error");
                    return;
                }
                LoginStatistics.reportClick(getPageName(), "send_code");
                sendCode();
            }
        });
        // Each field is checked when it loses focus, so a toast can appear before the user presses
        // confirm.
        emailET.onFocusChanged((b) -> {
            if (!b) {
                checkEmail();
            }
            return Unit.INSTANCE;
        });
        emailET.onTextChanged((t) -> {
            setButtonBg();
            // The send button is enabled only when no countdown is running and the text is a valid
            // email. For example, typing a valid address 20 seconds into a countdown keeps it
            // disabled until the end callback in show() re-enables it.
            mSendTV.setEnabled(CaptchaCountdown.isIdle() && MatchUtils.isEmail(t.toString()));
            return Unit.INSTANCE;
        });
        pwdET.onTextChanged((t) -> {
            setButtonBg();
            return Unit.INSTANCE;
        });
        codeET.onTextChanged((t) -> {
            setButtonBg();
            return Unit.INSTANCE;
        });
        confirmET.onTextChanged((t) -> {
            setButtonBg();
            return Unit.INSTANCE;
        });

        pwdET.onFocusChanged((b) -> {
            if (!b) {
                checkPwd();
            }
            return Unit.INSTANCE;
        });
        confirmET.onFocusChanged((b) -> {
            if (!b) {
                checkConfirm();
            }
            return Unit.INSTANCE;
        });
        codeET.onFocusChanged((b) -> {
            if (!b) {
                checkCode();
            }
            return Unit.INSTANCE;
        });
        findViewById(ResourceHelper.getId(mContext, "register_and_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported with the account and code before any validation, so taps
                // that then fail validation are still logged.
                String emailInfo = LoginStatistics.jsonString(new Object[]{"account", emailET.getText(), "code", codeET.getText()});
                LoginStatistics.reportClick(getPageName(), "confirm_change", "emailInfo", emailInfo);
                // The && chain stops at the first failing check, so at most one toast appears, in
                // the order email, code, password, confirm.
                if (checkEmail() && checkCode() && checkPwd() && checkConfirm()) {
                    reset();
                }
            }
        });
    }

    /**
     * Only stores the value and returns this, so it can be chained before show().
     */
    public GlobalResetDialog setAccount(CharSequence account) {
        this.account = account;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty account leaves the field as it is; anything else is written after
        // super.onCreate.
        if (!TextUtils.isEmpty(account)) {
            emailET.setText(account);
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Disabling the button before the request stops a second tap from sending a duplicate
        // request while the callback is pending.
        mSendTV.setEnabled(false);
        String email = emailET.getText().toString();
        IUserService userService = LoginServiceManager.getUserService();
        userService.sendCode(email, "password", response -> {

            if (response.getCode() == 0) {
                // On success the button stays disabled; from here the countdown's tick and end
                // callbacks, registered in show(), drive its label and state.
                mSendTV.setEnabled(false);
                CaptchaCountdown.active();
            } else {
                // On failure the button is re-enabled and its label restored, so the user can
                // retry at once.
                mSendTV.setEnabled(true);
                PGLog.d("send failed: " + response.getCode() + " " + response.getInfo());
                mSendTV.setText(ResourceHelper.getString(mContext, "pc_global_login_send_code"));
                // A CHECK_CANCEL result is only logged. Every other failure is passed to
                // GlobalUtil.showRequestErrorPrompt.
                if (ErrorCode.CHECK_CANCEL.getValue() != response.getCode()) {
                    GlobalUtil.showRequestErrorPrompt(mContext, response.getCode(), response.getInfo());
                }
            }
        });
    }

    @Override
    public void setButtonBg() {
        // The button only needs all four fields to be non-empty; the content rules are enforced on
        // click by the check methods.
        boolean c = TextUtils.isEmpty(emailET.getText().toString())
                || TextUtils.isEmpty(pwdET.getText().toString())
                || TextUtils.isEmpty(codeET.getText().toString())
                || TextUtils.isEmpty(confirmET.getText().toString());
        mRegLogin.setEnabled(!c);
    }

    /**
     * 检查邮箱
     */
    private boolean checkEmail() {
        String email = emailET.getText().toString();
        if (TextUtils.isEmpty(email)) {
            toast("pc_global_login_email_empty");
            return false;
        }
        if (!MatchUtils.isEmail(email)) {
            toast("pc_global_login_email_error");
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        String code = codeET.getText().toString();
        // Only emptiness is checked here; the server judges whether the code is correct.
        if (TextUtils.isEmpty(code)) {
            toast("pc_global_login_code_empty");
            return false;
        }
        return true;
    }

    private boolean checkPwd() {
        // The rules run in order (empty, size, form, content), and each failure shows its own
        // toast before returning false.
        String pwd = pwdET.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            toast("pc_global_login_pwd_empty");
            return false;
        }
        if (!MatchUtils.pwdSizeLegal(pwd)) {
            toast("pc_global_login_pwd_error");
            return false;
        }
        if (!MatchUtils.pwdLegal(pwd)) {
            toast("pc_global_login_pwd_form_error_new");
            return false;
        }
        if (!MatchUtils.pwdContentLegal(pwd)) {
            toast("pc_global_login_pwd_contains_error");
            return false;
        }
        return true;
    }

    private boolean checkConfirm() {
        String pwd = pwdET.getText().toString();
        String confirm = confirmET.getText().toString();
        if (TextUtils.isEmpty(confirm)) {
            toast("pc_global_login_confirm_empty");
            return false;
        }
        // The comparison is exact and case-sensitive on the raw text, with no trimming.
        if (!confirm.equals(pwd)) {
            toast("pc_global_login_confirm_diff");
            return false;
        }
        return true;
    }

    private void reset() {
        // dismissLoading is called first thing in the callback, so the loading indicator is
        // cleared on both success and failure.
        showLoading();
        IUserService userService = LoginServiceManager.getUserService();
        userService.resetPassword(emailET.getText().toString(), pwdET.getText().toString(), codeET.getText().toString(), new ICallback<com.dalmeto.bfflogin.api.bean.BaseResult<Void>>() {
            @Override
            public void callback(com.dalmeto.bfflogin.api.bean.BaseResult<Void> result) {
                dismissLoading();
                if (result.getCode() == 0) {
                    gotoLoginPage();
                } else {
                    PGLog.d("reset password failed: " + result.getCode() + " " + result.getInfo());
                    // This mapping matches GlobalUtil.showRequestErrorPrompt, but the toasts go
                    // through the dialog's own toast helper. A CHECK_CANCEL result stays silent.
                    if (ErrorCode.CHECK_CANCEL.getValue() != result.getCode()) {
                        switch (result.getCode()) {
                            case -13:
                                //timeout
                                toast("pc_global_network_timeout");
                                break;
                            case -12:
                                //服务器无响应
                                toast("pc_global_network_error");
                                break;
                            default:
                                ToastUtils.dzCenterToast(mContext, result.getInfo());
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The colours and backgrounds from config are applied after super.show() each time the
        // dialog is shown.
        mSendTV.setTextColor(config.getSendCodeColor());
        mSendTV.setBackground(config.getSendCodeDrawable());
        mRegLogin.setBackground(config.getButtonBackground());
        mRegLogin.setTextColor(config.getLoginButtonColor());

        // CaptchaCountdown is reached only through static calls, so a countdown started earlier is
        // picked up again when the dialog is reopened. The tick callback shows the remaining count
        // followed by a localised suffix; for example, a count of 45 shows "45" plus the suffix,
        // with the button disabled. The end callback restores the send label and re-enables the
        // button.
        CaptchaCountdown.attach(Coroutines.getWindowScope(this), (c) -> {

            String timeString = String.valueOf(c) + mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_sending_code"));
            mSendTV.setText(timeString);
            mSendTV.setEnabled(false);
        }, () -> {
            mSendTV.setText(mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_send_code")));
            mSendTV.setEnabled(true);
        });
    }

    private void gotoLoginPage() {
        // The login dialog is shown before this one is dismissed.
        new GlobalPaperDialog(mContext).show();
        dismiss();
    }


    private void reportLoginEvent(AuthLoginResult model, Throwable throwable) {
        if (model == null && throwable == null) {
            return;
        }
        if (!SdkVersion.gt("1.8.9")) {
            return;
        }
        try {
            String ret = "fail";
            String msg = "";
            if (model != null) {
                if (Results.isSuccess(model)) {
                    ret = "success";
                } else {
                    ret = String.valueOf(model.getRet());
                }
                msg = model.getMsg();
            } else {
                ret = "fail";
                msg = throwable.getMessage();
            }
            PCAnalyse.getInstance().routerReport("Login", ret, msg,
                    2, 2);
        } catch (Exception e) {
            PGLog.e(e.toString());
        }
    }


}
