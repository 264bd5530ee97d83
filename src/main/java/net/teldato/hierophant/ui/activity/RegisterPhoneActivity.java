/*
 * Drives one phone-and-SMS-code form through four flows chosen by the integer extra passed to
 * start: registration, phone change, password change and forgotten password. onCreate reads the
 * flow, sets the title and button text, and wires the send-code, submit and show-password buttons.
 * The submit listener validates input into the phone, code and password fields, then hands off to
 * one request method per flow. Each request calls its own server path; most success and
 * error-code-1 paths broadcast an ActivityEvent naming RegisterRoleActivity and finish, but
 * modifyPhone posts no event on success and register only toasts on error. A 60-second
 * CountDownTimer blocks repeat code requests.
 */
package net.teldato.hierophant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldato.nim.uikit.api.wrapper.NimToolBarOptions;
import com.teldato.nim.uikit.base.Api;
import com.teldato.nim.uikit.base.OnApiListCallback;
import com.teldato.nim.uikit.base.OnApiObjCallback;
import com.teldato.nim.uikit.base.Pojo;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.data.ActivityEvent;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.string.StringUtil;
import com.teldato.nim.uikit.utils.IMHelper;

import java.util.List;
import java.util.TreeMap;

import net.teldato.hierophant.R;
import net.teldato.hierophant.utils.SysUtil;
import net.teldato.hierophant.utils.config.ConfigHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册手机号
 */

