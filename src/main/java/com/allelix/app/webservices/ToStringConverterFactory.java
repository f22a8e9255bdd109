/*
 * Lets Retrofit return a response body as a raw String and pass String arguments through
 * unchanged; for any other type it returns null, so Retrofit tries the next registered factory.
 */
package com.allelix.app.webservices;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;
import retrofit2.Converter;

public class ToStringConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.get("text/plain");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                             Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            // string() reads the whole body into memory and closes it.
            return value -> value.string();
        }
        return null;
    }

    public Converter<?, String> stringConverter(Type type,
                                          Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return value -> (String) value;
        }
        return null;
    }

}
