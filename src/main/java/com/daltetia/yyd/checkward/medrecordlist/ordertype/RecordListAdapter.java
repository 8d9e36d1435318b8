/*
 * Lists a patient's hospital stays, one row each with department, bed number, and admission and
 * discharge dates. The first two rows also carry section headers for the current stay and for
 * previous stays, and selectType chooses their wording. Tapping a row opens OrderTypeActivity with
 * that stay and with the patient set through setMypationbean. The click reads that field at tap
 * time, so callers set it before the list is shown.
 */
package com.daltetia.yyd.checkward.medrecordlist.ordertype;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.yyd.R;
import com.daltetia.yyd.checkward.cloudward.CloudWardBean;
import com.daltetia.yyd.checkward.cloudward.pationMain.PationMainBean;

import java.util.List;

/**
 * 病历适配器
 */
public class RecordListAdapter extends BaseAdapter {
    private List<PationMainBean.jihe> mMessage;
    private Context mcontext;
    /**
     * The row count is fixed at construction: 0 for a null list, otherwise the list's size.
     * OrderListActivity builds a new adapter for each data set instead of changing this one.
     */
    private int number;
    private int selectType;//0.医嘱查询;1.病历查询
    private CloudWardBean.jihe mypationbean;

    public CloudWardBean.jihe getMypationbean() {
        return mypationbean;
    }

    public void setMypationbean(CloudWardBean.jihe mypationbean) {
        this.mypationbean = mypationbean;
    }

    public RecordListAdapter(Context context, List<PationMainBean.jihe> messages, int selectType) {
        this.mcontext = context;
        // The list is held by reference.
        this.mMessage = messages;
        this.selectType = selectType;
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
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        viewHolder holder;
        // A new row inflates the layout once and caches its child views in the holder stored as
        // the tag, and a recycled row reuses them.
        if (view == null) {
            holder = new viewHolder();
            view = LayoutInflater.from(mcontext).inflate(R.layout.medrecordlist_item, null);

            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.line = (View) view.findViewById(R.id.line);
            holder.item = (RelativeLayout) view.findViewById(R.id.item);
            holder.deptName = (TextView) view.findViewById(R.id.deptName);
            holder.bedNo = (TextView) view.findViewById(R.id.bedNo);
            holder.inDate = (TextView) view.findViewById(R.id.inDate);
            holder.outDate = (TextView) view.findViewById(R.id.outDate);
            view.setTag(holder);

        } else {
            holder = (viewHolder) view.getTag();
        }
        // The headers assume the first stay is the current one and the rest are earlier. With
        // three stays, row 0 shows the current heading, row 1 the previous heading and row 2 none,
        // so rows 1 and 2 sit under the same previous heading.
        if (position == 0) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            if (selectType == 0) {//0.医嘱查询1.病历查询
                holder.tvTitle.setText("当前住院医嘱");
            } else {
                holder.tvTitle.setText("当前住院病历");
            }
            holder.line.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            if (selectType == 0) {
                holder.tvTitle.setText("以往住院医嘱");
            } else {
                holder.tvTitle.setText("以往住院病历");
            }
            holder.line.setVisibility(View.VISIBLE);
        } else {
            // The header and line are hidden explicitly, because a recycled view may come from row
            // 0 or row 1 with them still visible.
            holder.tvTitle.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
        final PationMainBean.jihe medRecordListBean = mMessage.get(position);
        holder.deptName.setText(medRecordListBean.getDept_name());
        holder.bedNo.setText(medRecordListBean.getBed_no());
        holder.inDate.setText(medRecordListBean.getIn_date());
        holder.outDate.setText(medRecordListBean.getOut_date());
        // The listener is replaced on every bind so that a recycled row opens the stay it now
        // shows. It opens the order type screen in both modes, since selectType only changes the
        // headers.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcontext.startActivity(new Intent(mcontext, OrderTypeActivity.class)
                        .putExtra("medRecordListBean", medRecordListBean)//详情
                        .putExtra("mypationbean", mypationbean));//患者信息
            }
        });
        return view;
    }

    /**
     * Holds the child views of one row so that scrolling avoids repeated findViewById calls.
     */
    public static class viewHolder {
        TextView deptName;
        TextView bedNo;
        TextView inDate;
        TextView outDate;

        TextView tvTitle;
        View line;
        RelativeLayout item;
    }
}
