package brv.techproject.tipcommunityconfessions.tipconfessions;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix: AppCompat's TintResources is made with new Resources(...), whose class loader is the
 * system one under Robolectric, so library drawables (an indeterminate ProgressBar's) could not be
 * inflated. Their inflater gets the sandbox's class loader instead, as on a device.
 */
@Implements(DrawableInflater.class)
public class ShadowSandboxDrawableInflater {
    @RealObject
    DrawableInflater realObject;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        if (classLoader == null || classLoader == ClassLoader.getSystemClassLoader()) {
            classLoader = DrawableInflater.class.getClassLoader();
        }
        Shadow.invokeConstructor(DrawableInflater.class, realObject,
                ClassParameter.from(Resources.class, res), ClassParameter.from(ClassLoader.class, classLoader));
    }
}
