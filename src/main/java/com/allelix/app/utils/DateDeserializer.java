/*
 * Gson deserializer that parses English month-name date strings. It first tries a 12-hour pattern
 * with an AM/PM marker, then a two-digit-hour pattern without one.
 */
package com.allelix.app.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        Date finalDate = null;
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH);
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH);
        String date = element.getAsString();
        try {
            finalDate = dateFormat1.parse(date);
        } catch (ParseException e) {
            try {
                e.printStackTrace();
                // Second attempt, reached when the text doesn't fit the first pattern, such as one
                // lacking the AM/PM marker. If this also fails, null is returned instead of an
                // exception.
                finalDate = dateFormat2.parse(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return finalDate;
    }
}
