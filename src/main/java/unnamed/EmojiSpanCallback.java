/*
 * Takes over span creation for each match when passed to replaceEmojisWithCallback, receiving the
 * arguments setEmojiSpan would get.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;

public interface EmojiSpanCallback {
    public void onEmojiSpan(Context context, Spannable sb, String unicode_hex, int emoji_size, int span_start, int span_end);
}
