/*
 * Lists cities ordered by their pinyin string and serves as a SectionIndexer whose sections are
 * the upper-cased first letters of those strings. The constructor and setData both run
 * sortSection, which fills any missing pinyin and reorders the list. Every later method relies on
 * each SortModel having a non-null py in sorted order. getView shows a letter header only on the
 * first row of a section, and getPositionForSort lets a letter index jump to the first matching
 * city.
 */
package com.draderel.doormutual.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.draderel.doormutual.JavaBean.SortModel;
import com.draderel.doormutual.R;
import com.draderel.doormutual.Tools.HanziToPinyin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdaCityList extends BaseAdapter implements SectionIndexer {

	private List<SortModel> cityList;
	private Context context;
	private LayoutInflater inflater;
	private OnGetViewListener mOnGetViewListener;
	/**
	 * sortSection runs before anything is shown, so the first getView already sees the sorted
	 * list.
	 */
	public AdaCityList(List<SortModel> cityList, Context context) {
		this.cityList = cityList;
		this.context = context;
		sortSection();
		inflater = LayoutInflater.from(context);
	}

	/***
	 * 索引列表排序
	 */
	private void sortSection() {
		// A missing py is filled from the city name, all py strings are sorted, and the list is
		// rebuilt in that order. For repeated py values, the n-th repeat picks the n-th city with
		// that py. For example, two cities with "bei" take sameIndex 0 and then sameIndex 1, so
		// each is added once.
		String[] str = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			if (null == cityList.get(i).getPy()) {
				// The pinyin is written into the caller's SortModel objects, so it persists after
				// sorting.
				cityList.get(i).setPy(
						getPinYin(cityList.get(i).getCityName()));
			}
			str[i] = cityList.get(i).getPy();
		}
		// Strings sort by character code, so upper-case letters come before lower-case ones.
		Arrays.sort(str);
		List<SortModel> list_sort = new ArrayList<SortModel>();

		String tempLetter = null;
		int tempNum = 0;
		for (String string : str) {
			if (string.equals(tempLetter)) {
				tempNum++;
			} else {
				tempNum = 0;
			}
			int sameIndex = 0;

			for (SortModel city : cityList) {
				if (city.getPy().equals(string)) {
					if (tempNum == sameIndex) {
						list_sort.add(city);
						break;
					} else {

						sameIndex++;
					}
				}
			}
			tempLetter = string;
		}
		// The field now points to a new sorted list. The list that was passed in keeps its
		// original order.
		cityList = list_sort;
	}

	public int getCount() {
		return cityList.size();
	}

	/**
	 * An out-of-range position is clamped: -1 gives row 0, and size + 2 gives the last row.
	 */
	public Object getItem(int position) {
		if (position < 0) {
			position = 0;
		} else if (position >= cityList.size()) {
			position = (cityList.size() - 1);
		}
		return cityList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (null == convertView) {

			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_city_name, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_tv_cityname);
			holder.title = (TextView) convertView.findViewById(R.id.tv_catalog);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(cityList.get(position).getCityName());
		// The listener fires on every bind, before the header is decided.
		if (mOnGetViewListener!=null){
			mOnGetViewListener.onGetView();
		}
		

		int section = getSectionForPosition(position);

		// For the sorted py values an, bei, bo, chang, the sections are A=0, B=1 and C=2. Position
		// 2 (bo) is in section 1, but getPositionForSection(1) is 1, so its header is hidden,
		// while position 1 shows "B".
		if (position == getPositionForSection(section)) {
			holder.title.setVisibility(View.VISIBLE);
			String py = cityList.get(position).getPy().substring(0, 1);
			holder.title.setText(py.toUpperCase());
		} else {
			holder.title.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// The loop counts letter changes and stops at the first row where the count reaches
		// sectionIndex. If it never does, it returns the last index, or -1 for an empty list.
		int num = -1;
		int pos = -1;
		String tempLetter = "-1";

		for (SortModel contact : cityList) {
			pos++;
			String nameLetter = contact.getPy().substring(0, 1)
					.toUpperCase();

			if (!tempLetter.equals(nameLetter)) {
				tempLetter = nameLetter;
				num++;
			}
			if (sectionIndex == num) {
				break;
			}
		}
		return pos;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns how many distinct first letters have been seen up to and including position,
		// minus one. A position past the end gives the last section.
		int num = -1;
		int pos = -1;

		String tempLetter = "-1";

		for (SortModel city : cityList) {
			pos++;
			String nameLetter = city.getPy().substring(0, 1).toUpperCase();

			if (!tempLetter.equals(nameLetter)) {
				tempLetter = nameLetter;

				num++;
			}

			if (position == pos) {
				break;
			}

		}

		return num;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/***
	 * 根据name排序
	 *
	 * @param str
	 * @return
	 */
	public int getPositionForSort(String str) {
		try {
			// A null or empty str raises an exception inside the try, and the catch returns 0.
			char first = str.toCharArray()[0];
			int cp = 0;
			for (SortModel sort : cityList) {
				char first2 = sort.getPy().toUpperCase().toCharArray()[0];
				// The result is the first row whose upper-cased py letter is at or after the given
				// character. For "C" over rows A, B, C it returns 2. If no row qualifies, it falls
				// through to 0.
				if (first < first2 || first == first2) {
					return cp;
				} else {
					cp++;
				}
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}
	public String getPinYin(String inputString) {
		// Only the first character is converted. The first token's target is returned, and the
		// whole input string is returned when no token is found.
		char input = inputString.charAt(0);
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(input);
		if (tokens != null && tokens.size() != 0) {
			return tokens.get(0).target;

		}
		return inputString;
	}
	public void setGetViewListener(OnGetViewListener l){
		this.mOnGetViewListener=l;
	}
	public interface OnGetViewListener{
		public void onGetView();
	}
	class Holder {

		TextView name;
		TextView title;

	}

	/***
	 * 根据下标,返回首字母
	 * @param position
	 * @return
	 */
	public String  getIndexChar(int position){
		// Returns the first character of the row's py, as is, for a position below the list size,
		// and otherwise a fixed fallback character.
		if (cityList.size()>position){
			return cityList.get(position).getPy().substring(0,1);
		}
		return "啊";
	}

	public void setData(List<SortModel> cityList) {
		this.cityList = cityList;
		// New data is re-sorted before the list is redrawn, just as in the constructor.
		sortSection();
		notifyDataSetChanged();
	}
}
