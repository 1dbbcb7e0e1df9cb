/*
 * Binds a list of maps to item_record rows that show a title, a date and a status icon. getView
 * inflates a row only when no recycled view is given, and caches its child views in a ViewHolder
 * kept as the view's tag. Each call reads three values from the row's map under keys assembled
 * from XOR'd characters: two as String and one as Integer.
 */
package com.galtenex.qr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.qr.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	/**
	 * Null unless the constructor receives an Activity.
	 */
	public Activity mContext;

	
	public ListAdapter(Context context, List<Map<String, Object>> data) {
		this.mData = new ArrayList<Map<String, Object>>();
		if (context instanceof Activity) {
			mContext = (Activity) context;
		}
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list without notifying, so the caller must trigger the redraw.
	 */
	public void setList(List<Map<String, Object>> data) {
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	/**
	 * An index outside the list makes List.remove throw IndexOutOfBoundsException. After a
	 * removal, rows past i move up by one, and notifyDataSetChanged redraws them at their new
	 * positions.
	 */
	public void removeItem(int i)
	{
		mData.remove(i);
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_record, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.status = (ImageView) convertView.findViewById(R.id.iv_status);
			// Storing the holder as the tag lets later calls for a recycled view skip the four
			// findViewById lookups.
			convertView.setTag(holder);	
			
		}else{
			
			holder = (ViewHolder)convertView.getTag(); 
		}
		
		Map<String, Object> map = mData.get(position);
		
		// Each character is derived from one computed earlier, so the assignments must keep this
		// order or they read a zero char.
		char[] titleKey = new char[5];
		titleKey[1] = (char) (0x1fb3 ^ 0x1fda);
		titleKey[4] = (char) (titleKey[1] ^ 0xc);
		titleKey[0] = (char) (titleKey[1] ^ 0x1d);
		titleKey[2] = (char) (titleKey[1] ^ 0x1d);
		titleKey[3] = (char) (titleKey[4] ^ 9);
		String title = (String) map.get(new String(titleKey).intern());
		holder.title.setText(title);
		char[] dateKey = new char[4];
		dateKey[0] = (char) (0x35f ^ 0x33b);
		dateKey[2] = (char) (dateKey[0] ^ 0x10);
		dateKey[1] = (char) (dateKey[0] ^ 5);
		dateKey[3] = (char) (dateKey[2] ^ 0x11);
		String date = (String) map.get(new String(dateKey).intern());
		holder.date.setText(date);
		char[] statusKey = new char[6];
		statusKey[0] = (char) (0xcab ^ 0xcd8);
		statusKey[2] = (char) (statusKey[0] ^ 0x12);
		statusKey[3] = (char) (statusKey[2] ^ 0x15);
		statusKey[5] = (char) (statusKey[2] ^ 0x12);
		statusKey[4] = (char) (statusKey[5] ^ 6);
		statusKey[1] = (char) (statusKey[0] ^ 7);
		// The value is unboxed to int, so a missing or null entry throws NullPointerException and
		// a non-Integer value throws ClassCastException.
		int status = (Integer) map.get(new String(statusKey).intern());
		// Only status 1 and status 2 are mapped to an icon; for example, a stored 2 selects
		// record_status_2.
		if (status == 1)
		{
			holder.status.setImageResource(R.drawable.record_status_1);
			
		}
		else if (status == 2) 
		{
			holder.status.setImageResource(R.drawable.record_status_2);
		}
		

		return convertView;
	}
	
	public final static class ViewHolder{ 
		public TextView title;
		public TextView date;
		public ImageView image;
		public ImageView status;
		
	
	}


}
