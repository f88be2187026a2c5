/*
 * Decides at launch whether the form is needed at all: a stored isLogin flag goes straight to
 * MainActivity. Otherwise the button checks the number and then the password for emptiness, and
 * only when both are filled does loginWS send them. A response whose error is false stores the
 * flag and opens MainActivity, so later launches skip the form. A server error shows its message,
 * and a network failure shows the throwable's message.
 */
package com.project.srigopinathgaudiyamath.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.home.MainActivity;
import com.project.srigopinathgaudiyamath.utils.Constant;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;
import com.project.srigopinathgaudiyamath.utils.MySharedPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: logs in with mobile number and password. A stored session goes straight on to
 * MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    MySharedPreferences mySharedPreferences;
    EditText et_number, et_password;
    Button btn_login;
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharedPreferences = new MySharedPreferences(this);
        // Checked before setContentView, so a logged-in launch never inflates the layout; the
        // return matters because the view fields are never looked up on that path.
        if (mySharedPreferences.getMyBoolean(Constant.isLogin)) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        et_number = findViewById(R.id.et_number);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        progressbar = findViewById(R.id.progressbar);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Number = et_number.getText().toString();
                String Password = et_password.getText().toString();
                // Only emptiness is checked. The number is checked first, so the password's error
                // shows only once the number is filled.
                if (Number.isEmpty()) {
                    et_number.setError(getString(R.string.entermobile));
                    et_number.requestFocus();
                } else if (Password.isEmpty()) {
                    et_password.setError(getString(R.string.enterpassword));
                    et_password.requestFocus();
                } else {
                    loginWS(Number, Password);
                }
            }
        });
    }

    private void loginWS(String Number, String Password) {
        // Offline, a toast shows and neither a request nor the progress bar starts.
        if (CustomNetwork.isNetworkAvailable(this)) {
            progressbar.setVisibility(View.VISIBLE);
            ApiHelperClass.getApiService().login(Number, Password).enqueue(new Callback<LoginModel>() {
                @Override
                public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                    progressbar.setVisibility(View.GONE);
                    LoginModel loginModel = response.body();
                    // A null body only hides the progress bar and shows no message.
                    if (loginModel != null) {
                        if (!loginModel.getError()) {
                            // Stored before leaving, so any later launch sees the session in
                            // onCreate.
                            mySharedPreferences.insertBoolean(Constant.isLogin, true);
                            openMain();
                        } else {
                            Toast.makeText(LoginActivity.this, loginModel.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginModel> call, Throwable t) {
                    Log.d("Constraints", "onFailure: " + t.toString());
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish closes the login screen, so Back from MainActivity does not return to it.
        finish();
    }
}
