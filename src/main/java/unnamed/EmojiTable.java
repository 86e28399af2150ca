/*
 * Lists the emoji that have bundled images, as one static EmojiEntry array filled when the class
 * is first initialized. Each entry pairs a mipmap resource whose name ends in a hex code point
 * with the text built from that same code point, so the id and the text stand for one character.
 * Those names follow the emoji_0x plus hex form that EmojiUtils.setEmojiSpan rebuilds from matched
 * text, so a character listed here can also be reached by resource name.
 */
package unnamed;

/**
 * Only static data lives here. The array reference is final, but its slots and each EmojiEntry's
 * fields can still be reassigned, so any change made through EMOJIS is seen by every reader.
 */
public class EmojiTable {
    /**
     * Code points above 0xFFFF go through EmojiStrings.fromCodePoint. Those that fit in one char,
     * such as 0x270a, 0x2764 and 0x2600, go through fromChar with a (char) cast, which would
     * truncate anything larger. When adding an entry, keep the resource suffix equal to the code
     * point in lowercase hex without leading zeros: Integer.toHexString(0x1f604) is "1f604", so
     * EmojiUtils looks for emoji_0x1f604, and a name in any other form is not found there.
     * EmojiUtils swaps a character for an image only when EMOJI_PATTERN matches it, so a new code
     * point must also fall inside that pattern.
     */
    public static final EmojiEntry[] EMOJIS = new EmojiEntry[]{
        new EmojiEntry(R.mipmap.emoji_0x1f604
                , EmojiStrings.fromCodePoint(0x1f604))
        , new EmojiEntry(R.mipmap.emoji_0x1f603
                , EmojiStrings.fromCodePoint(0x1f603))
        , new EmojiEntry(R.mipmap.emoji_0x1f60a
                , EmojiStrings.fromCodePoint(0x1f60a))
        , new EmojiEntry(R.mipmap.emoji_0x1f609
                , EmojiStrings.fromCodePoint(0x1f609))
        , new EmojiEntry(R.mipmap.emoji_0x1f60d
                , EmojiStrings.fromCodePoint(0x1f60d))
        , new EmojiEntry(R.mipmap.emoji_0x1f618
                , EmojiStrings.fromCodePoint(0x1f618))
        , new EmojiEntry(R.mipmap.emoji_0x1f61a
                , EmojiStrings.fromCodePoint(0x1f61a))
        , new EmojiEntry(R.mipmap.emoji_0x1f61c
                , EmojiStrings.fromCodePoint(0x1f61c))
        , new EmojiEntry(R.mipmap.emoji_0x1f61d
                , EmojiStrings.fromCodePoint(0x1f61d))
        , new EmojiEntry(R.mipmap.emoji_0x1f633
                , EmojiStrings.fromCodePoint(0x1f633))
        , new EmojiEntry(R.mipmap.emoji_0x1f601
                , EmojiStrings.fromCodePoint(0x1f601))
        , new EmojiEntry(R.mipmap.emoji_0x1f614
                , EmojiStrings.fromCodePoint(0x1f614))
        , new EmojiEntry(R.mipmap.emoji_0x1f60c
                , EmojiStrings.fromCodePoint(0x1f60c))
        , new EmojiEntry(R.mipmap.emoji_0x1f612
                , EmojiStrings.fromCodePoint(0x1f612))
        , new EmojiEntry(R.mipmap.emoji_0x1f61e
                , EmojiStrings.fromCodePoint(0x1f61e))
        , new EmojiEntry(R.mipmap.emoji_0x1f623
                , EmojiStrings.fromCodePoint(0x1f623))
        , new EmojiEntry(R.mipmap.emoji_0x1f622
                , EmojiStrings.fromCodePoint(0x1f622))
        , new EmojiEntry(R.mipmap.emoji_0x1f602
                , EmojiStrings.fromCodePoint(0x1f602))
        , new EmojiEntry(R.mipmap.emoji_0x1f62d
                , EmojiStrings.fromCodePoint(0x1f62d))
        , new EmojiEntry(R.mipmap.emoji_0x1f62a
                , EmojiStrings.fromCodePoint(0x1f62a))
        , new EmojiEntry(R.mipmap.emoji_0x1f625
                , EmojiStrings.fromCodePoint(0x1f625))
        , new EmojiEntry(R.mipmap.emoji_0x1f630
                , EmojiStrings.fromCodePoint(0x1f630))
        , new EmojiEntry(R.mipmap.emoji_0x1f613
                , EmojiStrings.fromCodePoint(0x1f613))
        , new EmojiEntry(R.mipmap.emoji_0x1f628
                , EmojiStrings.fromCodePoint(0x1f628))
        , new EmojiEntry(R.mipmap.emoji_0x1f631
                , EmojiStrings.fromCodePoint(0x1f631))
        , new EmojiEntry(R.mipmap.emoji_0x1f620
                , EmojiStrings.fromCodePoint(0x1f620))
        , new EmojiEntry(R.mipmap.emoji_0x1f621
                , EmojiStrings.fromCodePoint(0x1f621))
        , new EmojiEntry(R.mipmap.emoji_0x1f616
                , EmojiStrings.fromCodePoint(0x1f616))
        , new EmojiEntry(R.mipmap.emoji_0x1f637
                , EmojiStrings.fromCodePoint(0x1f637))
        , new EmojiEntry(R.mipmap.emoji_0x1f632
                , EmojiStrings.fromCodePoint(0x1f632))
        , new EmojiEntry(R.mipmap.emoji_0x1f47f
                , EmojiStrings.fromCodePoint(0x1f47f))
        , new EmojiEntry(R.mipmap.emoji_0x1f60f
                , EmojiStrings.fromCodePoint(0x1f60f))
        , new EmojiEntry(R.mipmap.emoji_0x1f466
                , EmojiStrings.fromCodePoint(0x1f466))
        , new EmojiEntry(R.mipmap.emoji_0x1f467
                , EmojiStrings.fromCodePoint(0x1f467))
        , new EmojiEntry(R.mipmap.emoji_0x1f468
                , EmojiStrings.fromCodePoint(0x1f468))
        , new EmojiEntry(R.mipmap.emoji_0x1f469
                , EmojiStrings.fromCodePoint(0x1f469))
        , new EmojiEntry(R.mipmap.emoji_0x1f31f
                , EmojiStrings.fromCodePoint(0x1f31f))
        , new EmojiEntry(R.mipmap.emoji_0x1f444
                , EmojiStrings.fromCodePoint(0x1f444))
        , new EmojiEntry(R.mipmap.emoji_0x1f44d
                , EmojiStrings.fromCodePoint(0x1f44d))
        , new EmojiEntry(R.mipmap.emoji_0x1f44e
                , EmojiStrings.fromCodePoint(0x1f44e))
        , new EmojiEntry(R.mipmap.emoji_0x1f44c
                , EmojiStrings.fromCodePoint(0x1f44c))
        , new EmojiEntry(R.mipmap.emoji_0x1f44a
                , EmojiStrings.fromCodePoint(0x1f44a))
        , new EmojiEntry(R.mipmap.emoji_0x270a
                , EmojiStrings.fromChar((char) 0x270a))
        , new EmojiEntry(R.mipmap.emoji_0x270c
                , EmojiStrings.fromChar((char) 0x270c))
        , new EmojiEntry(R.mipmap.emoji_0x1f446
                , EmojiStrings.fromCodePoint(0x1f446))
        , new EmojiEntry(R.mipmap.emoji_0x1f447
                , EmojiStrings.fromCodePoint(0x1f447))
        , new EmojiEntry(R.mipmap.emoji_0x1f449
                , EmojiStrings.fromCodePoint(0x1f449))
        , new EmojiEntry(R.mipmap.emoji_0x1f448
                , EmojiStrings.fromCodePoint(0x1f448))
        , new EmojiEntry(R.mipmap.emoji_0x1f64f
                , EmojiStrings.fromCodePoint(0x1f64f))
        , new EmojiEntry(R.mipmap.emoji_0x1f44f
                , EmojiStrings.fromCodePoint(0x1f44f))
        , new EmojiEntry(R.mipmap.emoji_0x1f4aa
                , EmojiStrings.fromCodePoint(0x1f4aa))
        , new EmojiEntry(R.mipmap.emoji_0x1f457
                , EmojiStrings.fromCodePoint(0x1f457))
        , new EmojiEntry(R.mipmap.emoji_0x1f380
                , EmojiStrings.fromCodePoint(0x1f380))
        , new EmojiEntry(R.mipmap.emoji_0x2764
                , EmojiStrings.fromChar((char) 0x2764))
        , new EmojiEntry(R.mipmap.emoji_0x1f494
                , EmojiStrings.fromCodePoint(0x1f494))
        , new EmojiEntry(R.mipmap.emoji_0x1f48e
                , EmojiStrings.fromCodePoint(0x1f48e))
        , new EmojiEntry(R.mipmap.emoji_0x1f436
                , EmojiStrings.fromCodePoint(0x1f436))
        , new EmojiEntry(R.mipmap.emoji_0x1f431
                , EmojiStrings.fromCodePoint(0x1f431))
        , new EmojiEntry(R.mipmap.emoji_0x1f339
                , EmojiStrings.fromCodePoint(0x1f339))
        , new EmojiEntry(R.mipmap.emoji_0x1f33b
                , EmojiStrings.fromCodePoint(0x1f33b))
        , new EmojiEntry(R.mipmap.emoji_0x1f341
                , EmojiStrings.fromCodePoint(0x1f341))
        , new EmojiEntry(R.mipmap.emoji_0x1f343
                , EmojiStrings.fromCodePoint(0x1f343))
        , new EmojiEntry(R.mipmap.emoji_0x1f319
                , EmojiStrings.fromCodePoint(0x1f319))
        , new EmojiEntry(R.mipmap.emoji_0x2600
                , EmojiStrings.fromChar((char) 0x2600))
        , new EmojiEntry(R.mipmap.emoji_0x2601
                , EmojiStrings.fromChar((char) 0x2601))
        , new EmojiEntry(R.mipmap.emoji_0x26a1
                , EmojiStrings.fromChar((char) 0x26a1))
        , new EmojiEntry(R.mipmap.emoji_0x2614
                , EmojiStrings.fromChar((char) 0x2614))
        , new EmojiEntry(R.mipmap.emoji_0x1f47b
                , EmojiStrings.fromCodePoint(0x1f47b))
        , new EmojiEntry(R.mipmap.emoji_0x1f385
                , EmojiStrings.fromCodePoint(0x1f385))
        , new EmojiEntry(R.mipmap.emoji_0x1f381
                , EmojiStrings.fromCodePoint(0x1f381))
        , new EmojiEntry(R.mipmap.emoji_0x1f4f1
                , EmojiStrings.fromCodePoint(0x1f4f1))
        , new EmojiEntry(R.mipmap.emoji_0x1f50d
                , EmojiStrings.fromCodePoint(0x1f50d))
        , new EmojiEntry(R.mipmap.emoji_0x1f4a3
                , EmojiStrings.fromCodePoint(0x1f4a3))
        , new EmojiEntry(R.mipmap.emoji_0x26bd
                , EmojiStrings.fromChar((char) 0x26bd))
        , new EmojiEntry(R.mipmap.emoji_0x2615
                , EmojiStrings.fromChar((char) 0x2615))
        , new EmojiEntry(R.mipmap.emoji_0x1f37a
                , EmojiStrings.fromCodePoint(0x1f37a))
        , new EmojiEntry(R.mipmap.emoji_0x1f382
                , EmojiStrings.fromCodePoint(0x1f382))
        , new EmojiEntry(R.mipmap.emoji_0x1f3e0
                , EmojiStrings.fromCodePoint(0x1f3e0))
        , new EmojiEntry(R.mipmap.emoji_0x1f697
                , EmojiStrings.fromCodePoint(0x1f697))
        , new EmojiEntry(R.mipmap.emoji_0x1f559
                , EmojiStrings.fromCodePoint(0x1f559))};
}
