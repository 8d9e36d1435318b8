/*
 * Shows one row per hospital from HasMroeBean.getResult() and marks the chosen row with a selected
 * icon. choiceflag holds the chosen position and starts at 0. setchoice changes it and getcode
 * returns that row's hospital code. Callers call notifyDataSetChanged after setchoice so the icons
 * are redrawn.
 */
package com.daltetia.yyd.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltetia.yyd.R;

public class HospAdapter extends BaseAdapter {

	Context mcontext;
	HasMroeBean mybean;

	int choiceflag = 0;

	public HospAdapter(Context mcontext, HasMroeBean mybean) {
		super();
		this.mcontext = mcontext;
		this.mybean = mybean;
	}


	@Override
	public int getCount() {
		// A null bean gives zero rows; a non-null bean must carry a non-null result list.
		return mybean == null ? 0 : mybean.getResult().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.login_hosp_item,null);
			holder.hospname = (TextView) convertView.findViewById(R.id.hospname);
			holder.yuan = (ImageView) convertView.findViewById(R.id.yuan);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.hospname.setText(mybean.getResult().get(position).getHospitalName());

		// Only the row at choiceflag gets login_true; every other row, recycled views included, is
		// reset to login_false.
		if (choiceflag == position) {
			holder.yuan.setImageResource(R.drawable.login_true);
		} else {
			holder.yuan.setImageResource(R.drawable.login_false);
		}


		return convertView;
	}

	public static class viewHolder {
		ImageView yuan;
        TextView hospname;
	}

	public void setchoice(int choiceid){
		choiceflag = choiceid;
	}

	public String getcode() {
		// choiceflag must lie inside the list; with the default 0 this is the first row's code.
		return mybean.getResult().get(choiceflag).getHospitalCode();
	}

}
