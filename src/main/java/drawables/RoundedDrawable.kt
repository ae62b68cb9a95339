package drawables

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/** A bitmap drawn with rounded corners (set its cornerRadius). */
fun RoundedDrawable(resources: Resources, bitmap: Bitmap): RoundedBitmapDrawable =
    RoundedBitmapDrawableFactory.create(resources, bitmap)
