/*
 * Turns a list of maps into rows of text, each with an image that acts as a marker. getView
 * inflates item_language only when no recycled view is passed in, and keeps the two child views in
 * a ViewHolder stored as the view's tag. Each call reads a String from the row's map under a key
 * built character by character. It shows the marker only on the row whose position equals status.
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

public class LanguageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	public Activity mContext;
	/**
	 * Position of the marked row. It starts at 0, so the first row is marked until setStatus
	 * changes it.
	 */
	public int status = 0;

	
	/**
	 * mContext stays null when the given context is not an Activity.
	 */
	public LanguageAdapter(Context context, List<Map<String, Object>> data) {
		this.mData = new ArrayList<Map<String, Object>>();
		if (context instanceof Activity) {
			mContext = (Activity) context;
		}
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the backing list; the caller has to call notifyDataSetChanged for the rows to be
	 * redrawn.
	 */
	public void setList(List<Map<String, Object>> data) {
		this.mData = data;
	}

	public void setStatus(int status) {
		this.status = status;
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
	 * Later rows shift up by one position, and notifyDataSetChanged makes the list redraw with the
	 * new positions.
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
			convertView = mInflater.inflate(R.layout.item_language, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			
			convertView.setTag(holder);	
			
		}else{
			
			holder = (ViewHolder)convertView.getTag(); 
		}
		
		Map<String, Object> map = mData.get(position);
		
		char[] key = new char[4];
		key[2] = (char) (0xfffff43e ^ 0xfffff446);
		key[1] = (char) (key[2] ^ 0x1d);
		key[0] = (char) (key[1] ^ 0x11);
		key[3] = (char) (key[1] ^ 0x11);
		// The map value is cast to String, so a value of another type throws ClassCastException.
		String text = (String) map.get(new String(key).intern());
		
		holder.text.setText(text);
	
		// Both branches set the visibility because a recycled view may still carry another row's
		// state.
		if (status != position) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
		}
	
		return convertView;
	}
	
	public final static class ViewHolder{ 
		public TextView text;
		public ImageView image;
		
	
	}


}
