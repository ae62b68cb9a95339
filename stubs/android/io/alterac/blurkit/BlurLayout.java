package io.alterac.blurkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BlurKit's BlurLayout, which no registry here serves: a plain FrameLayout that
 * holds the menu overlays, without the blur of what lies beneath.
 */
public class BlurLayout extends FrameLayout {
  public BlurLayout(Context context) {
    super(context);
  }

  /**
   * Blur attributes in attrs go unread in this stub, unlike BlurKit, which reads them.
   */
  public BlurLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
