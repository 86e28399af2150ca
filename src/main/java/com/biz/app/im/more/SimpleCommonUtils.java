package com.biz.app.im.more;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.R;

import java.util.Arrays;
import java.util.List;

import sj.keyboard.widget.EmoticonsEditText;
import unnamed.EmojiEntry;
import unnamed.EmojiTable;
import unnamed.EmojiUtils;
import unnamed.EmoticonClickListener;

/**
 * Emoji support of the chat: the emoji keyboard pages, the delete key, and drawing the emoji of a
 * text as images.
 */
public class SimpleCommonUtils {

    public static final int EMOTICON_CLICK_TEXT = 1;
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;

    /** Emoji keys on a page; the page's last key is the delete key. */
    private static final int EMOJIS_PER_PAGE = 20;

    /**
     * Emoji typed or inserted into the field are drawn as images.
     */
    public static void initEmoticonsEditText(final EmoticonsEditText etContent) {
        etContent.addTextChangedListener(new TextWatcher() {
            private int changeStart;
            private int changeCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeCount > 0) {
                    // Only the inserted text is searched; the callback moves its offsets to the
                    // whole text.
                    final int offset = changeStart;
                    EmojiUtils.replaceEmojisWithCallback(etContent.getContext(), s,
                            s.subSequence(offset, offset + changeCount), (int) etContent.getTextSize(),
                            (context, sb, unicodeHex, emojiSize, spanStart, spanEnd) -> EmojiUtils.setEmojiSpan(
                                    context, sb, unicodeHex, emojiSize, offset + spanStart, offset + spanEnd));
                }
            }
        });
    }

    /**
     * Deletes the character (or emoji) before the cursor, as the backspace key does.
     */
    public static void delClick(EditText editText) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * Pages of emoji keys for the keyboard. A tap on an emoji gives the listener its EmojiEntry
     * with EMOTICON_CLICK_TEXT; the delete key gives isDelBtn true.
     */
    public static PagerAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        return new EmojiPagerAdapter(context, Arrays.asList(EmojiTable.EMOJIS), emoticonClickListener);
    }

    /**
     * Shows content in textView with its emoji drawn as images of the text's size.
     */
    public static void spannableEmoticonFilter(TextView textView, String content) {
        Spannable spannable = new SpannableStringBuilder(content);
        EmojiUtils.replaceEmojis(textView.getContext(), spannable, content, (int) textView.getTextSize());
        textView.setText(spannable);
    }

    private static class EmojiPagerAdapter extends PagerAdapter {

        private Context context;
        private List<EmojiEntry> emojis;
        private EmoticonClickListener listener;

        EmojiPagerAdapter(Context context, List<EmojiEntry> emojis, EmoticonClickListener listener) {
            this.context = context;
            this.emojis = emojis;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return (emojis.size() + EMOJIS_PER_PAGE - 1) / EMOJIS_PER_PAGE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = LayoutInflater.from(context).inflate(R.layout.item_emoticonpage, container, false);
            GridView gridView = (GridView) pageView.findViewById(R.id.gv_emotion);
            int start = position * EMOJIS_PER_PAGE;
            gridView.setAdapter(new EmojiPageAdapter(emojis.subList(start, Math.min(start + EMOJIS_PER_PAGE, emojis.size()))));
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The emoji of one page, then empty keys up to the page size, then the delete key.
         */
        private class EmojiPageAdapter extends BaseAdapter {

            private List<EmojiEntry> pageEmojis;

            EmojiPageAdapter(List<EmojiEntry> pageEmojis) {
                this.pageEmojis = pageEmojis;
            }

            @Override
            public int getCount() {
                return EMOJIS_PER_PAGE + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < pageEmojis.size() ? pageEmojis.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_emoticon, parent, false);
                }
                ImageView emoticonImage = (ImageView) convertView.findViewById(R.id.iv_emoticon);
                if (position == EMOJIS_PER_PAGE) {
                    emoticonImage.setImageResource(android.R.drawable.ic_input_delete);
                    convertView.setOnClickListener(v -> listener.onEmoticonClick(null, EMOTICON_CLICK_TEXT, true));
                } else if (position < pageEmojis.size()) {
                    final EmojiEntry emoji = pageEmojis.get(position);
                    emoticonImage.setImageResource(emoji.resId);
                    convertView.setOnClickListener(v -> listener.onEmoticonClick(emoji, EMOTICON_CLICK_TEXT, false));
                } else {
                    emoticonImage.setImageDrawable(null);
                    convertView.setOnClickListener(null);
                }
                return convertView;
            }
        }
    }
}
