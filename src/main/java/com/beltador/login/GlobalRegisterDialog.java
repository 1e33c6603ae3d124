/*
 * Runs the email sign-up screen of the login flow. The user enters an email, a verification code,
 * a password and its confirmation. Each field is checked when it loses focus and all four are
 * checked again on submit. Both sending a code and registering go through onAgreeProtocol, which
 * first collects protocol consent when it is missing. A successful registration tags the result
 * with the email and hands it to LoginHelper.loginFinish. The resend countdown lives in
 * CaptchaCountdown rather than in fields, and show() attaches the label updates to this window's
 * scope.
 */
package com.beltador.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltador.compat.SdkVersion;
import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.DALREMEX;
import com.beltador.gamelib.Plugin.PCAnalyse;
import com.beltador.gamelib.model.bean.result.BaseResult;
import com.beltador.gamelib.utils.ToastUtils;
import com.beltador.login.agreement.DefaultAgreementProcessor;
import com.beltador.login.agreement.IAgreementProcessor;
import com.beltador.login.agreement.KoreaAgreementProcessor;
import com.beltador.login.subscription.SubscriptionPref;
import com.beltador.login.tlog.LoginStatistics;
import com.beltador.login.tlog.PageInfo;
import com.beltador.login.util.UiAdaptKt;
import com.dalmeto.bfflogin.api.ICallback;
import com.dalmeto.bfflogin.api.IUserService;
import com.dalmeto.bfflogin.api.LoginServiceManager;
import com.dalmeto.bfflogin.api.bean.LoginResult;
import com.dalmeto.login.common.LoginBridge;
import com.dalmeto.sdk.risk.ErrorCode;
import com.dalmeto.sdk.util.Windows;
import com.dalmeto.sdk.util.co.Coroutines;
import com.dalmeto.sdk.util.dialog.XDialogKt;
import com.dalmeto.sdk.util.flow.CaptchaCountdown;
import com.dalmeto.sdk.util.widget.XEditLayout;
import com.dalmeto.tlog.kit.event.CustomEvent;

import java.util.Arrays;

import kotlin.Unit;

@PageInfo(name = "paper_registerpage")
public class GlobalRegisterDialog extends BaseDialog {
  private XEditLayout emailET;
  private XEditLayout pwdET;
  private XEditLayout codeET;
  private XEditLayout confirmET;
  private TextView mSendTV;
  private TextView mRegLogin;
  /**
   * Optional email prefilled into emailET in onCreate. A null or empty value leaves the field
   * blank.
   */
  private CharSequence account;

  public GlobalRegisterDialog(Context context) {
    // The context is adapted by UiAdaptKt.legacyAdapt before BaseDialog receives it, so mContext
    // refers to the adapted context.
    super(UiAdaptKt.legacyAdapt(context));
  }

  /**
   * Returns this so it can be chained with show(), as the return button does with
   * GlobalPaperDialog.
   */
  public GlobalRegisterDialog setAccount(CharSequence account) {
    this.account = account;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so emailET must already be bound by initView at this point or
    // setText would hit a null field.
    if (!TextUtils.isEmpty(account))
      emailET.setText(account);
  }

  @Override
  protected IAgreementProcessor createAgreementProcessor() {
    String region = DALREMEX.getInstance().getRegion();
    IAgreementProcessor agreementProcessor;
    // Regions listed in Constants.KO_REGION get the Korea processor, which also takes the current
    // orientation. All other regions use the default processor. onAgreeProtocol repeats the same
    // region test.
    if (Arrays.asList(Constants.KO_REGION).contains(region)) {
      agreementProcessor = new KoreaAgreementProcessor(this, isPortrait());
    } else {
      agreementProcessor = new DefaultAgreementProcessor(this);
    }
    return agreementProcessor;
  }

