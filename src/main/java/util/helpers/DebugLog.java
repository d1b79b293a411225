/*
 * Static one-line helpers for unrelated callers: building Bundles, joining and logging strings,
 * adding extras to FieldSizes results, wrapping errors as RemoteException, looking up resources by
 * name, building BillingResults and reading a binder wrapper from a Parcel. None keeps state; each
 * one returns a new object or changes only the arguments it is given.
 */
package util.helpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;

import chat.ui.ChatFragment;
import app.faq.response.ResponseBody.ResponseItem;
import sdk.platform.base.core.ads.internal.FieldSizes;
import elva.util.CommonUtil;
import app.ads.sdk.core.wrapper.ObjectWrapperInterface;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class DebugLog {
    public static Bundle singleEntryBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * The tag comes last here; the two texts are joined and logged at debug level.
     */
    public static void logConcat(String first, String second, String tag) {
        Log.d(tag, first + second);
    }

    /**
     * Mutates builder in place and logs its whole content, not only the appended text.
     */
    public static void appendAndLog(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.d(tag, builder.toString());
    }


    /**
     * Unboxing means a null Integer throws NullPointerException before FieldSizes is reached.
     */
    public static int intFieldSizePlus(Integer value, int field, int extra) {
        return (FieldSizes.computeIntSize(field, value.intValue()) + extra);
    }

    public static int longFieldSizePlus(Long value, int field, int extra) {
        return (FieldSizes.computeLongSize(field, value.longValue()) + extra);
    }

    /**
     * String.valueOf turns null into "null", so a null text gives 4 + extra instead of throwing.
     */
    public static int lengthPlus(String text, int extra) {
        return (String.valueOf(text).length() + extra);
    }

    public static Bundle twoEntryBundle(String firstKey, String firstValue, String secondKey, String secondValue) {
        Bundle bundle = new Bundle();
        bundle.putString(firstKey, firstValue);
        bundle.putString(secondKey, secondValue);
        return bundle;
    }

    /**
     * Logs through CommonUtil, then returns a RemoteException with no message or cause, which the
     * caller has to throw itself.
     */
    public static RemoteException logRemoteException(String message, Throwable error) {
        CommonUtil.logErrorWithThrowable(message, error);
        return new RemoteException();
    }

    public static View findViewByName(ChatFragment fragment, String name, String type, View root) {
        // The id is resolved against the fragment's host context and searched for only under root;
        // findViewById returns null when nothing matches.
        return root.findViewById(CommonUtil.getResourceId(fragment.getHostContext(), name, type));
    }

    /**
     * Sets only the response code and debug message on a fresh builder.
     */
    public static BillingResult billingResult(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static ObjectWrapperInterface readObjectWrapper(Parcel parcel) {
        ObjectWrapperInterface wrapper = ObjectWrapperInterface.remoteFactory.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not use it after this call.
        parcel.recycle();
        return wrapper;
    }

    /**
     * Returns a new default ResponseItem; the resource lookup only affects the view's background.
     */
    public static ResponseItem applyBackground(Context context, String name, String type, CheckedTextView view) {
        view.setBackgroundResource(CommonUtil.getResourceId(context, name, type));
        ResponseItem style = new ResponseItem();
        return style;
    }

    /**
     * Capacity only presizes the builder; the result is always first + second + third.
     */
    public static String concatWithCapacity(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * Concatenation uses fragment.toString(), and a null fragment prints as "null".
     */
    public static String describeFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Returns everything the builder holds, including earlier content, and leaves both strings
     * appended.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends the parser's position description and then the suffix to the existing builder, and
     * returns its full content.
     */
    public static String positionMessage(XmlPullParser parser, StringBuilder builder, String suffix) {
        String position = parser.getPositionDescription();
        builder.append(position);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The separator is appended as a char, so ("a", '=', "b") adds "a=b".
     */
    public static void appendWithSeparator(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    public static void putEmptyMap(Map map, String key) {
        // Any existing value under key is replaced by a new empty LinkedHashMap, which keeps
        // insertion order.
        map.put(key, new LinkedHashMap());
    }
}
