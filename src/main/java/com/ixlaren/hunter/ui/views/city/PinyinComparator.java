package com.ixlaren.hunter.ui.views.city;

import java.util.Comparator;

/**
 * Orders cities by section letter, "#" last, then by the pinyin of their names.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean other1 = "#".equals(o1.getSortLetters());
		boolean other2 = "#".equals(o2.getSortLetters());
		if (other1 != other2) {
			return other1 ? 1 : -1;
		}
		int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
		if (byLetter != 0) {
			return byLetter;
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
	}
}
