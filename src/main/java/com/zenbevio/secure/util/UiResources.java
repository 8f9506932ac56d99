/*
 * Supplies UI values built in code rather than from XML resources: pixel sizes, colors, text and
 * state-dependent drawables, plus a few string-masking helpers. Name lookups first consult a
 * properties file that getCustomConfig loads once from assets into a static cache, then fall back
 * to the DefaultColors, NamedDimens and DefaultStrings tables. Size lookups by id pick a table by
 * screen width in dp and by orientation. getDrawableById composes GradientDrawable and
 * StateListDrawable instances from those colors and from PNG assets read by getDrawableFromAssets,
 * and calls itself for composite backgrounds.
 */
package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;

import com.zenbevio.secure.form.DefaultColors;
import com.zenbevio.secure.form.NamedDimens;
import com.zenbevio.secure.form.LandscapeSizes;
import com.zenbevio.secure.form.PortraitSizes;
import com.zenbevio.secure.form.TabletSizes;
import com.zenbevio.secure.form.DefaultStrings;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * All members are static; the only shared state is the cached customConfig.
 */
public class UiResources {

    /**
     * dp转px
     * 
     * @param context
     * @param value
     * @return
     */
    public static int dpToPx(Context context, float value) {
        // density is the dp-to-px scale (1.0 at mdpi); adding 0.5 before truncation rounds
        // positive results to nearest, e.g. 6.7dp at density 1.5 gives 10.05 + 0.5 = 10.55, then
        // 10.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * (value) + 0.5f);
    }

