/*
 * Returns a view's Y translation, from a static-flagged wrapper lookup when the flag is set,
 * otherwise from getTranslationY.
 */
package com.nineoldandroids.b;

import android.view.View;

public final class a_2
{
  public static float a(View view)
  {
    if (com.nineoldandroids.b.a.a_2.a)
      return com.nineoldandroids.b.a.a_2.a(view).l();
    return view.getTranslationY();
  }
}
