/*
 * Adapts a list of ykbean records to list rows, inflating R.layout.activityyouka_item and caching
 * its views in a ViewHolder. getCount reads the size of the shared list, and getView recycles rows
 * through the view tag so each row's views are looked up once.
 */
package com.garnozo.ui.activity.Adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garnozo.R;
import com.garnozo.bean.ykbean;

import java.util.ArrayList;
import java.util.List;

public class YoukapdAdater extends BaseAdapter {
	/**
	 * The constructor replaces this default with the caller's list reference, so getCount and
	 * getView read that same list.
	 */
	public List<ykbean> yklv = new ArrayList<>();


	public YoukapdAdater(Context mContext, List<ykbean> yklv) {
		this.mContext = mContext;
		this.yklv = yklv;
		inflater = LayoutInflater.from(mContext);
	}

	private Context mContext;
	private LayoutInflater inflater;


	@Override
	public int getCount() {
		return yklv.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	class ViewHolder {


		@InjectView(R.id.imyoul)
		ImageView imyoul;
		@InjectView(R.id.tv_catname)
		TextView tvCatname;
		@InjectView(R.id.youkano)
		TextView youkano;
		@InjectView(R.id.youkanoname)
		TextView youkanoname;
		@InjectView(R.id.rl_booton)
		RelativeLayout rlBooton;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// holder is stored as the tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activityyouka_item, null);

			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The row's position indexes yklv directly, so it must be below getCount, which is
		// yklv.size().
		viewHolder.youkano.setText(yklv.get(position).getYk_no());
		viewHolder.youkanoname.setText(yklv.get(position).getTruename());
		return convertView;
	}

}