    /**
     * 根据id获取尺寸
     * 
     * @param context
     * @param id
     * @return
     */
    public static int getDimensionById(Context context, int id) {
        // 如果宽度DP大于600，选择600档规格
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density, e.g. 1600px at density 2.0 is 800dp and takes
        // the wide branch. Wide portrait screens use TabletSizes, narrow portrait PortraitSizes,
        // and landscape of either width shares LandscapeSizes. Values are returned as stored, with
        // no dp-to-px conversion.
        if (dm.widthPixels / dm.density > 600)
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)// large
                return TabletSizes.getInstance().sizes.get(id);
            else
                return LandscapeSizes.getInstance().sizes.get(id);
        else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            return PortraitSizes.getInstance().sizes.get(id);
        else
            return LandscapeSizes.getInstance().sizes.get(id);
    }

    /**
     * 根据字符串名称获取尺寸
     * 
     * @param context
     * @param key
     * @return
     */
    public static int getDimensionByName(Context context, String key) {
        // A custom entry is parsed as a float dp value and converted to pixels; otherwise the
        // NamedDimens default for the same key is converted. The two getCustomConfig calls read
        // the same cached object.
        if (getCustomConfig(context).get(key) != null)
            return dpToPx(context, Float.parseFloat(getCustomConfig(context).get(key).toString()));
        else
            return dpToPx(context, NamedDimens.getInstance().dimens.get(key));
    }

    /**
     * 配置按钮中字体颜色
     * 
     * @param selectColor
     * @param unSelectColor
     * @return
     */
    public static ColorStateList makeCheckableColors(int selectColor, int unSelectColor) {
        // ColorStateList uses the first state set a view matches, so checked views get selectColor
        // and the empty set catches every other state.
        int[] colors = new int[] { selectColor, unSelectColor };
        int[][] states = new int[][] { new int[] { android.R.attr.state_checked }, new int[] {} };
        ColorStateList list_button_text_normal = new ColorStateList(states, colors);
        return list_button_text_normal;
    }

    /**
     * 配置各状态的颜色
     * 
     * @param enabledPress
     * @param enabledFocused
     * @param enabledWindowFocused
     * @param enabledDefault
     * @param disabled
     * @param enabled
     * @return
     */
    public static ColorStateList makeStateColors(int enabledPress, int enabledFocused, int enabledWindowFocused,
            int enabledDefault, int disabled, int enabled) {
        int[] colors = new int[] { enabledPress, enabledFocused, enabledWindowFocused, enabledDefault, disabled,
                enabled };
        // Entries are tried in order and the first match wins. Pressed enabled views get the first
        // color, and because the third set matches every enabled view, the fourth to sixth colors
        // reach only disabled views: focused, then window-focused, then anything else.
        int[][] states = new int[][] { new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
                new int[] { android.R.attr.state_enabled }, new int[] { android.R.attr.state_focused },
                new int[] { android.R.attr.state_window_focused }, new int[] {} };
        ColorStateList list_button_text_normal = new ColorStateList(states, colors);
        return list_button_text_normal;
    }

    // 缓存CustomConfig
    private static Properties customConfig = null;

    /**
     * 根据字符串名称获取颜色
     * 
     * @param context
     * @param name
     * @return
     */
    public static int getColor(Context context, String name) {
        // A custom entry overrides DefaultColors for the same name. Color.parseColor accepts
        // "#RRGGBB", "#AARRGGBB" or a named color and throws IllegalArgumentException on any other
        // text.
        if (getCustomConfig(context).get(name) != null)
            return Color.parseColor((String) getCustomConfig(context).get(name));
        else
            return Color.parseColor(DefaultColors.getInstance().colors.get(name));

    }

    /**
     * 获取定制化参数
     * 
     * @param context
     * @return
     */
    public static Properties getCustomConfig(Context context) {
        // Loads only on the first call, from the assets of whichever Context arrives first; later
        // calls return the same object. If the file cannot be opened or read, the stack trace is
        // printed and the empty Properties stays cached, so no retry happens and every lookup uses
        // the defaults.
        if (null == customConfig) {
            customConfig = new Properties();
            try {
                InputStream in = context.getAssets().open("CustomConfig.properties");
                customConfig.load(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return customConfig;
    }

    /**
     * 关闭Dialog，忽略异常
     * 
     * @param dialog
     */
    public static void dismissQuietly(Dialog dialog) {
        // A null dialog is ignored and any exception from dismiss is swallowed, so callers get no
        // signal if closing failed.
        try {
            if (null != dialog)
                dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * 设置常用Dialog属性
     * 
     * @param dialog
     */
    public static void setupTransparentDialog(Dialog dialog) {
        // requestWindowFeature must run before the dialog's content is set, so call this right
        // after constructing the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, leaving the dialog's own views to draw any background, and
        // dimAmount 0.47 darkens the screen behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().dimAmount = 0.47f;
    }

    /**
     * 判断是否为空值
     * 
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // The literal text "null" in any letter case counts as empty, as do null and "".
        return str == null || str.length() == 0 || str.equalsIgnoreCase("NULL");
    }

    /**
     * 根据id获取缩放后尺寸
     * 
     * @param context
     * @param id
     * @return
     */
    public static int getScaledDimensionById(Context context, int id) {
        // 如果宽度DP大于600，选择600档规格
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Unlike getDimensionById, this ignores orientation and converts the stored dp value to
        // px: screens wider than 600dp read TabletSizes, all others PortraitSizes.
        if (dm.widthPixels / dm.density > 600)
            return dpToPx(context, (float) TabletSizes.getInstance().sizes.get(id));
        else
            return dpToPx(context, PortraitSizes.getInstance().sizes.get(id));
    }

    /**
     * 获取自定义的尺寸
     * 
     * @param context
     * @param key
     * @return
     */
    public static int getIntConfig(Context context, String key) {
        // A custom value must be an integer string, since Integer.valueOf throws
        // NumberFormatException on text like "12.5". The result is returned as is, with no dp
        // conversion.
        if (getCustomConfig(context).get(key) != null)
            return Integer.valueOf(getCustomConfig(context).get(key).toString());
        else
            return NamedDimens.getInstance().dimens.get(key);
    }

    /**
     * 按钮文字颜色
     * 
     * @param context
     * @return
     */
    public static ColorStateList getButtonTextColor(Context context) {
        // Given the entry order in makeStateColors, the disable color shows only on a disabled
        // view that has window focus; every other state gets the normal color.
        return makeStateColors(getColor(context, "ll_button_text_normal"),
                getColor(context, "ll_button_text_normal"),
                getColor(context, "ll_button_text_normal"),
                getColor(context, "ll_button_text_normal"),
                getColor(context, "ll_button_text_disable"),
                getColor(context, "ll_button_text_normal"));
    }

    /**
     * 对手机号进行脱敏
     * 
     * @param phoneNumber
     * @return
     */
    public static String maskPhoneNumber(String phoneNumber) {
        // Input of 11 or more chars keeps the first three chars and everything from index 7, with
        // four asterisks replacing indices 3–6, e.g. "13812345678" becomes "138****5678". Shorter
        // input comes back unchanged, and null throws NullPointerException.
        return phoneNumber.length() < 11 ? phoneNumber : new StringBuilder(String.valueOf(phoneNumber.substring(0, 3)))
                .append("****").append(phoneNumber.substring(7)).toString();
    }

    /**
     * Builds a new drawable on every call, so one instance is never shared between views; an id
     * with no case returns null. Colors fetched through getColor can be overridden in the custom
     * config, while the literal hex colors here cannot.
     */
    public static Drawable getDrawableById(Context context, int id) {
        Drawable d = null;
        switch (id) {
        case 300100: // 输入框背景（普通）
            d = new GradientDrawable();
            ((GradientDrawable) d).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) d).setStroke(1, Color.parseColor("#d7d7d7"));
            ((GradientDrawable) d).setColor(Color.parseColor("#ffffff"));
            break;
        case 300101: // 输入框背景（获得焦点）
            d = new GradientDrawable();
            ((GradientDrawable) d).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) d).setStroke(2, getColor(context, "ll_edittext_stroke"));
            ((GradientDrawable) d).setColor(Color.parseColor("#ffffff"));
            break;
        case 300102: // 输入框背景
            // Built by recursion from the two cases above. The first matching set wins: enabled
            // and focused shows the focused border, plain enabled shows the normal one, and the
            // last two entries cover disabled views, focused ones first.
            d = new StateListDrawable();
            Drawable normal = getDrawableById(context, 300100);
            Drawable focus = getDrawableById(context, 300101);
            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
                    focus);
            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_enabled }, normal);
            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_focused }, focus);
            ((StateListDrawable) d).addState(new int[] {}, normal);
            break;
        case 300103: // 按钮背景
            // Any enabled view, pressed or not, matches the first entry and shows
            // "ll_button_bright"; only disabled views reach the empty set and "ll_button_normal".
            d = new StateListDrawable();
            GradientDrawable disable = new GradientDrawable();
            disable.setShape(GradientDrawable.RECTANGLE);
            disable.setColor(getColor(context, "ll_button_normal"));
            GradientDrawable enable = new GradientDrawable();
            enable.setShape(GradientDrawable.RECTANGLE);
            enable.setColor(getColor(context, "ll_button_bright"));
            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_enabled }, enable);
            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    enable);
            ((StateListDrawable) d).addState(new int[] {}, disable);
            break;
        case 300104: // 信息图标
            // Icon cases share one pattern: the pressed image while pressed and enabled, the
            // normal image otherwise. If an asset cannot be opened, that state's drawable is null.
            d = new StateListDrawable();
            Drawable normalDraw = getDrawableFromAssets(context, "ll_info_normal");
            Drawable pressDraw = getDrawableFromAssets(context, "ll_info_bright");

            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    pressDraw);
            ((StateListDrawable) d).addState(new int[] {}, normalDraw);
            break;
        case 300105: // 选择图标
            d = new StateListDrawable();
            Drawable chooseNormal = getDrawableFromAssets(context, "ll_choose_normal");
            Drawable chooseAvail = getDrawableFromAssets(context, "ll_choose_pressed");
            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    chooseAvail);
            ((StateListDrawable) d).addState(new int[] {}, chooseNormal);
            break;

        case 300106: // 列表项背景
            // Enabled views show white, or the pressed fill while pressed; only disabled views
            // reach the #FFCCCCCC fill.
            d = new StateListDrawable();

            // normal state
            GradientDrawable normalState = new GradientDrawable();
            normalState.setShape(GradientDrawable.RECTANGLE);
            normalState.setColor(Color.parseColor("#FFCCCCCC"));

            // single state
            GradientDrawable single = new GradientDrawable();
            single.setShape(GradientDrawable.RECTANGLE);
            single.setColor(Color.parseColor("#FFFFFF"));

            // pressed state
            GradientDrawable pressed = new GradientDrawable();
            pressed.setShape(GradientDrawable.RECTANGLE);
            pressed.setColor(Color.parseColor("#FFeff1f3"));

            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed },
                    pressed);
            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_enabled }, single);

            ((StateListDrawable) d).addState(new int[] {}, normalState);
            break;
        case 300116: // 电话图标
            d = new StateListDrawable();
            Drawable iCallNormal = getDrawableFromAssets(context, "ll_call_normal");
            Drawable iCallPressed = getDrawableFromAssets(context, "ll_call_pressed");
            ((StateListDrawable) d).addState(
                    new int[] { android.R.attr.state_pressed,
                            android.R.attr.state_enabled }, iCallPressed);
            ((StateListDrawable) d).addState(new int[] {}, iCallNormal);
            break;
        case 300107: // 对话框背景
            d = new GradientDrawable();
            ((GradientDrawable) d).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) d).setStroke(1, Color.parseColor("#d7d7d7"));
            ((GradientDrawable) d).setColor(getColor(context, "ll_dialog_bg_color"));
            break;
        case 300108: // 银行选择分隔线
            // Each state is a two-layer LayerDrawable: a colored rectangle underneath and a white
            // one inset from the bottom, so only a strip along the bottom edge shows the divider
            // color.
            d = new StateListDrawable();

            GradientDrawable selectDrawable[] = new GradientDrawable[] { new GradientDrawable(),
                    new GradientDrawable() };
            selectDrawable[0].setShape(GradientDrawable.RECTANGLE);
            selectDrawable[0].setColor(getColor(context, "ll_bankselect_divider_select"));
            selectDrawable[1].setShape(GradientDrawable.RECTANGLE);
            selectDrawable[1].setColor(Color.parseColor("#FFFFFF"));
            LayerDrawable select = new LayerDrawable(selectDrawable);
            // The checked layer keeps a 2px strip. For the normal layer, the second setLayerInset
            // call on index 1 replaces the first, so its strip is 1px.
            select.setLayerInset(1, 0, 0, 0, 2);

            GradientDrawable normalDrawble[] = new GradientDrawable[] { new GradientDrawable(),
                    new GradientDrawable() };
            normalDrawble[0].setShape(GradientDrawable.RECTANGLE);
            normalDrawble[0].setColor(getColor(context, "ll_bankselect_divider_normal"));
            normalDrawble[1].setShape(GradientDrawable.RECTANGLE);
            normalDrawble[1].setColor(Color.parseColor("#FFFFFF"));
            LayerDrawable normalLayer = new LayerDrawable(normalDrawble);
            normalLayer.setLayerInset(1, 0, 0, 0, 2);
            normalLayer.setLayerInset(1, 0, 0, 0, 1);

            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_checked }, select);
            ((StateListDrawable) d).addState(new int[] {}, normalLayer);
            break;
        case 300109: // 圆角输入框背景（灰底）
            d = new GradientDrawable();
            ((GradientDrawable) d).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) d).setStroke(1, Color.parseColor("#d8dee7"));
            ((GradientDrawable) d).setColor(Color.parseColor("#F2F5F7"));
            ((GradientDrawable) d).setCornerRadius(dpToPx(context, 6.7f));
            break;
        case 300110: // 加号图标
            d = new StateListDrawable();
            Drawable iPlusNormal = getDrawableFromAssets(context, "ll_pay_plus_normal");
            Drawable iPlusPressDraw = getDrawableFromAssets(context, "ll_pay_plus_pressed");

            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    iPlusPressDraw);
            ((StateListDrawable) d).addState(new int[] {}, iPlusNormal);
            break;
        case 300111: // 减号图标
            d = new StateListDrawable();
            Drawable iMinusNormal = getDrawableFromAssets(context, "ll_pay_reduce_normal");
            Drawable iMinusPressDraw = getDrawableFromAssets(context, "ll_pay_reduce_pressed");

            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    iMinusPressDraw);
            ((StateListDrawable) d).addState(new int[] {}, iMinusNormal);
            break;
        case 300112: // 输入框背景（白底）
            d = new GradientDrawable();
            ((GradientDrawable) d).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) d).setStroke(1, Color.parseColor("#d8dee7"));
            ((GradientDrawable) d).setColor(Color.parseColor("#FFFFFFFF"));
            break;
        case 300113: // 半透明圆角背景
            d = new GradientDrawable();
            ((GradientDrawable) d).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable) d).setCornerRadius(dpToPx(context, 12f));
            ((GradientDrawable) d).setColor(Color.parseColor("#78000000"));
            break;
        case 300114: // 更多图标
            d = new StateListDrawable();
            Drawable iMoreNormal = getDrawableFromAssets(context, "ll_icon_more_normal");
            Drawable iMoreDraw = getDrawableFromAssets(context, "ll_icon_more_pressed");

            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    iMoreDraw);
            ((StateListDrawable) d).addState(new int[] {}, iMoreNormal);
            break;
        case 300115: // 清除图标
            d = new StateListDrawable();
            Drawable clearNormal = getDrawableFromAssets(context, "ll_clear_normal");
            Drawable clearPressed = getDrawableFromAssets(context, "ll_clear_pressed");

            ((StateListDrawable) d).addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                    clearPressed);
            ((StateListDrawable) d).addState(new int[] {}, clearNormal);
            break;
        }

        return d;
    }

    /**
     * 从assets加载png图片
     * 
     * @param context
     * @param name
     * @return
     */
    public static Drawable getDrawableFromAssets(Context context, String name) {
        AssetManager assetManager = context.getResources().getAssets();
        Drawable d = null;
        try {
            // ".png" is appended, so name is the asset path without extension; a failed open
            // prints the stack trace and returns null.
            InputStream is = assetManager.open(name + ".png");
            BitmapFactory.Options opt = new BitmapFactory.Options();
            TypedValue value = new TypedValue();
            // Declares the PNG as 240dpi (hdpi), so createFromResourceStream scales it to the
            // screen density, e.g. by 320/240 on a 320dpi screen.
            value.density = 240;
            d = Drawable.createFromResourceStream(context.getResources(), value, is, null, opt);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 截取卡号后4位 方法
     * */
    public static String lastFourDigits(String num) {

        // null, "", "null" in any case and strings of four chars or fewer come back unchanged,
        // e.g. "6222021234" gives "1234".
        if (isEmpty(num) || num.length() <= 4)
            return num;
        return num.substring(num.length() - 4, num.length());
    }

    /**
     * 掩盖身份证号中间部分，保留首位和末位
     * @param id
     */
    public static String maskMiddle(String id){
        // Always yields the first char, sixteen asterisks and the last char, whatever the input
        // length, e.g. "A" becomes "A****************A"; empty-like input gives "".
        if (isEmpty(id)) return "";
        else return id.subSequence(0, 1) + "****************" + id.substring(id.length() - 1);
    }

    /**
     * 根据字符串名称获取文字配置
     * 
     * @param context
     * @param key
     * @return
     */
    public static String getStringConfig(Context context, String key) {
        String configString = null;
        // Properties.load reads the stream as ISO-8859-1, so UTF-8 text written directly in the
        // file arrives as one char per byte. Re-encoding those chars as ISO-8859-1 recovers the
        // original bytes, and decoding them as UTF-8 restores the text.
        if (getCustomConfig(context).get(key) != null) {
            String str = (String) getCustomConfig(context).get(key);
            try {
                configString = new String(str.getBytes("ISO-8859-1"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // DefaultStrings is used both when the key is absent and when the charset conversion
        // failed.
        if (configString == null)
            configString = DefaultStrings.getInstance().strings.get(key);
        return configString;
    }

    public static String maskAllButFirst(String word) {
        // Keeps the first char and replaces each remaining one with '*', so the length is kept,
        // e.g. "abcde" becomes "a****"; empty-like input gives "".
        if (isEmpty(word)) return "";
        else if (word.length() < 1) return "";
        else {
            StringBuffer tempName = new StringBuffer(word.substring(0, 1));
            for (int i = 0; i < word.length() - 1; i++)
                tempName.append("*");
            return tempName.toString();
        }
    }
    
    /**
     * Loads the same way as getDrawableFromAssets but returns a Bitmap, scaled during decoding
     * from 240dpi to the screen density, or null when "<name>.png" cannot be opened.
     */
    public static Bitmap getBitmapFromAssets(Context context, String name) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap d = null;
        try {
            InputStream is = assetManager.open(name + ".png");
            BitmapFactory.Options opt = new BitmapFactory.Options();
            TypedValue value = new TypedValue();
            value.density = 240;
            d = BitmapFactory.decodeResourceStream(context.getResources(), value, is, null, opt);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }
}
