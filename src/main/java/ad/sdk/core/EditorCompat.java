/*
 * Saves SharedPreferences edits with apply when the runtime has it and with commit otherwise. The
 * static block looks up apply once by reflection and stores null if it is absent. applyEditor
 * invokes it, and any reflection failure also drops through to commit, so each edit is still
 * written.
 */
package ad.sdk.core;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditorCompat {

	public static final Method applyMethod;

    static {
        Method tmpMethod = null;
        try {
            tmpMethod = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException nme) {
        }
        applyMethod = tmpMethod;
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        try {
            if (null != applyMethod)
            {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        editor.commit();
    }
}
