package com.dorrivio.android.dietscale.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in pinyin, so that Chinese names can be filed under A–Z.
 */
public class CharacterParser {

	/**
	 * Eager singleton. The output format is configured once, in the constructor, and shared by all
	 * calls.
	 */
	private static final CharacterParser INSTANCE = new CharacterParser();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		// Lowercase with no tone marks or numbers, so a syllable spells "ping" rather than
		// "ping2".
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/**
	 * Each Chinese character becomes its (first) pinyin, every other character stays as it is:
	 * "苹果" gives "pingguo", "Apple" stays "Apple".
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		// chs must not be null; an empty string gives an empty result.
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A null or empty result means no pinyin is known, and the character is kept
			// unchanged.
			if (pinyin != null && pinyin.length > 0) {
				// A character with several readings uses only its first, which decides where the
				// name is filed.
				buffer.append(pinyin[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
