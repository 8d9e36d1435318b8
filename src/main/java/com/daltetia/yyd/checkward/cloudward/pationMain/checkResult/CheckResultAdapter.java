/*
 * Adapts a CheckResultBean's result list to rows showing report name and time, plus the same bed
 * number and admission number on every row. A null bean yields zero rows. Reused row views keep
 * their found TextViews in a viewHolder stored as the view tag.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltetia.yyd.R;

public class CheckResultAdapter extends BaseAdapter {
    Context mcontext;
    CheckResultBean mbean;
    String bedNumber;
    String inbedNumber;

    public CheckResultAdapter(Context context, CheckResultBean bean, String bedNumber, String inbedNumber) {
        mcontext = context;
        mbean = bean;
        this.bedNumber = bedNumber;
        this.inbedNumber = inbedNumber;
    }

    @Override
    public int getCount() {
        // A null bean means zero rows, which is how the activity shows its empty or error view. It
        // also means getView is only reached with a non-null bean.
        return mbean == null ? 0 : mbean.getResult().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; the activity indexes its own bean directly instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder viewholder;
        if (view == null) {
            viewholder = new viewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.result_item, null);
            viewholder.reportname = (TextView) view.findViewById(R.id.reportname);
            viewholder.reporttime = (TextView) view.findViewById(R.id.reporttime);
            viewholder.zhuyuannumber = (TextView) view.findViewById(R.id.zhuyuannumber);
            viewholder.bednumber = (TextView) view.findViewById(R.id.bednumber);
            view.setTag(viewholder);
        } else {
            viewholder = (viewHolder) view.getTag();
        }
        viewholder.reportname.setText(mbean.getResult().get(i).getInspectName());
        viewholder.reporttime.setText(mbean.getResult().get(i).getReportTime());
        // inbedNumber receives the admission number from the activity and fills the
        // admission-number view, while bedNumber fills the bed view.
        viewholder.zhuyuannumber.setText(inbedNumber);
        viewholder.bednumber.setText(bedNumber);
        return view;
    }

    public static class viewHolder {
        TextView reportname, reporttime, bednumber, zhuyuannumber;
    }
}
