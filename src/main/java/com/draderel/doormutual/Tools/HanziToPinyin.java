package com.draderel.doormutual.Tools;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音 (through the platform's ICU "Han-Latin" transliteration)
 */
public class HanziToPinyin {

    private static HanziToPinyin sInstance;

    private final Transliterator mTransliterator;

    /**
     * Characters whose common reading differs from their reading at the start of a place name
     * (重庆, 长沙, 厦门, 蚌埠, 六安, 都匀); the only caller converts city names.
     */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('重', "CHONG");
        PLACE_READINGS.put('长', "CHANG");
        PLACE_READINGS.put('厦', "XIA");
        PLACE_READINGS.put('蚌', "BENG");
        PLACE_READINGS.put('六', "LU");
        PLACE_READINGS.put('都', "DU");
    }

    public static class Token {
        /** 原字符 */
        public String source;
        /** 拼音 (upper case, no tone marks); the character itself when it is not a Han character */
        public String target;

        public Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(char input) {
        ArrayList<Token> tokens = new ArrayList<>();
        String source = String.valueOf(input);
        String target = PLACE_READINGS.containsKey(input)
                ? PLACE_READINGS.get(input) : mTransliterator.transliterate(source).trim();
        if (target.length() > 0) {
            tokens.add(new Token(source, target));
        }
        return tokens;
    }
}
