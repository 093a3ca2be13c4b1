/*
 * Sets view bounds, visibility and transform matrices through helper calls. Each setter catches
 * NoSuchMethodError once and clears a static flag, after which every later call returns silently.
 * The flags are static, so the first failure turns a setter off for all instances. Visibility on
 * API 28 instead writes the view's flag field by reflection.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewPropertyCompat extends FontFileReader
{
    /**
     * All four start true and only ever change to false.
     */
    public static boolean leftTopRightBottomSupported = true;
    public static boolean visibilitySupported = true;
    public static boolean animationMatrixSupported = true;
    public static boolean groupMatrixSupported = true;

    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom)
    {
        if(leftTopRightBottomSupported)
        {
            try
            {
                ViewBoundsCompat.setBounds(v, left, top, right, bottom);
            }
            catch(NoSuchMethodError e)
            {
                leftTopRightBottomSupported = false;
            }
        }
    }

    public void setViewVisibility(View v, int i)
    {
        // On API 28 the helper call is skipped and the flag field is written directly.
        if(Build.VERSION.SDK_INT == 28)
        {
            // The field lookup runs at most once. A failed lookup still sets the fetched flag, so
            // the field stays null and later calls do nothing.
            if(!FontFileReader.viewFlagsFieldFetched)
            {
                try
                {
                    FontFileReader.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    FontFileReader.viewFlagsField.setAccessible(true);
                }
                catch(NoSuchFieldException e) { }
                FontFileReader.viewFlagsFieldFetched = true;
            }
            Field e = FontFileReader.viewFlagsField;
            if(e != null)
            {
                try
                {
                    // For example, flags 0x1d with i = 4 give (0x1d & ~0xc) | 0x4 = 0x11 | 0x4 =
                    // 0x15. An IllegalAccessException leaves the view unchanged.
                    int flags = e.getInt(v);
                    // 0xc covers the visibility bits of mViewFlags
                    FontFileReader.viewFlagsField.setInt(v, (flags & ~0xc) | i);
                }
                catch(IllegalAccessException ignored) { }
            }
        }
        else
        {
            if(visibilitySupported)
            {
                try
                {
                    TransitionVisibilityCompat.setTransitionVisibility(v, i);
                }
                catch(NoSuchMethodError e)
                {
                    visibilitySupported = false;
                }
            }
        }
    }

    public void setAnimationMatrix(View v, Matrix matrix)
    {
        if(animationMatrixSupported)
        {
            try
            {
                ViewMatrixCompat.setAnimationMatrix(v, matrix);
            }
            catch(NoSuchMethodError e)
            {
                animationMatrixSupported = false;
            }
        }
    }

    public void setGroupTransformMatrix(ViewGroup v, Matrix matrix)
    {
        if(groupMatrixSupported)
        {
            try
            {
                ViewMatrixCompat.setGroupTransformMatrix(v, matrix);
            }
            catch(NoSuchMethodError e)
            {
                groupMatrixSupported = false;
            }
        }
    }
}
