/*
 * Collects eight text fields, checks them in screen order, and only when every one passes sends
 * all eight to adduser. When a body arrives its message is always shown as a toast, but the
 * activity closes only when error is false, so after a server-side refusal the form stays filled
 * for another try. A network failure shows the throwable's message and also leaves the form in
 * place.
 */
package com.project.srigopinathgaudiyamath.login;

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
import com.project.srigopinathgaudiyamath.question.QuestionFragment;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a devotee with the adduser call. Closes on success, back to MainActivity.
 */
public class RegisterActivity extends AppCompatActivity {

    ProgressBar progressbar;
    /**
     * The order of these fields matches the fields array in the click handler and the adduser
     * argument order; keep all three aligned.
     */
    EditText et_name, et_email, et_initiated_name, et_dob, et_address, et_number, et_passport, et_aadhar;
    Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        progressbar = findViewById(R.id.progressbar);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_initiated_name = findViewById(R.id.et_initiated_name);
        et_dob = findViewById(R.id.et_dob);
        et_address = findViewById(R.id.et_address);
        et_number = findViewById(R.id.et_number);
        et_passport = findViewById(R.id.et_passport);
        et_aadhar = findViewById(R.id.et_aadhar);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked in form order; the first failing field gets its error and focus.
                EditText[] fields = {et_name, et_email, et_initiated_name, et_dob, et_address, et_number, et_passport, et_aadhar};
                // Parallel to fields: errors[i] is the empty-field message for fields[i], so both
                // arrays need the same length and order or the wrong message lands on a field.
                int[] errors = {R.string.entername, R.string.entermail, R.string.enterfield, R.string.enterfield,
                        R.string.enterfield, R.string.entermobile, R.string.enterfield, R.string.enterfield};
                for (int i = 0; i < fields.length; i++) {
                    // Emptiness is tested first, so a blank email gets entermail and only a
                    // non-empty one can get validemail; every other filled field yields 0.
                    // Example: name filled, email blank, so i=0 gives 0 and i=1 gives entermail,
                    // and the loop stops there.
                    int error = text(fields[i]).isEmpty() ? errors[i]
                            : fields[i] == et_email && !QuestionFragment.isValidEmail(text(et_email)) ? R.string.validemail : 0;
                    // 0 marks a passing field; the first non-zero result gets the error and focus,
                    // and the return stops both further checks and the request.
                    if (error != 0) {
                        fields[i].setError(getString(error));
                        fields[i].requestFocus();
                        return;
                    }
                }
                // Reached only after all eight fields pass; the text is read again from the fields
                // here.
                addUserWS(text(et_name), text(et_email), text(et_initiated_name), text(et_dob),
                        text(et_address), text(et_number), text(et_passport), text(et_aadhar));
            }
        });
    }

    /**
     * Returns the raw text with no trimming, so a field of only spaces counts as filled.
     */
    private static String text(EditText editText) {
        return editText.getText().toString();
    }

    private void addUserWS(String name, String email, String initiatedName, String dob,
                           String address, String number, String passport, String aadhar) {
        // Offline, a toast shows and no request or progress bar starts.
        if (CustomNetwork.isNetworkAvailable(this)) {
            progressbar.setVisibility(View.VISIBLE);
            ApiHelperClass.getApiService().adduser(name, email, initiatedName, dob, address, number, passport, aadhar)
                    .enqueue(new Callback<RegisterModel>() {
                        @Override
                        public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                            progressbar.setVisibility(View.GONE);
                            RegisterModel registerModel = response.body();
                            // A null body only hides the progress bar; nothing is shown and the
                            // form stays open.
                            if (registerModel != null) {
                                Toast.makeText(RegisterActivity.this, registerModel.getMessage(), Toast.LENGTH_SHORT).show();
                                if (!registerModel.getError()) {
                                    // Closing returns to whichever screen started this activity.
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterModel> call, Throwable t) {
                            Log.d("Constraints", "onFailure: " + t.toString());
                            progressbar.setVisibility(View.GONE);
                            Toast.makeText(RegisterActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
