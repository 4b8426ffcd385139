package com.teldarel.movecar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * 常用工具：Gson、结果码、Handler消息、布局填充、键盘和菜单对话框
 */
public class DisplayUtil {

    private static final Gson GSON = new Gson();

    /**
     * The one Gson used for the cache and the response parsing.
     */
    public static Gson getGson() {
        return GSON;
    }

    /**
     * Reads the result code of a response envelope: its "code", or its "state" (a string such as
     * "200") when there is no code. A body that is not a JSON object with a numeric code or state
     * gives -1.
     */
    public static int getResultCode(String json) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return -1;
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement code = object.has("code") ? object.get("code") : object.get("state");
            if (code == null || !code.isJsonPrimitive()) {
                return -1;
            }
            return Integer.parseInt(code.getAsString().trim());
        } catch (JsonParseException | NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Sends a message with the given what and obj to the handler.
     */
    public static void sendMsg(int what, Object obj, Handler handler) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    /**
     * Inflates the layout with the parent's layout params, without attaching it.
     */
    public static View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static void hideKeyBoard(Activity activity) {
        KeyboardUtils.hide(activity);
    }

    /**
     * Shows the items as a menu dialog placed just below the anchor view; a tap on an item
     * reports its index to the listener and closes the dialog.
     */
    public static void showMenuDialog(Context context, View anchor, String[] items,
                                      DialogInterface.OnClickListener listener) {
        Dialog dialog = new AlertDialogWrapper.Builder(context)
                .setItems(items, listener)
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = location[0];
            lp.y = location[1] + anchor.getHeight();
            window.setAttributes(lp);
        }
        dialog.show();
    }
}
