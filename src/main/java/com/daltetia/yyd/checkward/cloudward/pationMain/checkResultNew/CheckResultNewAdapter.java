/*
 * Backs the report list with one result_item row per entry in the bean's result list. Each row
 * shows that report's name and time beside the bed and admission numbers given to the constructor,
 * which are the same on every row. A null bean yields zero rows.
 */
package com.daltetia.yyd.checkward.cloudward.pationMain.checkResultNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltetia.yyd.R;

public class CheckResultNewAdapter extends BaseAdapter{
    public CheckResultNewAdapter(Context context, CheckResultBeanNew bean,String bed,String inbed){
        mcontext = context;
        mbean = bean;
        bedNumber = bed;
        inbedNumber = inbed;
    }
    Context mcontext;
    CheckResultBeanNew mbean;
    String bedNumber;
    String inbedNumber;

    @Override
    public int getCount() {
        // A non-null bean must carry a non-null result list, since its size is read directly.
        return mbean == null?0:mbean.getResult().size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new view has its four TextViews looked up once and stored in its
        // tag, and a reused view gets them back from the tag.
        viewHolder viewholder = null;
        if(convertView == null){
            viewholder = new viewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.result_item,null);
            viewholder.reportname = (TextView) convertView.findViewById(R.id.reportname);
            viewholder.reporttime = (TextView) convertView.findViewById(R.id.reporttime);
            viewholder.zhuyuannumber = (TextView) convertView.findViewById(R.id.zhuyuannumber);
            viewholder.bednumber = (TextView) convertView.findViewById(R.id.bednumber);
            convertView.setTag(viewholder);
        }
        else{
            viewholder = (viewHolder) convertView.getTag();
        }
        viewholder.reportname.setText(mbean.getResult().get(position).getInspect_name());
        viewholder.reporttime.setText(mbean.getResult().get(position).getReport_time());
        // The admission number comes from the constructor's last argument, and the bed number from
        // the third.
        viewholder.zhuyuannumber.setText(inbedNumber);
        viewholder.bednumber.setText(bedNumber);

        return convertView;
    }

    public static class viewHolder{
        TextView reportname;//--------报告单名称
        TextView reporttime;//----------报告日期
        TextView bednumber;//--------床位号
        TextView zhuyuannumber;//--------住院号
    }
}
