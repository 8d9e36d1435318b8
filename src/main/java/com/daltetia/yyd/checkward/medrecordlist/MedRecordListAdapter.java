/*
 * Binds the admissions list to rows that show department, record id and dates, with a section
 * header above the first two rows. Position 0 is titled as the current admission and position 1 as
 * the start of earlier admissions; every later row hides the header. Tapping a row opens
 * MedRecordTypeActivity with that row's bean and the patient bean set through setMypationbean.
 */
package com.daltetia.yyd.checkward.medrecordlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.base.UserInfo;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.medrecordlist.medrecordtype.MedRecordTypeActivity;

import java.util.List;

public class MedRecordListAdapter extends BaseAdapter {
    private Context mcontext;
    private List<MedRecordBean.MedRecordListBean> mMessage;
    /**
     * Row count taken once in the constructor; the activity builds a new adapter for each new list
     * rather than changing this one.
     */
    private int number;
    /**
     * Must be set before rows are tapped, since each tap forwards it as the "mypationbean" extra.
     */
    private CloudWardBean.jihe mypationbean;
    private int selectType;

    public CloudWardBean.jihe getMypationbean() {
        return mypationbean;
    }

    public void setMypationbean(CloudWardBean.jihe mypationbean) {
        this.mypationbean = mypationbean;
    }

    public MedRecordListAdapter(Context context, List<MedRecordBean.MedRecordListBean> messages, int selectType) {
        this.mcontext = context;
        this.mMessage = messages;
        this.selectType = selectType;
        // A null list gives zero rows, so getView never reads from it.
        if (messages == null) {
            number = 0;
        } else {
            number = messages.size();

        }
    }

    @Override
    public int getCount() {
        return number;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        // Inflates a row and caches its child views in a holder only when no recycled view is
        // offered; recycled rows reuse the holder from their tag.
        if (view == null) {
            holder = new viewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.medrecordlist_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.line = view.findViewById(R.id.line);
            holder.item = (RelativeLayout) view.findViewById(R.id.item);
            holder.deptName = (TextView) view.findViewById(R.id.deptName);
            holder.bedNo = (TextView) view.findViewById(R.id.bedNo);
            holder.inDate = (TextView) view.findViewById(R.id.inDate);
            holder.outDate = (TextView) view.findViewById(R.id.outDate);
            holder.bed_name = (TextView) view.findViewById(R.id.bed_name);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // The label is set on every bind.
        holder.bed_name.setText("病案号:");
        // Headers are set or hidden on every bind because a recycled row may still carry one; e.g.
        // with three items rows 0 and 1 get headers and row 2 hides them.
        if (i == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            if (selectType == 0) {
                holder.tvTitle.setText("当前住院医嘱");
            } else {
                holder.tvTitle.setText("当前住院病历");
            }
            holder.line.setVisibility(View.VISIBLE);
        } else if (i == 1) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            if (selectType == 0) {
                holder.tvTitle.setText("以往住院医嘱");
            } else {
                holder.tvTitle.setText("以往住院病历");
            }
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
        final MedRecordBean.MedRecordListBean medRecordListBean = mMessage.get(i);
        holder.deptName.setText(medRecordListBean.getDept_name());
        holder.bedNo.setText(medRecordListBean.getRecord_id());
        // For the hospital code "lczyy" the in-date field shows the record date and the out-date
        // field is not written; every other code shows the admission and discharge dates.
        if (UserInfo.getLoginBean().getHospital_code().equals("lczyy")) {
            holder.inDate.setText(medRecordListBean.getRecord_date());
        } else {
            holder.inDate.setText(medRecordListBean.getIn_date());
            holder.outDate.setText(medRecordListBean.getOut_date());
        }
        // A new listener is attached on each bind so a recycled row opens the bean at its current
        // position, captured here as a final local.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra names match the keys MedRecordTypeActivity reads with
                // getSerializableExtra.
                mcontext.startActivity(new Intent(mcontext, MedRecordTypeActivity.class).putExtra("medRecordListBean", medRecordListBean).putExtra("mypationbean", mypationbean));
            }
        });
        return view;
    }

    /**
     * Holds a row's child views so rebinding avoids repeated findViewById calls.
     */
    public static class viewHolder {
        TextView tvTitle;
        View line;
        RelativeLayout item;
        TextView deptName;
        TextView bedNo;
        TextView inDate;
        TextView outDate;
        TextView bed_name;
    }
}
