// Stand-in for EaseUI (com.hyphenate.easeui.domain.EaseEmojicon): one emoji of the emoji panel. Its
// text is the emoji itself (a Unicode emoji), which is what gets inserted into the edited text.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    private final String emojiText;
    private final Type type;

    public EaseEmojicon(String emojiText, Type type) {
        this.emojiText = emojiText;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public enum Type {
        /** An emoji that goes into the text. */
        NORMAL,
        /** A big picture sent on its own (none in this stand-in's data). */
        BIG_EXPRESSION
    }
}
