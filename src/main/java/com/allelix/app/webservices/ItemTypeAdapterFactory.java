/*
 * Wraps the Gson adapter of every type so that reading first parses the whole JSON value into a
 * tree and then hands the tree to the normal adapter; writing is passed straight through.
 */
package com.allelix.app.webservices;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ItemTypeAdapterFactory implements TypeAdapterFactory {

   public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {

      // getDelegateAdapter skips this factory, so the wrapper does not wrap itself.
      final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);


      return new TypeAdapter<T>() {

         public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
         }

         public T read(JsonReader in) throws IOException {
            JsonElement jsonElement = elementAdapter.read(in);
            return delegate.fromJsonTree(jsonElement);
         }
      }.nullSafe();
   }

}