public class RegisterPhoneActivity extends UI
{
  /**
   * Launches the form for one of the four flow codes. Android requires FLAG_ACTIVITY_NEW_TASK when
   * the starting Context is not an Activity, and this launch goes through the shared Sys.context.
   */
  public static void start(int type)
  {
    Intent intent = new Intent(Sys.context, RegisterPhoneActivity.class);
    intent.putExtra("NimData_Type", type);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Sys.context.startActivity(intent);
  }

  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.btn_code)
  TextView btnCode;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.et_pwd_1)
  EditText etPwd1;
  @BindView(R.id.et_pwd_2)
  EditText etPwd2;
  @BindView(R.id.btn_next)
  AppCompatButton btnNext;
  @BindView(R.id.btn_pwd_eye_1)
  View btnPwdEye1;
  @BindView(R.id.btn_pwd_eye_2)
  View btnPwdEye2;
  @BindView(R.id.layout_pwd)
  LinearLayout layoutPwd;
  @BindView(R.id.tv_current_phone)
  TextView tvCurrentPhone;

  /**
   * 60-second countdown for the send-code button, created in onCreate and cancelled in onDestroy.
   */
  private TimeCount timeCount;

  /**
   * 注册, 修改手机号，修改密码
   */
  private int mType;
  /**
   * Flow codes carried in the "NimData_Type" extra. A missing extra falls back to REGISTER, and a
   * value outside these four leaves the layout's default title and button text.
   */
  public final static int REGISTER = 1;
  public final static int MODIFY_PHONE = 2;
  public final static int MODIFY_PASSWORD = 3;
  public final static int FORGOT_PASSWORD = 4;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_phone);
    ButterKnife.bind(this);

    setToolBar(R.id.toolbar, new NimToolBarOptions());
    mType = getIntent().getIntExtra("NimData_Type", REGISTER);
    switch(mType){
      case REGISTER:
        setTitle("绑定手机号");
        btnNext.setText("提交注册");
        break;
      case MODIFY_PHONE:
        setTitle("修改手机号");
        btnNext.setText("提交修改");
        break;
      case MODIFY_PASSWORD:
        setTitle("修改密码");
        btnNext.setText("提交修改");
        break;
      case FORGOT_PASSWORD:
        setTitle("忘记密码");
        btnNext.setText("提交修改");
        break;
    }

    // Ticks every second for 60 seconds; onTick shows the whole seconds left, e.g. 59000 ms gives
    // "59秒".
    timeCount = new TimeCount(60000, 1000);

    btnCode.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(Sys.isFastClick()){
          return;
        }
        // In MODIFY_PASSWORD the field holds only the masked number and is disabled, so the real
        // number is read from the saved config instead.
        phone = etPhone.getText().toString().trim();
        if(mType == MODIFY_PASSWORD){
          phone = ConfigHelper.instance().getConfig().getMobile();
        }
        if(!SysUtil.isMobilePhone(phone)){
          Sys.toast("请输入正确的手机号码");
          return;
        }
        Sys.toast("正在发送验证码");
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mobile", phone);

        map.put("type", "0");

        Api.getObj(Pojo.class, "base/api/sms/sendCode", map, new OnApiObjCallback<Pojo>()
        {
          @Override
          public void onObj(Pojo obj)
          {
            Sys.toast("验证码已发送");
            // The countdown starts only once the server accepts the send, so a failed send leaves
            // the button usable.
            timeCount.start();
          }

          @Override
          public void onError(int code, String msg)
          {
            Sys.toast("" + msg);
          }
        });
      }
    });
    btnNext.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(Sys.isFastClick()){
          return;
        }
        phone = etPhone.getText().toString().trim();
        if(mType == MODIFY_PASSWORD){
          phone = ConfigHelper.instance().getConfig().getMobile();
        }
        if(!SysUtil.isMobilePhone(phone)){
          Sys.toast("请输入正确的手机号码");
          return;
        }
        // Exactly four characters are required, so "123" or "12345" is rejected before any
        // request.
        code = etCode.getText().toString().trim();
        if(StringUtil.isEmpty(code) || code.length() != 4){
          Sys.toast("请输入正确的验证码");
          return;
        }
        // Changing the phone needs no password, so this flow leaves before the password checks;
        // its password section is hidden in onCreate.
        if(mType == MODIFY_PHONE){
          modifyPhone();
          return;
        }

        pwd1 = etPwd1.getText().toString().trim();
        pwd2 = etPwd2.getText().toString().trim();

        if(StringUtil.isEmpty(pwd1) || StringUtil.isEmpty(pwd2)){
          Sys.toast("密码不能为空");
          return;
        }
        // Both entries must be 6 to 12 characters after trimming, and then equal: "abc123" twice
        // passes, while "abc12" fails the length check.
        if(pwd1.length() < 6 || pwd2.length() < 6 || pwd1.length() > 12 || pwd2.length() > 12){
          Sys.toast("请输入6-12位的密码");
          return;
        }
        if(!pwd1.equals(pwd2)){
          Sys.toast("请输入两次一致的密码");
          return;
        }
        // The request methods read phone, code, pwd1 and pwd2 from the fields set above, so they
        // are called only after every check has passed.
        if(mType == REGISTER){
          register();
        } else if(mType == MODIFY_PASSWORD){
          modifyPassword();
        } else if(mType == FORGOT_PASSWORD){
          forgotPassword();
        }
      }
    });
    btnPwdEye1.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(Sys.isFastClick()){
          return;
        }
        // The selected state means visible: selecting shows the text, and deselecting masks it
        // again.
        v.setSelected(!v.isSelected());
        if(!v.isSelected()){
          etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else{
          etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
      }
    });
    btnPwdEye2.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(Sys.isFastClick()){
          return;
        }
        v.setSelected(!v.isSelected());
        if(!v.isSelected()){
          etPwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else{
          etPwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
      }
    });

    if(mType == MODIFY_PASSWORD){
      etPhone.setText(getMaskPhone());
      etPhone.setEnabled(false);
    }
    if(mType == MODIFY_PHONE){
      layoutPwd.setVisibility(View.GONE);
      tvCurrentPhone.setText("当前手机号: " + getMaskPhone());
      tvCurrentPhone.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 获取脱敏手机号
   */
  private String getMaskPhone(){
    // Keeps the first three characters and everything from index 7 on, e.g. 13812345678 becomes
    // 138****5678. A null value, or one too short for either substring, throws, and the catch then
    // returns the stored value unchanged.
    String phone = ConfigHelper.instance().getConfig().getMobile();
    try{
      phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    } catch(Exception e){
      e.printStackTrace();
    }
    return phone;
  }

  /**
   * Inputs of the last submit; phone is also written by the send-code click. The request methods
   * below read these fields instead of taking arguments.
   */
  private String phone;
  private String code;
  private String pwd1;
  private String pwd2;

  /**
   * 修改手机号
   */
  private void modifyPhone(){
    // Uses the "phone_tel" key, unlike the "mobile" key of the password flows.
    TreeMap<String, String> map = new TreeMap<>();
    map.put("phone_tel", phone);
    map.put("code", code);
    Api.getList(Pojo.class, "student2/api/user/saveMobile", map, new OnApiListCallback<Pojo>()
    {
      @Override
      public void onList(List<Pojo> list)
      {
        Sys.toast("修改成功");
        // The saved config is updated and persisted, so later masked displays and MODIFY_PASSWORD
        // code requests use the new number.
        ConfigHelper.instance().getConfig().setMobile(phone);
        ConfigHelper.instance().save();

        finish();
      }

      @Override
      public void onError(int code, String msg)
      {
        Sys.toast("" + msg);
        // Inside these callbacks the parameter code shadows the verification-code field. On error
        // code 1 the screen posts the RegisterRoleActivity event and closes, while other codes
        // only show the message.
        if(code == 1){
          EventBus.getDefault().post(new ActivityEvent(RegisterRoleActivity.class.getSimpleName()));
          finish();
        }
      }
    });
  }

  /**
   * 忘记密码
   */
  private void forgotPassword(){
    TreeMap<String, String> map = new TreeMap<>();
    map.put("mobile", phone);
    map.put("password", pwd1);
    map.put("re_password", pwd2);
    map.put("code", code);
    // ustype is sent as the decimal string of the IM helper config's user type.
    map.put("ustype", "" + IMHelper.getInstance().getConfig().getUtype());
    Api.getList(Pojo.class, "base/api/user/resetPasswordV2", map, new OnApiListCallback<Pojo>()
    {
      @Override
      public void onList(List<Pojo> list)
      {
        Sys.toast("重置成功");
        // Subscribers that match events by class name can react to this one, as
        // MinePushListActivity.onClose does for its own name.
        EventBus.getDefault().post(new ActivityEvent(RegisterRoleActivity.class.getSimpleName()));
        finish();
      }

      @Override
      public void onError(int code, String msg)
      {
        Sys.toast("" + msg);
        if(code == 1){
          EventBus.getDefault().post(new ActivityEvent(RegisterRoleActivity.class.getSimpleName()));
          finish();
        }
      }
    });
  }

  /**
   * 修改密码
   */
  private void modifyPassword(){
    TreeMap<String, String> map = new TreeMap<>();
    map.put("mobile", phone);
    map.put("password", pwd1);
    map.put("re_password", pwd2);
    map.put("code", code);
    Api.getList(Pojo.class, "student2/api/user/resetPasswordByTel", map, new OnApiListCallback<Pojo>()
    {
      @Override
      public void onList(List<Pojo> list)
      {
        Sys.toast("修改成功");
        EventBus.getDefault().post(new ActivityEvent(RegisterRoleActivity.class.getSimpleName()));
        finish();
      }

      @Override
      public void onError(int code, String msg)
      {
        Sys.toast("" + msg);
        if(code == 1){
          EventBus.getDefault().post(new ActivityEvent(RegisterRoleActivity.class.getSimpleName()));
          finish();
        }
      }
    });
  }

  /**
   * 注册
   */
  private void register(){
    TreeMap<String, String> map = new TreeMap<>();
    // Registration sends the phone as "user_name" and uses getObj, so success arrives in onObj
    // rather than onList.
    map.put("user_name", phone);
    map.put("password", pwd1);
    map.put("re_password", pwd2);
    map.put("ustype", "" + IMHelper.getInstance().getConfig().getUtype());
    map.put("code", code);

    Api.getObj(Pojo.class, "base/api/user/register", map, new OnApiObjCallback<Pojo>()
    {
      @Override
      public void onObj(Pojo obj)
      {
        Sys.toast("注册成功");
        EventBus.getDefault().post(new ActivityEvent(RegisterRoleActivity.class.getSimpleName()));

        finish();
      }

      @Override
      public void onError(int code, String msg)
      {
        // Failure only shows a toast, so the form stays open for another try.
        Sys.toast("" + msg);
      }
    });
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // cancel stops further ticks, and the explicit onFinish then restores the button text and
    // enables it, because CountDownTimer.cancel does not call onFinish itself.
    timeCount.cancel();
    timeCount.onFinish();
  }

  /**
   * An inner class so it can reach btnCode. It disables the button on each tick and re-enables it
   * when the count ends.
   */
  class TimeCount extends CountDownTimer
  {
    public TimeCount(long millisInFuture, long countDownInterval)
    {
      super(millisInFuture, countDownInterval);//第一个参数是millisInFuture，第二个参数是countDownInterval
    }

    @Override
    public void onFinish()
    {
      //计时完毕时触发
      btnCode.setText("重新发送");
      btnCode.setClickable(true);
      btnCode.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
      //计时过程显示
      btnCode.setClickable(false);
      btnCode.setEnabled(false);
      btnCode.setText(millisUntilFinished / 1000 + "秒");
    }
  }
}
