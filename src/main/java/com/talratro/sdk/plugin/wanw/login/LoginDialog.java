/*
 * Builds a login form in code and sends what the user types to the login module. The constructor
 * stacks a user-name field, a masked password field and a button in a vertical layout and makes
 * the dialog the button's click listener. onClick refuses an empty field with a toast. Otherwise
 * it maps the name and password under the LoginKeys and asks the basic_service plugin for an
 * access token with FLAG_SHOW_LOGIN. The callback dismisses the dialog on CODE_SUCESSED and
 * otherwise shows the module's err_msg, leaving the form up for another try.
 */
package com.talratro.sdk.plugin.wanw.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peldalin.sdk.lib.util.DisplayUtil;
import com.peldalin.sdk.plugin.PluginCallback;
import com.peldalin.sdk.plugin.PluginManager;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface;
import com.peldalin.sdk.plugin.interfaces.modelinterface.LoginModelInterface.LoginKeys;
import com.peldalin.sdk.reslut.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel's login view: user name, password and a login button. The login module signs the
 * user in; the dialog closes when it answers yes.
 */
public final class LoginDialog extends Dialog implements View.OnClickListener {

    private final EditText userName;
    private final EditText password;

    public LoginDialog(Activity activity) {
        super(activity);
        setTitle("登录");
        // 16dp is converted to pixels for this screen and used as padding on all four sides.
        int padding = DisplayUtil.dipToPx(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        userName = new EditText(activity);
        userName.setHint("用户名");
        userName.setSingleLine(true);
        layout.addView(userName);
        password = new EditText(activity);
        password.setHint("密码");
        // The password variation masks the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(password);
        Button login = new Button(activity);
        login.setText("登录");
        login.setOnClickListener(this);
        layout.addView(login);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        String name = userName.getText().toString();
        String passwd = password.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so a name made only of spaces
        // passes this check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(passwd)) {
            Toast.makeText(getContext(), "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(LoginKeys.USER_NAME_KEY, name);
        params.put(LoginKeys.USER_PASSWD_KEY, passwd);
        // The cast throws ClassCastException if the basic_service plugin does not implement
        // LoginModelInterface.
        LoginModelInterface loginModel = (LoginModelInterface) PluginManager.getInstance(null).getPlugin("basic_service");
        loginModel.requestAccessToken(LoginKeys.FLAG_SHOW_LOGIN, params, new PluginCallback() {
            @Override
            public void onCallback(Result result) {
                if (result.code == Result.CODE_SUCESSED) {
                    dismiss();
                } else {
                    Toast.makeText(getContext(), result.err_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
