/*
 * Scans text with EMOJI_PATTERN and marks each match with an EmojiImageSpan. The span's image is
 * found by a resource name built from the match's hex code point, trying mipmap before drawable.
 * An EmojiSpanCallback may take over span creation.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    public static final int DEFAULT_SIZE = -1;
    /**
     * Pattern joins each escaped high and low surrogate pair into one code point, so a match is
     * always a whole character of one or two chars.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]");

    public static Matcher matcher(CharSequence parttern) {
        return EMOJI_PATTERN.matcher(parttern);
    }

    public static Spannable replaceEmojis(Context context, Spannable sb, CharSequence partten, int emoji_size) {
        return replaceEmojisWithCallback(context, sb, partten, emoji_size, null);
    }

    public static Spannable replaceEmojisWithCallback(Context context, Spannable sb, CharSequence pattern, int emoji_size, EmojiSpanCallback callback) {
        // Match offsets index the scanned text but are applied to sb, so both must hold the same
        // characters at the same positions.
        Matcher m = matcher(pattern);
        if (m != null) {
            while (m.find()) {
                // E.g. the pair for 0x1f604 gives hex "1f604", lowercase without leading zeros, so
                // the lookup name becomes emoji_0x1f604.
                String unicode = Integer.toHexString(Character.codePointAt(m.group(), 0));
                if (callback == null) {
                    setEmojiSpan(context, sb, unicode, emoji_size, m.start(), m.end());
                } else {
                    callback.onEmojiSpan(context, sb, unicode, emoji_size, m.start(), m.end());
                }
            }
        }
        return sb;
    }

    public static void setEmojiSpan(Context context, Spannable sb, String unicode_hex, int emoji_size, int start, int end) {
        Drawable d = loadEmojiDrawable(context, "emoji_0x" + unicode_hex);
        if (d != null) {
            // With 48 instead of DEFAULT_SIZE the bounds become 0,0,48,48, which EmojiImageSpan
            // then uses as width and height.
            int h = DEFAULT_SIZE == emoji_size ? d.getIntrinsicHeight() : emoji_size;
            int w = DEFAULT_SIZE == emoji_size ? d.getIntrinsicWidth() : emoji_size;
            d.setBounds(0, 0, w, h);

            sb.setSpan(new EmojiImageSpan(d), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
    }

    public static Drawable loadEmojiDrawable(Context context, String res_name) {
        int id = context.getResources().getIdentifier(res_name, "mipmap", context.getPackageName());
        // getIdentifier returns 0 for an unknown name. If both lookups fail, getDrawable throws,
        // the catch prints it, and the null result makes setEmojiSpan leave that text unspanned.
        if (id <= 0) {
            id = context.getResources().getIdentifier(res_name, "drawable", context.getPackageName());
        }
        Drawable d = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                d = context.getResources().getDrawable(id, null);
            } else {
                d = context.getResources().getDrawable(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
