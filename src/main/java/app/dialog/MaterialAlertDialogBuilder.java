/*
 * Builds AppCompat alert dialogs that use a Material alert-dialog theme overlay and a
 * shape-drawable background set in from the window edges. The static helpers run first, inside the
 * super call, to build the themed context and the theme id. The constructor then reads four inset
 * sizes from that context and makes the background. create() later builds the dialog and installs
 * that background, wrapped in an InsetDrawable with those insets, along with a touch listener
 * given the same Rect. The public background field can be replaced between construction and
 * create(), which reads it when called.
 */
package app.dialog;

import app.theme.utils.ThemeOverlayWrapper;
import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.branelor.wolfpoint.R;

import themecontext.ThemedContext;

import ui.theme.ElevationOverlayParams;

import themes.MaterialThemeOverlays;

import colors.MaterialColors;

import styleable.MaterialAlertDialogStyleable;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder
    {

        /**
         * Physical left, top, right and bottom insets, already swapped for right-to-left layouts;
         * the touch listener made in create() is given this same Rect instance.
         */
        public final Rect backgroundInsets;
        public Drawable background;

        public MaterialAlertDialogBuilder( Context context )
            {
                // Both static helpers run on the caller's context before the builder exists; the
                // themed context becomes getContext(), and the overlay id (0 when the attribute
                // does not resolve) is passed as the dialog theme.
                super( createMaterialAlertDialogThemedContext( context ), getMaterialAlertDialogThemeOverlay( context ) );
                Context context2 = getContext();
                int[] attrs = MaterialAlertDialogStyleable.ATTRS;
                int[] textAppearanceIndices = new int[0];
                MaterialThemeOverlays.checkTheme( context2, ( AttributeSet ) null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents );
                MaterialThemeOverlays.checkStyledAttributes( context2, ( AttributeSet ) null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents, textAppearanceIndices );
                // Indices 2, 3, 1 and 0 hold start, top, end and bottom; each missing value falls
                // back to the matching dimension resource, and the array is recycled only after
                // all four are read.
                TypedArray attributes = context2.obtainStyledAttributes( ( AttributeSet ) null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents );
                int insetStart = attributes.getDimensionPixelSize( 2, context2.getResources().getDimensionPixelSize( R.dimen.mtrl_alert_dialog_background_inset_start ) );
                int insetTop = attributes.getDimensionPixelSize( 3, context2.getResources().getDimensionPixelSize( R.dimen.mtrl_alert_dialog_background_inset_top ) );
                int insetEnd = attributes.getDimensionPixelSize( 1, context2.getResources().getDimensionPixelSize( R.dimen.mtrl_alert_dialog_background_inset_end ) );
                int insetBottom = attributes.getDimensionPixelSize( 0, context2.getResources().getDimensionPixelSize( R.dimen.mtrl_alert_dialog_background_inset_bottom ) );
                attributes.recycle();
                // In right-to-left layouts the start inset lies on the right
                if ( context2.getResources().getConfiguration().getLayoutDirection() == 1 ) {
                    int swap = insetEnd;
                    insetEnd = insetStart;
                    insetStart = swap;
                }
                // Example: start 24 and end 16 in a right-to-left layout give left 16 and right
                // 24.
                this.backgroundInsets = new Rect( insetStart, insetTop, insetEnd, insetBottom );
                this.background = createBackgroundDrawable( context2 );
            }

        @Override
        public AlertDialog create()
            {
                AlertDialog dialog = super.create();
                Window window = dialog.getWindow();
                View dialogView = window.getDecorView();
                Drawable dialogBackground = this.background;
                // The decor view's elevation is copied into the shape drawable before it becomes
                // the window background, so the drawable's elevation matches the window's.
                if ( dialogBackground instanceof MaterialShapeDrawable ) {
                    ( ( MaterialShapeDrawable ) dialogBackground ).setElevation( dialogView.getElevation() );
                }
                Rect insets = this.backgroundInsets;
                // The InsetDrawable draws the background inside margins taken from
                // backgroundInsets, leaving those margins of the window uncovered.
                window.setBackgroundDrawable( new InsetDrawable( this.background, insets.left, insets.top, insets.right, insets.bottom ) );
                dialogView.setOnTouchListener( new InsetDialogOnTouchListener( dialog, this.backgroundInsets ) );
                return dialog;
            }

        private static Drawable createBackgroundDrawable( Context context )
            {
                String colorSurface = MaterialAlertDialogBuilder.class.getCanonicalName();
                // The fill colour is the theme's surface colour; the class's canonical name is
                // passed as the third argument.
                int dialogBackgroundColor = MaterialColors.getColor( context, R.attr.colorSurface, colorSurface );
                MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable( context, ( AttributeSet ) null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents );
                backgroundDrawable.drawableState.elevationOverlay = new ElevationOverlayParams( context );
                backgroundDrawable.initializeElevationOverlay();
                backgroundDrawable.setFillColor( ColorStateList.valueOf( dialogBackgroundColor ) );
                // dialogCornerRadius is a platform attribute from API 28 on, so older releases
                // keep the corner shape from the style.
                if ( Build.VERSION.SDK_INT < 28 ) {
                    return backgroundDrawable;
                }
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute( android.R.attr.dialogCornerRadius, value, true );
                float dialogCornerSize = value.getDimension( context.getResources().getDisplayMetrics() );
                // Only a dimension-typed value (TypedValue type 5) of zero or more replaces the
                // corner size; otherwise the style's shape stays.
                if ( value.type != 5 || dialogCornerSize < 0.0f ) {
                    return backgroundDrawable;
                }
                // withCornerSize returns a new model, so it has to be stored back and the drawable
                // invalidated for the new corners to be drawn.
                ShapeAppearanceModel shapeAppearanceModel = backgroundDrawable.drawableState.shapeAppearanceModel.withCornerSize( dialogCornerSize );
                backgroundDrawable.drawableState.shapeAppearanceModel = shapeAppearanceModel;
                backgroundDrawable.invalidateSelf();
                return backgroundDrawable;
            }

        private static Context createMaterialAlertDialogThemedContext( Context context )
            {
                // When no overlay id resolves (0), only the style-based wrapper is returned;
                // otherwise the overlay theme is layered on top of it.
                int materialAlertDialogThemeResId = getMaterialAlertDialogThemeOverlay( context );
                Context themeOverlay = ThemeOverlayWrapper.wrapWithThemeOverlay( context, ( AttributeSet ) null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents );
                if ( materialAlertDialogThemeResId == 0 ) {
                    return themeOverlay;
                }
                return new ThemedContext( themeOverlay, materialAlertDialogThemeResId );
            }

        private static int getMaterialAlertDialogThemeOverlay( Context context )
            {
                // The resolved attribute's data is used as the theme resource id; an unresolved
                // attribute yields 0.
                TypedValue materialAlertDialogThemeOverlay = MaterialColors.resolveAttr( context, R.attr.materialAlertDialogTheme );
                if ( materialAlertDialogThemeOverlay == null ) {
                    return 0;
                }
                return materialAlertDialogThemeOverlay.data;
            }
    }
