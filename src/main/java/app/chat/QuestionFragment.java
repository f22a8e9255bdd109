/*
 * Builds the question form and sends its trimmed text, with the registration's program registrant
 * id, as a JSON body through an authenticated API call. The Send handler reads the field only when
 * tapped. The success handler clears the field and shows a toast on the activity's UI thread, so a
 * question stays in the field unless the server answers true.
 */
package app.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import api.ApiClientFactory;
import api.CallExtensionsKt;

import com.allelix.app.R;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.webservices.ApiInterface;
import com.google.gson.JsonObject;

import kotlin.Unit;
import retrofit2.Call;

/**
 * The viewer's questions tab ("ask the speakers"): a question field whose Send posts the question
 * for this registration (mobile/viewer/savequestion).
 */
public final class QuestionFragment extends Fragment {
    private final Seminar seminar;
    private final FragmentActivity activity;

    public QuestionFragment(Seminar seminar, FragmentActivity activity) {
        this.seminar = seminar;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        EditText questionText = view.findViewById(R.id.questionText);
        Button sendButton = view.findViewById(R.id.sendQuestion);
        // The listener captures the EditText from this inflation, so each tap reads whatever is
        // typed at that moment.
        sendButton.setOnClickListener(v -> submitQuestion(questionText));
        return view;
    }

    private void submitQuestion(EditText questionText) {
        // Trimming means a field holding only spaces counts as empty and sends nothing.
        String question = questionText.getText().toString().trim();
        ApiInterface api = ApiClientFactory.Companion.createAuthenticatedApi();
        // Returning here drops the tap with no message, both for empty text and when no
        // authenticated API can be built.
        if (question.isEmpty() || api == null) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("programRegistrantId", seminar.getProgramRegistrantId());
        json.addProperty("question", question);
        Call<Boolean> call = api.submitQuestion(json);
        // Progress is not shown (false), and only a success handler is set, so a failed call
        // leaves the text in place.
        CallExtensionsKt.makeCall(call, activity, false, callback -> {
            callback.setOnSuccess(response -> {
                // Boolean.TRUE.equals is false for a null body as well as for false, so only an
                // explicit true clears the field.
                if (Boolean.TRUE.equals(response.body())) {
                    // runOnUiThread puts the view change and the toast on the main thread,
                    // whichever thread delivers the callback.
                    activity.runOnUiThread(() -> {
                        questionText.setText("");
                        Toast.makeText(activity, R.string.question_sent, Toast.LENGTH_SHORT).show();
                    });
                }
                // The Kotlin handler lambdas return Unit, so each Java lambda returns
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