  @Override
  public void initView() {
    super.initView();
    // The layout must be set before any findViewById below, since every view lookup depends on it.
    setContentView(R.layout.pc_global_register_with_scrollview);
    XDialogKt.contentCenter(this);
    findViewById(ResourceHelper.getId(mContext, "close_iv")).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closing reports a cancel result with code -2 to Unity. The router report is sent only
        // when SdkVersion.gt("1.8.9") holds.
        DALREMEX.getInstance().sendCB2Unity("papersdk://api/account/youth/login",
            new BaseResult(-2, "cancel")
        );
        if (SdkVersion.gt("1.8.9")) {
          PCAnalyse.getInstance()
              .routerReport("Login", "fail", "cancel", 0, 0);
        }
        LoginStatistics.reportClick(getPageName(), "close");
        toast("pc_global_login_cancel");
        dismiss();
      }
    });
    findViewById(ResourceHelper.getId(mContext, "return_iv")).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the login dialog with whatever email is currently typed, so the input carries back
        // before this dialog is dismissed.
        GlobalPaperDialog loginDialog = new GlobalPaperDialog(mContext);
        loginDialog.setAccount(emailET.getText()).show();
        GlobalRegisterDialog.this.dismiss();
        LoginStatistics.reportClick(getPageName(), "return_lastpage");
      }
    });
    emailET = findViewById(ResourceHelper.getId(mContext, "email_et"));
    pwdET = findViewById(ResourceHelper.getId(mContext, "pwd_et"));
    codeET = findViewById(ResourceHelper.getId(mContext, "code_et"));
    confirmET = findViewById(ResourceHelper.getId(mContext, "pwd_confirm_et"));
    mSendTV = findViewById(ResourceHelper.getId(mContext, "code_tv"));
    mRegLogin = findViewById(ResourceHelper.getId(mContext, "register_and_login"));

    mSendTV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Repeats the checkEmail rules inline, then asks for consent. A refusal here shows the
        // please-agree toast instead of doing nothing.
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
        onAgreeProtocol(GlobalRegisterDialog.this::sendCode,
            () -> GlobalRegisterDialog.this.toast(R.string.pc_global_please_agree_protocol)
        );
      }
    });

    emailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          checkEmail();
        }
      }
    });

    emailET.onTextChanged((text) -> {
      setButtonBg();
      // The send button needs both an idle countdown and a valid email. For example, typing a
      // valid address while a countdown runs keeps it disabled.
      mSendTV.setEnabled(CaptchaCountdown.isIdle() && MatchUtils.isEmail(text.toString()));
      return Unit.INSTANCE;
    });

    pwdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          checkPwd();
        }
      }
    });

    pwdET.onTextChanged((text) -> {
      setButtonBg();
      return Unit.INSTANCE;
    });

    confirmET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          checkConfirm();
        }
      }
    });

    confirmET.onTextChanged((text) -> {
      setButtonBg();
      return Unit.INSTANCE;
    });

    codeET.onTextChanged((text) -> {
      setButtonBg();
      return Unit.INSTANCE;
    });

    codeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
          checkCode();
        }
      }
    });

    findViewById(ResourceHelper.getId(mContext, "register_and_login")).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The account and code are reported before validation, so even failed attempts are logged.
        String info =
            LoginStatistics.jsonString("account", emailET.getText(), "code", codeET.getText());
        LoginStatistics.reportClick(getPageName(), "paper_register_login", "emailInfo", info);
        // The checks short-circuit, so only the first failing field toasts. With an empty email
        // and an empty code, only the email-empty message appears.
        if (!(checkEmail() && checkCode()
            && checkPwd() && checkConfirm())) {
          return;
        }
        onAgreeProtocol(GlobalRegisterDialog.this::register);
      }
    });
  }

  /**
   * Overload for callers that need no deny handling; it passes a no-op deny action.
   */
  private void onAgreeProtocol(Runnable onAgree) {
    onAgreeProtocol(onAgree,()->{});
  }

  private void onAgreeProtocol(Runnable onAgree, Runnable onDeny) {

    // Once the user agrees, setProtocolsChecked(true) makes later calls skip the dialog and run
    // onAgree directly. Deny runs onDeny and reports agree_type 0, while agree reports 1.
    if (!mAgreementProcessor.isProtocolsChecked()) {
      LoginPrivacyConfirmDialog dialog = new LoginPrivacyConfirmDialog(mContext);
      if (Arrays.asList(Constants.KO_REGION).contains(DALREMEX.getInstance().getRegion())) {
        // Korean regions get the over-14 notice appended to the consent text.
        dialog.appendContentSuffix(mContext.getString(R.string.pc_over_14_year_old));
      }
      dialog.setOnPrivacyAgreeCallback(() -> {
        dialog.dismiss();
        mAgreementProcessor.setProtocolsChecked(true);
        onAgree.run();
        LoginStatistics.reportClick(getPageName(), "check_agree", "extra", LoginStatistics.jsonString("agree_type", "1"));
      });
      dialog.setOnPrivacyDenyCallback(() -> {
        onDeny.run();
        LoginStatistics.reportClick(getPageName(), "check_agree", "extra", LoginStatistics.jsonString("agree_type", "0"));
      });
      dialog.show();
    } else {
      onAgree.run();
    }
  }

  private void sendCode() {
    String email = emailET.getText().toString();
    IUserService userService = LoginServiceManager.getUserService();
    // The code is requested with the "register" purpose.
    userService.sendCode(email, "register", (baseResult) -> {
      // On success the button is disabled and CaptchaCountdown.active() starts the countdown that
      // show() attached to.
      if (baseResult.getCode() == 0) {
        mSendTV.setEnabled(false);
        CaptchaCountdown.active();
      } else {
        // A CHECK_CANCEL result shows no toast, but the send label is still reset.
        if (ErrorCode.CHECK_CANCEL.getValue() != baseResult.getCode()) {
          ToastUtils.dzCenterToast(mContext, baseResult.getInfo());
        }

        mSendTV.setText(ResourceHelper.getString(mContext, "pc_global_login_send_code"));
      }
    });
  }

  @Override
  public void setButtonBg() {
    // Only checks for emptiness. Format rules are enforced by the check methods on focus loss and
    // on submit.
    boolean enable =
        !TextUtils.isEmpty(emailET.getText().toString())
            && !TextUtils.isEmpty(pwdET.getText().toString())
            && !TextUtils.isEmpty(codeET.getText().toString())
            && !TextUtils.isEmpty(confirmET.getText().toString());
    mRegLogin.setEnabled(enable);
  }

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
    if (TextUtils.isEmpty(code)) {
      toast("pc_global_login_code_empty");
      return false;
    }
    return true;
  }

  private boolean checkPwd() {
    String pwd = pwdET.getText().toString();
    if (TextUtils.isEmpty(pwd)) {
      toast("pc_global_login_pwd_empty");
      return false;
    }
    // Password checks run in a fixed order: empty, size, form, then content. Only the first
    // failure's message is shown.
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
    // Uses an exact, case-sensitive comparison against the password field at the moment of the
    // check.
    if (!confirm.equals(pwd)) {
      toast("pc_global_login_confirm_diff");
      return false;
    }
    return true;
  }

  @Override
  public void show() {
    super.show();
    // Styling comes from config and is applied on each show, after super.show().
    mSendTV.setTextColor(config.getSendCodeColor());
    mSendTV.setBackground(config.getSendCodeDrawable());
    mRegLogin.setBackground(config.getButtonBackground());
    mRegLogin.setTextColor(config.getLoginButtonColor());

    // The tick callback shows the remaining time followed by the sending text and keeps the button
    // disabled. The finish callback restores the send label and re-enables the button.
    CaptchaCountdown.attach(Coroutines.getWindowScope(this), (time) -> {
      mSendTV.setText(time + mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_sending_code")));
      mSendTV.setEnabled(false);
    }, () -> {
      mSendTV.setText(mContext.getString(ResourceHelper.getString(mContext, "pc_global_login_send_code")));
      mSendTV.setEnabled(true);
    });
  }

  private void register() {
    showLoading();
    IUserService userService = LoginServiceManager.getUserService();
    userService.registerByEmail(emailET.getText().toString(), pwdET.getText().toString(),
        codeET.getText().toString(), DALREMEX.getInstance().getAssembledRegion(), LoginBridge.getDevicePush(),
        mAgreementProcessor.isSubscriptionChecked() ? 2 : 1,
        new ICallback<com.dalmeto.bfflogin.api.bean.BaseResult<LoginResult>>() {
          @Override
          public void callback(com.dalmeto.bfflogin.api.bean.BaseResult<LoginResult> result) {
            // Loading is hidden before branching, so both outcomes clear it.
            dismissLoading();
            // A code of 0 with null data still counts as failure and falls through to the default
            // toast with the server info.
            if (result.getCode() != 0 || result.getData() == null) {
              PGLog.d("register failed: " + result.getCode() + " " + result.getInfo());
              if (ErrorCode.CHECK_CANCEL.getValue() != result.getCode()) {
                // Codes -12 and -13 map to network messages and 1007 to email-already-exists. Any
                // other code shows the server-provided info.
                switch (result.getCode()) {
                  case -12:
                    toast("pc_global_network_error");
                    break;
                  case -13:
                    toast("pc_global_network_timeout");
                    break;
                  case 1007:
                    toast("pc_global_login_email_exist");
                    break;
                  default:
                    ToastUtils.dzCenterToast(mContext, result.getInfo());
                    break;
                }
              }
            } else {
              LoginResult loginResult = result.getData();
              // The extra field carries a JSON object whose userName is the registered email, for
              // use by the login-finish handling.
              JSONObject jo = new JSONObject();
              jo.put("userName", emailET.getText().toString());
              loginResult.setExtra(jo.toJSONString());
              // The new account's nid is recorded in SubscriptionPref before the login is finished
              // and the dialog closes.
              SubscriptionPref.add(loginResult.getNid());
              LoginHelper.loginFinish(mContext, loginResult);
              dismiss();
            }
            // Fires for every result, success or failure, with type 2 and an event value of 1.
            CustomEvent.register(result, 2, event -> {
              event.setEventValue(1);
              return null;
            });
          }
        });
  }

  private boolean isPortrait() {
    // Reads the window's current orientation; it is only used when building the Korea agreement
    // processor.
    return Windows.isPortrait(getWindow());
  }
}
