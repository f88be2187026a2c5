/*
 * Collects a name, mobile number, message and email, checks them on submit, and posts them as a
 * question through the Retrofit API service. Each click checks the fields in a fixed order and
 * stops at the first failure, so at most one field shows an error at a time. Only when every check
 * passes does addQuestionWS run. It shows the progress bar, enqueues the call, and reports the
 * server's message or the failure text in a toast. mContext is set at the end of onCreateView,
 * before any click can reach the request code.
 */
package com.project.srigopinathgaudiyamath.question;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.project.srigopinathgaudiyamath.R;
import com.project.srigopinathgaudiyamath.Retrofit.ApiHelperClass;
import com.project.srigopinathgaudiyamath.utils.CustomNetwork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *QuestionFragment with REST API Function
 */
public class QuestionFragment extends Fragment {
    /**
     * Views held from onCreateView so the click listener and the Retrofit callbacks can read and
     * update them later.
     */
    ProgressBar progressbar;
    Context mContext;
    EditText et_name,et_number,et_message,et_email;
    Button btn_submit;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_question, container, false);
        progressbar = view.findViewById(R.id.progressbar);
        et_name = view.findViewById(R.id.et_name);
        et_number = view.findViewById(R.id.et_number);
        et_message = view.findViewById(R.id.et_message);
       et_email = view.findViewById(R.id.et_email);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, so whatever is currently typed is what gets
                // checked and sent.
                String Message = et_message.getText().toString();
                String Number = et_number.getText().toString();
                String Name = et_name.getText().toString();
                String Email = et_email.getText().toString();

                // The order of checks decides which error appears: name, number, message, email,
                // then email format. An empty email gets the entermail prompt rather than
                // validemail, because emptiness is tested first.
                if (Name.isEmpty())
                {
                    et_name.setError(getString(R.string.entername));
                    et_name.requestFocus();
                }
                else if (Number.isEmpty())
                {
                    et_number.setError(getString(R.string.entermobile));
                    et_number.requestFocus();
                }
                else if (Message.isEmpty())
                {
                    et_message.setError(getString(R.string.entermessage));
                    et_message.requestFocus();
                }
                else if (Email.isEmpty())
                {
                    et_email.setError(getString(R.string.entermail));
                    et_email.requestFocus();
                }
                else if (!isValidEmail(Email))
                {
                    et_email.setError(getString(R.string.validemail));
                    et_email.requestFocus();
                }
                else
                {
                    // Reached only when all four fields are non-empty and the email matches the
                    // platform pattern.
                    addQuestionWS(Message,Number,Name,Email);
                }
            }
        });

        mContext = getActivity();
        return view;
    }
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void addQuestionWS(final String Message, String Number, String Name, String Email) {
        // Without a network the request is never built and only the no_internet toast appears.
        if (CustomNetwork.isNetworkAvailable(mContext)){
                // Shown before enqueueing and hidden in both callbacks, so it is visible only
                // while a call is in flight.
                progressbar.setVisibility(View.VISIBLE);
                // The four values go to the addQuestion call in the order message, number, name,
                // email.
                Call<AddQuestionModel> call = ApiHelperClass.getApiService().addQuestion(Message,Number,Name,Email);
                call.enqueue(new Callback<AddQuestionModel>() {
                    @Override
                    public void onResponse(Call<AddQuestionModel> call, Response<AddQuestionModel> response) {
                        progressbar.setVisibility(View.GONE);
                            // Retrofit gives a null body for unsuccessful HTTP responses, so such
                            // a response hides the spinner but shows no toast.
                            AddQuestionModel addQuestionModel = response.body();

                            if (addQuestionModel != null) {
                                Toast.makeText(mContext,addQuestionModel.getMessage(),Toast.LENGTH_SHORT).show();
                            }

                    }

                    @Override
                    public void onFailure(Call<AddQuestionModel> call, Throwable t) {
                        // On failure the error is logged and its message shown, so the user knows
                        // the question was not sent.
                        Log.d("Constraints", "onFailure: " + t.toString());
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(mContext,t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

        }else {
            try {
               // A NullPointerException raised while showing the offline toast is printed instead
               // of being thrown.
               Toast.makeText(mContext,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            }catch (NullPointerException e){
                e.printStackTrace();
            }

        }

    }
}
