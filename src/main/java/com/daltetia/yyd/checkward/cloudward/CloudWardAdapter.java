/*
 * Binds a CloudWardBean's result list to ward_item rows that show each patient's name, admission
 * number and bed number. A null bean gives zero rows, and getView reuses recycled rows through the
 * viewHolder stored in each row's tag.
 */
package com.daltetia.yyd.checkward.cloudward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltetia.yyd.R;

public class CloudWardAdapter extends BaseAdapter{
    Context mcontext;
    CloudWardBean mybean;
    public CloudWardAdapter(Context context,CloudWardBean bean){
        this.mcontext=context;
        this.mybean=bean;
    }
    @Override
    public int getCount() {
        // The row count follows the result list size, so three entries give three rows.
        return mybean==null?0:mybean.getResult().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply the positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder viewHolder;
        // A row is inflated and its text views are looked up only when no recycled view is passed
        // in; otherwise the holder is taken from the tag.
        if (view==null){
            viewHolder=new viewHolder();
            view=  LayoutInflater.from(mcontext).inflate(R.layout.ward_item,null);
            viewHolder.patname=(TextView)view.findViewById(R.id.patname);
            viewHolder.zhuyuanhao=(TextView)view.findViewById(R.id.zhuyuanhao);
            viewHolder.bednumber=(TextView)view.findViewById(R.id.bednumber);
            view.setTag(viewHolder);
        }else {
            viewHolder=(CloudWardAdapter.viewHolder) view.getTag();
        }
        // Entry i is read from the bean on every bind, so all three fields come from the same
        // patient.
        viewHolder.patname.setText(mybean.getResult().get(i).getPat_name());
        viewHolder.zhuyuanhao.setText(mybean.getResult().get(i).getAdmission_no());
        viewHolder.bednumber.setText(mybean.getResult().get(i).getBed_no());
        return view;
    }
    public static class viewHolder{
        TextView patname,zhuyuanhao,bednumber;
    }
}
