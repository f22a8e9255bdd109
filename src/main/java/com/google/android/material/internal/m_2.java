/*
 * Measures text with an anti-aliased TextPaint and caches the width until a dirty flag is set. h
 * applies a text appearance: it starts the font request, copies the delegate's drawable state into
 * the paint, updates the paint, marks the width dirty and then notifies the delegate. The font
 * callback marks the width dirty and notifies again when a font arrives asynchronously or fails.
 * The delegate is held weakly, so notifications stop once it is gone.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class m_2 {
   private final TextPaint a = new TextPaint(1);
   private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrievalFailed(int reason) {
         m_2.this.d = true;
         m_2.b_2 delegate = (m_2.b_2) m_2.this.e.get();
         if (delegate != null) {
            delegate.a();
         }
      }

      @Override
      public void onFontRetrieved(Typeface typeface, boolean synchronous) {
         // A font delivered synchronously is already covered by h, which marks the width dirty
         // itself afterwards.
         if (synchronous) {
            return;
         }
         m_2.this.d = true;
         m_2.b_2 delegate = (m_2.b_2) m_2.this.e.get();
         if (delegate != null) {
            delegate.a();
         }
      }
   };
   private boolean d = true;
   private WeakReference e = new WeakReference<>(null);
   private TextAppearance f;
   private float c;

   public m_2(m_2.b_2 delegate) {
      this.g(delegate);
   }

   private float c(CharSequence text) {
      if (text == null) {
         return 0.0F;
      }
      return this.a.measureText(text, 0, text.length());
   }

   public TextAppearance d() {
      return this.f;
   }

   public TextPaint e() {
      return this.a;
   }

   // Returns the cached width and measures again only after the text was marked dirty.
   public float f(String text) {
      // For example f("ab") measures and stores the width; a later f("abcd") returns that same
      // width unless i(true), h or the font callback has set the flag.
      if (!this.d) {
         return this.c;
      }
      float width = this.c = this.c(text);
      this.d = false;
      return width;
   }

   public void g(m_2.b_2 delegate) {
      this.e = new WeakReference<>(delegate);
   }

   public void h(TextAppearance appearance, Context context) {
      // An identical appearance is a no-op; null clears it and still notifies the delegate.
      if (this.f != appearance) {
         this.f = appearance;
         if (appearance != null) {
            appearance.getFontAsync(context, this.a, this.b);
            m_2.b_2 delegate = (m_2.b_2) this.e.get();
            if (delegate != null) {
               this.a.drawableState = delegate.getState();
            }

            appearance.updateDrawState(context, this.a, this.b);
            this.d = true;
         }

         m_2.b_2 delegate = (m_2.b_2) this.e.get();
         if (delegate != null) {
            delegate.a();
            delegate.onStateChange(delegate.getState());
         }
      }
   }

   public void i(boolean dirty) {
      this.d = dirty;
   }

   public void j(Context context) {
      // Needs a non-null appearance set by h first.
      this.f.updateDrawState(context, this.a, this.b);
   }

   public interface b_2 {
      int[] getState();

      void a();

      boolean onStateChange(int[] state);
   }
}
