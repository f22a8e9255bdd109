/*
 * Success listener that writes the response's string form to standard output with no trailing
 * newline; a response that is not a JsonObject fails the cast.
 */
package alert;

import api.SuccessListener;

import com.google.gson.JsonObject;

public final class PrintingCallback implements SuccessListener{

    PrintingCallback() {
    }

    public void printPayload(JsonObject  jsonObject) {
        String payload = String.valueOf(jsonObject);
        System.out.print((Object) payload);
    }

    @Override
    public void onSuccess(Object o) {
        printPayload((JsonObject) o);

    }
}
